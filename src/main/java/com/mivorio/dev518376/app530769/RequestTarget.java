package com.mivorio.dev518376.app530769;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Callbacks do nothing except request get and set, which go through a RequestHolder. Only the two
 * non-final a overloads can be overridden.
 */
public abstract class RequestTarget<Z> implements com.bumptech.glide.f.b.i<Z> {

    private RequestHolder request;

    @Override
    public void a(Drawable placeholder) { }

    @Override
    public void a(Exception e, Drawable errorDrawable) { }

    @Override
    public final void b(Drawable placeholder) { }

    @Override
    public final void a(b_2 r) {
        request.setRequest(r);
    }

    @Override
    public final b_2 a() {
        return request.getRequest();
    }

    @Override
    public final void c() { }

    @Override
    public final void e_() { }

    @Override
    public final void b() { }
}
