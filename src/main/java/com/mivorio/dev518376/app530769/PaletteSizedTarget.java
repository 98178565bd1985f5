package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

public final class PaletteSizedTarget extends RequestTarget {

    private PaletteListener listener;
    private int width;
    private int height;

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }

        cb.a(width, height);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if (listener != null) listener.onPaletteReady(palette);
    }
}
