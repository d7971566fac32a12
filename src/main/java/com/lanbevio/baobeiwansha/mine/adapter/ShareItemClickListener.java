/*
 * Set on the root of every inflated share row; its click only hands the string "click" to z.d and
 * opens nothing.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.URLogs;

class ShareItemClickListener implements View.OnClickListener {
  final ShareAdapter adapter;

  ShareItemClickListener(ShareAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    URLogs.d("click");
  }

}
