/*
 * Feeds one horizontal row of category tiles, one per entry in the list it is given. Each bound
 * tile is resized to a square whose side comes from the "categoryItemHeight" preference, which
 * LessonListAdapter2 stores just before it builds this adapter, so the outer row has to be bound
 * first. Covers load through the image loader with the app's placeholder options, and a tap hands
 * the tile and this adapter to CategoryClickListener. The last tile gets wider side margins, while
 * the others restore the margins saved on their holder.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Category;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;

import java.util.List;

public class LessonCategoryAdapter extends UltimateViewAdapter<LessonCategoryAdapter.LessonCategoryViewHolder>{

    private String tag = "LessonListAdapter";
    private List<Category> categories;
    Activity activity;
    /**
     * Label of the outer row; CategoryClickListener appends it in brackets to the detail screen
     * title.
     */
    String categoryName;
    private BaseApplication app;

    public LessonCategoryAdapter(Activity activity, List<Category> categories, String categoryName) {
        this.categories = categories;
        this.categoryName = categoryName;
        this.activity = activity;
        app = (BaseApplication) activity.getApplicationContext();
    }

    /**
     * Only swaps the list reference; nothing here notifies the view, so the caller must refresh
     * it.
     */
    public void setLessonListList(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public LessonCategoryViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_lesson_category, parent, false);
        // Holders made here are flagged as item rows, so they look up their container and cover
        // views.
        return new LessonCategoryViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(final LessonCategoryViewHolder viewHolder, int position) {
        // Without a custom header, positions 0 to size-1 pass; with one, position 0 (the header)
        // is skipped and positions 1 to size pass.
        if (position < getItemCount() && (customHeaderView != null ? position <= categories.size() : position < categories.size()) && (customHeaderView == null || position > 0)) {
            LogUtils.debug(tag,"----------position=-----------"+position +"---------squareBean=---------");
            Category category = categories.get(position);

            if (category != null){

                // tile size computed by the outer list adapter
                int w = (int) SpUtils.get(activity,"categoryItemHeight",0);
                // Width and height both get w, giving a square cover.
                ScreenUtils.resetRLHighAndWidth(viewHolder.coverImage,w,w);

                ImageLoader.getInstance().displayImage(category.getCategory_cover_image(),viewHolder.coverImage
                        ,app.getCustomOptions(R.drawable.iv_load));
            }

            // A new listener is attached on every bind, so a recycled holder opens the category it
            // currently shows.
            viewHolder.itemView.setOnClickListener(new CategoryClickListener(this,category));

            if(mDragStartListener != null){

            }

            // the last tile also gets a margin on its right side
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.container.getLayoutParams();
            // The first bind records the layout's own margins and later binds restore them, so a
            // holder that once showed the last tile does not keep the wide margins after
            // recycling.
            if(viewHolder.defaultMargins == null){
                viewHolder.defaultMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
            }
            // For the last tile both sides use the margin_l dimension, and top and bottom become
            // 0.
            if(position == categories.size() - 1){
                int l_r_m = activity.getResources().getDimensionPixelOffset(R.dimen.margin_l);
                lp.setMargins(l_r_m,0,l_r_m,0);
            }else{
                int[] m = viewHolder.defaultMargins;
                lp.setMargins(m[0],m[1],m[2],m[3]);
            }
            viewHolder.container.setLayoutParams(lp);

        }
    }

    @Override
    public int getAdapterItemCount() {
        return categories.size();
    }

    @Override
    public LessonCategoryViewHolder getViewHolder(View view) {
        return new LessonCategoryViewHolder(view,false);
    }

    public class LessonCategoryViewHolder extends UltimateRecyclerviewViewHolder {

        public TextView titleView;
        public RoundedImageView extraImage,coverImage;
        public RelativeLayout container;
        /**
         * Margins captured at the first bind, in left, top, right, bottom order; null until then.
         */
        int[] defaultMargins;

        public LessonCategoryViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Holders from getViewHolder pass false and keep container and coverImage null.
            if(isItem){
                container = (RelativeLayout) itemView.findViewById(R.id.itemview);
                coverImage = (RoundedImageView) itemView.findViewById(R.id.item_category_iv);
            }
        }

        @Override
        public void onItemSelected() {
            // Light gray marks the selected item; onItemClear resets it to color 0, which is fully
            // transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }


    public void insert(Category data, int position) {
        // Delegates to the base class helper, which works on this adapter's current list.
        insert(categories, data, position);
    }

    public void remove(int position) {
        remove(categories, position);
    }

    public void clear() {
        clear(categories);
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
        swapPositions(categories, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        if (getItem(position) != null) {
            // The header id is the character code of the cover image URL's first character, so
            // items whose URLs start with the same character get the same id.
            return getItem(position).getCategory_cover_image().charAt(0);

        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new LessonCategoryHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The backing list is swapped first, then the base implementation handles the move.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    public Category getItem(int position){
        if(customHeaderView != null){
            // With a header, adapter position 1 maps to list index 0.
            position--;
        }
        if(position < categories.size()){
            return categories.get(position);
        }else{
            // Positions past the list end yield null.
            return null;
        }
    }

}
