package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

/**
 * Glide target that hands a loaded resource to a PaletteListener; its size is fixed at
 * SIZE_ORIGINAL in the constructor.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        this(listener, (byte) 0);
    }

    private PaletteTarget(PaletteListener listener, byte unused) {
        this.listener = listener;
        // Target#SIZE_ORIGINAL
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // width and height never change after construction, so this check has the same outcome on
        // every call.
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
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
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // A resource of any other type throws ClassCastException, and a null listener drops the
        // result.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (listener != null) listener.onPaletteReady(palette);
    }
}
