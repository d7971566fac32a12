/*
 * Shows a pull-to-refresh, paginated list of themes fetched from the server. onCreateView sets up
 * the handler, then the views, then the listeners. Swipe-refresh, the refresh callback and a
 * pending refresh flag seen on resume all go through onRefresh. onRefresh resets paging and calls
 * requestNet, which works out the age parameter before getInitiateListByNet sends the GET.
 * InitiateHandler receives the reply, fills beans and updates page and hasMore, and loadMore reads
 * hasMore to decide whether to fetch the next page.
 */
package com.lanbevio.baobeiwansha.initiate;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.SearchActivity;
import com.lanbevio.baobeiwansha.bean.ThemeInfo;
import com.lanbevio.baobeiwansha.initiate.adapter.InitiateAdapter;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.Loading;
import com.lanbevio.baobeiwansha.widget.Title;

import java.util.ArrayList;
import java.util.List;

public class InitiateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		UltimateRecyclerView.OnLoadMoreListener, ActivityCallbacks {

	InitiateAdapter adapter;
	UltimateRecyclerView recyclerView;
	/**
	 * The adapter is given this same list instance; InitiateHandler replaces it on page 1 and
	 * appends to it on later pages, then hands the current list back to the adapter.
	 */
	List<ThemeInfo> beans;
	/**
	 * Serves both as the analytics page name and as the log tag.
	 */
	String tag = "InitiateFragment";
	/**
	 * Next page number to request; it starts at 1 and InitiateHandler advances it only after a
	 * full page arrives.
	 */
	int page = 1;
	/**
	 * True only after a reply held at least ApiConfig.COUNT_TEN items; while it is false, loadMore
	 * sends nothing.
	 */
	boolean hasMore = false;
	private View footerView;

	private Handler handler;
	private View placeholderView;
	private Title titleBar;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_initiate, container,
				false);

		// The handler must exist before any request is sent, and the views must exist before
		// initListener attaches listeners to them.
		initHandler();
		initView();
		initListener();
		initDatas();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		// A refresh asked for elsewhere through refreshState runs once here, and the flag is then
		// cleared so later resumes do not reload again.
		if (refreshState.isRefreshInitiate()) {
			onRefresh();
			refreshState.setIsRefreshInitiate(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void initHandler() {
		super.initHandler();
		handler = new InitiateHandler(this);

	}

	@Override
	public void initView() {
		super.initView();
		loadingView = (Loading) rootView.findViewById(R.id.loading);
		loadingView.setRefreshAction(this);
		titleBar = (Title) rootView.findViewById(R.id.title);
		titleBar.setCenterText("趣学");
		recyclerView = (UltimateRecyclerView) rootView
				.findViewById(R.id.recycler);
		recyclerView.setHasFixedSize(false);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		beans = new ArrayList<>();
		// The adapter keeps this list reference until InitiateHandler passes it a new one through
		// setInitiateBeanList.
		adapter = new InitiateAdapter(context, beans);
		footerView = LayoutInflater.from(context).inflate(
				R.layout.footer_load, null);
		// The inflated footer is the row the list shows while loading more.
		adapter.setCustomLoadMoreView(footerView);
		recyclerView.setAdapter(adapter);
		recyclerView.enableDefaultSwipeRefresh(true);

	}

	@Override
	public void initListener() {
		super.initListener();
		titleBar.SetSearchListener(this);
		recyclerView.setOnLoadMoreListener(this);
		recyclerView.setDefaultOnRefreshListener(this);

	}

	@Override
	public void initDatas() {
		super.initDatas();

	}

	@Override
	public void requestNet() {
		super.requestNet();
		age = (Integer) SpUtils.get(getActivity(), "age", 0);
		// 没有设置孩子信息时，age 传 -1
		if (age == 0) {
			// Example: a guest with no stored baby JSON sends -1, and a logged-in user whose
			// babies list is null or empty also sends -1. In every other case the stored age is
			// sent, which is 0 when none was saved.
			if (userId == 0) {
				// 用户还没有登录且未本地保存孩子信息
				if (!ValidationUtils
						.checkString((String) SpUtils.get(context, "babyJson",
								""))) {
					age = -1;
				}
			} else {
				if (userDetail.getBabies() == null
						|| userDetail.getBabies().size() == 0) {
					age = -1;
				}
			}
		}

		getInitiateListByNet();
	}

	/**
	 * Sends the current page together with userid, age and token. loadMore calls this directly, so
	 * later pages reuse the age that the last requestNet computed.
	 */
	public void getInitiateListByNet() {
		paramsMap.put("userid", userId+"");
		paramsMap.put("age", age + "");
		paramsMap.put("accesstoken", token);
		paramsMap.put("page", page + "");
		String url = requestHelper.getUrl(ApiConfig.THEME_URL, paramsMap);
		// InitiateHandler parses only replies tagged 3, so this id must stay in step with that
		// case.
		requestHelper.requestByGet(url, handler, 3);
	}

	@Override
	public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
		LogUtils.d(tag, "loadMore()");
		// A fetch happens only after a full page, so a short page ends paging until the next
		// refresh.
		if (hasMore) {
            getInitiateListByNet();
		} else {
            LogUtils.d(tag, "没有更多数据");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_search:
			SearchActivity.start(getActivity());
			break;
		default:
			break;
		}
		// The base class handler still runs for every click, including the search button.
		super.onClick(view);
	}

	@Override
	public void onRefresh() {
		// Resetting page and hasMore before the request makes InitiateHandler treat the reply as
		// page 1, so it replaces the list instead of appending to it.
		page = 1;
		hasMore = false;
		recyclerView.enableLoadmore();
		requestNet();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void scrollToTop() {
		recyclerView.scrollVerticallyToPosition(0);
	}

	@Override
	public void refresh() {
		onRefresh();
	}
}
