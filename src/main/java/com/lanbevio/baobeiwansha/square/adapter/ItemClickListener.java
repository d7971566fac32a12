/*
 * Click listener that HeaderPictureAdapter attaches anew to each picture row on every bind.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    ItemClickListener(HeaderPictureAdapter adapter) {
    }


    @Override
    public void onClick(View view) {

    }
};
