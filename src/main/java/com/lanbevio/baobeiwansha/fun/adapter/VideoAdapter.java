/*
 * Feeds a RecyclerView from a list of VideoItem rows built from item_video. Each bind loads the
 * series picture, labels the tag with a fixed text and color, sizes the row for three columns from
 * the screen width, titles it with the series name, and attaches a VideoClickListener holding that
 * item. Drag moves and swipe dismissals edit the list passed in, and getItem shifts positions by
 * one when a custom header view is set.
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
import com.lanbevio.baobeiwansha.bean.VideoItem;
import com.lanbevio.baobeiwansha.listener.CommentActionCallback;
import com.lanbevio.baobeiwansha.listener.PostFilter;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;

import java.util.List;

public class VideoAdapter  extends UltimateViewAdapter<VideoAdapter.VideoViewHolder> {
    private String logTag = "FunDetailAdapter";
    /**
     * Stored by reference, not copied, so insert, remove, clear and swaps change the caller's
     * list.
     */
    private List<VideoItem> videoBeans;
    Context context;
    private PostFilter filter;
    private CommentActionCallback dataSource;
    private BaseApplication app;
    private long lastItemId;
    private String sourceTag;
    private long pageCursor;

    /**
     * The application object must be a BaseApplication, otherwise the cast throws
     * ClassCastException.
     */
    public VideoAdapter(Context context, List<VideoItem> videoItems) {
        this.videoBeans = videoItems;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView, so the caller has
     * to.
     */
    public void setVideoBeanList(List<VideoItem> funPosts) {
        this.videoBeans = funPosts;
    }

    /**
     * Inner class
     */
    public class VideoViewHolder extends UltimateRecyclerviewViewHolder {

        private ImageView coverImage;
        private TextView titleView;
        private TextView tagView;

        private ImageView squareImage;

        /**
         * With isItem false the child view fields stay null, so such a holder must not reach the
         * body of onBindViewHolder.
         */
        public VideoViewHolder(View itemView, boolean isItem) {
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
        return videoBeans.size();
    }

    @Override
    public VideoViewHolder getViewHolder(View view) {
        return new VideoViewHolder(view, false);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view, true);
    }

    /**
     * Insert a new item to the datasetDemo.
     */
    public void insert(VideoItem item, int position) {
        insert(videoBeans, item, position);
    }

    /**
     * Remove a RecyclerView item containing a VideoItem object
     *
     * @param position The position of the item to remove.
     */
    public void remove(int position) {
        remove(videoBeans, position);
    }

    /**
     * 清空数据
     */
    public void clear() {
        clear(videoBeans);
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
        swapPositions(videoBeans, from, to);
    }

    /**
     * The sticky header id is the char code of the series picture URL's first character, e.g. 'h'
     * gives 104; -1 when getItem returns null.
     */
    @Override
    public long generateHeaderId(int pos) {
        return getItem(pos) != null ? getItem(pos).getSeries_picurl().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new VideoHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int pos) {}

    /**
     * Swaps the list first, so the data matches the drag before the base implementation handles
     * it.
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
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Without a custom header view the guard admits positions 0 to size minus 1; with one, it
        // admits 1 to size and skips position 0.
        if (position < getItemCount() && (this.customHeaderView != null ? position <= videoBeans.size() : position < videoBeans.size()) && (this.customHeaderView == null || position > 0)) {
            LogUtils.d(logTag, "----------position=-----------" + position + "---------squareBean=---------");
            final VideoItem squareBean = videoBeans.get(position);
            ImageLoader.getInstance().displayImage(squareBean.getSeries_picurl(), holder.coverImage, app.getCustomOptions(R.drawable.iv_load, 300));
            // Every video gets the same tag text and the item_lesson_tag_bg color, whatever the
            // item.
            holder.tagView.setText("视频");
            holder.tagView.setBackgroundColor(context.getResources().getColor(R.color.item_lesson_tag_bg));
            // A new listener replaces the previous one on each bind, holding this row's item.
            holder.itemView.setOnClickListener(new VideoClickListener(this,squareBean));
            int screenWidth = ScreenUtils.getScreenWidth(context);
            double itemPaddingAll = context.getResources().getDimensionPixelOffset(R.dimen.padding_m) * 6;
            double itemPaddingHrizontal = context.getResources().getDimensionPixelOffset(R.dimen.margin_ll)*2;
            double layoutPaddingAll = context.getResources().getDimensionPixelOffset(R.dimen.margin_m) * 6;
            double layoutPaddingHrizontal = context.getResources().getDimensionPixelOffset(R.dimen.margin_m)*2;
            double layoutPaddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.margin_l) + context.getResources().getDimensionPixelOffset(R.dimen.margin_s);

            double itemImgWidth = 0;

            // Example with screenWidth 1080, padding_m 10 and margin_ll 15: (1080 - 60 - 30) / 3 =
            // 330 pixels per square image.
            itemImgWidth = (screenWidth - itemPaddingAll - itemPaddingHrizontal) / 3;

            double itemTvHigh = context.getResources().getDimensionPixelOffset(R.dimen.fun_item_tv_h);
            // With fun_item_tv_h 60, margin_l 20 and margin_s 5 the row is 330 + 60 + 25 = 415
            // high.
            double itemLayoutHigh = itemImgWidth + itemTvHigh + layoutPaddingVertical;

            // FunPostAdapter writes the same postItemHeight key, so the stored value is from
            // whichever row of either adapter was bound last; the cast drops any fraction.
            SpUtils.put(context, "postItemHeight", (int) itemLayoutHigh);
            ScreenUtils.resetRLHighAndWidth(holder.squareImage, (int) itemImgWidth, (int) itemImgWidth);
            ScreenUtils.resetRLHighAndWidth(holder.coverImage, (int) itemImgWidth, (int) itemImgWidth);

            // Only the height is set here; 0 is passed as width.
            ScreenUtils.reseGLHighAndWidth(holder.itemView, 0, (int) itemLayoutHigh);

            // Tag height is three eighths of the title view's current height, e.g. 48 gives 18.
            double tagHigh = ScreenUtils.getViewHigh(holder.titleView) * 0.75 / 2;
            ScreenUtils.resetRLHighAndWidth(holder.tagView, 0, (int) tagHigh);
            // The prefix is drawn in the transparent color, so it takes room before the series
            // name but shows nothing.
            Spanny spanner = new Spanny(" 童书 ", new ForegroundColorSpan(context.getResources().getColor(R.color.transparent)))
                    .append(squareBean.getSeries_name());
            holder.titleView.setText(spanner);
        }
    }

    /**
     * Maps an adapter position to a list index, one lower when a custom header view is set, with
     * null past the end; with a header and 3 items, getItem(3) gives element 2 and getItem(4)
     * gives null.
     */
    public VideoItem getItem(int index) {
        if (this.customHeaderView != null) {
            --index;
        }
        return index < this.videoBeans.size() ? this.videoBeans.get(index) : null;
    }
}
