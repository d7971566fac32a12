package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemHolder extends RecyclerView.ViewHolder {

    final BabyAdapter owner;

    /**
     * Disable this from other classes
     */
    ItemHolder(BabyAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
