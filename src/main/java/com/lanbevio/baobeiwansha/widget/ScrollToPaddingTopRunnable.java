/*
 * Scrolls the container to x 0 and y equal to the content view's top padding. The padding is read
 * when run, not when constructed.
 */
package com.lanbevio.baobeiwansha.widget;

class ScrollToPaddingTopRunnable implements Runnable {
	final ScrollContainerView scrollView;
	ScrollToPaddingTopRunnable(ScrollContainerView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, scrollView.contentView.getPaddingTop());
	}
}
