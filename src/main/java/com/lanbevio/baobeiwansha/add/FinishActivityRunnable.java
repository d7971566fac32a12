/*
 * Closes the activity, posted with a delay after a successful publish.
 */
package com.lanbevio.baobeiwansha.add;

class FinishActivityRunnable implements Runnable {

    final PublishHandler handler;

    FinishActivityRunnable(PublishHandler publishHandler) {
        handler = publishHandler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
