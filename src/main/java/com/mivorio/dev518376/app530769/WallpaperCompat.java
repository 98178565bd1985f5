package com.mivorio.dev518376.app530769;

import android.app.Activity;
import android.content.Intent;

/**
 * The system wallpaper picker, the fallback when no app takes the photo through "set as".
 */
public final class WallpaperCompat {

    public static boolean isEnabled() {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        return intent.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void handle(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
