/*
 * Turns network replies for the theme list into fragment state. Every message first stops the
 * refresh spinner. A what of -1 is a failed request; any other message carries a ResponseBean, and
 * its meta code must be "200" before case 3 is parsed. A parsed page replaces the list on page 1
 * or is appended on later pages. Page and hasMore are then set from the page size, and the adapter
 * is given the list and told to redraw.
 */
package com.lanbevio.baobeiwansha.initiate;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.ThemeInfo;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.List;

class InitiateHandler extends Handler {

	final InitiateFragment fragment;

	InitiateHandler(InitiateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.recyclerView
		.setRefreshing(false);
		if (msg.what == -1) {
			// The error screen appears only when nothing has loaded yet, so a failed load-more
			// keeps the rows already shown.
			if (fragment.beans.size() == 0) {
				fragment.loadingView.netWorkError();
			}
			LogUtils
					.d(fragment.tag, "网络响应出错！");
		} else {
			ResponseBean responseBean = (ResponseBean) msg.obj;
			if (responseBean.getMeta().getCode().equals("200")) {
				switch (msg.what) {

				case 3:
					List<ThemeInfo> InitiateBeanList = JSON
							.parseObject(
									responseBean.getData(),
									new InitiateListType(this));
					if (fragment.page != 1) {
						fragment.beans.addAll(InitiateBeanList);
						fragment.adapter.setInitiateBeanList(fragment.beans);
					} else {
						fragment.beans = InitiateBeanList;
					}
					// Example: on page 1, a reply of at least COUNT_TEN items moves page to 2 and
					// turns load-more on; a shorter reply turns it off.
					if (InitiateBeanList.size() >= ApiConfig.COUNT_TEN) {
						fragment.page++;
						fragment.recyclerView
								.enableLoadmore();
						fragment.hasMore = true;
					} else {
						fragment.recyclerView
								.disableLoadmore();
						fragment.hasMore = false;
					}
					fragment.loadingView.dimiss();
					fragment.adapter
							.setInitiateBeanList(fragment.beans);
					fragment.adapter.notifyDataSetChanged();
					fragment.recyclerView.mSwipeRefreshLayout
							.setColorSchemeColors(fragment
									.getResources().getColor(
											R.color.app_main));
					break;

				}
			}
		}
	}
}
