/*
 * Binds a list of FunPost articles into an UltimateRecyclerView. Each row shows title, author,
 * excerpt, cover, up to three tags, a category label and a collect count. Each row also gets
 * CollectClickListener and ReadClickListener, which read this adapter's package-private fields.
 * The mode field sets how a position maps to a list index: in mode 2 the index equals the
 * position, and in other modes it is the position minus one, which leaves position 0 for a leading
 * row. Both listeners repeat that mapping, so it must change in all three places together.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.listener.FunListener;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.util.List;

public class FunAdapter extends UltimateViewAdapter<FunAdapter.FunViewHolder> {
    private String tag = "FunAdapter";
    /**
     * Defaults to 0. Value 2 means rows start at list index 0, and any other value shifts indices
     * by one. Value 1 also enables the title-layout padding for the header position in
     * onBindViewHolder.
     */
    int mode = 0;
    /**
     * Held by reference, not copied. CollectClickListener writes changed beans back into it by
     * index, and insert, remove, clear and swapPositions pass it to the base class helpers.
     */
    List<FunPost> funBeans;
    Context context;
    Activity activity;
    private BaseApplication application;
    FunListener listener;
    /**
     * Overwritten during every bind with the English key for that row's category, so it ends up
     * holding the value for the last row bound. ReadClickListener copies it when created, which
     * happens right after the switch sets it.
     */
    String category;

    /**
     * Leaves mode at 0, so positions map to list index position minus one.
     */
    public FunAdapter(Context context, List<FunPost> funBeans) {
        this.funBeans = funBeans;
        this.context = context;
        activity = (Activity) context;
        application = (BaseApplication) context.getApplicationContext();
    }


    public FunAdapter(Context context, List<FunPost> funBeans, int mode) {
        this.mode = mode;
        this.funBeans = funBeans;
        this.context = context;
        activity = (Activity) context;
        application = (BaseApplication) context.getApplicationContext();
    }


    /**
     * The listener set here receives collect and login-dialog calls from CollectClickListener.
     */
    public FunAdapter(Context context, List<FunPost> funBeans, int mode, FunListener listener) {
        this.mode = mode;
        this.funBeans = funBeans;
        this.context = context;
        activity = (Activity) context;
        this.listener = listener;
        application = (BaseApplication) context.getApplicationContext();
    }

    /**
     * The category given here is only a starting value, because every bind whose post has a
     * category id from 1 to 6 replaces it.
     */
    public FunAdapter(Context context, List<FunPost> funBeans, int mode, FunListener listener, String category) {
        this.mode = mode;
        this.category = category;
        this.funBeans = funBeans;
        this.context = context;
        activity = (Activity) context;
        this.listener = listener;
        application = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Swaps only the list reference. Nothing here notifies the view, and the listeners created
     * afterwards write into the new list.
     */
    public void setFunBeanList(List<FunPost> funBeans) {
        this.funBeans = funBeans;
    }

    /**
     * Fills a data row, or, for position 0 with a header in mode 1, only pads the title layout.
     * Other positions are left untouched, so their views keep whatever a previous bind set.
     */
    @Override
    public void onBindViewHolder(final FunViewHolder holder, final int position) {
        // When customHeaderView is set, positions 1 to size are bound. Otherwise positions 0 to size minus 1
        // are bound.
        if (position < getItemCount() && (customHeaderView != null ? position <= funBeans.size() : position < funBeans.size())
                && (customHeaderView == null || position > 0)) {
            LogUtils.d(tag, "----------position=-----------" + position + "---------funBean=---------");
            final FunPost funBean;
            // In mode 2 the position indexes the list directly. In other modes the leading row is
            // skipped, so position 1 reads index 0.
            if (mode == 2) {
                funBean = funBeans.get(position);
            } else {
                funBean = funBeans.get(position - 1);
            }
            holder.title.setText(funBean.getPost_title());
            holder.from.setText("来自：" + funBean.getPost_author());
            holder.detail.setText(funBean.getPost_excerpt());

            // When the cover URL fails the check, no load starts and this code does not reset the
            // cover view.
            if (ValidationUtils.checkString(funBean.getPost_cover_image())) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(funBean.getPost_cover_image(),
                        holder.cover, application.getOptions());
            }
            // The count and icon are set on every bind because holders are reused across posts.
            // CollectClickListener later changes both in place without a rebind.
            holder.collectCount.setText("收藏" + funBean.getPost_collect_count());
            if (funBean.isPost_collect_flag()) {
                holder.collectIcon.setBackgroundDrawable(context.getResources().
                        getDrawable(R.drawable.fun_detail_collect_on));
            } else {
                holder.collectIcon.setBackgroundDrawable(context.getResources().
                        getDrawable(R.drawable.fun_detail_collect_off));
            }


            // At most three tags are shown. A null entry or a null tag text leaves its view hidden,
            // as are the views past the post's tags.
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);
            if (funBean.getPost_tags() != null && funBean.getPost_tags().size() > 0) {
                if (funBean.getPost_tags().get(0) != null && funBean.getPost_tags().get(0).getTag() != null) {
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1.setText(funBean.getPost_tags().get(0).getTag());
                }
                if (funBean.getPost_tags().size() > 1 && funBean.getPost_tags().get(1) != null
                        && funBean.getPost_tags().get(1).getTag() != null) {
                    holder.tag2.setVisibility(View.VISIBLE);
                    holder.tag2.setText(funBean.getPost_tags().get(1).getTag());
                }
                if (funBean.getPost_tags().size() > 2 && funBean.getPost_tags().get(2) != null
                        && funBean.getPost_tags().get(2).getTag() != null) {
                    holder.tag3.setVisibility(View.VISIBLE);
                    holder.tag3.setText(funBean.getPost_tags().get(2).getTag());
                }
            }

            //收藏按钮
            holder.picView.setOnClickListener(new CollectClickListener(this, funBean, holder, position));

            // Also sets the category key that the read listener reports. A category id outside 1
            // to 6 leaves the label text, its colour and the category field as they were.
            switch (funBean.getPost_category_id()) {
                case 1://游戏
                    category = "game";
                    holder.sortLabel.setText("游戏");
                    holder.sortLabel.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_game));
                    break;
                case 2://玩具
                    category = "toy";
                    holder.sortLabel.setText("玩具");
                    holder.sortLabel.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_toy));
                    break;
                case 3://童书
                    category = "book";
                    holder.sortLabel.setText("童书");
                    holder.sortLabel.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_book));
                    break;
                case 4://视频
                    category = "video";
                    holder.sortLabel.setText("视频");
                    holder.sortLabel.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_video));
                    break;
                case 5://音频
                    category = "audio";
                    holder.sortLabel.setText("音频");
                    holder.sortLabel.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_audio));
                    break;
                case 6://APP
                    category = "app";
                    holder.sortLabel.setText("APP");
                    holder.sortLabel.setBackgroundColor(context.getResources().getColor(R.color.fun_tv_app));
                    break;
            }
            //点击阅读
            holder.itemView.setOnClickListener(new ReadClickListener(this, funBean, holder));
            if (mDragStartListener != null) {
            }
        } else if (position == 0 && customHeaderView != null && mode == 1) {
            // Passes the gap dimension, a fifth of it, the gap again and 0 to
            // ScreenUtils.setRelativeViewLocation. With a 20px gap, integer division gives 20, 4,
            // 20, 0.
            int halfDimen = (int) context.getResources().getDimension(R.dimen.initiate_search_gap);
            ScreenUtils.setRelativeViewLocation(holder.titleLayout, halfDimen, halfDimen / 5, halfDimen, 0);
        }

    }

    @Override
    public int getAdapterItemCount() {
        return funBeans.size();
    }

    /**
     * Holders made here use flag false, so only titleLayout is looked up and every row field stays
     * null.
     */
    @Override
    public FunViewHolder getViewHolder(View view) {
        return new FunViewHolder(view, false);
    }

    /**
     * Data rows inflate item_fun and use flag true, which looks up every view that
     * onBindViewHolder and the listeners touch.
     */
    @Override
    public FunViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun, parent, false);
        return new FunViewHolder(v, true);
    }

    public class FunViewHolder extends UltimateRecyclerviewViewHolder {
        TextView title;
        TextView from;
        ImageView collectIcon;
        TextView detail;
        TextView collectCount;
        TextView tag1, tag2, tag3;
        TextView sortLabel;
        RoundedImageView cover;
        View picView;
        View titleLayout;

        /**
         * The flag selects which views are looked up. True means the item_fun row views, and false
         * means only initiate_item_rl_title. Fields from the other set stay null.
         */
        public FunViewHolder(View v, boolean flag) {
            super(v);
            if (flag) {
                title = (TextView) v.findViewById(R.id.fun_item_tilte);
                from = (TextView) v.findViewById(R.id.fun_item_from);
                detail = (TextView) v.findViewById(R.id.fun_item_detail);
                tag1 = (TextView) v.findViewById(R.id.fun_item_tag1);
                tag2 = (TextView) v.findViewById(R.id.fun_item_tag2);
                tag3 = (TextView) v.findViewById(R.id.fun_item_tag3);
                sortLabel = (TextView) v.findViewById(R.id.fun_item_sort);
                cover = (RoundedImageView) v.findViewById(R.id.fun_item_riv);
                picView = v.findViewById(R.id.fun_item_pic);
                collectCount = (TextView) v.findViewById(R.id.fun_item_collection_tv);
                collectIcon = (ImageView) v.findViewById(R.id.fun_item_collection_iv);
            } else {
                titleLayout = v.findViewById(R.id.initiate_item_rl_title);
            }
        }

        /**
         * Paints the row with app_main while it is selected. onItemClear sets colour 0, which is
         * fully transparent, rather than restoring a previous background.
         */
        @Override
        public void onItemSelected() {
            super.onItemSelected();
            itemView.setBackgroundColor(FunAdapter.this.context.getResources().getColor(R.color.app_main));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * insert, remove, clear and swapPositions forward to the base class helpers with funBeans as
     * the list, so they act on the list the caller supplied.
     */
    public void insert(FunPost funBean, int position) {
        insert(funBeans, funBean, position);
    }

    public void remove(int position) {
        remove(funBeans, position);
    }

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
     * Groups sticky headers by the first character of the post's author and uses its char code as
     * the id: an author starting with 'A' gives 65. When getItem returns null, the id is -1.
     */
    @Override
    public long generateHeaderId(int pos) {
        return getItem(pos) != null ? getItem(pos).getPost_author().charAt(0) : -1L;
    }

    /**
     * Sticky header views come from stick_header_item, and each carries a HeaderClickListener.
     * onBindHeaderViewHolder leaves them unchanged.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        view.setOnClickListener(new HeaderClickListener(this));
        return new HeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int pos) {
    }

    /**
     * Updates funBeans through swapPositions before the base implementation runs, so the list
     * already holds the new order at that point.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    /**
     * Removes the entry from funBeans before the base implementation runs.
     */
    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }

    /**
     * Stores the listener in the base class field mDragStartListener, which onBindViewHolder
     * checks.
     */
    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener j) {
        this.mDragStartListener = j;
    }

    /**
     * When customHeaderView is set, the position is shifted down by one to skip the leading row. Positions past
     * the end return null.
     */
    public FunPost getItem(int position) {
        // With a header, getItem(1) returns funBeans.get(0). With 3 posts and a header, getItem(4)
        // becomes index 3 and returns null.
        if (customHeaderView != null) {
            position -= 1;
        }
        return position < funBeans.size() ? funBeans.get(position) : null;
    }
}
