/*
 * A Glide ImageView target that tints each loaded image with an optional ColorMatrix filter.
 * onResourceReady passes the resource to showResource, which may wrap a near-square static image,
 * applies the filter, hands the drawable to ImageViewTarget, then remembers and starts it. The
 * remembered drawable is what onStart, onStop and setColorMatrix act on later, so those do nothing
 * until a resource has been shown. Drawables passed to setDrawable get the same filter before they
 * reach the view.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorImageTarget extends ImageViewTarget {
    private ColorMatrix colorMatrix;
    private GlideDrawable drawable;
    /**
     * Set to -1 in the constructor and not changed anywhere else in this class; every drawable
     * that is shown or re-filtered gets this loop count.
     */
    private int loopCount;

    public ColorImageTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.loopCount = -1;
        this.colorMatrix = colorMatrix;
    }

    private void setResourceDrawable(GlideDrawable resource) {
        ((ImageView)this.view).setImageDrawable(resource);
    }

    /**
     * Later images use the new matrix. A drawable already on screen is filtered again and set on
     * the view again only when the new matrix is non-null, so passing null leaves its old tint in
     * place.
     */
    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if(drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
            drawable.setLoopCount(loopCount);
            setResourceDrawable(drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

        super.onLoadStarted(placeholder);

    }

    public void showResource(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Only static images are squared. Animated ones keep their own bounds.
        if(!drawable.isAnimated()) {
            float viewRatio = (float)this.view.getWidth() / (float)this.view.getHeight();
            float bitmapRatio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
            // Both ratios must lie within 0.05 of 1. For example, a 100x98 view (about 1.02) with
            // a 64x64 image qualifies, but a 100x90 view (about 1.11) does not. A view with height
            // 0 gives an infinite or NaN ratio, so no squaring happens.
            if(Math.abs(viewRatio - 1.0F) <= 0.05F && Math.abs(bitmapRatio - 1.0F) <= 0.05F) {
                // Wraps the drawable to a square the width of the view.
                drawable = new SquaringDrawable(drawable, this.view.getWidth());
            }
        }

        if(drawable != null && this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        // The parent target puts the already filtered drawable on the view, either itself or
        // through the animation.
        super.onResourceReady(drawable, glideAnimation);
        // Kept so onStart(), onStop() and setColorMatrix act on the drawable currently shown.
        this.drawable = drawable;
        drawable.setLoopCount(this.loopCount);
        drawable.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable fallbackDrawable) {
        super.onLoadFailed(e, fallbackDrawable);

    }

    @Override
    public final void setResource(Object resource) {
        // Sets the drawable unchanged, because showResource has already applied the filter.
        setResourceDrawable((GlideDrawable) resource);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        showResource((GlideDrawable) resource, glideAnimation);
    }

    @Override
    public final void onStart() {
        // Restarts the remembered drawable (for example an animation) when the lifecycle starts
        // again. onStop halts it.
        if(this.drawable != null) {
            this.drawable.start();
        }

    }

    @Override
    public final void onStop() {
        if(this.drawable != null) {
            this.drawable.stop();
        }

    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        // A null drawable clears the view without filtering. Any other drawable gets the current
        // matrix first.
        if(drawable != null && this.colorMatrix != null) {
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(this.colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(cf);
        }

        ((ImageView)this.view).setImageDrawable(drawable);
    }
}
