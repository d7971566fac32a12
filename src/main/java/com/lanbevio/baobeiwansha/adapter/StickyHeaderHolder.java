/*
 * Plain header view holder that only wraps its view and keeps the BuyAdapter passed in.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class StickyHeaderHolder extends RecyclerView.ViewHolder {
	final BuyAdapter adapter;

	StickyHeaderHolder(BuyAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
	}
}
