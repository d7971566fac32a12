/*
 * Opens the lesson detail screen for a result from the binder's activity. The lesson id is read
 * from lessonInfo at click time.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.view.View;

import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;

class LessonDetailClickListener implements View.OnClickListener {
  final FunHeadBinder binder;

  LessonDetailClickListener(FunHeadBinder funHeadBinder) {
    this.binder = funHeadBinder;
  }

  @Override
  public void onClick(View v) {
    LessonDetailActivity.startActivityForResult(binder.activity, binder.lessonInfo.getLesson_id());
  }
}
