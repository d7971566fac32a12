/*
 * Backs a list of videos with a single highlighted row. selectedStates is a list of booleans
 * parallel to the videos, and selectedPosition names its one true entry; the constructor and
 * setVideoBeanList size it. A row tap goes through ItemClickListener to updateSelection, which
 * moves the true entry and asks the list to redraw the old and new rows, and onBindViewHolder
 * paints each row's background from its entry. updatePosition makes the same move when only a
 * video name is known. Data edits and drag or swipe callbacks are passed to the
 * UltimateViewAdapter helpers on videoList.
 */
package com.lanbevio.baobeiwansha.player;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.ScrollToTopAction;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends UltimateViewAdapter<RecordAdapter.RecordViewHolder> {

    private String tag = "RecordAdapter";
    private Context context;
    private BaseApplication application;
    private SelectableBean selectedBean;
    private List<VideoBean> videoList;

    /**
     * Index of the one true entry in selectedStates; starts at 0 because the constructor selects
     * the first row.
     */
    private int selectedPosition = 0;
    private List<Boolean> selectedStates = new ArrayList<>();

    /**
     * Called by ItemClickListener after every tap with the tapped position, so it must be set
     * before any row is clicked.
     */
    ScrollToTopAction scrollToTopAction;

    /**
     * Receives play calls from ItemClickListener with the tapped row's video.
     */
    PlayCallback player;

    public RecordAdapter(Context context, List<VideoBean> videoBeanList, PlayCallback player) {
        this.videoList = videoBeanList;
        this.player = player;
        this.context = context;
        // Index 0 is marked selected even for an empty list, so selectedStates has at least one
        // entry for updateSelection to clear; an empty list gives [true].
        selectedStates.add(0, true);
        for (int i = 1; i < videoBeanList.size(); i++) {
            selectedStates.add(i, false);
        }
        application = (BaseApplication) context.getApplicationContext();
    }

    public ScrollToTopAction getScrollToTopAction() {
        return scrollToTopAction;
    }

    public void setScrollToTopAction(ScrollToTopAction scrollToTopAction) {
        this.scrollToTopAction = scrollToTopAction;
    }

    /**
     * Linear search for the first video whose name equals video_name, which then becomes the
     * selected row; with no match, or a null or empty list, the selection stays as it was.
     * video_name must not be null, since equals is called on it.
     */
    public void updatePosition(String video_name) {
        if (videoList != null && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                String videoName = videoList.get(i).getVideo_name();
                if (video_name.equals(videoName)) {
                    updateSelection(i);
                    break;
                }
            }
        } else {
            return;
        }

    }


    public class RecordViewHolder extends UltimateRecyclerviewViewHolder {
        public RoundedImageView imageView;
        public TextView titleView;
        public View itemBg;

        /**
         * With isItem false, as from getViewHolder, no child views are looked up and imageView,
         * titleView and itemBg stay null, so such a holder can't be bound as a video row.
         */
        public RecordViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                itemBg = itemView.findViewById(R.id.item_recommend_bg);
                titleView = (TextView) itemView.findViewById(R.id.item_recommend_title);
                imageView = (RoundedImageView) itemView.findViewById(R.id.item_recommed_iv);
                itemBg = itemView.findViewById(R.id.item_recommend_bg);
            }
        }

        @Override
        public void onItemSelected() {
            // Gray while the library reports the row selected; onItemClear resets it to color 0,
            // which is fully transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Existing selection entries, including selectedPosition, are kept; false entries are added
     * only for the new items past the end.
     */
    public void setVideoBeanList(List<VideoBean> videoBeanList) {
        this.videoList = videoBeanList;
        // Example: with 3 existing entries and a new list of 5, false is added at 3 and 4; a
        // shorter new list adds nothing and the extra entries stay.
        for (int i = selectedStates.size(); i < videoBeanList.size(); i++) {
            selectedStates.add(i, false);
        }
    }

    @Override
    public void onBindViewHolder(final RecordViewHolder viewHolder, int position) {
        // only bind positions that hold data, skipping the custom header
        if (position < getItemCount() && (customHeaderView != null ? position <= videoList.size() : position < videoList.size()) &&
                (customHeaderView == null || position > 0)) {

            LogUtils.debug(tag, "----------position=-----------" + position + "---------squareBean=---------");
            final VideoBean videoBean = videoList.get(position);
            viewHolder.titleView.setText(videoBean.getVideo_name());

            ImageLoader.getInstance().displayImage(videoBean.getVideo_picurl(), viewHolder.imageView, application.getCustomOptions(R.color.transparent));

            // A fresh listener on each bind captures this position and bean, so a recycled holder
            // acts on the row it was last bound to.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this,position,videoBean));
            // Uses the same position as videoList; an entry must exist for each bound position,
            // which the constructor and setVideoBeanList provide.
            if (selectedStates.get(position)) {
                viewHolder.itemBg.setBackgroundResource(R.drawable.bg_item_recommend_iv_on);
            } else {
                viewHolder.itemBg.setBackgroundResource(R.drawable.bg_item_recommend_iv);
            }
        }
    }



    /**
     * Moves the true entry from selectedPosition to position and notifies both rows so each is
     * rebound with its new background. The old row is notified before selectedPosition is
     * overwritten, or it would keep its highlight. Example: selection at 2, tap on 5 sets 2 false
     * and 5 true, notifies 2, stores 5, notifies 5. Tapping the selected row sets it false then
     * true and notifies it twice. position must be below selectedStates.size().
     */
    final void updateSelection(int position) {
        selectedStates.set(selectedPosition, false);
        selectedStates.set(position, true);

        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only videos; shifting positions past a custom header is done in getItem and
        // onBindViewHolder.
        return videoList.size();
    }

    @Override
    public RecordViewHolder getViewHolder(View view) {
        return new RecordViewHolder(view, false);
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_item_recommend, parent, false);
        return new RecordViewHolder(view, true);
    }


    public void insert(VideoBean item, int position) {
        insert(videoList, item, position);
    }

    public void remove(int position) {
        remove(videoList, position);
    }

    public void clear() {
        clear(videoList);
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
        swapPositions(videoList, from, to);
    }


    /**
     * Example: a video named "Apple" gives id 65, its first character's code; a position with no
     * item gives -1.
     */
    @Override
    public long generateHeaderId(int position) {
        // headers are grouped by the first character of the video name
        return getItem(position) != null ? (long) getItem(position).getVideo_name().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stick_header_item, parent, false);
        // The header holder keeps a reference to this adapter.
        return new StickyHeaderViewHolder(this,view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }


    /**
     * Swaps the two videos in videoList first, so the data already matches the order the base
     * class then handles.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }


    /**
     * Removes the video from videoList before the base class is told of the dismissal.
     */
    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }


    public void setOnDragStartListener(OnStartDragListener listener) {
        // mDragStartListener is a field of the base adapter.
        this.mDragStartListener = listener;
    }

    /**
     * Example: with a custom header, position 3 returns videoList index 2; with 4 videos and no
     * header, position 4 returns null.
     */
    public VideoBean getItem(int position) {
        //Shift the position past the custom header if one is set.
        if (customHeaderView != null) {
            position--;
        }

        //Return null past the end of the list.
        if (position < videoList.size())
            return videoList.get(position);
        else return null;
    }
}
