/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.UltimateRecyclerView (the
 * library isn't served): a FrameLayout holding a SwipeRefreshLayout around a RecyclerView. Pull to
 * refresh (off until enableDefaultSwipeRefresh(true)) calls the default OnRefreshListener; while
 * load-more is enabled, scrolling to the last row calls OnLoadMoreListener.loadMore, once per arrival
 * at the end. Any change of the adapter's data ends the refresh spinner.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    /** Told that the list was scrolled to its last row while load-more is enabled. */
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.Adapter adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = false;
    private boolean atEnd = false;
    private View normalHeader;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public UltimateRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void dataChanged() {
        mSwipeRefreshLayout.setRefreshing(false);
        atEnd = false;
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager == null || adapter == null) {
            return;
        }
        int count = manager.getItemCount();
        int last = findLastVisibleItemPosition(manager);
        boolean end = count > 0 && last >= count - 1;
        if (end && !atEnd && loadMoreEnabled && onLoadMoreListener != null) {
            atEnd = true;
            onLoadMoreListener.loadMore(count, last);
        } else if (!end) {
            atEnd = false;
        }
    }

    private static int findLastVisibleItemPosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        // Any other layout manager gives -1 here, so load-more never fires for it in this stub,
        // while the library's list throws an exception for such a manager once it is scrolled.
        return -1;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0 && adapter instanceof UltimateViewAdapter
                            && ((UltimateViewAdapter) adapter).hasHeaderView()) {
                        return grid.getSpanCount();
                    }
                    return rows.getSpanSize(position);
                }
            });
        }
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            if (adapter instanceof UltimateViewAdapter) {
                UltimateViewAdapter ultimate = (UltimateViewAdapter) adapter;
                if (normalHeader != null) {
                    ultimate.customHeaderView = normalHeader;
                }
                ultimate.enableLoadMore = loadMoreEnabled;
            }
        }
        mRecyclerView.setAdapter(adapter);
    }

    /** Puts view above the rows as the adapter's header row. */
    public void setNormalHeader(View view) {
        this.normalHeader = view;
        if (adapter instanceof UltimateViewAdapter) {
            ((UltimateViewAdapter) adapter).setCustomHeaderView(view);
        }
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return mRecyclerView.getItemAnimator();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Load-more on: the adapter's footer row shows and reaching the end calls loadMore. */
    public void enableLoadmore() {
        loadMoreEnabled = true;
        atEnd = false;
        if (adapter instanceof UltimateViewAdapter) {
            ((UltimateViewAdapter) adapter).enableLoadMore(true);
        }
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
        if (adapter instanceof UltimateViewAdapter) {
            ((UltimateViewAdapter) adapter).enableLoadMore(false);
        }
    }

    public void enableDefaultSwipeRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void scrollVerticallyToPosition(int position) {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager != null) {
            manager.scrollToPosition(position);
        }
    }
}
