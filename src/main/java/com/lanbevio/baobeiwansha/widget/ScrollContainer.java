package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Vertical scroll host of FlingRunnable, ResetScrollRunnable and ScrollToTopRunnable: content is its
 * one child, and scroller drives the fling those runnables step through.
 */
public class ScrollContainer extends ScrollView {
    View content;
    Scroller scroller;

    public ScrollContainer(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public ScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }
}
