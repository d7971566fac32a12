/*
 * Click handler set on each new collection row that only writes a debug log. Binding later
 * replaces it on the same view.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.URLogs;

class CollectionItemClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;

    CollectionItemClickListener(final CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        URLogs.d("click");
    }
}
