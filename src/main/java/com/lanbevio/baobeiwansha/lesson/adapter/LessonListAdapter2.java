/*
 * Feeds the outer vertical list of lesson groups, where each row shows a label and a horizontal
 * recycler of category tiles. Binding a row computes a tile size from the screen width, saves it
 * under "categoryItemHeight" for LessonCategoryAdapter to read, sizes the row to fit, and then
 * builds a new LessonCategoryAdapter from the group's list and label. The save must happen before
 * the inner adapter binds its tiles, and this order of steps ensures that.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.LessonResponseBean;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheHorizonalRecyclerView;

import java.util.List;

public class LessonListAdapter2 extends UltimateViewAdapter<LessonListAdapter2.LessonListViewHolder>{

    private String tag = "LessonListAdapter";
    private List<LessonResponseBean> lessons;
    private Activity activity;
    private BaseApplication app;
    /**
     * Holds only the adapter made by the most recent bind; each row's recycler keeps its own.
     */
    private LessonCategoryAdapter categoryAdapter;

    public LessonListAdapter2(Activity activity, List<LessonResponseBean> lessons) {
        this.lessons = lessons;
        this.activity = activity;
        app = (BaseApplication) activity.getApplicationContext();
    }

    /**
     * Swaps the reference only; the caller must notify the view of the change.
     */
    public void setLessonListList(List<LessonResponseBean> lessons) {
        this.lessons = lessons;
    }

    @Override
    public LessonListViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_lesson_fragment, parent, false);
        return new LessonListViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(final LessonListViewHolder viewHolder, int position) {
        // Without a custom header, positions 0 to size-1 pass; with one, position 0 is skipped and
        // positions 1 to size pass.
        if (position < getItemCount() && (customHeaderView != null ? position <= lessons.size() : position < lessons.size()) && (customHeaderView == null || position > 0)) {
            LogUtils.debug(tag,"----------position=-----------"+position +"---------squareBean=---------");
            LessonResponseBean lesson = lessons.get(position);

            if (lesson != null){
                // The screen width and the two margin dimensions, in pixels, feed the tile-size
                // formula below.
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int margin_m = activity.getResources().getDimensionPixelOffset(R.dimen.margin_m);
                int margin_l = activity.getResources().getDimensionPixelOffset(R.dimen.margin_l);

                // tile size: 3.5 tiles per row; the row also holds the label and margins
                int w = (int) ((screenWidth - 2 * margin_m - 4 * margin_l ) / 3.5);
                // a_h adds the label's height and three margin_l gaps to the tile; for example, a
                // 1080 px screen with margin_m 16 and margin_l 24 gives w = (1080 - 32 - 96) / 3.5
                // = 272, and a 40 px label gives a_h = 272 + 40 + 72 = 384, with the int cast
                // dropping any fraction.
                int a_h = w + ScreenUtils.getViewHigh(viewHolder.label) + 3 * margin_l;

                // Every LessonCategoryAdapter bind reads this value back; each row computes the
                // same w, since w depends only on the screen width and the dimensions.
                SpUtils.put(activity,"categoryItemHeight",w);
                ScreenUtils.resetRVHighAndWidth(viewHolder.itemView, 0, a_h);

                // A new inner adapter is made on each bind, so a recycled row shows only its new
                // group's categories; the label is passed along for the detail screen titles.
                categoryAdapter = new LessonCategoryAdapter(activity,lesson.getList(),lesson.getLabel());

                viewHolder.label.setText(lesson.getLabel());

                // Each bind reconfigures the recycler: cache size 10, a new horizontal
                // LinearLayoutManager and the new adapter.
                viewHolder.recycler.setCacheSize(10);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                viewHolder.recycler.setHasFixedSize(false);
                viewHolder.recycler.setLayoutManager(linearLayoutManager);
                viewHolder.recycler.setAdapter(categoryAdapter);
            }

            if(mDragStartListener != null){
            }

        }
    }

    @Override
    public int getAdapterItemCount() {
        return lessons.size();
    }

    @Override
    public LessonListViewHolder getViewHolder(View view) {
        return new LessonListViewHolder(view,false);
    }

    public class LessonListViewHolder extends UltimateRecyclerviewViewHolder {

        public TextView label;
        public CacheHorizonalRecyclerView recycler;

        public LessonListViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if(isItem){
                // Only item rows look up the recycler and label; holders from getViewHolder leave
                // both null.
                recycler = (CacheHorizonalRecyclerView) itemView.findViewById(R.id.recycler);
                label = (TextView) itemView.findViewById(R.id.item_lesson_fm_label);
            }

        }

        @Override
        public void onItemSelected() {
            // Light gray while selected; color 0 (transparent) clears it.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }


    public void insert(LessonResponseBean data, int position) {
        insert(lessons, data, position);
    }

    public void remove(int position) {
        remove(lessons, position);
    }

    public void clear() {
        clear(lessons);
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
        swapPositions(lessons, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        if (getItem(position) != null) {
            // The header id is the code of the group label's first character, so groups whose
            // labels start with the same character share an id.
            return getItem(position).getLabel().charAt(0);

        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new LessonListHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is swapped first, then the base move handling runs.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the list before the base dismissal handling runs.
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    public LessonResponseBean getItem(int position){
        if(customHeaderView != null){
            // With a header, position 1 maps to index 0; indexes at or past the size return null.
            position--;
        }
        if(position < lessons.size()){
            return lessons.get(position);
        }else{
            return null;
        }
    }

}
