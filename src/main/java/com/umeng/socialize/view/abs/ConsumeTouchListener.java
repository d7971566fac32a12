/*
 * Consumes every touch event by returning true, so touches stop at the view this listener is
 * attached to.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final SocialPopupDialog dialog;

    ConsumeTouchListener(SocialPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
