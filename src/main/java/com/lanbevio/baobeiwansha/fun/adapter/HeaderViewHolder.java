/*
 * Holds the sticky header view made by FunAdapter2.onCreateHeaderViewHolder and keeps a reference
 * to that adapter.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder {
  final FunAdapter2 adapter;

  HeaderViewHolder(FunAdapter2 funAdapter2, View view) {
    super(view);
    this.adapter = funAdapter2;
  }
}
