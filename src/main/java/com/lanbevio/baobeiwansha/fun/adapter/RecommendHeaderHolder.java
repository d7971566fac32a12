/*
 * Header view holder that keeps the inflated view and a reference back to its RecommendAdapter.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecommendHeaderHolder extends RecyclerView.ViewHolder {
    final RecommendAdapter adapter;

    RecommendHeaderHolder(RecommendAdapter recommendAdapter, View view) {
        super(view);
        this.adapter = recommendAdapter;
    }
}
