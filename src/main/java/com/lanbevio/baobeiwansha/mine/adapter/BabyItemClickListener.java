/*
 * Click handler for a baby card. It holds the adapter and the position captured at bind time, and
 * on click starts BabyDetailActivity with the adapter's context and that position.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;

class BabyItemClickListener implements View.OnClickListener {
    final BabyAdapter adapter;
    final int position;

    BabyItemClickListener(final BabyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BabyDetailActivity.start(adapter.context,position);
    }
}
