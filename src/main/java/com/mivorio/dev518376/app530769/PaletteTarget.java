/*
 * Glide target like PaletteSizedTarget, but built on BaseTarget, which keeps the request itself,
 * and it asks for the source's original size. The loaded resource is cast to a Palette and passed
 * to the listener.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    /**
     * Package-visible and not final, so it can be replaced or cleared; a null value makes
     * onResourceReady skip delivery.
     */
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        this.listener = listener;
        // Both dimensions are SIZE_ORIGINAL, which the getSize check accepts according to its
        // message, so no override() is needed.
        width = SIZE_ORIGINAL;
        height = SIZE_ORIGINAL;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }

        cb.onSizeReady(width, height);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        Palette palette = (Palette) resource;
        if (listener != null) listener.onPaletteReady(palette);
    }
}
