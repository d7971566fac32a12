/*
 * Binds one section row holding a three-column grid of FunPost items, with its title and click
 * handling set by its type. The today section's more button opens a suggestion screen, while the
 * random section shows a gap view and opens a category detail screen. Each bind builds a fresh
 * grid adapter over the shared goods list. It also sizes the inner list to one grid row, computed
 * from the screen width and dimension resources.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.fun.adapter.FunPostAdapter;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

import java.util.List;

public class SenseBinder extends DataBinder<SenseBinder.SenseHolder> implements OnClickListener {
    private List<FunPost> goods;
    Context context;
    private FunPostAdapter adapter;
    private int type = TYPE_TODAY;
    /**
     * Only these two values set a title and a more-button handler; any other type leaves both as
     * the layout defines them.
     */
    static final int TYPE_TODAY = 0;
    static final int TYPE_RANDOM = 1;

    static class SenseHolder extends UltimateRecyclerviewViewHolder {
        View gapView,moreView;
        TextView titleView;
        UltimateRecyclerView recyclerView;

        public SenseHolder(View itemView) {
            super(itemView);
            gapView = itemView.findViewById(com.lanbevio.baobeiwansha.R.id.fun_sense_gap);
            recyclerView = (UltimateRecyclerView) itemView.findViewById(com.lanbevio.baobeiwansha.R.id.recycler);
            moreView = itemView.findViewById(com.lanbevio.baobeiwansha.R.id.fun_rl_more);
            titleView = (TextView) itemView.findViewById(com.lanbevio.baobeiwansha.R.id.item_fun_title);
        }
    }

    public SenseBinder(Context context,UltimateDifferentViewTypeAdapter caa, List<FunPost> goods,int type) {
        super(caa);
        this.goods = goods;
        this.context = context;
        this.type = type;
    }

    @Override
    public SenseHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.lanbevio.baobeiwansha.R.layout.item_fun_sense, parent, false);
        return new SenseHolder(view);
    }

    @Override
    public void bindViewHolder(SenseHolder holder, int position) {
        if (type == TYPE_TODAY){
            holder.titleView.setText("今天玩啥");
            holder.moreView.setOnClickListener(new TodayClickListener(this));
        }else if (type == TYPE_RANDOM){
            // The gap is only made visible here; the today branch never changes it.
            holder.gapView.setVisibility(View.VISIBLE);
            holder.titleView.setText("随手玩啥");
            holder.moreView.setOnClickListener(new RandomClickListener(this));
        }
        holder.recyclerView.setHasFixedSize(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        FunPostAdapter adapter = new FunPostAdapter(context, goods, 0);
        holder.recyclerView.setAdapter(adapter);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Item width is the screen minus six margin_s and two margin_ll, split in three: 1080 px
        // with margin_s 10 and margin_ll 20 gives (1080 - 60 - 40) / 3 ≈ 326.7.
        double gridItemWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.margin_s) * (3 * 2)
                - context.getResources().getDimensionPixelOffset(R.dimen.margin_ll) * (2)) / 3.0d;
        // Cell content is 1.11 times as tall as it is wide, ≈ 362.6 in the example.
        double contentHeight = gridItemWidth * 1.11d;
        double topGap = context.getResources().getDimensionPixelOffset(R.dimen.margin_l)
                + context.getResources().getDimensionPixelOffset(R.dimen.margin_s);
        // Total height covers one row of content plus fun_item_tv_h plus the top gap; with
        // margin_l 15 and fun_item_tv_h 60 that is 362.6 + 60 + 25 ≈ 447.6, cast down to 447.
        double recyclerViewHeight =  contentHeight + context.getResources().getDimensionPixelOffset(R.dimen.fun_item_tv_h)
                + topGap;

        ScreenUtils.resetRLHighAndWidth(holder.recyclerView, 0, (int) recyclerViewHeight);
    }

    @Override
    public int getItemCount() {
        // Each SenseBinder contributes a single row.
        return 1;
    }

    @Override
    public void onClick(View v) {
    }
}
