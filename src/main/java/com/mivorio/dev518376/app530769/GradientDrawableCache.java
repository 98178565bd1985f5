/*
 * Builds one rectangle drawable filled with a vertical gradient, transparent at the top and the
 * base color at the bottom. It keeps the drawable in a static LruCache under a fixed key, so later
 * calls get the same instance back. VerticalGradient turns the computed color stops into a
 * LinearGradient sized to the drawable's bounds.
 */
package com.mivorio.dev518376.app530769;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable buildGradientDrawable() {
        final int KEY = -1526726204;
        Drawable drawable = cache.get(KEY);

        if (drawable == null) {
            int size = 12;
            // At least two stops are kept, because the ratio below divides by size - 1.
            size = Math.max(size, 2);

            PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());

            int[] colors = new int[size];

            // 0xE5000000: mostly opaque black
            int R = Color.red(-452984832);
            int G = Color.green(-452984832);
            int B = Color.blue(-452984832);
            int A = Color.alpha(-452984832);

            // alpha rises along a cubic curve from transparent to the full color
            for (int i = 0; i < size; i++) {
                // With 12 stops, i=6 gives 6/11 ≈ 0.545, which cubed is ≈ 0.162, so that stop gets
                // about 16% of the base alpha. i=0 is fully transparent and i=11 takes the full
                // alpha.
                float ratio = i * 1.0f / (size - 1);
                ratio = (float) Math.pow(ratio, 3);
                ratio = Math.max(0f, Math.min(1f, ratio));

                int alpha = (int)(A * ratio);
                colors[i] = Color.argb(alpha, R, G, B);
            }

            paintDrawable.setShaderFactory(new VerticalGradient(colors));

            drawable = paintDrawable;
            cache.put(KEY, drawable);
        }

        return drawable;
    }

    private static final class VerticalGradient extends ShapeDrawable.ShaderFactory {

        final float startX;
        final float startY;
        final float endX;
        final float endY;
        final int[] colors;

        VerticalGradient(int[] colors) {
            startX = 0f;
            startY = 0f;
            endX = 0f;
            endY = 1f;
            this.colors = colors;
        }

        @Override
        public final Shader resize(int width, int height) {
            // Called with the drawable's size, so the endpoints scale to the actual height and the
            // ramp spans top to bottom at any size; null positions spread the stops evenly.
            return new LinearGradient(width * startX, height * startY,
                    width * endX, height * endY,
                    colors, null, Shader.TileMode.CLAMP);
        }
    }
}
