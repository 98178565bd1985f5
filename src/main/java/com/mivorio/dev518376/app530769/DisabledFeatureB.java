/*
 * A BaseFeature that reports itself unsupported in general and for any activity or anchor view,
 * adds nothing to a menu (returning false), and gives 0 as its title resource id.
 */
package com.mivorio.dev518376.app530769;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledFeatureB extends BaseFeature {

    @Override
    protected boolean isSupported() {
        return false;
    }

    @Override
    protected boolean isSupportedFor(Activity activity, View anchorView) {
        return false;
    }

    @Override
    public boolean inflateInto(Activity activity, ViewGroup menu, int position) {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }
}
