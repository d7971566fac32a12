/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.UltimateViewAdapter (the
 * library isn't served): a RecyclerView adapter with an optional header row (customHeaderView, put
 * there by UltimateRecyclerView.setNormalHeader), an optional load-more footer row
 * (setCustomLoadMoreView; shown while the list's load-more is enabled), row selection, and list
 * helpers that notify the right rows. Subclasses give the data rows: getAdapterItemCount,
 * onCreateViewHolder(ViewGroup), getViewHolder(View) for the header and footer rows, and
 * onBindViewHolder, which is called for every position (header and footer included).
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    /** The header row's view, or null for no header. */
    public View customHeaderView = null;
    /** The footer row's view, or null for no footer. */
    public View customLoadMoreView = null;
    /** Set by the list's enableLoadmore/disableLoadmore; the footer row shows only while true. */
    protected boolean enableLoadMore = false;
    protected OnStartDragListener mDragStartListener = null;
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    /** Told when the user starts dragging a row. */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /** Holder for the header and footer rows, built around their views. */
    public abstract VH getViewHolder(View view);

    /** Holder for a data row. */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /** Number of data rows. */
    public abstract int getAdapterItemCount();

    public long generateHeaderId(int position) {
        return -1;
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return getViewHolder(detach(customHeaderView));
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return getViewHolder(detach(customLoadMoreView));
        }
        return onCreateViewHolder(parent);
    }

    private static View detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public boolean hasHeaderView() {
        return customHeaderView != null;
    }

    public boolean hasFooterView() {
        return customLoadMoreView != null && enableLoadMore;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeaderView()) {
            return VIEW_TYPE_HEADER;
        }
        if (hasFooterView() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    public void setCustomHeaderView(View headerView) {
        this.customHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View loadMoreView) {
        this.customLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    /** Shows (true) or hides (false) the footer row. */
    public void enableLoadMore(boolean enable) {
        if (this.enableLoadMore != enable) {
            this.enableLoadMore = enable;
            notifyDataSetChanged();
        }
    }

    // ---- selection ----

    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void setSelected(int pos) {
        selectedItems.put(pos, true);
        notifyItemChanged(pos);
    }

    public void clearSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        notifyItemChanged(pos);
    }

    // ---- drag and swipe ----

    public void onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemDismiss(int position) {
        notifyDataSetChanged();
    }

    // ---- list helpers; insert takes a list index, the others adapter positions (the header row
    // counts) ----

    private int dataIndex(int position) {
        return hasHeaderView() ? position - 1 : position;
    }

    protected <T> void insert(List<T> list, T object, int index) {
        list.add(index, object);
        notifyItemInserted(hasHeaderView() ? index + 1 : index);
    }

    protected void remove(List<?> list, int position) {
        int index = dataIndex(position);
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            notifyItemRemoved(position);
        }
    }

    protected void clear(List<?> list) {
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(hasHeaderView() ? 1 : 0, size);
    }

    protected void swapPositions(List<?> list, int from, int to) {
        int a = dataIndex(from);
        int b = dataIndex(to);
        if (a >= 0 && b >= 0 && a < list.size() && b < list.size()) {
            Collections.swap(list, a, b);
        }
    }
}
