package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * Callbacks do nothing except request get and set, which go through a RequestHolder. Only the two
 * non-final a overloads can be overridden.
 */
public abstract class RequestTarget<Z> implements com.bumptech.glide.request.target.Target<Z> {

    private RequestHolder request;

    protected RequestTarget(RequestHolder request) {
        this.request = request;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) { }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) { }

    @Override
    public final void onLoadCleared(Drawable placeholder) { }

    @Override
    public final void setRequest(Request r) {
        request.setRequest(r);
    }

    @Override
    public final Request getRequest() {
        return request.getRequest();
    }

    @Override
    public final void onStop() { }

    @Override
    public final void onDestroy() { }

    @Override
    public final void onStart() { }
}
