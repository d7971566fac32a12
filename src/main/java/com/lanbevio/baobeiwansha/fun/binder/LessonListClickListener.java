/*
 * Opens the lesson list for a video row, titled with the response's title.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.VideoItem;
import com.lanbevio.baobeiwansha.bean.VideoResponse;
import com.lanbevio.baobeiwansha.lesson.activity.LessonListActivity;

class LessonListClickListener implements View.OnClickListener {
  final FunSenseBinder binder;
  final VideoResponse videoBean;

  LessonListClickListener(FunSenseBinder funSenseBinder, VideoResponse videoResponse) {
    this.binder = funSenseBinder;
    this.videoBean = videoResponse;
  }

  @Override
  public void onClick(View v) {
    // Takes the app id of the first content item, so the content list must not be empty, and that
    // item must be a VideoItem.
    LessonListActivity.start(binder.context, ((VideoItem) videoBean.getContent().get(0)).getApp_id(), videoBean.getTitle());
  }
}
