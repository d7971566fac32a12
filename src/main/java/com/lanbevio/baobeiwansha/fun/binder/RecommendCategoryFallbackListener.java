/*
 * Does the same as RecommendCategoryClickListener, opening "推荐" with 2. FunHeadBinder attaches it
 * to the more button in the no-lesson case.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.view.View;

import com.lanbevio.baobeiwansha.lesson.activity.CategoryDetailActivity;

class RecommendCategoryFallbackListener implements View.OnClickListener {
  final FunHeadBinder binder;

  RecommendCategoryFallbackListener(FunHeadBinder funHeadBinder) {
    this.binder = funHeadBinder;
  }

  @Override
  public void onClick(View v) {
    CategoryDetailActivity.start(binder.activity, "推荐", 2);
  }
}
