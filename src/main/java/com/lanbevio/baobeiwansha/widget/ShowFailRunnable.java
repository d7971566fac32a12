/*
 * Shows the Loading no-data view and makes the Loading object handle clicks on it.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class ShowFailRunnable implements Runnable {
	final Loading loading;

	ShowFailRunnable(Loading loading) {
		this.loading = loading;
	}
	
	@Override
	public void run() {
		loading.noDataView.setVisibility(View.VISIBLE);
		loading.noDataView.setOnClickListener(loading);
	}
}
