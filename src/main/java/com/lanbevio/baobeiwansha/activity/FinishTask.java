/*
 * Finishes AddBabyHandler's activity when run, letting the handler close it from a posted task.
 */
package com.lanbevio.baobeiwansha.activity;

class FinishTask implements Runnable
{

    final AddBabyHandler handler;

    FinishTask(AddBabyHandler addBabyHandler) {
        super();
        handler = addBabyHandler;
    }

    public void run() {
        handler.activity.finish();
    }
}
