/*
 * A RecyclerView that releases its adapter each time it leaves the window. The constructors only
 * pass their arguments to the superclass.
 */
package com.mivorio.dev518376.app530769;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // The superclass detach runs first. Passing true also removes and recycles the item views
        // still attached.
        super.onDetachedFromWindow();
        // Drop the adapter so it no longer references this view once detached.
        swapAdapter(null, true);
    }
}
