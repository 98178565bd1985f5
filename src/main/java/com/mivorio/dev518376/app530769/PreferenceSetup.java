package com.mivorio.dev518376.app530769;

/**
 * Final, package-private and without members, so it holds no state or behavior.
 */
final class PreferenceSetup {
}
