/*
 * RecyclerView holder for the sticky header view, keeping a reference to the RecordAdapter that
 * created it.
 */
package com.lanbevio.baobeiwansha.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class StickyHeaderViewHolder extends RecyclerView.ViewHolder {
    final RecordAdapter adapter;
    StickyHeaderViewHolder(RecordAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

    }

}
