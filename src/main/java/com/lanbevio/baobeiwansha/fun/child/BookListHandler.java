/*
 * Applies list responses to BookFragment. Every message first hides the loading view and stops the
 * refresh spinner. A tag 11 response with code "200" is parsed into FunPost items, merged into
 * funBeans and used to update page and hasMore.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class BookListHandler extends Handler {
    final BookFragment fragment;

    BookListHandler(BookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.loadingView.dimiss();
        fragment.recyclerView.setRefreshing(false);
        ResponseBean rb;
        if (msg.what == -1) { // 网络异常
            // A list that already has items stays on screen; only an empty one switches to the
            // network error view.
            if (fragment.funBeans.size() == 0) {
                fragment.loadingView.netWorkError();
            }
            Log.d(fragment.tag, "request net error");
        } else {
            rb = (ResponseBean) msg.obj;
            // Any code other than "200" is ignored, and the list and paging state stay as they
            // were.
            if (rb.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 11:
                        /**
                         * 从网络加载 转化类
                         */
                        List<FunPost> funBeanFromNet = JSON.parseObject(rb.getData(), new BookListTypeToken(this));
                        /**
                         * 若为首页将 网络加载的列表 赋给显示列表 否则 在原显示列表后追加
                         */
                        if (fragment.page != 1) {
                            // Later pages are appended, while page 1 replaces the list, so a
                            // refresh drops everything fetched before it.
                            fragment.funBeans.addAll(funBeanFromNet);
                        } else {
                            fragment.funBeans = funBeanFromNet;
                        }

                        /**
                         * 若从服务器得到的数量大于等于 COUNT 则说明还有更多 所以可以进行下次更新 否则不进行下次更新 不增加 page
                         */
                        if (funBeanFromNet.size() >= ApiConfig.COUNT_TEN) {
                            // A full batch means more may follow. After page 1 returns COUNT_TEN
                            // or more items, page becomes 2 and the next loadMore fetches it. A
                            // shorter batch leaves page unchanged and stops paging.
                            fragment.page++;
                            fragment.hasMore = true;
                        } else {
                            fragment.hasMore = false;
                        }

                        /**
                         * 把新的列表给 adapter
                         */
                        fragment.adapter.setFunBeanList(fragment.funBeans);
                        // The adapter gets funBeans again first because a page 1 response replaces
                        // that list object with a new one the adapter has not seen.
                        fragment.adapter.notifyDataSetChanged();
                        fragment.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(fragment.getResources().getColor(R.color.app_main));
                        Log.d(fragment.tag, fragment.funBeans.toString());
                        break;
                }
            }
        }
    }
}
