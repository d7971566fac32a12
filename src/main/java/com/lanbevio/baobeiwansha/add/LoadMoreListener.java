/*
 * Load-more callback of the photo list; it only logs, since photos are added through the plus
 * tile's click listener rather than by loading.
 */
package com.lanbevio.baobeiwansha.add;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.lanbevio.baobeiwansha.util.LogUtils;

class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final AddActivity activity;

    LoadMoreListener(AddActivity addActivity) {
        activity = addActivity;
    }

    @Override
    public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
        LogUtils.d(activity.TAG, "loadMore()");
    }
}
