/*
 * Binds a list of lessons to UltimateRecyclerView rows. Each row shows a cover, a name, a length
 * in minutes and a learner count, and opens the lesson when tapped. The last row gets larger
 * margins. The margins first read from each holder's layout are restored on every other row, so
 * recycled holders do not keep the larger margins. insert, remove, clear, swapPositions and the
 * drag callbacks change the lessons list through the base class helpers.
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
import com.lanbevio.baobeiwansha.bean.Lesson;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

import java.util.List;

public class LessonListAdapter extends UltimateViewAdapter<LessonListAdapter.LessonViewHolder>{
    private List<Lesson> lessons;
    private BaseApplication application;
    private String logTag="LessonListAdapter";
    Activity activity;

    public LessonListAdapter(Activity activity, List<com.lanbevio.baobeiwansha.bean.Lesson> lessons) {
        this.lessons = lessons;
        this.activity=activity;
        this.application=(BaseApplication) activity.getApplicationContext();
    }

    public void setLessonListList(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        // Only binds adapter positions that have a lesson. With a header, position 0 is skipped
        // and positions up to lessons.size() are allowed; without one, positions 0..size−1 are
        // allowed.
        if (position < getItemCount() && (customHeaderView != null ? position <= lessons.size() : position < lessons.size()) && (customHeaderView == null || position > 0)) {
            LogUtils.d(logTag, "----------position=-----------" + position + "---------squareBean=---------");
            final Lesson lesson=lessons.get(position);
            if (lesson != null) {
                // The cover height keeps a 620:280 ratio across the screen width minus margin_m on
                // both sides. For example, 1080 px with a 16-px margin gives 1048·280/620 = 473.
                int h=(ScreenUtils.getScreenWidth(activity)-activity.getResources().getDimensionPixelOffset(R.dimen.margin_m)*2)*280/620;
                ScreenUtils.resetRLHighAndWidth(holder.coverImage,0,h);
                //对齐大小
                ScreenUtils.resetRLHighAndWidth(holder.coverBgImage,0,h);
                ImageLoader.getInstance().displayImage(lesson.getLesson_cover_image(), holder.coverImage, application.getCustomOptions(R.drawable.iv_initiate_load));
                holder.titleView.setText(lesson.getLesson_name());
                holder.timeView.setText(DateUtils.getMinuteByLength(lesson.getLesson_length())+"分钟");
                holder.countView.setText(lesson.getLesson_learn_count()+"人已学习");
                holder.itemView.setOnClickListener(new LessonClickListener(this,lesson));
            }
            if (mDragStartListener != null) {
            }
            // The last lesson gets margin_m on all four sides. Every other row gets back the
            // margins saved when its holder was created, because the holder may have been the last
            // row before it was recycled.
            if(lessons.size()-1==position){
                RecyclerView.LayoutParams lp= (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                int size=activity.getResources().getDimensionPixelOffset(R.dimen.margin_m);
                lp.setMargins(size,size,size,size);
                holder.container.setLayoutParams(lp);
            } else {
                RecyclerView.LayoutParams lp= (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                lp.setMargins(holder.baseMargins[0], holder.baseMargins[1], holder.baseMargins[2], holder.baseMargins[3]);
                holder.container.setLayoutParams(lp);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return lessons.size();
    }

    @Override
    public LessonViewHolder getViewHolder(View view) {
        // Holders built here skip the view lookups, so their container, baseMargins, images and
        // text views stay null.
        return new LessonViewHolder(view, false);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_detail, parent, false);
        LessonViewHolder vh = new LessonViewHolder(v, true);
        return vh;
    }

    public void insert(com.lanbevio.baobeiwansha.bean.Lesson item, int position) {
        insert(lessons, item, position);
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
        // The first character of the lesson name becomes the header id: a name starting with 'A'
        // gives 65. Having no item gives −1.
        if (getItem(position) != null)
            return getItem(position).getLesson_name().charAt(0);
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        LessonHeaderViewHolder vh = new LessonHeaderViewHolder(this,v);
        return vh;

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is changed before the base class is told, so the change it reports matches the
        // data.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }

    public com.lanbevio.baobeiwansha.bean.Lesson getItem(int i) {
        // With a header, adapter position 1 maps to lessons[0]. An index past the end returns
        // null.
        if(customHeaderView!=null)
            i--;
        return (i < lessons.size() ? lessons.get(i) : null);
    }

    public class LessonViewHolder extends UltimateRecyclerviewViewHolder {
        public RelativeLayout container;
        private int[] baseMargins;
        public RoundedImageView coverImage,coverBgImage;
        public TextView titleView,timeView,countView;
        public LessonViewHolder(View itemView,boolean isCreate) {
            super(itemView);
            if(isCreate){
                container = (RelativeLayout) itemView.findViewById(R.id.itemview);
                RecyclerView.LayoutParams base = (RecyclerView.LayoutParams) container.getLayoutParams();
                // The margins from the layout are copied once here, so onBindViewHolder can
                // restore them after a row was given the last-row margins.
                baseMargins = new int[]{base.leftMargin, base.topMargin, base.rightMargin, base.bottomMargin};
                coverImage= (RoundedImageView) itemView.findViewById(R.id.item_category_detail_riv);
                coverBgImage= (RoundedImageView) itemView.findViewById(R.id.item_category_detail_riv_bg);
                titleView= (TextView) itemView.findViewById(R.id.item_category_detail_tv_title);
                timeView= (TextView) itemView.findViewById(R.id.item_category_detail_tv_time);
                countView= (TextView) itemView.findViewById(R.id.item_category_detail_tv_count);
            }
        }

        @Override
        public void onItemSelected() {
            // Rows turn light gray while selected for dragging; onItemClear sets color 0, which is
            // fully transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
