/*
 * Single-method callback that passes a changed int value to a listener.
 */
package com.mivorio.dev518376.app530769;

public interface IntCallback {
    void onValueChanged(int v);
}
