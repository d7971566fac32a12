/*
 * Toggles a post's collected state when the picture area of a FunAdapter row is tapped. For a
 * logged-in user it flips the flag, swaps the icon, plays the an_btn animation, and moves the
 * count by one. It then writes the bean back into the adapter's list and reports the new state
 * through the adapter's FunListener. A guest is only asked, through that listener, to log in.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.util.SpUtils;

class CollectClickListener implements View.OnClickListener {
    final FunAdapter owner;
    final FunPost bean;
    final FunAdapter.FunViewHolder holder;
    final int position;

    CollectClickListener(FunAdapter owner, FunPost bean, FunAdapter.FunViewHolder holder, int position) {
        this.owner = owner;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Login is read from preferences on every tap, so a login made after the row was bound
        // takes effect at once.
        if ((Boolean) SpUtils.get(owner.context, "isLogin", false)) {
            if (bean.isPost_collect_flag()) {//已收藏，点击取消收藏
                holder.collectIcon.setBackgroundDrawable(owner.context.getResources().
                        getDrawable(R.drawable.fun_detail_collect_off));
                Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.an_btn);
                holder.collectIcon.setAnimation(animation);
                animation.start();
                // The label is built from the old count before the count is stored. With 5
                // collections the text becomes 收藏4 and the bean then holds 4, so view and data
                // agree.
                holder.collectCount.setText("收藏" + (bean.getPost_collect_count() - 1));
                bean.setPost_collect_count(bean.getPost_collect_count() - 1);
                bean.setPost_collect_flag(false);
                owner.listener.clickCollection(false, bean.getPost_id());
            } else {//未收藏点击收藏
                holder.collectIcon.setBackgroundDrawable(owner.context.getResources().
                        getDrawable(R.drawable.fun_detail_collect_on));
                Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.an_btn);
                holder.collectIcon.setAnimation(animation);
                animation.start();
                holder.collectCount.setText("收藏" + (bean.getPost_collect_count() + 1));
                bean.setPost_collect_count(bean.getPost_collect_count() + 1);
                bean.setPost_collect_flag(true);
                owner.listener.clickCollection(true, bean.getPost_id());
            }

            // Uses the same index rule as FunAdapter.onBindViewHolder: mode 2 lists have no
            // leading row, and other modes subtract one. The position is the one captured at bind
            // time, so in mode 0 a row bound at position 3 writes index 2.
            if (owner.mode == 2) {
                owner.funBeans.set(position, bean);
            } else {
                owner.funBeans.set(position - 1, bean);
            }
        } else {
            owner.listener.showLoginDialog();
        }
    }
}
