/*
 * Counts down on identifyBtn: each tick shows the whole seconds left, by integer division (59500
 * ms shows "59秒后重发"), and onFinish re-enables the button and sets its label back to "获取验证码".
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final PhoneRegisterActivity activity;

    CodeCountDownTimer(PhoneRegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.identifyBtn.setText(millisUntilFinished / 1000
                + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.identifyBtn.setEnabled(true);
        activity.identifyBtn.setText("获取验证码");
    }

}
