/*
 * Runs on the main thread and turns each reply from urlUtil into UI changes on
 * InitiateDetailActivity, whose fields it updates directly. Code -1 means the network failed. A
 * reply with meta code "200" and code 10 fills or extends the post list and sets the paging state.
 * Any other code is ignored.
 */
package com.lanbevio.baobeiwansha.initiate.child;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class InitiateDetailHandler extends Handler{
    final InitiateDetailActivity activity;

    InitiateDetailHandler(InitiateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Done first for every message, so the spinner stops even for failed or ignored replies.
        activity.recyclerView.setRefreshing(false);
        if (msg.what != -1) {
            ResponseBean responseBean = (ResponseBean) msg.obj;
            // When the meta code is not "200", nothing else happens and the loading view stays as
            // it is.
            if (responseBean.getMeta().getCode().equals("200")) {
                List<FunPost> list;
                switch (msg.what) {
                    case 10:
                        list = JSON.parseObject(responseBean.getData(), new InitiateItemTypeReference(this));
                        // Page 1 replaces the whole list, so a refresh or a new filter drops the
                        // old posts; later pages are appended.
                        if(activity.page!=1){
                            activity.items.addAll(list);
                        }else{
                            activity.items=list;
                        }
                        // A full page means more may follow. With page 2 and a full reply, the
                        // next load asks for page 3. A shorter reply turns load-more off and
                        // leaves page unchanged.
                        if (list.size() >= ApiConfig.COUNT_TEN) {
                            activity.page++;
                            activity.recyclerView.enableLoadmore();
                            activity.hasMoreData = true;
                        } else {
                            activity.recyclerView.disableLoadmore();
                            activity.hasMoreData = false;
                        }
                        activity.adapter.setFunBeanList(activity.items);
                        activity.adapter.notifyDataSetChanged();
                        //设置刷新颜色
                        activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        activity.loading.dimiss();
                        break;
                    default:
                        break;
                }
            }
        } else {
            activity.loading.netWorkError();
            Log.d(activity.logTag, "request net error");
        }
    }
}
