/*
 * Toggles the play activity's bottom bar on each click: VISIBLE becomes GONE, and because only
 * VISIBLE is tested, both GONE and INVISIBLE become VISIBLE.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {

    final LessonPlayActivity activity;

    PlayToggleClickListener(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bottomView.getVisibility() == View.VISIBLE) {
            activity.bottomView.setVisibility(View.GONE);
        } else {
            activity.bottomView.setVisibility(View.VISIBLE);
        }
    }
}
