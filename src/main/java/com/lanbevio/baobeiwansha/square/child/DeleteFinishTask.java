/*
 * Closes the square detail activity when run; the handler posts it 1400 ms after a successful
 * delete response.
 */
package com.lanbevio.baobeiwansha.square.child;

class DeleteFinishTask implements Runnable {

    final SquareDetailHandler handler;

    DeleteFinishTask(SquareDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
