/*
 * Holds a sticky header row made by TitleSuitableAdapter.onCreateHeaderViewHolder, along with a
 * reference to that adapter.
 */
package com.lanbevio.baobeiwansha.initiate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SuitableHeaderViewHolder extends RecyclerView.ViewHolder {
	final TitleSuitableAdapter adapter;

	SuitableHeaderViewHolder(TitleSuitableAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

}
