/*
 * Abstraction that returns a layout resource id; DefaultLayoutProvider returns a fixed one.
 */
package com.mivorio.dev518376.app530769;

public interface LayoutProvider {
    int getLayoutId();
}
