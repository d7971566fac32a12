/*
 * RecyclerView that stops claiming a gesture for itself once the gesture has been mostly
 * horizontal. It adds up the absolute x and y movement since ACTION_DOWN, and while the x total is
 * larger it leaves the event to its children.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalRecycler extends RecyclerView {

    private float lastX;
    private float lastY;
    private float deltaYSum;
    private float deltaXSum;



    public VerticalRecycler(Context context) {
        super(context);
    }

    public VerticalRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals restart on each new gesture, so earlier swipes do not bias the
                // comparison.
                deltaYSum = 0;
                deltaXSum = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY;
                float deltaX;
                float currentX = event.getX();
                float currentY = event.getY();
                deltaX = Math.abs(currentX - lastX);
                deltaY = Math.abs(currentY - lastY);
                deltaXSum += deltaX;
                deltaYSum += deltaY;
                lastX = currentX;
                lastY = currentY;
                // 横向滑动多于纵向时不拦截，交给子视图处理
                if(deltaXSum > deltaYSum) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
