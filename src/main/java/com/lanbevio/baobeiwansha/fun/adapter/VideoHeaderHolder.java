/*
 * Header view holder that keeps the inflated view and a reference back to its VideoAdapter.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class VideoHeaderHolder extends RecyclerView.ViewHolder {
    final VideoAdapter adapter;

    VideoHeaderHolder(VideoAdapter videoAdapter, View view) {
        super(view);
        this.adapter = videoAdapter;
    }
}
