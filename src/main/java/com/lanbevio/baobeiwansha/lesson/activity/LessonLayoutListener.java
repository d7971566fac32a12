package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.ViewTreeObserver;

/**
 * Captures header and video heights once layout has measured them.
 */
class LessonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LessonDetailActivity activity;

    LessonLayoutListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Before layout, getHeight() returns 0, so the heights are read here.
        this.activity.headerHeight = this.activity.headerView.getHeight();
        this.activity.videoHeight = this.activity.videoView.getHeight();
        // The listener removes itself so the heights are captured only once.
        this.activity.videoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
