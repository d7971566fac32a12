/*
 * Shows the text activity's next button when the content reaches the bottom, but only for
 * off-class content. It hides the button whenever onOther fires. Reaching the top changes nothing.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;

import com.lanbevio.baobeiwansha.widget.TopOrBottomScroll;

class TextScrollListener implements TopOrBottomScroll.OnBorderListener {

    final TextActivity activity;

    TextScrollListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTop() {

    }

    @Override
    public void onBottom() {
        if (activity.isOffClassType) {
            activity.nextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOther() {
        activity.nextView.setVisibility(View.GONE);
    }
}
