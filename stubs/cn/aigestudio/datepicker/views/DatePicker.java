/*
 * Stand-in for AigeStudio DatePicker's cn.aigestudio.datepicker.views.DatePicker (the library isn't
 * served): a month calendar. Arrows (or a sideways fling) change the month, year arrows (or an
 * up/down fling) the year; in DPMode.SINGLE a tap on a day reports it to the OnDatePickedListener as
 * "yyyy-M-d".
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

    /** Told the day picked, as "yyyy-M-d" (e.g. "2015-3-7"). */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private int year;
    /** 0 = January, as Calendar.MONTH. */
    private int month;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener onDatePickedListener;
    private final TextView monthView;
    private final GridLayout daysGrid;
    private final GestureDetector gestureDetector;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(arrow("«", 0, -1));
        header.addView(arrow("‹", -1, 0));
        monthView = new TextView(context);
        monthView.setGravity(Gravity.CENTER);
        monthView.setTextSize(17);
        header.addView(monthView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow("›", 1, 0));
        header.addView(arrow("»", 0, 1));
        addView(header);

        daysGrid = new GridLayout(context);
        daysGrid.setColumnCount(7);
        addView(daysGrid);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    move(dx < 0 ? 1 : -1, 0);
                } else {
                    move(0, dy < 0 ? 1 : -1);
                }
                return true;
            }
        });
        build();
    }

    private Button arrow(String text, final int months, final int years) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(months, years);
            }
        });
        return button;
    }

    private void move(int months, int years) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year + years, month, 1);
        c.add(Calendar.MONTH, months);
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
    }

    /** Shows the month of year; month counts from 0 (January), as Calendar.MONTH. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        build();
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void build() {
        monthView.setText(year + "年" + (month + 1) + "月");
        daysGrid.removeAllViews();
        int cell = (int) (40 * getResources().getDisplayMetrics().density);
        for (String w : WEEK) {
            TextView head = new TextView(getContext());
            head.setGravity(Gravity.CENTER);
            head.setText(w);
            daysGrid.addView(head, cell, cell);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int blank = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blank; i++) {
            daysGrid.addView(new View(getContext()), cell, cell);
        }
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            final int day = d;
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setText(String.valueOf(d));
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == DPMode.SINGLE && onDatePickedListener != null) {
                        onDatePickedListener.onDatePicked(year + "-" + (month + 1) + "-" + day);
                    }
                }
            });
            daysGrid.addView(dayView, cell, cell);
        }
    }
}
