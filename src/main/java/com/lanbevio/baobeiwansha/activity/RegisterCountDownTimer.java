/*
 * Counts down the resend delay on the verification-code button, showing seconds left, and restores
 * the button's label and enabled state at the end.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {

    final PhoneRegisterActivity activity;

    RegisterCountDownTimer(PhoneRegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 59500 ms left shows 59.
        activity.identifyBtn.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.identifyBtn.setEnabled(true);
        activity.identifyBtn.setText("获取验证码");
    }
}
