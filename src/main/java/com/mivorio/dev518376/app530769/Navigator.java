/*
 * Starts the given intent from the given activity, in a single call.
 */
package com.mivorio.dev518376.app530769;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
