/*
 * Plain header view holder that keeps the inflated view and a reference back to its adapter.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FunPostHeaderHolder extends RecyclerView.ViewHolder {
    final FunPostAdapter adapter;

    FunPostHeaderHolder(FunPostAdapter funPostAdapter, View view) {
        super(view);
        this.adapter = funPostAdapter;
    }
}
