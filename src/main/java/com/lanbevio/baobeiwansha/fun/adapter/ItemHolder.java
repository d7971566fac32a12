/*
 * A RecyclerView row holder that keeps the BabyAdapter which built it; its package-private
 * constructor limits creation to this package.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemHolder extends RecyclerView.ViewHolder {

    final com.lanbevio.baobeiwansha.mine.adapter.BabyAdapter owner;

    /**
     * Disable this from other classes
     */
    ItemHolder(com.lanbevio.baobeiwansha.mine.adapter.BabyAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
