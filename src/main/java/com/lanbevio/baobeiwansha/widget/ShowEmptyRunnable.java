/*
 * Shows the no-data view and makes the Loading object its click listener, so taps on the empty
 * state go to Loading.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	final Loading loading;
	ShowEmptyRunnable(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.noDataView.setVisibility(View.VISIBLE);
		loading.noDataView.setOnClickListener(loading);
	}
}
