package com.lanbevio.baobeiwansha.widget.UltimateRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * An UltimateRecyclerView that keeps more rows built off screen (setCacheSize), so long feeds scroll
 * back without rebinding. swipeRefreshLayout is its pull-to-refresh layout.
 */
public class CacheRecyclerView extends UltimateRecyclerView {

    /** A screen that pages the list (loadMore) and refreshes it (onRefresh). */
    public interface RecyclerViewListener extends OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout swipeRefreshLayout;

    public CacheRecyclerView(Context context) {
        super(context);
        swipeRefreshLayout = mSwipeRefreshLayout;
    }

    public CacheRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = mSwipeRefreshLayout;
    }

    public CacheRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        swipeRefreshLayout = mSwipeRefreshLayout;
    }

    /** Number of off-screen rows kept built. */
    public void setCacheSize(int size) {
        mRecyclerView.setItemViewCacheSize(size);
    }
}
