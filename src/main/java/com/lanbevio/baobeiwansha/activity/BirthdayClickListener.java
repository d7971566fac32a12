/*
 * Opens a date dialog for AddBabyActivity. It shows a hint toast, then starts date_picker at the
 * year and month of the text already in birthdayView, or of the current date when that text is
 * empty. It then places date_picker as the content of a shown AlertDialog's window. The picked
 * value comes back through BirthdayPickedListener, which receives the same dialog so it can close
 * it.
 */
package com.lanbevio.baobeiwansha.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

class BirthdayClickListener implements View.OnClickListener
{
    final AddBabyActivity activity;

    BirthdayClickListener(AddBabyActivity addBabyActivity) {
        super();
        activity = addBabyActivity;
    }

    public void onClick(View view) {
        ToastUtil.showLong(activity, "\u4e0a\u4e0b\u6ed1\u52a8\u5207\u6362\u5e74\u4efd\uff0c\u5de6\u53f3\u6ed1\u52a8\u5207\u6362\u6708\u4efd");
        AlertDialog alertDialog = (new AlertDialog.Builder(activity)).create();
        alertDialog.show();
        cn.aigestudio.datepicker.views.DatePicker date_picker = new cn.aigestudio.datepicker.views.DatePicker(activity);
        if (activity.birthdayView.getText().toString().length() > 0) {
            Date date = DateUtils.StringToDate(activity.birthdayView.getText().toString(), DateUtils.DEFAULT_DATE_FORMAT);
            Calendar calendar = Calendar.getInstance();
            // MONTH counts from 0, so a date in March opens the picker with month 2.
            calendar.setTime(date);
            date_picker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            date_picker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        }
        date_picker.setMode(cn.aigestudio.datepicker.cons.DPMode.SINGLE);
        date_picker.setOnDatePickedListener(new BirthdayPickedListener(this, alertDialog));
        // Full width, and only as tall as the picker needs.
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setContentView(date_picker, layoutparams);
        // The dialog window sits in the middle of the screen.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }
}
