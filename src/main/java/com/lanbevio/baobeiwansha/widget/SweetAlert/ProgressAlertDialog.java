/*
 * Builds the progress dialog's view in code: a dark, padded vertical card with a spinning
 * ProgressWheel, a title line and a text line. Title and text may be set before or after the
 * dialog is created. The setters always store the string, but they only touch the TextViews once
 * onCreate has made them, and onCreate then replays the stored strings. The wheel's bar colour
 * works the same way through ProgressHelper, which holds a colour until onCreate hands it the
 * wheel.
 */
package com.lanbevio.baobeiwansha.widget.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The "please wait" dialog (alert type 5, PROGRESS_TYPE): a spinning wheel, a title, and a text line
 * that setText changes while a request runs, light on a dark card (BaseActivity colours the wheel
 * white).
 */
public class ProgressAlertDialog extends Dialog {
    private final ProgressHelper progressHelper = new ProgressHelper();
    private TextView titleView;
    private TextView textView;
    private String titleText;
    private String text;

    public ProgressAlertDialog(Context context, int alertType) {
        super(context);
        // The window feature has to be requested before setContentView, which onCreate calls
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // dp converts through the screen density, so at density 2, dp(20) gives 40 px.
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        // The leading E6 is the alpha byte, so the dark card is slightly see-through.
        root.setBackgroundColor(Color.parseColor("#E6333333"));
        root.setMinimumWidth(dp(200));

        ProgressWheel wheel = new ProgressWheel(context);
        wheel.setBarWidth(dp(3));
        wheel.setCircleRadius(dp(20));
        wheel.spin();
        root.addView(wheel, new LinearLayout.LayoutParams(dp(48), dp(48)));
        // The wheel takes whatever colour progressHelper holds, including a colour set before the
        // dialog was shown.
        progressHelper.setProgressWheel(wheel);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(10), 0, 0);
        root.addView(titleView);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#DDDDDD"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(6), 0, 0);
        root.addView(textView);

        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background means only the card's own colour shows, not the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Replays the title and text stored before onCreate; a null value hides its line.
        setTitleText(titleText);
        setText(text);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public ProgressAlertDialog setTitleText(String titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
            // A null title is GONE and takes no space, while an empty string leaves a visible but
            // blank line.
            titleView.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /** The line under the title, e.g. "正在登录". */
    public ProgressAlertDialog setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    private int dp(float value) {
        // The cast truncates a fractional pixel count toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /** Holds the wheel's colour until the wheel exists, then applies it. */
    public static class ProgressHelper {
        private ProgressWheel progressWheel;
        /**
         * The default bar colour, kept until setBarColor is called.
         */
        private int barColor = Color.parseColor("#FF7A45");

        void setProgressWheel(ProgressWheel wheel) {
            this.progressWheel = wheel;
            wheel.setBarColor(barColor);
        }

        public void setBarColor(int barColor) {
            this.barColor = barColor;
            // Before the wheel exists the colour is only stored; setProgressWheel applies it
            // later.
            if (progressWheel != null) {
                progressWheel.setBarColor(barColor);
            }
        }
    }
}
