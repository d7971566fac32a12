/*
 * HorizontalScrollView that never intercepts touch events, so its children always see a gesture
 * first.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

//从不拦截触摸事件，交给子视图处理
public class HorizontalScroller extends HorizontalScrollView {

    public HorizontalScroller(Context context) {
        super(context);
    }

    public HorizontalScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the scroll view only handles events that no child consumes.
        return false;
    }

    private float touchStartX;
    private float touchLastX;

    private float touchStartY;
    private float touchLastY;
}
