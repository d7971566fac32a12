/*
 * Wraps a header view in a RecyclerView view holder and keeps the adapter that created it.
 */
package com.lanbevio.baobeiwansha.initiate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder{
	final InitiateAdapter adapter;
	HeaderViewHolder(InitiateAdapter initiateAdapter,View header) {
		super(header);
		adapter = initiateAdapter;
	}
}
