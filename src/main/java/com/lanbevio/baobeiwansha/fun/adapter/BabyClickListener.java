/*
 * Turns a tap on a baby row into a call on the adapter's nameListener. The call carries the baby's
 * name, a month value from DateUtils based on the birthday, a shifted row index and the baby id.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.util.DateUtils;

class BabyClickListener implements View.OnClickListener {
  final FunAdapter2 adapter;
  final BabyBean baby;
  final FunAdapter2.BabyViewHolder holder;

  BabyClickListener(FunAdapter2 funAdapter2, BabyBean baby, FunAdapter2.BabyViewHolder holder) {
    this.adapter = funAdapter2;
    this.baby = baby;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    int month = DateUtils.getMonth(baby.getBaby_birthday());
    // Subtracting one from the holder position mirrors the babies.get(position - 1) shift in
    // onBindViewHolder.
    adapter.nameListener.nameClick(baby.getBaby_name(), month, holder.getPosition() - 1, baby.getBaby_id());
  }
}
