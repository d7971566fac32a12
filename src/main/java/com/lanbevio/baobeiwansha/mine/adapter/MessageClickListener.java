/*
 * Opens the detail screen that matches a message's type, using the owning adapter's context. Type
 * 0 goes to FunDetailActivity and type 1 to SquareDetailActivity, both with the post id. Type 2
 * goes to Html5Activity with the message URL, and any other type does nothing.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.bean.MessageBean;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

class MessageClickListener implements View.OnClickListener {
  final MessageAdapter owner;

  final MessageBean message;

  MessageClickListener(MessageAdapter owner, MessageBean message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void onClick(View view) {
    if (message.getMessage_type() == 0) {
      FunDetailActivity.start(owner.context, message.getPost_id(), "加载中...");
    } else if (message.getMessage_type() == 1) {
      SquareDetailActivity.start(owner.context, message.getPost_id(), "加载中...");
    } else if (message.getMessage_type() == 2) {
      Html5Activity.start(owner.context, message.getUrl(), "加载中...",0);
    }
  }
}
