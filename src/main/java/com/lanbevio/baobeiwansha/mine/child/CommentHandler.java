/*
 * Handles the replies of CommentActivity's comment list on the main thread: -1 is a network
 * failure and 20 a page of comments. A page reply replaces the activity's items on page 1, or
 * appends to them on later pages. It then updates page and hasMore and pushes the list to the
 * adapter. Replies with a code other than "200" only stop the refresh spinner.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.MyCommentBean;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class CommentHandler extends Handler {

    final CommentActivity activity;

    CommentHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every reply, so the refresh spinner stops on failures too.
        activity.recyclerView.setRefreshing(false);
        if (msg.what == -1) {
            // The error view replaces the list only when there is nothing to show yet.
            if (activity.items.size() == 0) {
                activity.loading.netWorkError();
            }
            Log.d(activity.tag, "request net error");
        } else {
            ResponseBean responseBean = (ResponseBean) msg.obj;
            if (responseBean.getMeta().getCode().equals("200")) {
                List<MyCommentBean> list;
                switch (msg.what) {
                    case 20:
                        list = JSON.parseObject(responseBean.getData(), new CommentListReference(this));

                        if (activity.page != 1) {
                            activity.items.addAll(list);
                        } else {
                            activity.items = list;
                        }
                        // With COUNT_TEN at 10, a reply of 10 comments advances page (for example
                        // from 3 to 4) and keeps hasMore true, while 4 comments end paging.
                        if (list.size() >= ApiConfig.COUNT_TEN) {
                            activity.page++;
                            activity.hasMore = true;
                        } else {
                            activity.hasMore = false;
                        }
                        // An empty result on page 1 shows the empty view instead of an empty list.
                        if (activity.items.size() != 0) {
                            activity.loading.dimiss();
                            activity.adapter.setCommentBeanList(activity.items);
                            activity.adapter.notifyDataSetChanged();
                            activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        } else {
                            activity.loading.noDatasView("还没有任何评论呢！");
                        }
                        Log.d(activity.tag, activity.items.toString());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
