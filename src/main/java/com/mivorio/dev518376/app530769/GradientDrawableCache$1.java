package com.mivorio.dev518376.app530769;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Fractions scale by the drawable's size, giving a vertical gradient from (0,0) down to (0,height)
 * with evenly spaced stops.
 */
final class GradientDrawableCache$1 extends ShapeDrawable.ShaderFactory {

    final float startX;
    final float startY;
    final float endX;
    final float endY;
    final int[] colors;

    GradientDrawableCache$1(int[] iArr) {
        super();
        startX = 0f;
        startY = 0f;
        endX = 0f;
        endY = 1f;
        colors = iArr;
    }

    @Override
    public final Shader resize(int width, int height) {
        // CLAMP keeps the end colors past either end of the gradient line.
        return new LinearGradient(((float)width) * startX, ((float)height) * startY,
                ((float)width) * endX, ((float)height) * endY,
                colors, null, Shader.TileMode.CLAMP);
    }
}
