/*
 * On click, starts a new text activity for the next position in the same lesson list, or at the
 * last item clears isBigScreen instead; either way the current activity finishes.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;

class TextNextClickListener implements View.OnClickListener {

    final TextActivity activity;

    TextNextClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.position < activity.lessonList.size() - 1) {
            TextActivity.start(activity, activity.position + 1, activity.lessonList, activity.isOffClassType);
        } else {
            LessonDetailActivity.isBigScreen = false;
        }
        activity.finish();
    }
}
