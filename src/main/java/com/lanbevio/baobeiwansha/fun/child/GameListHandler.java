/*
 * Applies list responses to ParentChildFragment. Every message stops the refresh spinner. A tag 11
 * response with code "200" is parsed, replaces or extends funBeans and updates paging, and then
 * the handler either shows the list and hides the loading view or shows the "小遍正在添加，请期待！" no-data
 * message. Unlike BookListHandler, the loading view is hidden only when there is something to
 * show.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class GameListHandler extends Handler {
    final ParentChildFragment fragment;

    GameListHandler(ParentChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.recyclerView.setRefreshing(false);
        ResponseBean rb;
        if (msg.what == -1) { // 网络异常
            // The error view appears only while nothing is listed; a filled list stays visible.
            if (fragment.funBeans.size() == 0) {
                fragment.loadingView.netWorkError();
            }
            Log.d(fragment.tag, "request net error");
        } else {
            rb = (ResponseBean) msg.obj;
            // Responses with other codes change nothing, and the loading view stays as it was.
            if (rb.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 11:
                        /**
                         * 从网络加载 转化类
                         */
                        List<FunPost> funBeanFromNet = JSON.parseObject(rb.getData(), new GameListTypeToken(this));
                        /**
                         * 若为首页将 网络加载的列表 赋给显示列表 否则 在原显示列表后追加
                         */
                        if (fragment.page != 1) {
                            // Page 1 replaces the list and later pages append to it.
                            fragment.funBeans.addAll(funBeanFromNet);
                        } else {
                            fragment.funBeans = funBeanFromNet;
                        }

                        /**
                         * 若从服务器得到的数量大于等于 COUNT 则说明还有更多 所以可以进行下次更新 否则不进行下次更新 不增加 page
                         */
                        if (funBeanFromNet.size() >= ApiConfig.COUNT_TEN) {
                            // Example: page 1 brings COUNT_TEN or more items, so page becomes 2
                            // and hasMore turns true. If page 2 then brings fewer, hasMore turns
                            // false and page stays at 2.
                            fragment.page++;
                            fragment.hasMore = true;
                        } else {
                            fragment.hasMore = false;
                        }

                        // Tests the combined list, not the new batch, so an empty later page still
                        // leaves the earlier items showing.
                        if (fragment.funBeans.size() != 0) {
                            fragment.loadingView.dimiss();
                            fragment.adapter.setFunBeanList(fragment.funBeans);
                            fragment.adapter.notifyDataSetChanged();
                        } else {
                            fragment.loadingView.noDatasView("小遍正在添加，请期待！");
                        }
                        try {
                            // Wrapped so a missing colour resource is only logged and does not
                            // throw out of handleMessage.
                            fragment.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(fragment.getResources().getColor(R.color.app_main));
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        Log.d(fragment.tag, fragment.funBeans.toString());
                        break;
                }
            }
        }
    }
}
