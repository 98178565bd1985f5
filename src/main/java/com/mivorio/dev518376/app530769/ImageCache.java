/*
 * Decodes asset images into BitmapDrawables on one background thread and keeps them in an LruCache
 * measured in kilobytes. getDrawable either answers from the cache at once or queues a decode; the
 * decoded image is stored and then posted to the main thread for the caller's Callback. The static
 * instance is rebuilt whenever a different application context asks for it.
 */
package com.mivorio.dev518376.app530769;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes images from the app's assets off the main thread and keeps them in memory, one cache
 * per application.
 */
public final class ImageCache {

    public interface Callback {
        void onImageLoaded(BitmapDrawable drawable);
    }

    private static ImageCache instance;
    /**
     * Static, so it outlives a replaced instance; decodes run one at a time, in the order they
     * were queued.
     */
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Sized in kilobytes: an eighth of what the VM may use.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // A 100×100 ARGB_8888 bitmap is 40000 bytes, which gives 39 KB. A bitmap under
                    // 1 KB still counts as 1, so no entry weighs zero.
                    return Math.max(1, value.getBitmap().getByteCount() / 1024);
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Contexts are compared by identity.
        if (instance == null || instance.context != appContext) {
            instance = new ImageCache(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting to decode the asset; the callback then
     * gets the drawable on the main thread.
     */
    public BitmapDrawable getDrawable(final String assetPath, final Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two requests for the same path made before it is cached each queue their own decode.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode leaves the cache unchanged, and the callback is never called.
                if (drawable == null) {
                    return;
                }
                cache.put(assetPath, drawable);
                // The callback runs on the main looper, so it may touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            Log.w("ImageCache", "Cannot read " + assetPath, e);
            return null;
        }
    }
}
