/*
 * Feeds a RecyclerView from a list of FunPost items, inflating one of two row layouts picked by
 * layoutType. Each bind loads the cover image, sets a colored category tag, sizes the row from the
 * screen width for three columns, and attaches a FunPostClickListener. The category switch writes
 * categoryTag on the adapter, and the listener built right after it copies that value, so each
 * row's listener carries that row's category. Drag moves and swipe dismissals edit funBeans, which
 * is the caller's own list object. getItem shifts positions by one when a custom header view is
 * set.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.listener.CommentActionCallback;
import com.lanbevio.baobeiwansha.listener.PostFilter;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;

import java.util.List;

public class FunPostAdapter extends UltimateViewAdapter<FunPostAdapter.FunPostViewHolder> {
    private String logTag = "FunDetailAdapter";
    /**
     * Stored by reference, not copied, so insert, remove, clear and swaps also change the list the
     * caller passed in.
     */
    private List<FunPost> funBeans;
    private PostFilter dataFilter;
    Context context;
    /**
     * 0 picks item_fun_post and also subtracts the margin_ll width when sizing images; 1 picks
     * item_fun_post_condition and also sets the row width.
     */
    int layoutType = 0;
    private CommentActionCallback dataSource;
    private long groupId;
    private BaseApplication app;
    private long pageId;
    /**
     * Written by the category switch in onBindViewHolder and copied by the FunPostClickListener
     * built right after it; an id outside 1 to 6 leaves the previous bind's value.
     */
    String categoryTag;

    public FunPostAdapter(Context context, List<FunPost> postList, int layoutType) {
        this.funBeans = postList;
        this.layoutType = layoutType;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * The funPostOrder argument is not used.
     */
    public FunPostAdapter(Context context, List<FunPost> postList, int funPostOrder, int layoutType) {
        this.layoutType = layoutType;
        this.funBeans = postList;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
        app = (BaseApplication) context.getApplicationContext();
    }

    public FunPostAdapter(Context context, List<FunPost> funPostList, Long currentGroupId, CommentActionCallback dataSource) {
        this.funBeans = funPostList;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
        app = (BaseApplication) context.getApplicationContext();
        this.dataSource = dataSource;
        // Leaves layoutType at 0; unboxing throws NullPointerException when currentGroupId is
        // null.
        groupId = currentGroupId;
    }

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView, so the caller has
     * to for rows to change.
     */
    public void setFunBeanList(List<FunPost> funPosts) {
        this.funBeans = funPosts;
    }

    /**
     * Inner class
     */
    public class FunPostViewHolder extends UltimateRecyclerviewViewHolder {

        private ImageView coverImage;
        private TextView titleView;
        private TextView tagView;

        private ImageView squareImage;

        /**
         * With isItem false the child view fields stay null, so such a holder must not reach the
         * body of onBindViewHolder.
         */
        public FunPostViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                coverImage = (ImageView) itemView.findViewById(R.id.fun_post_iv);
                titleView = (TextView) itemView.findViewById(R.id.fun_post_tv);
                tagView = (TextView) itemView.findViewById(R.id.fun_tag);
                squareImage = (ImageView) itemView.findViewById(R.id.fun_post_iv_cover);
            }
        }


        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        /**
         * Called when the {@link android.support.v7.widget.helper.ItemTouchHelper} has completed the move or swipe, and the active item
         * state should be cleared.
         */
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return funBeans.size();
    }

    @Override
    public FunPostViewHolder getViewHolder(View view) {
        return new FunPostViewHolder(view, false);
    }

    /**
     * Only layoutType 0 and 1 inflate a layout; isItem true makes the holder look up its child
     * views.
     */
    @Override
    public FunPostViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = null;
        if (layoutType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fun_post, parent, false);
        } else if (layoutType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fun_post_condition, parent, false);
        }
        return new FunPostViewHolder(view, true);
    }

    /**
     * Insert a new item to the datasetDemo.
     */
    public void insert(FunPost item, int position) {
        insert(funBeans, item, position);
    }

    /**
     * Remove a RecyclerView item containing a FunPost object
     *
     * @param position The position of the item to remove.
     */
    public void remove(int position) {
        remove(funBeans, position);
    }

    /**
     * 清空数据
     */
    public void clear() {
        clear(funBeans);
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
        swapPositions(funBeans, from, to);
    }


    /**
     * Groups rows under sticky headers by the char code of the cover URL's first character, e.g.
     * 'h' gives 104, so posts whose URLs start alike share a header; -1 when getItem returns null.
     */
    @Override
    public long generateHeaderId(int pos) {
        return getItem(pos) != null ? getItem(pos).getPost_cover_image().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new FunPostHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int pos) {

    }

    /**
     * The list is swapped before the base implementation runs, so the data already matches the
     * drag when it is handled there.
     */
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

    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener dragStartListener) {
        this.mDragStartListener = dragStartListener;
    }

    @Override
    public void onBindViewHolder(FunPostViewHolder holder, int position) {
        // Without a custom header view the guard admits positions 0 to size minus 1; with one, it
        // admits 1 to size and skips position 0.
        if (position < getItemCount() && (this.customHeaderView != null ? position <= funBeans.size() : position < funBeans.size()) && (this.customHeaderView == null || position > 0)) {
            LogUtils.d(logTag, "----------position=-----------" + position + "---------squareBean=---------");
            final FunPost squareBean = funBeans.get(position);
            ImageLoader.getInstance().displayImage(squareBean.getPost_cover_image(), holder.coverImage, app.getCustomOptions(R.drawable.iv_load, 300));
            // Ids 1 to 6 set the label, the color and categoryTag; any other id runs no case, so a
            // recycled holder keeps its old label and color.
            switch (squareBean.getPost_category_id()) {
                case 1:
                    holder.tagView.setText("游戏");
                    this.categoryTag = "game";
                    holder.tagView.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_game));
                    break;
                case 2:
                    this.categoryTag = "toy";
                    holder.tagView.setText("玩具");
                    holder.tagView.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_toy));
                    break;
                case 3:
                    this.categoryTag = "book";
                    holder.tagView.setText("童书");
                    holder.tagView.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_book));
                    break;
                case 4:
                    this.categoryTag = "video";
                    holder.tagView.setText("视频");
                    holder.tagView.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_video));
                    break;
                case 5:
                    this.categoryTag = "audio";
                    holder.tagView.setText("音频");
                    holder.tagView.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_audio));
                    break;
                case 6:
                    this.categoryTag = "app";
                    holder.tagView.setText("APP");
                    holder.tagView.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_app));
                    break;
            }
            // Must follow the switch, because the listener copies categoryTag in its constructor;
            // built earlier it would log the previous row's category.
            holder.itemView.setOnClickListener(new FunPostClickListener(this,squareBean));
            int screenWidth = ScreenUtils.getScreenWidth(context);
            double itemPaddingAll = context.getResources().getDimensionPixelOffset(R.dimen.padding_m) * 6;
            double itemPaddingHrizontal = context.getResources().getDimensionPixelOffset(R.dimen.margin_ll)*2;
            double layoutPaddingAll = context.getResources().getDimensionPixelOffset(R.dimen.margin_m) * 6;
            double layoutPaddingHrizontal = context.getResources().getDimensionPixelOffset(R.dimen.margin_m)*2;
            double layoutPaddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.margin_l) + context.getResources().getDimensionPixelOffset(R.dimen.margin_s);

            double itemImgWidth = 0;
            // Three columns across the screen. Example with screenWidth 1080, padding_m 10 and
            // margin_ll 15: type 0 gives (1080 - 60 - 30) / 3 = 330, type 1 gives (1080 - 60) / 3
            // = 340.
            if (this.layoutType == 0) {
                itemImgWidth = (screenWidth - itemPaddingAll - itemPaddingHrizontal) / 3;
            } else {
                itemImgWidth = (screenWidth - itemPaddingAll) / 3;
            }
            double itemTvHigh = context.getResources().getDimensionPixelOffset(R.dimen.fun_item_tv_h);
            double itemLayoutHigh = 0;

            // Example with fun_item_tv_h 60, margin_l 20, margin_s 5 and margin_m 10: type 0 gives
            // 330 + 60 + 25 = 415, type 1 adds two margin_m for 340 + 60 + 25 + 20 = 445.
            if (this.layoutType == 0) {
                itemLayoutHigh = itemImgWidth + itemTvHigh + layoutPaddingVertical;
            } else {
                itemLayoutHigh = itemImgWidth + itemTvHigh + layoutPaddingVertical + layoutPaddingHrizontal;
            }

            // Overwritten on every bind, so the stored value comes from the last row bound; the
            // int cast drops any fraction, such as 330.67 to 330.
            SpUtils.put(context, "postItemHeight", (int) itemLayoutHigh);
            ScreenUtils.resetRLHighAndWidth(holder.squareImage, (int) itemImgWidth, (int) itemImgWidth);
            ScreenUtils.resetRLHighAndWidth(holder.coverImage, (int) itemImgWidth, (int) itemImgWidth);

            // Type 0 sets only the height, passing 0 as width; type 1 sets the width to a column
            // plus a third of itemPaddingAll, e.g. 340 + 20 = 360, so three items fill 1080.
            if (this.layoutType == 0) {
                ScreenUtils.reseGLHighAndWidth(holder.itemView, 0, (int) itemLayoutHigh);
            } else if (this.layoutType == 1) {
                ScreenUtils.resetRVHighAndWidth(holder.itemView, (int) (itemImgWidth + itemPaddingAll / 3), (int) itemLayoutHigh);
            }

            // Tag height is three eighths of the title view's current height, e.g. 48 gives 18.
            double tagHigh = ScreenUtils.getViewHigh(holder.titleView) * 0.75 / 2;
            ScreenUtils.resetRLHighAndWidth(holder.tagView, 0, (int) tagHigh);
            // The prefix is drawn in the transparent color, so it takes room before the title but
            // shows nothing; it is the same for every category.
            Spanny spanner = new Spanny(" 童书 ", new ForegroundColorSpan(context.getResources().getColor(R.color.transparent)))
                    .append(squareBean.getPost_title());
            holder.titleView.setText(spanner);
        }
    }

    /**
     * Turns an adapter position into a list index, one lower when a custom header view is set, and
     * returns null past the end; with a header and 5 posts, getItem(3) gives element 2 and
     * getItem(6) gives null.
     */
    public FunPost getItem(int index) {
        if (this.customHeaderView != null) {
            --index;
        }
        return index < this.funBeans.size() ? this.funBeans.get(index) : null;
    }
}
