/*
 * Shows a list of plain strings, such as saved search records or search hints, in an
 * UltimateRecyclerView list and turns a row click into a search for that string. Each bound row
 * gets a SearchItemClickListener, which passes its string to this adapter's SearchCallback. The
 * mode chosen at construction selects the row layout. List edits, drag-moves and swipe-dismisses
 * change the caller's list in place through the base-class helpers. With a custom header set,
 * positions shift by one, which getItem accounts for, and sticky headers are keyed by each
 * string's first character.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.PostFilter;
import com.lanbevio.baobeiwansha.listener.SearchCallback;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.List;

public class WordAdapter extends UltimateViewAdapter<WordAdapter.SearchViewHolder> {

    private String tag = "RecordAdapter";

    private List<String> records;
    private Context context;
    private PostFilter recordManager;

    /**
     * A value of 0 selects the record-row layout in onCreateViewHolder; any other value selects
     * the search-hint layout.
     */
    private int mode=0;

    private BaseApplication app;
    /**
     * Package-private so SearchItemClickListener can call it on every item click; only the
     * four-argument constructor sets it, so a tap searches only in lists made with that constructor.
     */
    SearchCallback searchListener;

    /**
     * Leaves searchListener null and mode at 0.
     */
    public WordAdapter(Context ctx, List<String> beans) {
        this.records = beans;
        this.context = ctx;
        this.app = (BaseApplication) ctx.getApplicationContext();
    }
    public WordAdapter(Context ctx, List<String> beans, SearchCallback listener, int mode) {
        this.records = beans;
        this.context = ctx;
        this.app = (BaseApplication) ctx.getApplicationContext();
        this.searchListener=listener;
        this.mode=mode;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to refresh it
     * afterwards.
     */
    public void setRecordList(List<String> beans) {
        this.records = beans;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder propertyViewHolder, int position) {
        // With a custom header set, position 0 is excluded, so the header row never receives a
        // string or click listener.
        if (position < getItemCount()
                && (customHeaderView != null && position <= records.size() || customHeaderView == null && position < records.size())
                && (customHeaderView == null || position > 0)) {
            LogUtils.d(tag, "----------position=-----------" + position + "---------squareBean=---------");

            final String bean = records.get(position);
            // A new listener that captures this row's string is set on every bind, so a recycled
            // holder never searches for the string of the row it showed before.
            if (bean != null) {
                propertyViewHolder.titleText.setText(bean);
                ((SearchViewHolder) propertyViewHolder).itemView.setOnClickListener(new SearchItemClickListener(this, bean));
            }
            if (mDragStartListener != null) {
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; the header row is handled by the base class.
        return records.size();
    }


    @Override
    public SearchViewHolder getViewHolder(View view) {
        // Holders built here pass created as false, so titleText stays null.
        return new SearchViewHolder(view, false);
    }


    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent) {
        View v;
        // Both layouts must contain R.id.item_record_tv, because SearchViewHolder looks up that id
        // whatever the mode.
        if(mode==0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record,
                    parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hint,
                    parent, false);
        }
        SearchViewHolder pvh = new SearchViewHolder(v, true);
        return pvh;
    }


    /**
     * These wrappers pass this adapter's list to the base-class helpers, so the caller's list and
     * the rows change together.
     */
    public void insert(String bean, int position) {
        insert(records, bean, position);
    }

    public void remove(int position) {
        remove(records, position);
    }

    public void clear() {
        clear(records);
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
        swapPositions(records, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        // Uses the string's first character as the sticky-header id, so adjacent strings that
        // start alike share a header; "abc" gives 97. Returns -1 when getItem returns null.
        return getItem(position) != null ? getItem(position).charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout is shown exactly as inflated, because onBindHeaderViewHolder binds
        // nothing into it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new SearchHeaderViewHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is swapped before the base call, so the data already matches the moved rows.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the string from the list before the base class completes the dismissal.
        remove(position);
        super.onItemDismiss(position);
    }


    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }


    /**
     * Only holders created in onCreateViewHolder pass created as true and get a titleText.
     */
    public class SearchViewHolder extends UltimateRecyclerviewViewHolder {
        public TextView titleText;

        public SearchViewHolder(View itemView, boolean created) {
            super(itemView);
            if (created) {
                titleText = (TextView) itemView.findViewById(R.id.item_record_tv);
            }
        }


        /**
         * Turns the row gray while it is selected or dragged; onItemClear then sets 0, a fully
         * transparent background.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    public String getItem(int position) {
        // With a header, adapter position 1 reads list index 0. An index at or past the list size
        // returns null instead of throwing.
        if (customHeaderView != null)
            position -= 1; // because there is a header

        return position < records.size() ? records.get(position) : null;
    }
}
