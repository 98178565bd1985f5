package com.mivorio.dev518376.app530769;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Final and package-private; it holds no state of its own, only the listener the settings
 * switch gets.
 */
final class PreferenceSetup {

    static final class OptOutListener implements Preference.OnPreferenceChangeListener {

        final PreferenceFragmentCompat fragment;

        OptOutListener(PreferenceFragmentCompat preferenceFragmentCompat) {
            fragment = preferenceFragmentCompat;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            // Checked means not opted out. A null value throws on unboxing, and returning true
            // accepts the change.
            OptOutSettings.setOptedOut(fragment.getActivity(), !((Boolean) o));
            return true;
        }
    }
}
