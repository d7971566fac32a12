/*
 * Handler that keeps a reference to a ThirdLoginActivity. Its handleMessage only runs the default,
 * so received messages cause no further action.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;

class OwnerHandler extends Handler {
    final ThirdLoginActivity owner;
    OwnerHandler(ThirdLoginActivity ownerActivity) {
        owner=ownerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
