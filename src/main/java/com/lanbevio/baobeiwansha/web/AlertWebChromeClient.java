/*
 * WebChromeClient subclass that stores a ConfirmDismissCallback handed in through setAlertAction.
 * Its one override passes everything to the default behaviour.
 */
package com.lanbevio.baobeiwansha.web;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rey.material.app.Dialog;
import com.lanbevio.baobeiwansha.listener.ConfirmDismissCallback;

public class AlertWebChromeClient extends WebChromeClient {
    private final int CODE_1 = 0x01;
    private final int CODE_2 = 0x02;
    private final int CODE_3 = 0x03;
    private final int CODE_4 = 0x04;
    private final int CODE_5 = 0x05;
    private ConfirmDismissCallback alertCallback;
    private Dialog imageChooser;

    private int type;
    private String tag = "WebClient";

    /**
     * Replaces any callback set earlier; passing null clears it.
     */
    public void setAlertAction(ConfirmDismissCallback alertCallback){
        this.alertCallback = alertCallback;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
       // All four arguments go to the WebChromeClient default unchanged, so window creation
       // behaves exactly as in the base class.
       return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

}
