/*
 * Plain holder for the inflated sticky-header view; it keeps its CommentAdapter and binds nothing.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CommentHeaderViewHolder extends RecyclerView.ViewHolder {
    final CommentAdapter adapter;

    CommentHeaderViewHolder(final CommentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
