package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Vertical scroll host of ScrollFlingRunnable, ScrollToPaddingTopRunnable and ScrollToPaddingTopTask:
 * contentView is its one child, and scroller drives the fling those runnables step through.
 */
public class ScrollContainerView extends ScrollView {
    View contentView;
    Scroller scroller;

    public ScrollContainerView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public ScrollContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }
}
