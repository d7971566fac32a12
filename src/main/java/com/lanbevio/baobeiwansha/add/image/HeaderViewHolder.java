/*
 * View holder for the inflated sticky-header layout. It keeps a reference to its adapter and binds
 * no data.
 */
package com.lanbevio.baobeiwansha.add.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final AddImgAdapter adapter;

    HeaderViewHolder(AddImgAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
