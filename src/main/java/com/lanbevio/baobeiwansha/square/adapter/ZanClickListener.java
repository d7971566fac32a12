/*
 * Toggles the like on a post when its like area is tapped. With the user logged in it swaps the
 * icon, moves the shown count and the bean's count by one and reports the new state to the
 * adapter's actionListener; otherwise it asks actionListener to show the login dialog.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.SquareBean;

class ZanClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean squareBean;
    final SquareAdapter.SquareViewHolder holder;
    final int position;

    ZanClickListener(SquareAdapter adapter, SquareBean squareBean, SquareAdapter.SquareViewHolder holder, int position) {
        this.adapter = adapter;
        this.squareBean = squareBean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.isLoggedIn){
            // Example: a liked post with 5 likes shows 4 and becomes not liked; a post not yet
            // liked goes from 5 to 6.
            if (squareBean.isPost_star_flag()) {
                holder.zanIcon.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.btn_zan_off));
                Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.an_btn);
                holder.zanIcon.setAnimation(animation);
                animation.start();

                // The text uses the old count minus one before the bean changes, so text and bean
                // end on the same value.
                holder.zanCountText.setText((squareBean.getPost_star_count() - 1) + "");
                squareBean.setPost_star_flag(false);
                squareBean.setPost_star_count(squareBean.getPost_star_count() - 1);
                // getPosition is read at tap time, so the callback gets the row's current
                // position, which may differ from the bind position used below.
                adapter.actionListener.clickZan(holder.getPosition(), false, squareBean.getPost_id());
            } else {
                holder.zanIcon.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.btn_zan_on));
                Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.an_btn);
                holder.zanIcon.setAnimation(animation);

                holder.zanCountText.setText((squareBean.getPost_star_count() + 1) + "");
                squareBean.setPost_star_flag(true);
                squareBean.setPost_star_count(squareBean.getPost_star_count() + 1);
                adapter.actionListener.clickZan(holder.getPosition(), true, squareBean.getPost_id());
            }
            // Writes the bean back at the position captured when the row was bound.
            adapter.squareBeanList.set(position, squareBean);
        } else{
            adapter.actionListener.showLoginDialog();
        }

    }
}
