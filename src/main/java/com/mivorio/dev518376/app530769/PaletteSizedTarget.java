/*
 * Glide target that passes a decoded Palette to a PaletteListener and loads at the fixed width and
 * height given to the constructor. Request get and set go through the RequestHolder by way of
 * RequestTarget, and the other lifecycle callbacks stay no-ops.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteSizedTarget extends RequestTarget {

    private PaletteListener listener;
    private int width;
    private int height;

    public PaletteSizedTarget(RequestHolder requestHolder, PaletteListener listener, int width, int height) {
        super(requestHolder);
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Invalid dimensions fail here, when Glide asks for the size, not earlier in the
        // constructor.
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
        // The cast assumes the request produces a Palette; with a null listener the result is
        // dropped.
        Palette palette = (Palette) resource;
        if (listener != null) listener.onPaletteReady(palette);
    }
}
