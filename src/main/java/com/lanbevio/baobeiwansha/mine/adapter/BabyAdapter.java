/*
 * Binds a list of BabyBean records to cards that show a round avatar, a name and an age label,
 * plus an optional footer cell. Item holders come from onCreateViewHolder and footer holders from
 * getViewHolder. onBindViewHolder tells the two apart by comparing the position with the header
 * and the list size. Both kinds are sized from a third of the screen width. List edits and drag or
 * swipe callbacks all act on the single babies list, which setBabyBeanList can replace, and
 * clicking a card opens the detail screen for its position.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.UltimateBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BabyAdapter extends UltimateBaseAdapter<BabyAdapter.BabyViewHolder> {

    private static final String LOGTAG = "BabyAdapter";

    /**
     * Package-visible so BabyItemClickListener can start the detail activity with it.
     */
    Context context;

    /**
     * Backing list shared with the base-class insert, remove, clear and swap helpers; every item
     * position indexes into it.
     */
    private List<BabyBean> babies;

    private BaseApplication application;

    /**
     * Built by initOptions; it stays null until that method runs.
     */
    private DisplayImageOptions displayOptions;

    public BabyAdapter(Context context, List<BabyBean> data) {
        this.babies = data;
        this.context = context;
        application = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Shows the default baby head drawable while loading, for an empty URI and on failure. Caches
     * in memory but not on disk, and decodes as RGB_565 at exact scale.
     */
    public void initOptions(){
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.mine_baby_head)
                .showImageForEmptyUri(R.drawable.mine_baby_head)
                .showImageOnFail(R.drawable.mine_baby_head)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * One class serves both row kinds. Fields for the other kind stay null, so binding code must
     * take the matching branch.
     */
    public class BabyViewHolder extends UltimateRecyclerviewViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView ageText;
        View footerLayout;
        View centerLayout;

        public BabyViewHolder(View itemView, boolean ItemOrFooter) {
            super(itemView);
            // true means an item card with all four views; false means a footer cell that holds
            // only footerLayout.
            if(ItemOrFooter){
                avatar = (CircleImageView) itemView.findViewById(R.id.mine_baby_ci);
                nameText = (TextView) itemView.findViewById(R.id.mine_baby_name);
                ageText = (TextView) itemView.findViewById(R.id.mine_baby_age);
                centerLayout =  itemView.findViewById(R.id.baby_rl_center);
            }else {
                footerLayout = itemView.findViewById(R.id.baby_rl_footer);
            }
        }
    }

    /**
     * Swaps the list reference only. Nothing here notifies the view, and later positions are
     * checked against the new list.
     */
    public void setBabyBeanList(List<BabyBean> data) {
        this.babies = data;
    }

    @Override
    public void onBindViewHolder(BabyViewHolder holder, int position) {
        // Admits item rows only. With no header, positions below babies.size() pass; with a
        // header, positions 1 through babies.size() pass. Everything else falls to the footer
        // branch.
        if (position < getItemCount() && ((customHeaderView == null && position < babies.size()) || (customHeaderView != null && position <= babies.size())) && (customHeaderView == null || (customHeaderView != null && position > 0))) {
            // Cards are a third of the screen wide and 1.14 times as tall. A 1080-pixel screen
            // gives 360 by 410 (360*1.14 = 410.4, truncated), and the center block is 360 by 360.
            int width = ScreenUtils.getScreenWidth(context)/3;
            ScreenUtils.resetRVHighAndWidth(holder.itemView, width, (int)(width*1.14));
            ScreenUtils.resetRLHighAndWidth(holder.centerLayout, width, width);
            final BabyBean bean = babies.get(position);
            LogUtils.d(LOGTAG, "----------position=-----------" + position + "---------babyBean=---------");
            holder.nameText.setText(bean.getBaby_name());
            ImageLoader.getInstance().displayImage(bean.getBaby_icon_big_url(), holder.avatar);
            // Age label from the month count. 30 months gives year 2 and month 6, shown as 2岁6个月;
            // 36 gives 3岁. Below 24 the raw count is shown, e.g. 18个月, and zero or less shows 0岁.
            int months =  DateUtils.getMonth(bean.getBaby_birthday());
            int year = months /12 ;
            int month = months%12 ;
            if(months>=24){
                if(year>0){
                    if(month>0){
                        holder.ageText.setText(year+"岁"+month+"个月");
                    }else {
                        holder.ageText.setText(year+"岁");
                    }
                }else {
                    if(month>0){
                        holder.ageText.setText(month+"个月");
                    }else {
                        holder.ageText.setText("0岁");
                    }
                }
            }else {
                if(months<=0){
                    holder.ageText.setText("0岁");
                }else {
                    holder.ageText.setText(months+"个月");
                }

            }
            // The position is captured at bind time, so the click opens the detail screen for the
            // index this card had when it was last bound.
            holder.itemView.setOnClickListener(new BabyItemClickListener(this, position));
            if (mDragStartListener != null) {

            }
        } else if (customLoadMoreView != null) {
            int width = ScreenUtils.getScreenWidth(context)/3;
            ScreenUtils.resetRLHighAndWidth(holder.footerLayout, width, width);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return babies.size();
    }

    /**
     * Builds footer holders, which bind only footerLayout.
     */
    @Override
    public BabyViewHolder getViewHolder(View view) {
        return new BabyViewHolder(view, false);
    }

    /**
     * Item holders inflate item_baby and bind every card view.
     */
    @Override
    public BabyViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby, parent, false);
        BabyViewHolder vh = new BabyViewHolder(v, true);
        return vh;
    }

    /**
     * These delegate to the base-class list helpers, so every edit goes through babies.
     */
    public void insert(BabyBean object, int position) {
        insert(babies, object, position);
    }

    public void remove(int position) {
        remove(babies, position);
    }

    public void clear() {
        clear(babies);
    }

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

    @Override
    public long generateHeaderId(int position) {
        return getItem(position) != null ? getItem(position).getBaby_icon_big_url().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stick_header_item, parent, false);
        BabyHeaderViewHolder vh = new BabyHeaderViewHolder(this, view);
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }

    /**
     * Shifts the position down by one when a header is present and returns null at or past
     * babies.size(). With a header and 3 babies, position 4 maps to index 3 and returns null.
     */
    public BabyBean getItem(int position) {
        if (customHeaderView != null) //account if header is prsent
            position--;
        if (position < babies.size())
            return babies.get(position);
        else
            return null;
    }
}
