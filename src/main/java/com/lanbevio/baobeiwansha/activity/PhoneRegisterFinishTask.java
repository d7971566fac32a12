/*
 * Runnable that, when run, finishes the activity held by its PhoneRegisterHandler.
 */
package com.lanbevio.baobeiwansha.activity;

class PhoneRegisterFinishTask implements Runnable {

    final PhoneRegisterHandler handler;

    PhoneRegisterFinishTask(PhoneRegisterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
