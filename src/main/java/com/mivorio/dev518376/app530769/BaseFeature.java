package com.mivorio.dev518376.app530769;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A feature that may offer itself in a screen; DisabledFeatureA and DisabledFeatureB are two.
 */
public abstract class BaseFeature {

    protected abstract boolean isSupported();

    protected abstract boolean isSupportedFor(Activity activity, View anchorView);

    protected abstract int getTitleResId();

    public abstract boolean inflateInto(Activity activity, ViewGroup menu, int position);
}
