/*
 * Hides the play activity's bottom bar by setting its visibility to GONE each time the runnable
 * runs.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;

class HidePlayBarRunnable implements Runnable {

    final LessonPlayActivity activity;

    HidePlayBarRunnable(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bottomView.setVisibility(View.GONE);
    }
}
