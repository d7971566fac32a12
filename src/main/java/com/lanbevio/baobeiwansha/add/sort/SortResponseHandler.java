/*
 * Handler that receives network results for SortFragment. A what of -1 is only logged. Any other
 * message is treated as a ResponseBean and is processed only when its meta code is "200" and its
 * what is 11. The data is parsed into FunPost items that replace the list on page 1 and are
 * appended on later pages. The page size then decides whether paging continues, and the adapter is
 * refreshed.
 */
package com.lanbevio.baobeiwansha.add.sort;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.List;

class SortResponseHandler extends Handler {
    final SortFragment fragment;
    SortResponseHandler(final SortFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                //网络错误
                Log.d(fragment.tag, "request net error");
                break;
            default://请求正确
                // msg.obj is cast without a check, so every non -1 message must carry a
                // ResponseBean.
                ResponseBean bean = (ResponseBean) msg.obj;
                if (bean.getMeta().getCode().equals("200"))//请求成功
                {
                    switch (msg.what) {
                        case 11:
                            List<FunPost> bodyList =(List<FunPost>) JSON.parseObject(bean.getData(),new FunListTypeRef(this));
                            // On page 1 the parsed list replaces the old one, so a fresh category
                            // or first load never keeps stale entries.
                            if(fragment.pageNum!=1)
                            {
                                fragment.funList.addAll(bodyList);
                            }else{
                                fragment.funList = bodyList;
                            }
                            // A page of at least ApiConfig.COUNT_TEN items moves to the next page.
                            // A shorter page marks the end, so later loadMore calls send no
                            // request.
                            if(bodyList.size()>= ApiConfig.COUNT_TEN)
                            {
                                fragment.pageNum++;
                            }else{
                                fragment.hasMore= false;
                            }
                            // The adapter is given the list again because the line above may have
                            // replaced funList with a new object.
                            fragment.adapter.setFunBeanList(fragment.funList);
                            fragment.adapter.notifyDataSetChanged();
                            Log.d(fragment.tag,fragment.funList.toString());
                            break;

                    }
                }
                break;
        }
    }
}
