package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.z;

/**
 * A click on the row root only logs. Navigation is bound to inner views in onBindViewHolder.
 */
class ShareRootClickListener implements View.OnClickListener {

    final ShareAdapter adapter;

    ShareRootClickListener(ShareAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        z.d("click");
    }

}
