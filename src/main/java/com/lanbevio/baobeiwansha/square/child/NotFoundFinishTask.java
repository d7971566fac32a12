/*
 * Closes the detail activity when run; the handler posts it 500 ms after a 404 response shows its
 * notice.
 */
package com.lanbevio.baobeiwansha.square.child;

class NotFoundFinishTask implements Runnable {

    final SquareDetailHandler handler;

    NotFoundFinishTask(SquareDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
