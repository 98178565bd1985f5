/*
 * Declares a prepare step and an attachTo step that receives an Activity and a parent View.
 */
package com.mivorio.dev518376.app530769;

import android.app.Activity;
import android.view.View;

public interface ViewAttachable {
    void prepare();
    void attachTo(Activity activity, View parent);
}
