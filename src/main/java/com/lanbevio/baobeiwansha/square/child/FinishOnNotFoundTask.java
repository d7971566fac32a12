/*
 * Runnable posted 500 ms after the first 404 reply and its toast; it finishes the handler's
 * activity.
 */
package com.lanbevio.baobeiwansha.square.child;

class FinishOnNotFoundTask implements Runnable {

    final DetailResponseHandler handler;

    FinishOnNotFoundTask(DetailResponseHandler detailResponseHandler) {
        handler = detailResponseHandler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
