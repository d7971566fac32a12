/*
 * Applies replies for ShareActivity. Each reply stops the refresh spinner. Code -1 shows the
 * network-error view only when no posts are listed. Code 16 merges a fetched page into shareList
 * and updates page and hasMore, and code 15 confirms a deletion. Non-200 replies change nothing
 * beyond the spinner.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.ShareBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class ShareHandler extends Handler {

    final ShareActivity activity;

    ShareHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs first, so the spinner stops for failures as well as successes.
        activity.recyclerView.setRefreshing(false);
        if (msg.what == -1) {
            if (activity.shareList.size() == 0) {
                activity.loading.netWorkError();
            }
            Log.d(activity.logTag, "request net error");
        } else {
            ResponseBean responseBean = (ResponseBean) msg.obj;
            if (responseBean.getMeta().getCode().equals("200")) {
                List<ShareBean> list;
                switch (msg.what) {
                    case 16:
                        list = JSON.parseObject(responseBean.getData(), new ShareListReference(this));
                        // Page 1 replaces the list, so a refresh drops old posts, and later pages
                        // append.
                        if (activity.page != 1) {
                            activity.shareList.addAll(list);
                        } else {
                            activity.shareList = list;
                        }
                        // A full page (ApiConfig.COUNT_TEN or more items) means more may follow:
                        // for example, page 2 becomes 3 and load-more is allowed. A shorter page
                        // stops further loading.
                        if (list.size() >= ApiConfig.COUNT_TEN) {
                            activity.hasMore = true;
                            activity.page++;
                        } else {
                            activity.hasMore = false;
                        }
                        // The adapter is pointed at the current list each time, because page 1
                        // swaps in a new list object.
                        if (activity.shareList.size() !=0) {
                            activity.loading.dimiss();
                            activity.shareAdapter.setShareBeanList(activity.shareList);
                            activity.shareAdapter.notifyDataSetChanged();
                            activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        } else {
                            activity.loading.noDatasView("还没有任何分享呢！");
                        }
                        Log.d(activity.logTag, activity.shareList.toString());

                        break;
                    case 15:
                        Log.d(activity.logTag, "删除成功");
                        // shareList is not changed by the delete reply, so the empty view appears
                        // only if the list was already empty.
                        if (activity.shareList.size() == 0) {
                            activity.loading.noDatasView("还没有任何分享呢！");
                        }
                        // Passes deleteId, recorded by ShareActivity.delete, to the application's
                        // setRemoveSquareBean.
                        activity.app.setRemoveSquareBean(activity.deleteId);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
