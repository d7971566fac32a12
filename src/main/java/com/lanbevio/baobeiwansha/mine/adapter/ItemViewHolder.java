/*
 * A plain RecyclerView holder that keeps a reference to its MessageAdapter and looks up no views.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder {
  final MessageAdapter owner;

  ItemViewHolder(MessageAdapter owner, View itemView) {
    super(itemView);
    this.owner = owner;
  }
}
