/*
 * Runnable that DetailResponseHandler posts 1400 ms after a successful post deletion; it finishes
 * the handler's activity.
 */
package com.lanbevio.baobeiwansha.square.child;

class FinishOnDeleteTask implements Runnable {
    final DetailResponseHandler handler;

    FinishOnDeleteTask(DetailResponseHandler detailResponseHandler) {
        handler = detailResponseHandler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
