/*
 * Holds WordAdapter's sticky-header view and a reference back to the adapter; it binds no data.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    final WordAdapter adapter;

    SearchHeaderViewHolder(WordAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
