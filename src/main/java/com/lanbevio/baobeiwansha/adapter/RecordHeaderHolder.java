/*
 * Bare view holder for RecordAdapter's sticky header views, keeping a reference to the adapter
 * that created it.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecordHeaderHolder extends RecyclerView.ViewHolder {
	final RecordAdapter adapter;

	RecordHeaderHolder(RecordAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
	}
}
