/*
 * Feeds a list of BuyLink entries into an UltimateRecyclerView list: each row shows the link name,
 * and a click hands the entry to BuyItemClickListener, which reads this adapter's openInBrowser
 * flag and context to decide how to open the link. The list is held by reference, so insert,
 * remove, clear, swap, drag-move and swipe-dismiss all edit the caller's list in place through the
 * base-class helpers. When a custom header view is set, adapter positions are shifted by one,
 * which getItem accounts for. Sticky section headers are keyed by the first character of each link
 * name.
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
import com.lanbevio.baobeiwansha.bean.BuyLink;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.List;

public class BuyAdapter extends UltimateViewAdapter<BuyAdapter.BuyViewHolder> {

    private String tag = "RecordAdapter";

    /**
     * The caller's list, stored as given; every edit method below changes this same list.
     */
    private List<BuyLink> beans;
    /**
     * Also read by BuyItemClickListener, which uses it to start the activity for a clicked link.
     */
    Context context;
    /**
     * Package-private so BuyItemClickListener can read it on each click: true opens links with an
     * ACTION_VIEW intent, false opens them in Html5Activity.
     */
    boolean openInBrowser;

    private BaseApplication app;

    public BuyAdapter(Context ctx, List<BuyLink> beans, boolean openInBrowser) {
        this.beans = beans;
        this.context = ctx;
        this.openInBrowser = openInBrowser;
        this.app = (BaseApplication) ctx.getApplicationContext();
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to trigger a refresh
     * afterwards.
     */
    public void setBuyBeanList(List<BuyLink> beans) {
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(BuyViewHolder propertyViewHolder, int position) {
        // With a custom header set, position 0 is excluded, so the header row never receives a
        // title or click listener.
        if (position < getItemCount()
                && (customHeaderView != null && position <= beans.size() || customHeaderView == null && position < beans.size())
                && (customHeaderView == null || position > 0)) {
            LogUtils.d(tag, "----------position=-----------" + position + "---------squareBean=---------");

            final BuyLink bean = beans.get(position);
            // A new listener that captures this row's bean is set on every bind, because a
            // recycled holder would otherwise keep the click target of the row it showed before.
            if (bean != null) {
                propertyViewHolder.titleText.setText(bean.getLink_name());
                ((BuyViewHolder) propertyViewHolder).itemView.setOnClickListener(new BuyItemClickListener(this, bean));
            }
            if (mDragStartListener != null) {
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; the header row is handled by the base class.
        return beans.size();
    }


    @Override
    public BuyViewHolder getViewHolder(View view) {
        // Holders built here pass created as false, so the TextView is never looked up and
        // titleText stays null.
        return new BuyViewHolder(view, false);
    }


    @Override
    public BuyViewHolder onCreateViewHolder(ViewGroup parent) {
        View v;
        // Inflates with attachToRoot false so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy,
                parent, false);
        BuyViewHolder pvh = new BuyViewHolder(v, true);
        return pvh;
    }


    /**
     * The base-class helpers take the list explicitly; these wrappers always pass this adapter's
     * list so the data and the rows change together.
     */
    public void insert(BuyLink bean, int position) {
        insert(beans, bean, position);
    }

    public void remove(int position) {
        remove(beans, position);
    }

    public void clear() {
        clear(beans);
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
        swapPositions(beans, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        // Uses the first character of the link name as the sticky-header id, so adjacent links
        // that start with the same character share a header; a name starting with 'A' gives 65.
        // Returns -1 when getItem finds no entry.
        return getItem(position) != null ? getItem(position).getLink_name().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout is shown exactly as inflated, because onBindHeaderViewHolder binds
        // nothing into it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new BuyHeaderViewHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is swapped before the base call, so the data already matches the moved rows
        // when the base class handles the move.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the list first, then lets the base class finish the dismissal.
        remove(position);
        super.onItemDismiss(position);
    }


    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }


    /**
     * The created flag separates real item rows, which get titleText from R.id.buy_tv, from
     * holders made by getViewHolder.
     */
    public class BuyViewHolder extends UltimateRecyclerviewViewHolder {
        public TextView titleText;

        public BuyViewHolder(View itemView, boolean created) {
            super(itemView);
            if (created) {
                titleText = (TextView) itemView.findViewById(R.id.buy_tv);
            }
        }


        /**
         * Turns the row gray while it is selected or dragged; onItemClear then sets the background
         * to 0, which is fully transparent.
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

    public BuyLink getItem(int position) {
        // With a custom header, adapter position 1 reads list index 0, position 2 reads index 1,
        // and so on. An index at or past the list size returns null instead of throwing.
        if (customHeaderView != null)
            position -= 1; // because there is a header

        return position < beans.size() ? beans.get(position) : null;
    }
}
