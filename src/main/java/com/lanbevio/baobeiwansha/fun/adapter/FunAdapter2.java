/*
 * Binds a list of babies into a picker RecyclerView built on UltimateViewAdapter. When a custom
 * header view is present, data indexes are shifted by one. onBindViewHolder fills each row's name
 * and attaches a BabyClickListener, which reports taps through nameListener. Insert, remove, clear
 * and swap call the base class helpers on the same babies list. Drag-move and dismiss callbacks
 * change that list first and then call super.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.listener.BabyNameListener;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.util.List;

/**
 * 选择宝贝适配器
 */
public class FunAdapter2 extends UltimateViewAdapter<FunAdapter2.BabyViewHolder> {
    
    private String logTag="FunAdapter";
    private List<BabyBean> babies;
    private BaseApplication app;
    private Context context;
    /**
     * Set only by the four-argument constructor and never read in this class.
     */
    private int mode = 0;
    /**
     * Package-visible so BabyClickListener can reach it; only the two constructors that take a
     * listener set it.
     */
    BabyNameListener nameListener;
    
    /**
     * This constructor leaves nameListener unset.
     */
    public FunAdapter2(Context context, List<BabyBean> babies){
        this.babies = babies;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
    }
    
    public FunAdapter2(Context c, List<BabyBean> babyBeans, int i, BabyNameListener listener) {
        super();
        this.mode = i;
        this.babies = babyBeans;
        this.context = c;
        this.nameListener = listener;
        app = (BaseApplication) context.getApplicationContext();
    }
    
    public FunAdapter2(Context c, List<BabyBean> babyBeans, BabyNameListener listener) {
        super();
        this.nameListener = listener;
        this.babies = babyBeans;
        this.context = c;
        app = (BaseApplication) context.getApplicationContext();
    }
    
    /**
     * Replaces the list reference only; nothing here tells the RecyclerView the data changed.
     */
    public void setBabyBeanList(List<BabyBean> list) {
        babies = list;
    }
    
    @Override
    public void onBindViewHolder(final BabyViewHolder holder, final int position) {
        // list positions are shifted by one for the header
        if(position < getItemCount() && (customHeaderView != null ? position <= babies.size() : position < babies.size()) && (customHeaderView == null || position > 0)) {
            // With customHeaderView set, adapter position p reads babies[p-1], so p runs from 1 to size. For
            // example, three babies bind at positions 1, 2 and 3.
            final BabyBean baby = babies.get(position - 1);
            // The name is written only when the bean exists and its name passes
            // ValidationUtils.checkString.
            if(baby != null && ValidationUtils.checkString(baby.getBaby_name())) {
                holder.nameText.setText(baby.getBaby_name());
            }
            // A new listener is made on each bind, holding this baby and holder. The row index it
            // reports is read from the holder at click time, not at bind time.
            holder.itemView.setOnClickListener(new BabyClickListener(this, baby, holder));
        }
    }
    
    @Override
    public int getAdapterItemCount() {
        // This is the data count only, with no customHeaderView offset.
        return babies.size();
    }
    
    /**
     * Passes false, so nameText is never looked up for holders made this way and stays null.
     */
    @Override
    public BabyViewHolder getViewHolder(View view) {
        return new BabyViewHolder(view, false);
    }
    
    /**
     * Rows come from item_pop_baby, and true makes the holder find item_pop_baby_tv for the name.
     */
    @Override
    public BabyViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pop_baby, viewGroup, false);
        BabyViewHolder vh = new BabyViewHolder(v, true);
        return vh;
    }
    
    
    /**
     * Shows selection with a light gray background and clears it back to colour 0, which is fully
     * transparent.
     */
    public class BabyViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView nameText;
    
        public BabyViewHolder(View v, boolean itemView) {
            super(v);
            if(itemView) {
                nameText = (TextView) v.findViewById(R.id.item_pop_baby_tv);
            }
        }
        
        @Override
        public void onItemSelected() {
            this.itemView.setBackgroundColor(Color.LTGRAY);
        }
        
        @Override
        public void onItemClear() {
            this.itemView.setBackgroundColor(0);
        }
    }
    
    
    /**
     * Each edit helper here hands the shared babies list to the base class method of the same
     * name.
     */
    public void insert(BabyBean data, int position) {
        insert(babies, data, position);
    }
    
    public void remove(int position) {
        remove(babies, position);
    }
    
    public void clear() {
        clear(babies);
    }
    
    /**
     * These three selection overrides only forward to the base class.
     */
    @Override
    public void toggleSelection(int pos) {
        super.toggleSelection(pos);
    }
    
    @Override
    public void setSelected(int pos) {
        super.setSelected(pos);
    }
    
    @Override
    public void clearSelection(int pos) {
        super.clearSelection(pos);
    }
    
    public void swapPositions(int from, int to) {
        swapPositions(babies, from, to);
    }
    
    
    /**
     * Rows whose names share a first character get the same header id. For example, "Lily" gives
     * 'L', which is 76. A position with no item gives -1.
     */
    @Override
    public long generateHeaderId(int position) {
        return getItem(position) != null ? getItem(position).getBaby_name().charAt(0) : -1;
    }
    
    /**
     * The header layout is inflated from stick_header_item. onBindHeaderViewHolder is empty, so
     * the header shows that layout unchanged.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stick_header_item, viewGroup, false);
        return new HeaderViewHolder(this, view);
    }
    
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
    
    }
    
    /**
     * The data swap happens before super runs, so babies already reflects the move by then.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }
    
    /**
     * The item is removed from babies before super is told of the dismissal.
     */
    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }
    
    /**
     * Stores the listener in the base class field mDragStartListener.
     */
    public void setOnDragStartListener(OnStartDragListener listener) {
        mDragStartListener = listener;
    }
    
    public BabyBean getItem(int pos) {
        // Same shift as onBindViewHolder: with customHeaderView set, position 1 returns babies[0]. Positions at
        // or past the size give null.
        if(customHeaderView != null) {
            pos--;
        }
        if(pos < babies.size()) {
            return babies.get(pos);
        }
        return null;
    }
}
