/*
 * Two hooks: dismiss receives a status, comfirm receives a status and a jsUrl string.
 */
package com.lanbevio.baobeiwansha.listener;

public interface ConfirmDismissCallback {
    void dismiss(int status);
    void comfirm(int status, String jsUrl);
}
