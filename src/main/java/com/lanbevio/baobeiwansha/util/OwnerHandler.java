/*
 * Handler that keeps a reference to a LoginActivity (the third-party login screen). Its
 * handleMessage only runs the default, so received messages cause no further action.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;

import com.lanbevio.baobeiwansha.activity.LoginActivity;

class OwnerHandler extends Handler {
    final LoginActivity owner;
    OwnerHandler(LoginActivity ownerActivity) {
        owner=ownerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
