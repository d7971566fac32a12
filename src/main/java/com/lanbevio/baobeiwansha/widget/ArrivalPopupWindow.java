/*
 * Full-screen popup that shows a check-in result. The constructor inflates the layout, looks up
 * the text views and wires click handling. setCheckBean then fills those views from a CheckIn,
 * enlarging, colouring or bolding the numbers with spans. showPopupWindow toggles the popup,
 * centred on screen. setCheckBean needs the views the constructor found, and a non-null CheckIn.
 */
package com.lanbevio.baobeiwansha.widget;

import android.annotation.SuppressLint;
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

public class ArrivalPopupWindow extends PopupWindow {
	private Context context;
	private View contentView;
	private TextView titleTextView;
	private TextView dayTextView;
	private TextView coinTextView;
	private TextView moreCoinTextView;
	private View contentLayout;
	private CheckIn checkBean;
	
	/**
	 * Writes into views found in the constructor. A null bean throws as soon as its first getter
	 * is called.
	 */
	public void setCheckBean(CheckIn checkBean) {
		this.checkBean = checkBean;
		String acquired = String.valueOf(checkBean.getGold_accquired());
		Spannable spannable = new SpannableString(acquired + "  金币");
		// Enlarges the number 2.2 times. The end index is length+1, so the first following space
		// is scaled too: for 10 the text is "10  金币" and the span covers "10 ", indexes 0 to 2.
		spannable.setSpan(new RelativeSizeSpan(2.2f), 0, acquired.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		coinTextView.setText(spannable);

		spannable = new SpannableString("连续签到 " + checkBean.getMilestone_leftdays() + " 天可额外");
		// The prefix "连续签到 " is five chars, so the day count starts at index 5 and ends after its
		// digit count. For 3 days the span is 5 to 6, colouring and bolding just "3".
		int front = 5;
		int end = front + String.valueOf(checkBean.getMilestone_leftdays()).length();
		spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pop_arrival_tv_coin)), front, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.BOLD), front, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		dayTextView.setText(spannable);
		
		spannable = new SpannableString("获得 " + checkBean.getMilestone_gold() + " 金币哦");
		// Same scheme with the three-char prefix "获得 ": for 50 gold the span runs from 3 to 5 and
		// covers only "50".
		front = 3;
		end = front + String.valueOf(checkBean.getMilestone_gold()).length();
		spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pop_arrival_tv_coin)), front, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.BOLD), front, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		moreCoinTextView.setText(spannable);
		
		
		titleTextView.setText("签到成功，您已获得");
	}

	@SuppressLint("InflateParams")
	public ArrivalPopupWindow(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, the root's layout attributes from XML are not applied. The popup's
		// own width and height set below size it instead.
		contentView = inflater.inflate(R.layout.pop_arrival, null);
		titleTextView = (TextView) contentView.findViewById(R.id.pop_arrival_tv_title);
		dayTextView = (TextView) contentView.findViewById(R.id.pop_arrival_tv_day);
		coinTextView = (TextView) contentView.findViewById(R.id.pop_arrival_tv_coin);
		moreCoinTextView = (TextView) contentView.findViewById(R.id.pop_arrival_tv_morecoin);
		contentLayout = contentView.findViewById(R.id.pop_arrival_rl_content);
		ScreenUtils.getScreenWidth(context);

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Focusable lets the popup take key events such as Back. Because the window fills the
		// screen, taps are handled by the click listeners below.
		this.setOutsideTouchable(true);

		// The inner layout gets its own listener, so taps on it are consumed there and do not fall
		// through to contentView's listener.
		contentLayout.setOnClickListener(new ArrivalContentClickListener(this));
		// 点击内容区域以外时关闭弹出框
		contentView.setOnClickListener(new ArrivalDismissListener(this));
	}

	/**
	 * 中间显示PopupWindow
	 */
	public void showPopupWindow() {
				// Acts as a toggle: a call while the popup is showing dismisses it instead of
				// showing it again.
				if (!isShowing()) {
					showAtLocation(contentView, Gravity.CENTER, 0, 0);
				} else {
					// 销毁popWindow
					dismiss();
				}
	}

}
