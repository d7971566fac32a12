/*
 * Closes the text activity on click, first clearing LessonDetailActivity's static isBigScreen flag
 * so lesson fragments created afterwards open at normal size.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;

class TextCloseClickListener implements View.OnClickListener {

    final TextActivity activity;

    TextCloseClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LessonDetailActivity.isBigScreen = false;
        activity.finish();
    }
}
