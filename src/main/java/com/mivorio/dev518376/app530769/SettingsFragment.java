/*
 * Builds the preference screen from R.xml.settings and attaches PreferenceSetup.OptOutListener to
 * the usage-data switch.
 */
package com.mivorio.dev518376.app530769;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * The settings: one switch, checked while usage data is shared.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    static final String KEY_SHARE_USAGE_DATA = "share_usage_data";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
        // The key must exist in R.xml.settings: findPreference gives null otherwise, and this call
        // would throw.
        findPreference(KEY_SHARE_USAGE_DATA).setOnPreferenceChangeListener(new PreferenceSetup.OptOutListener(this));
    }
}
