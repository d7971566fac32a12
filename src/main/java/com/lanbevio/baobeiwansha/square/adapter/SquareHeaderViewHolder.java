/*
 * Plain view holder for the post list's sticky header row, keeping only a reference to its
 * SquareAdapter.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SquareHeaderViewHolder extends RecyclerView.ViewHolder {
    final SquareAdapter adapter;

    SquareHeaderViewHolder(SquareAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

    }
}
