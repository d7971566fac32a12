/*
 * Plain holder for the inflated sticky-header view; it keeps a reference to its BabyAdapter and
 * binds nothing.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BabyHeaderViewHolder extends RecyclerView.ViewHolder {
    final BabyAdapter adapter;

    BabyHeaderViewHolder(final BabyAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
