/*
 * Drop-down popup that lists babies in an UltimateRecyclerView with a fixed "add" header row. The
 * constructor inflates the views and sizes the popup to half the screen width. initBabys must run
 * before setBabys, because it creates the adapter that setBabys refreshes. showPopupWindow toggles
 * the popup under an anchor view.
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
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.listener.BabyNameListener;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter2;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

import java.util.List;

public class BabyListPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private UltimateRecyclerView recyclerView;
    private boolean initialized = true;
    private FunAdapter2 adapter;
    private BaseApplication app;
    private View headerView;

    public BabyListPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.pop_baby, null);
        recyclerView = (UltimateRecyclerView) contentView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The header is inflated here, not in initBabys, so setTitleHeaderListener can be called
        // at any time.
        headerView = inflater.inflate(R.layout.item_pop_add,recyclerView.mRecyclerView,false);
        
        int width = ScreenUtils.getScreenWidth(context);
        setContentView(contentView);
        this.setWidth(width/2);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.bg_title));

    }

    public void initBabys(List<BabyBean> BabyBeanList,BabyNameListener listener) {
        adapter = new FunAdapter2(context,
        		BabyBeanList,listener);
        int h_item = (int) context.getResources().getDimension(R.dimen.search_item_h);
        int h_header = (int) context.getResources().getDimension(R.dimen.item_pop_height);  
        // The list height is fixed at two rows plus the header, whatever the list size. For
        // example, 48px rows and a 40px header give 136px, and the list scrolls past two babies.
        int h_all = h_item * 2+h_header;
        int h_two = h_item * Math.min(2, BabyBeanList.size())+h_header;
		ScreenUtils.resetRLHighAndWidth(recyclerView, 0, h_all);
        recyclerView.setAdapter(adapter);
        recyclerView.setNormalHeader(headerView);
        // The adapter must already be set before the header is attached.
        initialized = false;
    }
    
    public void setBabys(List<BabyBean> BabyBeanList) {
        adapter.setBabyBeanList(BabyBeanList);
        adapter.notifyDataSetChanged();
        
    }
    
    public void setTitleHeaderListener(View.OnClickListener listener){
    	headerView.setOnClickListener(listener);
    }

    /**
     * A second call while the popup is showing closes it.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            int width = ScreenUtils.getScreenWidth(context);
            // The x offset centres the half-width popup under the anchor. With a 1080px screen and
            // a 200px anchor, margin is 100 and the offset is -(270-100) = -170, so the popup's
            // centre lands at 270-170 = 100, the anchor's centre.
            int margin = view.getMeasuredWidth()/2;
            this.showAsDropDown(view,
            		-(width/4-margin), 0);

        } else {
            this.dismiss();
        }
    }
}
