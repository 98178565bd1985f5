package com.mivorio.dev518376.app530769;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: each event goes to the log under the
 * tag "Analytics", and nothing is written while the user has opted out.
 */
public final class Analytics {

    public static void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    public static void trackEvent(String category, String action, String label) {
        if (OptOutSettings.isOptedOut(MivorioApplication.getAppContext())) {
            return;
        }
        Log.i("Analytics", category + " / " + action + (label == null ? "" : " / " + label));
    }
}
