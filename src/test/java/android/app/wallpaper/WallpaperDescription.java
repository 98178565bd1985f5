package android.app.wallpaper;

/**
 * Test shim: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the
 * SDK 35 android-all jar lacks, so WallpaperManager cannot load without it. Nothing reads it.
 */
public final class WallpaperDescription {
}
