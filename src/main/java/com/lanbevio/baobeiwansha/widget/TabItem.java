/*
 * A single bottom-tab cell that inflates item_tab into this LinearLayout. Its icon and label come
 * from two styled attributes read through StyleableAttrs.ItemTab: index 0 is the icon index and
 * index 1 is the mode. In mode 0 the count text is hidden, and icon indexes 0 to 5 each choose an
 * "off" drawable and a fixed label. Index 2 instead resizes the icon into a square and hides the
 * label. After construction, callers change the look through setIv, the color setters and
 * setPointViewVisible. Only the attrs constructor builds the child views.
 */
package com.lanbevio.baobeiwansha.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.res.StyleableAttrs;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

public class TabItem extends LinearLayout implements View.OnClickListener {

    /**
     * The attrs constructor casts the context to Activity, so this widget must be inflated with an
     * Activity context or construction throws ClassCastException.
     */
    private Activity activity;
    private View contentView;
    private ImageView iconView;
    private TextView nameTv;
    private TextView countTv;
    private View pointView;
    private int mode;
    private int iconIndex;
    /**
     * These final fields are set from constants, which makes them constant variables that Java
     * allows as case labels in the mode switch.
     */
    private final int typeFirst = 0;
    private final int typeSecond = 1;
    private final int typeThird = 2;

    public TabItem(Context context) {
        // Builds no child views, so the setters below need the attrs constructor.
        super(context);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.item_tab, this);
        this.iconView = (ImageView) contentView.findViewById(R.id.tab_iv);
        this.nameTv = (TextView) contentView.findViewById(R.id.tab_tv_name);
        this.countTv = (TextView) contentView.findViewById(R.id.tab_tv_count);
        this.pointView = contentView.findViewById(R.id.tab_point);
        // getInt takes a position within the StyleableAttrs.ItemTab array, not an attribute id, so
        // the order of that array decides which value is the icon index and which is the mode;
        // both default to 0. The TypedArray is recycled once both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ItemTab);
        iconIndex = a.getInt(0, 0);
        mode = a.getInt(1, 0);
        a.recycle();
        initListener();
        // Modes 1 and 2 change nothing, and icon indexes outside 0 to 5 leave the icon and label
        // as the layout defines them.
        switch (mode) {
            case typeFirst:// 有图标，不显示计数器
                countTv.setVisibility(GONE);
                switch (iconIndex) {
                    case 0:
                        this.iconView.setImageResource(R.drawable.btn_fun_off);
                        this.nameTv.setText("首页");
                        break;
                    case 1:
                        this.iconView.setImageResource(R.drawable.btn_initiate_off);
                        this.nameTv.setText("趣学");
                        break;
                    case 2:
                        // The same value is used for both sides, so the add icon becomes a square:
                        // if getViewHigh reports 98 for contentView, the icon becomes 85 by 85.
                        float value =  ScreenUtils.getViewHigh(contentView)*85/98;
                        ScreenUtils.resetLLHighAndWidth(iconView, (int) value, (int) value);
                        this.iconView.setImageResource(R.drawable.btn_add_off);
                        this.nameTv.setVisibility(GONE);
                        break;
                    case 3:
                        this.iconView.setImageResource(R.drawable.btn_square_off);
                        this.nameTv.setText("广场");
                        break;
                    case 4:
                        this.iconView.setImageResource(R.drawable.btn_mine_off);
                        this.nameTv.setText("我");
                        break;
                    case 5:
                        this.iconView.setImageResource(R.drawable.btn_lesson_off);
                        this.nameTv.setText("学堂");
                        break;
                }
                break;
            case typeSecond:
                break;
            case typeThird:
                break;
        }

    }

    public void initListener() {
    }

    public void setPointViewVisible(int visible){
        this.pointView.setVisibility(visible);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        nameTv.requestFocus();
        countTv.requestFocus();
        super.setOnClickListener(onClickListener);
    }

    public void setIv(int resid) {
        iconView.setImageResource(resid);
    }

    /**
     * The value goes straight to setTextColor, so it must be a color int, not a resource id; the
     * same holds for setCountTvColor.
     */
    public void setNameTvColor(int resid) {
        nameTv.setTextColor(resid);

    }

    public void setCountTvColor(int resid) {
        countTv.setTextColor(resid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                activity.finish();
                break;
        }

    }
}
