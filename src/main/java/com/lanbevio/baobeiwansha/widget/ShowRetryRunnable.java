/*
 * Shows the Loading error view and makes the Loading object handle clicks on it.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class ShowRetryRunnable implements Runnable {
	final Loading loading;

	ShowRetryRunnable(Loading loading) {
		this.loading = loading;
	}
	
	@Override
	public void run() {
		loading.errorView.setVisibility(View.VISIBLE);
		loading.errorView.setOnClickListener(loading);
	}
}
