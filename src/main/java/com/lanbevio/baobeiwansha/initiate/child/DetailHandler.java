/*
 * Applies request results to the detail activity. Every message first stops the refresh spinner. A
 * what of -1 shows a network error. A what of 10 with meta code "200" parses the data into FunPost
 * items, updates paging and refreshes the adapter.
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

class DetailHandler extends Handler {
	final InitiateDetailActivity activity;

	DetailHandler(InitiateDetailActivity initiateDetailActivity) {
		activity = initiateDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.recyclerView.setRefreshing(false);
		switch (msg.what) {
		case -1:
			activity.loading.netWorkError();
			Log.d(activity.logTag, "request net error");
			break;
		default:
			ResponseBean responseBean = (ResponseBean) msg.obj;
	
			// Any what other than -1 casts obj to ResponseBean. A code other than "200" leaves the
			// list and loading view unchanged.
			if (responseBean.getMeta().getCode().equals("200")) {
				switch (msg.what) {
				case 10:
					List<FunPost> list = JSON.parseObject(responseBean.getData(),
							new DetailTypeReference(this));
					// Page 1 replaces the list, so a refresh drops old items. Later pages append.
					if (activity.page != 1) {
						activity.items.addAll(list);
					} else {
						activity.items = list;
					}
					// Ten or more items (COUNT_TEN) means more may follow, so the page advances
					// and load-more stays on. A shorter page ends paging.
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
					activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
					// 销毁提示
					activity.loading.dimiss();
					break;
				default:
					break;
				}
			}
			break;
		}
	}
}
