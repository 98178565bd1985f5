package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Stores its request in the given RequestHolder and ignores every load and lifecycle callback.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {
    private RequestHolder request;

    public ClearingTarget(RequestHolder requestHolder) {
        this.request = requestHolder;
    }

    @Override
    public final void b() {}

    @Override
    public final void a(com.bumptech.glide.f.b.g callback) {
        // Always throws after reporting Integer.MIN_VALUE for both sizes, so this target must
        // never be measured.
        callback.a(-2147483648, -2147483648);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn\'t expect this to get called!)");
    }

    @Override
    public final void a(Exception exception, Drawable errorDrawable) {
    }

    @Override
    public final void e_() {
    }

    @Override
    public final void b(Drawable placeholder) {
    }

    @Override
    public final void a(Drawable placeholder) {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void a(b_2 newRequest) {
        this.request.setRequest(newRequest);
    }

    @Override
    public final b_2 a() {
        return this.request.getRequest();
    }

    @Override
    public final void a(Z resource, com.bumptech.glide.f.a.c<? super Z> animation) {
    }
}
