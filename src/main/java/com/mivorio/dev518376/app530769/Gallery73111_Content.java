/*
 * Shows one gallery photo at full size. onCreate reads the position extra, picks that entry from
 * the photo file array, and asks ImageCache for the asset under Gallery73111/gallery_0/. A cached
 * drawable is shown at once. Otherwise TaggedPhotoTarget gets it later on the main thread, and the
 * view's tag tells it the view still wants that path.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows one photo of R.array.Gallery73111_photo_files, chosen by the index_position extra.
 */
public class Gallery73111_Content extends MivorioActivity {

    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery73111_activity_title);

        // A missing extra gives 0, the first photo. The value must lie inside the array, or the
        // lookup two lines down throws.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery73111_photo_files);
        String path = "Gallery73111/gallery_0/" + photoFiles[position];

        // As in the index: the tag marks the photo this view waits for until it is loaded.
        PhotoView photoView = (PhotoView) findViewById(R.id.photo);
        photoView.setTag(path);
        BitmapDrawable previouslyLoaded = ImageCache.getInstance(this).getDrawable(path, new TaggedPhotoTarget(photoView, path));
        if (previouslyLoaded != null) {
            photoView.setImageDrawable(previouslyLoaded);
            // The photo is already shown, so the tag no longer marks a wait.
            photoView.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_view_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery73111_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The up arrow shows only when the theme's name contains "material", in any case.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
