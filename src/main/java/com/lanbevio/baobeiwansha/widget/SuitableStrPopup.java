/*
 * Drop-down popup of fixed width that lists items from a TitleSuitableAdapter in an
 * UltimateRecyclerView. The constructor sizes and styles the window, and initSuitableStr must run
 * before showing to create the adapter and set the list height. showPopupWindow toggles it under
 * an anchor view.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.CollectionListener;
import com.lanbevio.baobeiwansha.initiate.adapter.TitleSuitableAdapter;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

public class SuitableStrPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private UltimateRecyclerView recyclerView;
    private boolean initialized = true;
    private TitleSuitableAdapter adapter;
    private BaseApplication app;

    public SuitableStrPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.pop_baby, null);
        recyclerView = (UltimateRecyclerView) contentView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        int width = ScreenUtils.getScreenWidth(context);
        setContentView(contentView);
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.title_suitable_pop_w));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.bg_title));

    }

    public void initSuitableStr(CollectionListener listener) {
        adapter = new TitleSuitableAdapter(context,listener);
        int h_item = (int) context.getResources().getDimension(R.dimen.search_item_h);
		// The list height is fixed at five item rows, whatever the adapter holds.
		ScreenUtils.resetRLHighAndWidth(recyclerView, 0, h_item*5);
        recyclerView.setAdapter(adapter);
        initialized = false;
    }

    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // The offset centres the popup on the anchor, then shifts it left by margin_m. With a
            // 300px popup, a 120px anchor and a 16px margin_m, margin is 60 and the offset is
            // -(150-60)-16 = -106, so the centre sits at 44px, 16px left of the anchor's centre at
            // 60px.
            int margin = view.getMeasuredWidth()/2;
            this.showAsDropDown(view, -(context.getResources().getDimensionPixelOffset(R.dimen.title_suitable_pop_w)/2
                            -margin)-context.getResources().getDimensionPixelOffset(R.dimen.margin_m)
                    ,//偏移值
                    0);
        } else {
            this.dismiss();
        }
    }
}
