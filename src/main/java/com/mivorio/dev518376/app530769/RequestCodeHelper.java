/*
 * Keeps a process-wide request-code counter that survives restarts through the default
 * SharedPreferences. loadRequestCode seeds the counter once, and saveRequestCode writes it back
 * when it has changed.
 */
package com.mivorio.dev518376.app530769;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeHelper {

    private static final AtomicInteger requestCodeCounter = new AtomicInteger(0);
    /**
     * Last value written, so saving an unchanged counter again skips the write.
     */
    private static int lastSavedRequestCode = 0;

    public static void loadRequestCode(Context context) {
        if (requestCodeCounter.get() == 0) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            if (pref != null) {
                final int savedRequestCode = pref.getInt("last_request_code", 0);
                if (savedRequestCode != 0) requestCodeCounter.set(savedRequestCode);
                else requestCodeCounter.set((int)(System.currentTimeMillis() & 0xFFFFFFFF));
            }
        }
    }

    public static void saveRequestCode(Context context) {
        if (requestCodeCounter.get() != lastSavedRequestCode) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            if (pref != null) {
                // Makes the stored value nonzero, because load treats 0 as nothing saved.
                if (requestCodeCounter.get() == 0) requestCodeCounter.incrementAndGet();
                pref.edit().putInt("last_request_code", requestCodeCounter.get()).apply();

                lastSavedRequestCode = requestCodeCounter.get();
            }
        }
    }
}
