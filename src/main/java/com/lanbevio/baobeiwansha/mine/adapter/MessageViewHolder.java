/*
 * View holder for one message row; it keeps a reference to its owning MessageAdapter beside the
 * item view.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MessageViewHolder extends RecyclerView.ViewHolder {

    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }


}
