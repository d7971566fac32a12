/*
 * Applies replies to SquareFragment's requests by reading and writing the fragment's
 * package-visible fields directly. Every message first stops the pull-to-refresh indicator. A what
 * of -1 marks a failed request; otherwise msg.obj is a ResponseBean, and only meta code "200" with
 * what 34 changes anything. For the list reply, fastjson parses the data into SquareBean objects.
 * These replace the list on page 1 and are appended on later pages.
 */
package com.lanbevio.baobeiwansha.square;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.SquareBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.List;

class SquareListHandler extends Handler {
    final SquareFragment activity;

    SquareListHandler(SquareFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.recyclerView.setRefreshing(false);
        if (msg.what != -1) {// 不等于-1说明是请求成功的
            ResponseBean responseBean = (ResponseBean) msg.obj;
            if (responseBean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 34:// 首页广场列表
                        String data1 = responseBean.getData();
                        List<SquareBean> temp1 = JSON.parseObject(data1, new SquareBeanListType(this));
                        LogUtils.debug(activity.TAG, temp1.toString());
                        if (activity.currentPage != 1) {
                            activity.squareBeans.addAll(temp1);
                        } else {
                            activity.squareBeans = temp1;
                        }
                        // A page with at least COUNT_EIGHT items counts as full. With N =
                        // COUNT_EIGHT, N items on page 1 move currentPage to 2 and keep load-more
                        // on; N-1 items set hasMore false and disable load-more.
                        if (temp1.size() >= ApiConfig.COUNT_EIGHT) {
                            activity.currentPage = activity.currentPage + 1;
                            activity.hasMore = true;
                            activity.recyclerView.enableLoadmore();
                        } else {
                            activity.hasMore = false;
                            activity.recyclerView.disableLoadmore();
                        }

                        // An empty result leaves the loading view showing and does not touch the
                        // adapter.
                        if (activity.squareBeans.size() != 0) {// 广场列表不为空
                            activity.loadingView.dimiss();
                            activity.squareAdapter.setSquareBeanList(activity.squareBeans);
                            activity.squareAdapter.notifyDataSetChanged();
                            activity.recyclerView.swipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        }

                        LogUtils.debug(activity.TAG, activity.squareBeans.toString());
                        break;
                }
            }
        } else {
            // On failure the error view appears only when nothing is listed yet; rows already
            // shown stay visible.
            if (activity.squareBeans.size() == 0) {// 广场列表为空
                //  加载失败的提示
                activity.loadingView.netWorkError();
            }
            LogUtils.debug(activity.TAG, "网络请求出错！");
        }
    }
}
