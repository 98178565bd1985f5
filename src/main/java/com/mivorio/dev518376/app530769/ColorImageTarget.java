package com.mivorio.dev518376.app530769;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorImageTarget extends com.bumptech.glide.f.b.c {
    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b drawable;
    private int loopCount;

    public ColorImageTarget(ImageView view, ColorMatrix colorMatrix) {
        this(view, colorMatrix, (byte)0);
    }

    private ColorImageTarget(ImageView view, ColorMatrix colorMatrix, byte marker) {
        super(view);
        // -1 is passed to every drawable this target shows.
        this.loopCount = -1;
        this.colorMatrix = colorMatrix;
    }

    private void setResourceDrawable(com.bumptech.glide.load.resource.a.b resource) {
        ((ImageView)this.h).setImageDrawable(resource);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // A null matrix leaves the current filter in place; without a loaded drawable the matrix
        // is only stored for the next one.
        if(drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            // mutate() first, so the filter stays on this drawable and does not tint others
            // sharing its state.
            drawable.mutate();
            drawable.setColorFilter(cf);
            drawable.a(loopCount);
            setResourceDrawable(drawable);
        }
    }

    @Override
    public void a(Drawable placeholder) {

        super.a(placeholder);

    }

    public void showResource(com.bumptech.glide.load.resource.a.b drawable, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        if(!drawable.a()) {
            float viewRatio = (float)((ImageView)this.h).getWidth() / (float)((ImageView)this.h).getHeight();
            float bitmapRatio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
            // Applies only when view and image are both square within 5%, e.g. a 100x104 view
            // (ratio about 0.96) qualifies; a zero height gives an infinite or NaN ratio and skips
            // this.
            if(Math.abs(viewRatio - 1.0F) <= 0.05F && Math.abs(bitmapRatio - 1.0F) <= 0.05F) {
                drawable = new com.bumptech.glide.f.b.h(drawable, ((ImageView)this.h).getWidth());
            }
        }

        if(drawable != null && this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        super.a(drawable, glideAnimation);
        // Kept so b(), c() and setColorMatrix act on the drawable currently shown.
        this.drawable = drawable;
        drawable.a(this.loopCount);
        drawable.start();
    }

    @Override
    public void a(Exception e, Drawable fallbackDrawable) {
        super.a(e, fallbackDrawable);

    }

    @Override
    public final void a(Object resource) {
        setResourceDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        showResource((com.bumptech.glide.load.resource.a.b) resource, glideAnimation);
    }

    @Override
    public final void b() {
        if(this.drawable != null) {
            this.drawable.start();
        }

    }

    @Override
    public final void c() {
        if(this.drawable != null) {
            this.drawable.stop();
        }

    }

    @Override
    public final void b(Drawable drawable) {
        super.b(drawable);
    }

    @Override
    public final void c(Drawable drawable) {
        // Drawables set directly on the view get the same filter.
        if(drawable != null && this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        ((ImageView)this.h).setImageDrawable(drawable);
    }
}
