/*
 * Supplies one layout resource id, fixed in the constructor, to anything that asks through
 * LayoutProvider.
 */
package com.mivorio.dev518376.app530769;

public final class DefaultLayoutProvider implements LayoutProvider {

    protected final int layoutId;

    public DefaultLayoutProvider() {
        layoutId = R.layout.list_square_title_subtitle_01;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }
}
