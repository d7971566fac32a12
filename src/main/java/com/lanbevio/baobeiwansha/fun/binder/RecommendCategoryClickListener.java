/*
 * Opens the category detail screen titled "推荐" with the value 2. FunHeadBinder attaches it to the
 * lesson card when lessonInfo has no name.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.view.View;

import com.lanbevio.baobeiwansha.lesson.activity.CategoryDetailActivity;

class RecommendCategoryClickListener implements View.OnClickListener {
  final FunHeadBinder binder;

  RecommendCategoryClickListener(FunHeadBinder funHeadBinder) {
    this.binder = funHeadBinder;
  }

  @Override
  public void onClick(View v) {
    CategoryDetailActivity.start(binder.activity, "推荐", 2);
  }
}
