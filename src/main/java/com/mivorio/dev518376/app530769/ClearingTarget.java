/*
 * A Glide target that shows nothing: each load, lifecycle and resource callback is empty. The
 * request Glide attaches is kept in and read back from the RequestHolder passed to the
 * constructor, so the holder, not this target, owns the current request. A caller that asks it for
 * a size gets SIZE_ORIGINAL reported and then an exception.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class ClearingTarget<Z> implements Target<Z> {
    /**
     * The same holder object given to the constructor, so a request stored through setRequest is
     * what getRequest and any other user of that holder see.
     */
    private RequestHolder requestHolder;

    public ClearingTarget(RequestHolder requestHolder) {
        this.requestHolder = requestHolder;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void getSize(SizeReadyCallback callback) {
        // Always throws after reporting SIZE_ORIGINAL for both sizes, so this target must
        // never be measured.
        callback.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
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
        // Delegating both setRequest and getRequest means clearing through this target acts on
        // whatever request the holder holds at that moment.
        this.requestHolder.setRequest(newRequest);
    }

    @Override
    public final Request getRequest() {
        return this.requestHolder.getRequest();
    }

    @Override
    public final void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
    }
}
