/*
 * Lists video series as cards with a cover image, title, play count and fixed source text, one
 * card per entry in the list. Covers load through the image loader with the application's
 * placeholder options, and a tap on a card opens the player through SeriesClickListener with that
 * card's item. The list edits, header ids and drag hooks follow the same pattern as the other
 * lesson adapters.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.VideoItem;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.List;

public class LessonSeriesAdapter extends UltimateViewAdapter<LessonSeriesAdapter.LessonSeriesViewHolder>{

    private String tag = "LessonListAdapter";
    private List<VideoItem> series;
    private BaseApplication app;
    /**
     * Read by SeriesClickListener to start the player.
     */
    Context context;

    public LessonSeriesAdapter(Context context, List<VideoItem> series) {
        this.series = series;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Replaces the reference only; the view is not notified here.
     */
    public void setLessonListList(List<VideoItem> series) {
        this.series = series;
    }

    @Override
    public LessonSeriesViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_lesson, parent, false);
        return new LessonSeriesViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(final LessonSeriesViewHolder viewHolder, int position) {
        // Without a custom header, positions 0 to size-1 pass; with one, position 0 is skipped and
        // positions 1 to size pass.
        if (position < getItemCount() && (customHeaderView != null ? position <= series.size() : position < series.size()) && (customHeaderView == null || position > 0)) {
            LogUtils.debug(tag,"----------position=-----------"+position +"---------squareBean=---------");
            VideoItem item = series.get(position);

            if (item != null){
                // The collection icon is hidden on every card.
                viewHolder.collectIcon.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.getSeries_picurl(),viewHolder.cover
                        ,app.getCustomOptions(R.drawable.iv_load));
                // The play count follows a fixed prefix; a count of 120, for example, appears
                // straight after that prefix with no space.
                viewHolder.collectCount.setText("播放"+item.getSeries_play_count());
                viewHolder.title.setText(item.getSeries_name());
                viewHolder.from.setText("来自：星光乐园");
            }

            if(mDragStartListener != null){

            }

            // Attached outside the null check, so each bound card gets a listener for whatever
            // item sits at its position.
            viewHolder.itemView.setOnClickListener(new SeriesClickListener(this, item));

        }
    }

    @Override
    public int getAdapterItemCount() {
        return series.size();
    }

    @Override
    public LessonSeriesViewHolder getViewHolder(View view) {
        return new LessonSeriesViewHolder(view,false);
    }

    public class LessonSeriesViewHolder extends UltimateRecyclerviewViewHolder {

        public ImageView collectIcon;
        public TextView title,from,collectCount;
        public RoundedImageView cover;

        public LessonSeriesViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item rows look up their child views; holders from getViewHolder keep them null.
            if(isItem){
                collectIcon = (ImageView) itemView.findViewById(R.id.fun_item_collection_iv);
                cover = (RoundedImageView) itemView.findViewById(R.id.item_lesson_iv);
                title = (TextView) itemView.findViewById(R.id.item_lesson_tv_title);
                from = (TextView) itemView.findViewById(R.id.item_lesson_tv_from);
                collectCount = (TextView) itemView.findViewById(R.id.item_lesson_tv_collect);
            }

        }

        @Override
        public void onItemSelected() {
            // Light gray while selected; color 0, which is transparent, when cleared.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }


    public void insert(VideoItem data, int position) {
        // Inserts into the current series list through the base class helper.
        insert(series, data, position);
    }

    public void remove(int position) {
        remove(series, position);
    }

    public void clear() {
        clear(series);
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
        swapPositions(series, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        if (getItem(position) != null) {
            // The header id is the code of the first character of the cover URL.
            return getItem(position).getSeries_picurl().charAt(0);

        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new LessonSeriesHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list swap happens before the base move handling.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the list, then lets the base class handle the dismissal.
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    public VideoItem getItem(int position){
        if(customHeaderView != null){
            // A header shifts positions by one, so position 1 reads index 0; anything at or past
            // the size returns null.
            position--;
        }
        if(position < series.size()){
            return series.get(position);
        }else{
            return null;
        }
    }

}
