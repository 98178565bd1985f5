/*
 * Drives the usage-data opt-out end to end. The test opens the gallery, follows its settings menu
 * item to the settings screen and turns the share-usage switch off and back on. Analytics is
 * measured by counting log lines under the "Analytics" tag, which Analytics.trackEvent writes once
 * per event unless OptOutSettings reports an opt-out. Each assertion compares a count with an
 * earlier one, so the steps must run in this order.
 */
package com.mivorio.dev518376.app530769;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Counts what ShadowLog has captured for the tag; the difference between two calls equals the
     * events that got through in between.
     */
    private static int analyticsLines() {
        return ShadowLog.getLogsForTag("Analytics").size();
    }

    @Test
    public void optOutSwitchSilencesAnalyticsUntilSwitchedBackOn() {
        Gallery73111 index = Robolectric.setupActivity(Gallery73111.class);
        // Starting the gallery must already log something, which proves tracking is live before
        // the opt-out.
        assertTrue(analyticsLines() > 0);
        assertTrue(shadowOf(index).clickMenuItem(R.id.action_settings));
        Intent settings = shadowOf(index).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        // Idles the main looper so the fragment transaction has been committed; otherwise
        // findFragmentById could return null.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreferenceCompat share = (SwitchPreferenceCompat) fragment.findPreference(SettingsFragment.KEY_SHARE_USAGE_DATA);
        assertTrue(share.isChecked());

        share.performClick();
        assertFalse(share.isChecked());
        assertTrue(OptOutSettings.isOptedOut(RuntimeEnvironment.getApplication()));
        // Baseline taken after opting out, so the next two steps must add nothing to it.
        int before = analyticsLines();
        Analytics.trackEvent("Photo", "Set as wallpaper", "a.jpg");
        // Starting the website screen must not log either, so its own tracking also respects the
        // opt-out.
        Robolectric.setupActivity(Website646120.class);
        assertEquals(before, analyticsLines());

        share.performClick();
        assertFalse(OptOutSettings.isOptedOut(RuntimeEnvironment.getApplication()));
        Analytics.trackEvent("Photo", "Set as wallpaper");
        // Exactly one more line, from the event just tracked, proves that switching back on
        // re-enables logging.
        assertEquals(before + 1, analyticsLines());
    }
}
