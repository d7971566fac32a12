package com.lanbevio.baobeiwansha.widget;

import android.view.View;

/**
 * Hides the Loading root view when it is run, for example after being posted to the UI thread.
 */
class HideLoadingIndicatorRunnable implements Runnable {
	final Loading loading;

	HideLoadingIndicatorRunnable(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.rootView.setVisibility(View.GONE);
	}
}
