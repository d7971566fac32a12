/*
 * Click handler for a share row's root view; a tap only writes a debug log entry.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.URLogs;

class ShareRootClickListener implements View.OnClickListener {

    final ShareAdapter adapter;

    ShareRootClickListener(ShareAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        // Logs through the UltimateRecyclerView library's URLogs helper.
        URLogs.d("click");
    }

}
