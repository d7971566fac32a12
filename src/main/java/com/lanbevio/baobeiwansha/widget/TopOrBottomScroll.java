/*
 * Reports after each scroll change whether the view is at the bottom, at the top or in between.
 * Bottom is tested first, so content no taller than the viewport reports onBottom even at scroll
 * offset 0. The content height comes from the first child, captured when the listener is set. That
 * means the listener must be set after the child exists, or bottom is never reported.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Description   :这个布局增加了一个监听器，主要用来判断看看是不是到顶到底
 * Project Name  :baobeiwansha
 * Package Name  :com.lanbevio.baobeiwansha.widget
 */
public class TopOrBottomScroll extends ScrollView {

    private View contentView;
    /**
     * Receives a callback on every scroll change, not only when the position enters a new state.
     */
    private OnBorderListener borderListener;

    public TopOrBottomScroll(Context context) {
        super(context);
    }

    public TopOrBottomScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopOrBottomScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // By the time this runs, getScrollY already returns the new y that checkBorder reads.
        super.onScrollChanged(x, y, oldx, oldy);
        checkBorder();
    }

    public void setOnBorderListener(OnBorderListener listener) {
        this.borderListener = listener;
        // The first child is captured only once; if that child is later replaced, the old view is
        // still measured.
        if (listener != null && contentView == null) {
            contentView = this.getChildAt(0);    // 如果contentView为null，  则将当前的第一个子View作为contentView
        }
    }

    /**
     * Example: with content 2000 px tall in an 800 px viewport, scrollY 1200 gives 2000 <= 2000
     * and calls onBottom, scrollY 0 calls onTop, and scrollY 500 calls onOther. Without a
     * listener, nothing is called.
     */
    private void checkBorder() {

        // 滚动到底部
        if (contentView != null && contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
            if (borderListener != null) {
                borderListener.onBottom();
            }
        }
        // 滚动到头部
        else if (getScrollY() == 0) {
            if (borderListener != null) {
                borderListener.onTop();
            }
        } else if (borderListener != null) {
            borderListener.onOther();
        }
    }

    /**
     * Implemented by screens that need to react to the scroll position; onOther covers every
     * position that is neither top nor bottom.
     */
    public interface OnBorderListener {
        //滚动到底部
        void onBottom();

        //滚动到顶部
        void onTop();

        //既不在顶部也不在底部
        void onOther();
    }
}
