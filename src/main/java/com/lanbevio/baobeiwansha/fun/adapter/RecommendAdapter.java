/*
 * Feeds a RecyclerView from a list of RecommendBean items using the single item_recommend row
 * layout. Each bind sets the row and shadow image height from the screen width, loads the cover
 * image and title when present, picks a category tag drawable, and attaches a
 * RecommendClickListener. That listener copies the adapter's category field, which the switch sets
 * just before it in the same bind. Drag moves and swipe dismissals edit the list passed in, and
 * getItem shifts positions by one when a custom header view is set.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.RecommendBean;
import com.lanbevio.baobeiwansha.listener.PostFilter;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.util.List;

public class RecommendAdapter extends UltimateViewAdapter<RecommendAdapter.RecommendViewHolder> {
    private String logTag = "CommentAdapter";
    /**
     * Stored by reference, not copied, so insert, remove, clear and swaps change the caller's
     * list.
     */
    private List<RecommendBean> recommendBeans;
    Context context;
    Activity activity;
    private PostFilter filter;
    private BaseApplication app;
    /**
     * Set by the category switch during a bind and copied by the RecommendClickListener built
     * afterwards in that bind; an id outside 1 to 6 leaves the previous value.
     */
    String category;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException;
     * RecommendClickListener starts the detail screen from it.
     */
    public RecommendAdapter(Context context, List<RecommendBean> recommendBeanList) {
        this.recommendBeans = recommendBeanList;
        this.context = context;
        this.activity = (Activity) context;
        app = (BaseApplication) context.getApplicationContext();
    }

    public RecommendAdapter(Context context, List<RecommendBean> recommendBeanList, PostFilter postFilter) {
        this.recommendBeans = recommendBeanList;
        this.context = context;
        this.activity = (Activity) context;
        this.filter = postFilter;
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView.
     */
    public void setRecommendBeanList(List<RecommendBean> recommendBeans) {
        this.recommendBeans = recommendBeans;
    }

    /**
     * Inner class
     */
    public class RecommendViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView titleView;
        private ImageView shadowImage;
        private ImageView backgroundImage;
        private ImageView tagImage;

        /**
         * With isItem false the four view fields stay null, so such a holder must not reach the
         * body of onBindViewHolder.
         */
        public RecommendViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                titleView = (TextView) itemView.findViewById(R.id.recommend_title_tv);
                backgroundImage = (ImageView) itemView.findViewById(R.id.recommend_background_iv);
                shadowImage = (ImageView) itemView.findViewById(R.id.recommend_background_shadow);
                tagImage = (ImageView) itemView.findViewById(R.id.recommend_tag_iv);
            }
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return recommendBeans.size();
    }

    @Override
    public RecommendViewHolder getViewHolder(View view) {
        return new RecommendViewHolder(view, false);
    }

    /**
     * Every row uses item_recommend and gets a holder that looks up its child views.
     */
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend, parent, false);
        return new RecommendViewHolder(view, true);
    }

    /**
     * Insert a new item to the datasetDemo.
     */
    public void insert(RecommendBean item, int position) {
        insert(recommendBeans, item, position);
    }

    /**
     * Remove a RecyclerView item containing a RecommendBean object
     *
     * @param position The position of the item to remove.
     */
    public void remove(int position) {
        remove(recommendBeans, position);
    }

    /**
     * 清空数据
     */
    public void clear() {
        clear(recommendBeans);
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
        swapPositions(recommendBeans, from, to);
    }

    /**
     * The sticky header id is the char code of the cover URL's first character, e.g. 'h' gives
     * 104; -1 when getItem returns null.
     */
    @Override
    public long generateHeaderId(int pos) {
        return getItem(pos) != null ? getItem(pos).getPost_cover_image().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new RecommendHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int pos) {
    }

    /**
     * Swaps the list first, so the data matches the drag before the base implementation handles
     * it.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    /**
     * Removes the entry from the list before the base implementation handles the swipe.
     */
    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener dragStartListener) {
        this.mDragStartListener = dragStartListener;
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, int position) {
        // Without a custom header view the guard admits positions 0 to size minus 1; with one, it
        // admits 1 to size and skips position 0.
        if (position < getItemCount() && (this.customHeaderView != null ? position <= recommendBeans.size() : position < recommendBeans.size()) && (this.customHeaderView == null || position > 0)) {
            RecommendBean bean = recommendBeans.get(position);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            //宽高赋值
            int width = (int) (screenWidth / 2.0);
            // The row and the shadow image get a height of half the screen width, truncated, e.g.
            // 1080 gives 540, and 0 is passed as width.
            ScreenUtils.resetRVHighAndWidth(holder.itemView, 0, width);
            ScreenUtils.resetRLHighAndWidth(holder.shadowImage, 0, width);
            if (bean != null) {
                // Cover and title are set only when ValidationUtils.checkString accepts them;
                // otherwise a recycled holder keeps the image or text of its earlier row.
                if (ValidationUtils.checkString(bean.getPost_cover_image())) {
                    ImageLoader.getInstance().displayImage(bean.getPost_cover_image(), holder.backgroundImage, app.getOptions());
                }
                if (ValidationUtils.checkString(bean.getPost_title())) {
                    holder.titleView.setText(bean.getPost_title());
                }
                // Each id from 1 to 6 picks a tag drawable and the analytics category; any other
                // id leaves both the drawable and category unchanged.
                switch (bean.getPost_category_id()) {
                    case 1:
                        category = "game";
                        holder.tagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_game));
                        break;
                    case 2:
                        this.category = "toy";
                        holder.tagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_toy));
                        break;
                    case 3:
                        this.category = "book";
                        holder.tagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_book));
                        break;
                    case 4:
                        this.category = "video";
                        holder.tagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_video));
                        break;
                    case 5:
                        this.category = "audio";
                        holder.tagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_audio));
                        break;
                    case 6:
                        this.category = "app";
                        holder.tagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_app));
                        break;
                }
            }
            // Must follow the switch, since the listener copies category when built; the holder is
            // passed so the click can read the row's current position.
            holder.itemView.setOnClickListener(new RecommendClickListener(this,bean,holder));
        }
        if (this.mDragStartListener != null) {
        }
    }

    /**
     * Maps an adapter position to a list index, one lower when a custom header view is set, with
     * null past the end; with a header and 4 items, getItem(2) gives element 1.
     */
    public RecommendBean getItem(int index) {
        if (this.customHeaderView != null) {
            --index;
        }
        return index < this.recommendBeans.size() ? this.recommendBeans.get(index) : null;
    }
}
