/*
 * Sums the absolute x and y movement of each gesture since ACTION_DOWN. Once the x total exceeds
 * the y total, it returns false from onInterceptTouchEvent so the gesture stays with the child.
 * The totals are path lengths, not net displacement, and they reset at every new touch.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Description   :水平滑动距离大于垂直滑动距离时不拦截事件，交给子View处理
 * Project Name  :baobeiwansha
 * Package Name  :com.lanbevio.baobeiwansha.widget
 */
public class SmoothScrollView extends ScrollView {
    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting here makes the decision per gesture; without it, movement from earlier
                // gestures would carry over.
                totalDx = totalDy = 0.0f;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();

                final float dx = x - lastX;
                final float dy = y - lastY;

                // Example: moves of (+5,+2) then (-5,+2) give totalDx 10 and totalDy 4, so the
                // gesture is left to the child even though its net x movement is 0.
                totalDx += Math.abs(dx);
                totalDy += Math.abs(dy);

                lastX = x;
                lastY = y;

                // When the totals are equal, ScrollView's own interception logic decides.
                if(totalDx > totalDy)
                    return false;
                break;
        }
       // ACTION_DOWN always reaches ScrollView here, so it still records the touch start for later
       // vertical scrolling.
       return super.onInterceptTouchEvent(event);

    }

}
