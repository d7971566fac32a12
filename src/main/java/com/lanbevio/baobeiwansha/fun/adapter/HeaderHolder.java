/*
 * Minimal ViewHolder for FunAdapter's sticky header views; it keeps the owning adapter next to the
 * view.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderHolder extends RecyclerView.ViewHolder {
    final FunAdapter owner;

    HeaderHolder(FunAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}
