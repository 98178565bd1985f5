/*
 * Image-cache callback that gives a drawable to a softly held ImageView. It checks the view's tag
 * first, so a view that has been reused for another image is not overwritten.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Sets a loaded image on an ImageView (a PhotoView among them) only while the view still carries a matching tag.
 */
public final class TaggedPhotoTarget implements ImageCache.Callback {

    private final SoftReference<ImageView> viewRef;
    private final String tag;

    public TaggedPhotoTarget(ImageView photoView, String tag) {
        viewRef = new SoftReference<>(photoView);
        this.tag = tag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        final ImageView view = viewRef.get();

        if (view != null) {
            final Object viewTag = view.getTag();
            // Views whose tag is missing or is not a String are left unchanged.
            if (viewTag != null && viewTag instanceof String) {
                final String iTag = (String)viewTag;
                final boolean process =  iTag != null ? iTag.equalsIgnoreCase(tag) : true;
                if (process) {
                    view.setImageDrawable(drawable);
                    // Clearing the tag means any later delivery to this view is ignored until a
                    // new tag is set.
                    view.setTag(null);
                }
            }
        }
    }
}
