/*
 * Opens the initiate detail screen for one poster, passing its title and id. binder.context is
 * cast to Activity, so the FunSenseBinder must be built with an Activity, or the click throws
 * ClassCastException.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.app.Activity;
import android.view.View;

import com.lanbevio.baobeiwansha.bean.PosterBean;
import com.lanbevio.baobeiwansha.initiate.child.InitiateDetailActivity;

class PosterClickListener implements View.OnClickListener {
  final FunSenseBinder binder;
  final PosterBean poster;

  PosterClickListener(FunSenseBinder funSenseBinder, PosterBean pb) {
    binder = funSenseBinder;
    poster = pb;
  }

  @Override
  public void onClick(View v) {
    InitiateDetailActivity.startByCategory((Activity) binder.context, poster.getPoster_title(), poster.getPoster_id());
  }
}
