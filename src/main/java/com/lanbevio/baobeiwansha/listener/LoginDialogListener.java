/*
 * Dialog contract: implementers get a title TextView and close ImageView to set up, plus
 * no-argument sure and cancle actions.
 */
package com.lanbevio.baobeiwansha.listener;

import android.widget.ImageView;
import android.widget.TextView;

public abstract interface LoginDialogListener {
    public abstract void initDialogView(TextView title, ImageView ivClose);

    public abstract void sure();

    public abstract void cancle();
}
