/*
 * Stand-in for codbking's date picker dialog (com.codbking.widget.DatePickDialog; the library isn't
 * served): a dialog with the platform DatePicker and a confirm button that hands the picked day
 * (at midnight) to the OnSureLisener and closes.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DatePickDialog extends Dialog {
    private final DatePicker datePicker;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        layout.addView(datePicker);
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureLisener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    onSureLisener.onSure(calendar.getTime());
                }
                dismiss();
            }
        });
        layout.addView(sure);
        setContentView(layout);
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }
}
