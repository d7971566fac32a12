/*
 * Click listener that HeaderPictureAdapter attaches anew to each picture row on every bind; it opens the
 * picture preview.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final HeaderPictureAdapter adapter;

    ItemClickListener(HeaderPictureAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        // A tap on a picture opens the preview banner.
        adapter.listener.show(((RecyclerView) view.getParent()).getChildAdapterPosition(view));
    }
};
