/*
 * Two-method contract: show receives an int seq, and dismiss takes no arguments.
 */
package com.lanbevio.baobeiwansha.listener;

public interface PicPreviewDialog {
    void show(int seq);
    void dismiss();
}
