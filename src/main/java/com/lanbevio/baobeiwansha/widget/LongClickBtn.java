/*
 * Times each press with SystemClock.elapsedRealtime, which keeps counting through wall-clock
 * changes. The callback fires on release only when the hold exceeded the limit. Every event is
 * still passed to Button, so the ordinary click listener also runs on the same release.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.lanbevio.baobeiwansha.initiate.LongClickCallback;

/**
 * Description   :按住超过3秒后松开时触发长按回调
 * Project Name  :baobeiwansha
 * Package Name  :com.lanbevio.baobeiwansha.widget
 */
public class LongClickBtn extends Button{

    /**
     * Boxed timestamp written on every ACTION_DOWN and unboxed on the following ACTION_UP.
     */
    private Long pressTime;
    /**
     * Must be set before any press longer than three seconds is released.
     */
    private LongClickCallback longClickAction;

    public LongClickCallback getLongClickAction() {
        return longClickAction;
    }
    public void setLongClickAction(LongClickCallback longClickAction) {
        this.longClickAction = longClickAction;
    }
    public LongClickBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LongClickBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongClickBtn(Context context) {
        super(context);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = SystemClock.elapsedRealtime();  // 记录摁下的时间
                break;
            case MotionEvent.ACTION_UP:
                long resultTime = SystemClock.elapsedRealtime(); // 计算按钮被摁下的时间
                // The comparison is strict, so a hold of exactly 3000 ms does nothing and 3001 ms
                // fires. ACTION_CANCEL falls to default, so a cancelled gesture never fires.
                if (resultTime - pressTime > 3000){
                    longClickAction.onLongClick();
                }
                break;
            default:
                break;
        }

        // The result always comes from Button, so this override never consumes events on its own.
        return super.onTouchEvent(event);
    }
}
