/*
 * Shows lesson detail rows in which each bound row hosts a GalleryFlow whose GalleryAdapter covers
 * the whole lesson list, not one item per row. The row count is fixed at two however many lessons
 * there are, while getItem, the header ids and the insert, remove and swap helpers work on the
 * list itself. Selection tinting and the drag hooks follow the same pattern as the other lesson
 * adapters here.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.LessonItem;
import com.lanbevio.baobeiwansha.widget.galleryFlow.GalleryFlow;

import java.util.List;

public class LessonDetailAdapter  extends UltimateViewAdapter<LessonDetailAdapter.LessonDetailViewHolder>{

    private String tag = "LessonDetailAdapter";
    private List<LessonItem> lessons;
    private Context context;
    private BaseApplication app;

    public LessonDetailAdapter(Context context, List<LessonItem> lessons) {
        this.lessons = lessons;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Replaces the list reference only; existing galleries keep the adapter built at their last
     * bind until they are rebound.
     */
    public void setLessonListList(List<LessonItem> lessons) {
        this.lessons = lessons;
    }

    @Override
    public LessonDetailViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_lesson_detail, parent, false);
        return new LessonDetailViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(final LessonDetailViewHolder viewHolder, int position) {
        // Without a custom header, positions below the list size pass; with one, position 0 is
        // skipped and positions 1 to size pass, so an empty list binds nothing.
        if (position < getItemCount() && (customHeaderView != null ? position <= lessons.size() : position < lessons.size()) && (customHeaderView == null || position > 0)) {

            // Each bind resets the gallery to a white background, spacing 20, no fading edge and
            // vertical centering before giving it a new GalleryAdapter over the full list.
            viewHolder.gallery.setBackgroundColor(0xFFFFFFFF);
            viewHolder.gallery.setSpacing(20);
            viewHolder.gallery.setFadingEdgeLength(0);
            viewHolder.gallery.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.gallery.setAdapter(new GalleryAdapter(context,lessons));

        }
    }

    @Override
    public int getAdapterItemCount() {
        // Fixed at two rows whatever the list holds; for example, with five lessons and no header,
        // positions 0 and 1 both pass the bind check and each shows a gallery of all five.
        return 2;
    }

    @Override
    public LessonDetailViewHolder getViewHolder(View view) {
        return new LessonDetailViewHolder(view,false);
    }

    public class LessonDetailViewHolder extends UltimateRecyclerviewViewHolder {

        public RoundedImageView coverImage;
        public RoundedImageView thumbImage;
        public GalleryFlow gallery;


        public LessonDetailViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only inflated item rows have the gallery view; holders from getViewHolder keep it
            // null.
            if(isItem){
                gallery = (GalleryFlow) itemView.findViewById(R.id.item_lesson_detail_gallery);
            }

        }

        @Override
        public void onItemSelected() {
            // Light gray while selected, color 0 (transparent) once cleared.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }


    public void insert(LessonItem data, int position) {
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
            // The header id is the code of the first character of the cover image URL.
            return getItem(position).getCover_image().charAt(0);

        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new LessonDetailHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the list entries before deferring to the base move handling.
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

    public LessonItem getItem(int position){
        if(customHeaderView != null){
            // A header shifts positions by one, so position 1 reads index 0; indexes past the end
            // give null.
            position--;
        }
        if(position < lessons.size()){
            return lessons.get(position);
        }else{
            return null;
        }
    }

}
