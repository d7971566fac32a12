/*
 * Sets the loading root view to GONE, removing it from view and from layout.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class HideLoadingViewTask implements Runnable {
	final Loading loading;
	HideLoadingViewTask(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.rootView.setVisibility(View.GONE);
	}
}
