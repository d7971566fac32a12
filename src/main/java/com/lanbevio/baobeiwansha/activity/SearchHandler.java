/*
 * Handles the network replies of SearchActivity on the main thread. what 39 loads hot search tags,
 * what 33 fills paged search results, and what 8 shows suggestion words as the user types. All
 * three write straight into the activity's lists, adapters and flags, and switch recyclerView
 * between searchAdapter and hindAdapter. A non-200 meta is ignored, and -1 shows the loading
 * view's network error.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SearchHandler extends Handler {
    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Stops the refresh spinner for every reply, failures included.
        activity.searchRecycler.setRefreshing(false);
        if (msg.what != -1) {
            ResponseBean bean = (ResponseBean) msg.obj;
            if (bean.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 39:
                        activity.loading.dimiss();
                        activity.hotMapList = JSON.parseObject(bean.getData(), new HotSearchTypeRef(this));
                        if (activity.hotMapList.size() != 0) {
                            for (int i = 0; i < activity.hotMapList.size(); i++) {
                                // Adds each item's "tag" value to hotList; the list is not cleared
                                // here first.
                                activity.hotWords.add((String) ((Map) activity.hotMapList.get(i)).get("tag"));
                            }
                            if (activity.hotWords.size() > 0) {
                                activity.hotAdapter.setRecordList(activity.hotWords);
                                activity.hotAdapter.notifyDataSetChanged();
                            }
                        }
                        // The height reset and the keyboard happen even when no hot tags came
                        // back.
                        activity.resetHotRecycleHeight();
                        activity.showSearchKeyBoard();
                        break;
                    case 33:
                        // 首先把搜索界面出现
                        activity.searchRecycler.setVisibility(View.VISIBLE);
                        activity.enableLoadMore(true);
                        // Load-more is turned on and searchFinished is set before the data is
                        // parsed.
                        activity.searchFinished = true;
                        // 然后再填充数据
                        List searchResultBeans = JSON.parseObject(bean.getData(), new SearchResultTypeRef(this));
                        // Page 1 replaces the result list and puts back searchAdapter, which case
                        // 8 may have swapped out; later pages append.
                        if (activity.page != 1) {// 大于第一页的数据
                            activity.funItems.addAll(searchResultBeans);
                        } else {// 第一页的数据
                            activity.searchRecycler.setAdapter(activity.funAdapter);
                            activity.funItems = searchResultBeans;
                        }

                        // A full page means more may follow, so the page number is advanced; a
                        // page with fewer than ApiConfig.COUNT_TEN items sets hasMore to false and
                        // leaves searchPage as it is.
                        if (searchResultBeans.size() >= ApiConfig.COUNT_TEN) {
                            activity.page++;
                            activity.hasMore = true;
                        } else {
                            activity.hasMore = false;
                        }

                        // Zero results in total, across all pages, hide the list and suggest the
                        // hot tags instead.
                        if (activity.funItems.size() == 0) { // 说明无搜索结果
                            ToastUtil.showShort(activity,
                                    "无搜索结果，试试点击热门搜索吧");
                            activity.searchRecycler.setVisibility(View.GONE); // 如果结果为0隐藏列表
                        } else { // 搜索结果不为0显示列表
                            activity.funAdapter.setFunBeanList(activity.funItems); // 将结果集传给适配器
                            activity.funAdapter.notifyDataSetChanged(); // 刷新界面
                            LogUtils.d(activity.tag,
                                    activity.funItems.toString());
                        }
                        break;
                    case 8:
                        activity.searchRecycler.setVisibility(View.VISIBLE); // 首先把搜索界面出现
                        // Load-more is turned off while suggestions are showing, since they are
                        // not paged.
                        activity.enableLoadMore(false);

                        LogUtils.d(activity.tag, bean.getData() + "");
                        activity.hindMapList = JSON.parseObject(
                                bean.getData(),
                                new SearchSuggestTypeRef(this));
                        // Unlike hotList, the suggestion list is rebuilt from scratch for every
                        // reply.
                        activity.hintWords = new ArrayList<String>();
                        if (activity.hindMapList.size() != 0) {
                            for (int i = 0; i < activity.hindMapList.size(); i++) {
                                activity.hintWords.add((String) ((Map) activity.hindMapList.get(i)).get("tag"));

                            }

                            // Suggestions show only if the search box is still non-empty, because
                            // the text may have been cleared while the request was pending.
                            if (activity.hintWords.size() > 0
                                    && activity.searchEdit.getText()
                                    .toString().length() > 0) {
                                activity.hintAdapter
                                        .setRecordList(activity.hintWords);
                                activity.searchRecycler
                                        .setAdapter(activity.hintAdapter);
                            } else {
                                // With no usable suggestions, the clear button and the list are
                                // hidden; an empty reply skips this block and changes nothing.
                                activity.clearButton
                                        .setVisibility(View.GONE);
                                activity.searchRecycler.setVisibility(View.GONE); // 如果结果为0隐藏列表
                            }
                        }
                        break;
                }
            }
        } else {
            activity.loading.netWorkError();
            LogUtils.d(activity.tag, "request net error");
        }
    }
}
