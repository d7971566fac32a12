/*
 * Opens the initiate detail screen for a theme, passing its id and title. binder.context is cast
 * to Activity, so it must be one. FunSenseBinder sets this listener on the more link of theme
 * rows.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.app.Activity;
import android.view.View;

import com.lanbevio.baobeiwansha.bean.ThemeBean;
import com.lanbevio.baobeiwansha.initiate.child.InitiateDetailActivity;

class ThemeClickListener implements View.OnClickListener {
  final FunSenseBinder binder;
  final ThemeBean theme;

  ThemeClickListener(FunSenseBinder funSenseBinder, ThemeBean tb) {
    binder = funSenseBinder;
    theme = tb;
  }

  @Override
  public void onClick(View v) {
    InitiateDetailActivity.startByTheme((Activity) binder.context, theme.getTheme_id(), theme.getTheme_title());
  }
}
