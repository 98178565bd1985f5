/*
 * Base Glide target whose request is kept by an outside RequestHolder instead of the target, so
 * whoever owns the holder can read or replace it.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

/**
 * Callbacks do nothing except request get and set, which go through a RequestHolder. Only
 * onLoadStarted and onLoadFailed can be overridden.
 */
public abstract class RequestTarget<Z> implements Target<Z> {

    /**
     * Must be non-null, because get and set call it directly.
     */
    private RequestHolder requestHolder;

    protected RequestTarget(RequestHolder requestHolder) {
        this.requestHolder = requestHolder;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) { }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) { }

    /**
     * Final no-ops: clearing and lifecycle events never reach subclasses.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) { }

    @Override
    public final void setRequest(Request r) {
        requestHolder.setRequest(r);
    }

    @Override
    public final Request getRequest() {
        return requestHolder.getRequest();
    }

    @Override
    public final void onStop() { }

    @Override
    public final void onDestroy() { }

    @Override
    public final void onStart() { }
}
