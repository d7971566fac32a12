/*
 * Turns GET replies for FunListFragment into FunPost lists, replacing or extending its funBeans
 * and refreshing funAdapter.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class FunListFragmentHandler extends Handler {
    final FunListFragment owner;

    FunListFragmentHandler(FunListFragment funListFragment) {
        this.owner = funListFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // what -1 marks a failed request; it is only logged and the list stays as it was.
        if (message.what == -1) {
            Log.d(this.owner.tag, "request net error");
            return;
        }
        ResponseBean responseBean = (ResponseBean) message.obj;
        // Replies whose meta code is not the string 200 are dropped without any change.
        if (responseBean.getMeta().getCode().equals("200")) {
            switch (message.what) {
                case 11:
                    List parseObject = JSON.parseObject(responseBean.getData(), new FunListTypeReference(this));
                    // Page 1 starts a new list; e.g. with page 2 the parsed posts are added after
                    // those already shown.
                    if (this.owner.page != 1) {
                        this.owner.funBeans.addAll(parseObject);
                    } else {
                        this.owner.funBeans = parseObject;
                    }
                    // A full reply advances page so the next request fetches the following page; a
                    // shorter one marks the end by clearing hasMore.
                    if (parseObject.size() >= ApiConfig.COUNT_TEN) {
                        this.owner.page++;
                    } else {
                        this.owner.hasMore = false;
                    }
                    this.owner.funAdapter.setFunBeanList(this.owner.funBeans);
                    this.owner.funAdapter.notifyDataSetChanged();
                    Log.d(this.owner.tag, this.owner.funBeans.toString());
                    return;
                default:
                    return;
            }
        }
    }
}
