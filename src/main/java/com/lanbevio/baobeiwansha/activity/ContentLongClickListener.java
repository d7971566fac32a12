/*
 * Long presses on FunDetailActivity's content WebView: the event is consumed, so no default
 * long-press action (text selection, link menu) follows.
 */
package com.lanbevio.baobeiwansha.activity;

import android.view.View;

class ContentLongClickListener implements View.OnLongClickListener {
    final FunDetailActivity activity;

    ContentLongClickListener(FunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
