package com.lanbevio.baobeiwansha.widget.UltimateRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A sideways list inside a row of a vertical list: once a drag is more sideways than up or down,
 * the vertical list above no longer takes it.
 */
public class CacheHorizonalRecyclerView extends CacheRecyclerView {
    private float downX;
    private float downY;

    public CacheHorizonalRecyclerView(Context context) {
        super(context);
    }

    public CacheHorizonalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheHorizonalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
