/*
 * Full-screen popup announcing a successful check-in and the gold it earned. The constructor
 * inflates pop_arrival and finds the text views. setCheckBean, which needs those views, fills them
 * with styled text from a CheckIn. A tap on the backdrop dismisses the popup, while taps on the
 * inner content panel are swallowed. showPopupWindow toggles it centred on screen.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.CheckIn;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

public class CoinArrivalPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private TextView titleText;
    private TextView dayText;
    private TextView coinText;
    private TextView moreCoinText;


    private View contentLayout;
    private CheckIn checkBean;


    /**
     * Each number is located by its decimal digit count, so the span offsets stay correct only
     * while the fixed prefixes and formatting stay as written.
     */
    public void setCheckBean(CheckIn checkBean) {
        this.checkBean = checkBean;
        SpannableString s1 = null;
        s1 = new SpannableString(checkBean.getGold_accquired() + "  金币");
        // The span end is the acquired gold's digit count plus one. For example, 50 gold gives 3,
        // so characters 0..2 are drawn 2.2 times larger.
        int start = (""+checkBean.getGold_accquired()).length()+1;
        RelativeSizeSpan sizeSpan0 = new RelativeSizeSpan(2.2f);
        s1.setSpan(sizeSpan0, 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        coinText.setText(s1);


        SpannableString s2 = null;
        s2 = new SpannableString("连续签到 "+ checkBean.getMilestone_leftdays() + " 天可额外");


        // Offset 5 skips "连续签到 ". The span length is the digit count of getMilestone_leftdays(), so 2
        // digits cover indices 5..6.
        int start_ = 5;
        int end_ = (""+checkBean.getMilestone_leftdays()).length()+5;
        ForegroundColorSpan span3 = new ForegroundColorSpan(context.getResources().getColor(R.color.pop_arrival_tv_coin));
        s2.setSpan(span3, start_, end_, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan span2 = new StyleSpan(Typeface.BOLD); // 设置字体
        s2.setSpan(span2, start_, end_, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dayText.setText(s2);


        SpannableString s3 = new SpannableString("获得 "+ checkBean.getMilestone_gold() + " 金币哦");
        // Offset 3 skips "获得 ". With a milestone gold of 100, the coloured bold span covers
        // indices 3..5, ending at 6.
        int start3 = 3;
        int end3 = (""+checkBean.getMilestone_gold()).length()+3;
        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(R.color.pop_arrival_tv_coin));
        s3.setSpan(span4, start3, end3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan span3_ = new StyleSpan(Typeface.BOLD); // 设置字体
        s3.setSpan(span3_, start3, end3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        moreCoinText.setText(s3);

        titleText.setText("签到成功，您已获得");
    }

    public CoinArrivalPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.pop_arrival, null);
        titleText = (TextView) contentView.findViewById(R.id.pop_arrival_tv_title);
        dayText = (TextView) contentView.findViewById(R.id.pop_arrival_tv_day);
        coinText = (TextView) contentView.findViewById(R.id.pop_arrival_tv_coin);
        moreCoinText = (TextView) contentView.findViewById(R.id.pop_arrival_tv_morecoin);
        contentLayout = contentView.findViewById(R.id.pop_arrival_rl_content);

        int width = ScreenUtils.getScreenWidth(context);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Because the content panel consumes its own clicks, only taps outside it reach the root
        // view's dismiss listener.
        contentLayout.setOnClickListener(new ArrivalContentClickListener(this));
        contentView.setOnClickListener(new ArrivalDismissListener(this));


    }

    public void showPopupWindow() {
        if (!this.isShowing()) {
            // The popup fills the screen, so the anchor only supplies the window token, and
            // Gravity.CENTER places it in the middle.
            showAtLocation(contentView, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
