/*
 * Applies every reply for ToyFragment: it first stops the refresh spinner and hides the loading
 * view, then, for a what-code 11 reply with meta code 200, parses FunPost items into funBeans and
 * funAdapter.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class CollectableFunHandler extends Handler {
    final ToyFragment owner;

    CollectableFunHandler(ToyFragment toyFragment) {
        this.owner = toyFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.owner.recyclerView.setRefreshing(false);
        this.owner.loadingView.dimiss();
        if (message.what == -1) {
            // The error screen appears only when no posts are shown; with posts already listed the
            // failure is just logged.
            if (this.owner.funBeans.size() == 0) {
                this.owner.loadingView.netWorkError();
            }
            Log.d(this.owner.tag, "request net error");
            return;
        }
        ResponseBean responseBean = (ResponseBean) message.obj;
        if (responseBean.getMeta().getCode().equals("200")) {
            switch (message.what) {
                case 11:
                    List parseObject = JSON.parseObject(responseBean.getData(), new CollectableFunTypeReference(this));
                    // Page 1, as after onRefresh, replaces the list; e.g. page 3 appends to the
                    // two pages already shown.
                    if (this.owner.page != 1) {
                        this.owner.funBeans.addAll(parseObject);
                    } else {
                        this.owner.funBeans = parseObject;
                    }
                    // Only a reply of at least ApiConfig.COUNT_TEN posts advances page and
                    // re-enables loadMore; a shorter one marks the last page.
                    if (parseObject.size() >= ApiConfig.COUNT_TEN) {
                        this.owner.page++;
                        this.owner.hasMore = true;
                    } else {
                        this.owner.hasMore = false;
                    }
                    this.owner.funAdapter.setFunBeanList(this.owner.funBeans);
                    this.owner.funAdapter.notifyDataSetChanged();
                    // Applies the app_main color scheme through recyclerView.t after each list
                    // update.
                    this.owner.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(this.owner.getResources().getColor(R.color.app_main));
                    Log.d(this.owner.tag, this.owner.funBeans.toString());
                    return;
                default:
                    return;
            }
        }
    }
}
