/*
 * Handles the results of a Loading request on the handler's thread. A what of -1 means a network
 * failure. Otherwise obj must be a ResponseBean. Code "200" with what 41 parses the user details,
 * stores them and refreshes the UI, and code "401" clears the saved login keys.
 */
package com.lanbevio.baobeiwansha.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.SpUtils;

class LoadingHandler extends Handler {
	final Loading loading;

	LoadingHandler(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == -1) {
			loading.netWorkError();
			return;
		}
		// Cast without a check, so every message other than -1 must carry a ResponseBean.
		ResponseBean responseBean = (ResponseBean) msg.obj;
		if (responseBean.getMeta().getCode().equals("200")) {
			switch (msg.what) {
			case 41:
				try {
					// A parse or refresh failure falls into the catch block and shows the
					// network-error state instead.
					loading.userInfo = JSON.parseObject(responseBean.getData(),
							UserDetail.class);
					loading.app.setUserDetailBean(loading.userInfo);
					loading.refreshAction.refresh();
					loading.show();
					
					if(loading.activity != null) {
						loading.activity.refreshFragmentsUI();
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
					loading.netWorkError();
					Log.d(loading.tag, "后台解析出错");
				}
				break;

			// A "200" reply with any other what is ignored, as are codes other than "200" and
			// "401".
			default:
				break;
			}
		}
		// 如果token过期,清除登录信息
		else if (responseBean.getMeta().getCode().equals("401")) {
			Log.d(loading.tag, "token 过期");
			SpUtils.remove(loading.context, "isLogin");
			SpUtils.remove(loading.context, "userId");
		}
	}
}
