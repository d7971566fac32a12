/*
 * Click handler for a lesson row in LessonListAdapter: it opens LessonDetailActivity for that
 * row's lesson id, started for a result from the adapter's activity.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.Lesson;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;

class LessonClickListener implements View.OnClickListener {
    final LessonListAdapter adapter;
    final Lesson lesson;

    LessonClickListener(LessonListAdapter adapter, Lesson lesson) {
        this.adapter = adapter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View v) {
        LessonDetailActivity.startActivityForResult(adapter.activity,lesson.getLesson_id());
    }
}
