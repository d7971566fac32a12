/*
 * Registered on each share row's SwipeLayout; the callback is empty, so double-tapping a row does
 * nothing.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

class SwipeDoubleClickListener implements SwipeLayout.DoubleClickListener {

  final ShareAdapter adapter;

  SwipeDoubleClickListener(ShareAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onDoubleClick(SwipeLayout layout, boolean surface) {

  }
}
