package com.mivorio.dev518376.app530769;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver {

    /**
     * The theme resource id the activity runs with: its own theme, else the application's.
     */
    public static int resolveTheme(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}
