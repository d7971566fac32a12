/*
 * Opens the category detail screen for a result, with id 0L and the title "我的课程". FunHeadBinder
 * sets it on the more button when a lesson exists.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.view.View;

import com.lanbevio.baobeiwansha.lesson.activity.CategoryDetailActivity;

class MyLessonsClickListener implements View.OnClickListener {
  final FunHeadBinder binder;

  MyLessonsClickListener(FunHeadBinder funHeadBinder) {
    this.binder = funHeadBinder;
  }

  @Override
  public void onClick(View v) {
    CategoryDetailActivity.startForResult(binder.activity, 0L, "我的课程");
  }
}
