/*
 * Click listener for one record row: a tap forwards that row's stored keyword to the adapter's
 * SearchCallback.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
	final RecordAdapter adapter;
	final String keyword;

	RecordClickListener(RecordAdapter adapter, String keyword) {
		this.adapter = adapter;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.search(keyword);
	}
}
