/*
 * Shows a short toast with fixed text, using the owning adapter's context, when a sticky header
 * created by FunAdapter is tapped.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.util.ToastUtil;

class HeaderClickListener implements View.OnClickListener {
    final FunAdapter owner;

    HeaderClickListener(FunAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showShort(owner.context, "haha");
    }
}
