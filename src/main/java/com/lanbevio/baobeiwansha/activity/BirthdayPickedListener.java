/*
 * Receives the picked date string, writes it to AddBabyActivity's birthdayView after
 * ValidationUtils.checkBirthday processes it, and dismisses the dialog that BirthdayClickListener
 * opened.
 */
package com.lanbevio.baobeiwansha.activity;

import android.app.AlertDialog;

import com.lanbevio.baobeiwansha.util.ValidationUtils;

class BirthdayPickedListener implements cn.aigestudio.datepicker.views.DatePicker.OnDatePickedListener
{

    final BirthdayClickListener clickListener;
    final AlertDialog dialog;
    BirthdayPickedListener(BirthdayClickListener birthdayClickListener, AlertDialog alertDialog) {
        super();
        clickListener = birthdayClickListener;
        dialog = alertDialog;
    }

    public void onDatePicked(String s) {
        clickListener.activity.birthdayView.setText(ValidationUtils.checkBirthday(s));
        dialog.dismiss();
    }
}
