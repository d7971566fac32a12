/*
 * Adds nothing to CacheRecyclerView: each constructor passes its arguments straight to the
 * matching parent constructor, so this list behaves exactly like its parent.
 */
package com.lanbevio.baobeiwansha.widget.UltimateRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical list of the lesson tab; its rows hold CacheHorizonalRecyclerViews.
 */
public class CacheVerticalRecyclerView extends CacheRecyclerView {

    public CacheVerticalRecyclerView(Context context) {
        super(context);
    }

    public CacheVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
