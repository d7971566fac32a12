/*
 * Holds BuyAdapter's sticky-header view and a reference back to the adapter; it binds no data.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BuyHeaderViewHolder extends RecyclerView.ViewHolder {
        final BuyAdapter adapter;
        BuyHeaderViewHolder(BuyAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }
    }
