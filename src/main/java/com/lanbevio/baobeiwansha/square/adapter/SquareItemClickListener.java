/*
 * Opens the detail screen for a post when its row is tapped, starting it from the adapter's
 * activity.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.SquareBean;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;
import com.lanbevio.baobeiwansha.util.LogUtils;

class SquareItemClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean squareBean;
    final int position;

    SquareItemClickListener(SquareAdapter adapter, SquareBean squareBean, int position) {
        this.adapter = adapter;
        this.squareBean = squareBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LogUtils.debug(adapter.TAG,"------holder.itemView()---------");
        // The position is the one captured at bind time and goes to the detail screen together
        // with the post id and title.
        SquareDetailActivity.start(adapter.activity,squareBean.getPost_id(),squareBean.getPost_title(),position);
    }
}
