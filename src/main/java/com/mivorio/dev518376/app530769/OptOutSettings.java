/*
 * Reads and writes one boolean, analytics_opted_out, in the default shared preferences; it reads
 * false until set.
 */
package com.mivorio.dev518376.app530769;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's analytics choice, kept in the app's default preferences.
 */
public final class OptOutSettings {

    private static final String KEY_OPTED_OUT = "analytics_opted_out";

    public static void setOptedOut(Context context, boolean optedOut) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_OPTED_OUT, optedOut).apply();
    }

    public static boolean isOptedOut(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_OPTED_OUT, false);
    }
}
