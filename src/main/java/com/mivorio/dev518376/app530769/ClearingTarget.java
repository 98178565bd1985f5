package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * Stores its request in the given RequestHolder and ignores every load and lifecycle callback.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z> {
    private RequestHolder request;

    public ClearingTarget(RequestHolder requestHolder) {
        this.request = requestHolder;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback callback) {
        // Always throws after reporting Integer.MIN_VALUE for both sizes, so this target must
        // never be measured.
        callback.onSizeReady(-2147483648, -2147483648);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn\'t expect this to get called!)");
    }

    @Override
    public final void onLoadFailed(Exception exception, Drawable errorDrawable) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void setRequest(Request newRequest) {
        this.request.setRequest(newRequest);
    }

    @Override
    public final Request getRequest() {
        return this.request.getRequest();
    }

    @Override
    public final void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> animation) {
    }
}
