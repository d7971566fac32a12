/*
 * WebView that claims every touch event it receives. It still passes each event to WebView's own
 * handling, which happens inside the log call, and logs the result.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class WebViewCantTouch extends WebView {


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("touchevent","touchevent"+super.onTouchEvent(event));
        // Always returning true means the event counts as consumed, whatever WebView's own
        // handling returned.
        return true;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    public WebViewCantTouch(Context context, AttributeSet attrs,
            int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public WebViewCantTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebViewCantTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewCantTouch(Context context) {
        super(context);
    }
}
