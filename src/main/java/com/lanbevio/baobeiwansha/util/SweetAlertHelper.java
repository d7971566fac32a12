/*
 * Closes the progress dialog when a request ends: at once after a success; after a failure it stays
 * FAIL_DELAY ms longer, so the text the caller has just set on it can be read.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Looper;

import com.lanbevio.baobeiwansha.widget.SweetAlert.ProgressAlertDialog;

public class SweetAlertHelper {

    static final long FAIL_DELAY = 1000;

    public static void dismiss(final ProgressAlertDialog dialog, boolean success) {
        if (success) {
            dialog.dismiss();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, FAIL_DELAY);
    }
}
