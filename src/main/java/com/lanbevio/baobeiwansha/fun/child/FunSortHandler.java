/*
 * Applies list responses to SortFragment, as BookListHandler does for BookFragment: every message
 * hides the loading view and stops the refresh spinner; a tag 11 response with code "200" is
 * parsed into FunPost items, merged into goods and used to update page and hasMore.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class FunSortHandler extends Handler {
    final SortFragment fragment;

    FunSortHandler(SortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.loadingView.dimiss();
        fragment.recyclerView.setRefreshing(false);
        if (msg.what == -1) {
            if (fragment.goods.size() == 0) {
                fragment.loadingView.netWorkError();
            }
            Log.d(fragment.tag, "request net error");
            return;
        }
        ResponseBean rb = (ResponseBean) msg.obj;
        if (rb != null && rb.getMeta().getCode().equals("200") && msg.what == 11) {
            List<FunPost> fromNet = JSON.parseObject(rb.getData(), new ListTypeReference(this));
            if (fragment.page != 1) {
                fragment.goods.addAll(fromNet);
            } else {
                fragment.goods = fromNet;
            }
            if (fromNet.size() >= ApiConfig.COUNT_TEN) {
                fragment.page++;
                fragment.hasMore = true;
            } else {
                fragment.hasMore = false;
            }
            fragment.adapter.setFunBeanList(fragment.goods);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
