/*
 * Receives every network reply for FunFragment and writes the results straight into the fragment's
 * package-visible fields. Each message first stops the refresh spinner. A what value of -1 is a
 * network error; any other code is processed only when the reply's meta code is "200". Codes 1 and
 * 2 raise loadedCount and rebind the adapter once it reaches two. Codes 46, 65 and 56 update the
 * notification flag, the bell's red spot and the user's points, and code 7 is only logged.
 */
package com.lanbevio.baobeiwansha.fun;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.SenseResponseBean;
import com.lanbevio.baobeiwansha.bean.UpdateLoginBean;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;

import java.util.Map;

class FunHandler extends Handler {

    final FunFragment fragment;

    FunHandler(FunFragment fragment) {
        // The no-argument Handler binds to the looper of the constructing thread, which is the one
        // running initHandler from onCreateView.
        super();
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.recyclerView.setRefreshing(false);
        if (msg.what == -1) {
            // The error view appears only when nothing has loaded yet; a failed load-more keeps
            // the list on screen.
            if (fragment.funDataList != null && fragment.funDataList.size() == 0) {
                fragment.loadingView.netWorkError();
            }
            LogUtils.debug(fragment.TAG, "request net error");
            return;
        }
        // For every code except -1, msg.obj must be a ResponseBean.
        ResponseBean rb = (ResponseBean) msg.obj;
        if (rb.getMeta().getCode().equals("200")) {
            switch (msg.what) {
                case 1: {
                    // Replaces the fragment's banner list. A null or empty list does not count, so
                    // with no banners the adapter stays unbound until the next feed reply lifts
                    // the count to two.
                    fragment.bannerList = JSON.parseObject(rb.getData(), new BannerListTypeReference(this));
                    if (fragment.bannerList != null) {
                        if (fragment.bannerList.size() > 0) {
                            fragment.loadedCount++;
                        }
                    }
                    if (fragment.loadedCount >= 2) {
                        fragment.bannerAdapter.initDataList(fragment.bannerList, fragment.funDataList, fragment.lessons);
                        fragment.loadingView.dimiss();
                        fragment.bannerAdapter.notifyDataSetChanged();
                        fragment.recyclerView.enableLoadmore();
                    }
                    LogUtils.debug(fragment.TAG, String.valueOf(fragment.bannerList));
                    // Runs after every successful banner reply, whether or not the adapter was
                    // bound.
                    fragment.mainActivity.showHelpView();
                    break;
                }
                case 2:
                    // Cleared first so that a parse failure leaves it null; a failed reply then
                    // neither counts nor is added to funDataList.
                    fragment.funData = null;
                    try {
                        fragment.funData = JSON.parseObject(rb.getData(), SenseResponseBean.class);
                        if (fragment.funData.getLessons() != null) {
                            fragment.lessons = fragment.funData.getLessons();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fragment.funData != null) {
                        fragment.loadedCount++;
                        fragment.funDataList.add(fragment.funData);
                    }
                    // Any non-empty themes list counts as a full page, so page advances and
                    // load-more stays on. An empty list hides the footer and stops loading more.
                    if (fragment.funData != null && fragment.funData.getThemes().size() >= fragment.pageSize) {
                        fragment.page++;
                        fragment.recyclerView.enableLoadmore();
                        fragment.hasMore = true;
                    } else {
                        fragment.bannerAdapter.setIsShowFooter(false);
                        fragment.bannerAdapter.notifyDataSetChanged();
                        fragment.recyclerView.disableLoadmore();
                        fragment.hasMore = false;
                    }
                    // Once the count is at least two, every later feed reply rebinds the whole
                    // adapter.
                    if (fragment.loadedCount >= 2) {
                        fragment.loadingView.dimiss();
                        fragment.bannerAdapter.initDataList(fragment.bannerList, fragment.funDataList, fragment.lessons);
                        fragment.bannerAdapter.notifyDataSetChanged();
                        fragment.recyclerView.enableLoadmore();
                    }
                    break;
                case 7: {
                    LogUtils.debug(fragment.TAG, "change collection state");
                    break;
                }
                case 46: {
                    SpUtils.put(fragment.getActivity(), "updateNotificationId", false);
                    break;
                }
                case 65: {
                    try {
                        // show_redspot 0 hides the dot and 1 shows it; any other value leaves it
                        // unchanged. A missing key fails on unboxing and is caught, leaving the
                        // dot as it was.
                        Map<String, Integer> map = JSON.parseObject(rb.getData(), new RedspotTypeReference(this));
                        int redspot = map.get("show_redspot");
                        if (redspot == 0) {
                            fragment.titleBar.setPointViewVisible(View.GONE);
                        }else if(redspot == 1){
                            fragment.titleBar.setPointViewVisible(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 56: {
                    UpdateLoginBean u = null;
                    // A parse failure leaves u null, so the points are not updated.
                    try {
                        u = JSON.parseObject(rb.getData(), UpdateLoginBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.debug(fragment.TAG, "record_login parse error");
                    }
                    if (u != null) {
                        fragment.mainActivity.updatePoins(u);
                    }
                    if (u != null && u.getRedspot_mine() != 0) {
                        LogUtils.debug(fragment.TAG, "上报用户数据成功！");
                    }
                    break;
                }
            }
        }
    }
}
