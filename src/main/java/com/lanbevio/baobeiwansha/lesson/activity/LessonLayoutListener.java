/*
 * Stores the laid-out heights of the title bar and the fragment container into
 * LessonDetailActivity's titleHeight and fragmentHeight. It unregisters after the first callback,
 * so later layout passes cannot overwrite these values.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.ViewTreeObserver;

/**
 * Captures title and fragment container heights once layout has measured them.
 */
class LessonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LessonDetailActivity activity;

    LessonLayoutListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.titleHeight = this.activity.titleLayout.getHeight();
        this.activity.fragmentHeight = this.activity.fragmentContainer.getHeight();
        this.activity.fragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
