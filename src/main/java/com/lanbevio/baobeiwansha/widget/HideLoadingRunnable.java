package com.lanbevio.baobeiwansha.widget;

import android.view.View;

/**
 * Runnable that hides the Loading root view by setting it to GONE.
 */
class HideLoadingRunnable implements Runnable {
	final Loading loading;

	HideLoadingRunnable(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.rootView.setVisibility(View.GONE);
	}
}
