/*
 * Plain view holder for the stick_header_item layout inflated by
 * HeaderPictureAdapter.onCreateHeaderViewHolder.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);

    }
}
