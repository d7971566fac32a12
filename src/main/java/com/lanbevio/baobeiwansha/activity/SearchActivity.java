/*
 * Drives a search screen: typing in the edit box asks the server for keyword hints, while the
 * search button saves the keyword to a history and hands the search to InitiateDetailActivity. The
 * history is kept as a JSON list in shared preferences, and a hot-word list is fetched when the
 * screen loads. The hot and history lists sit in 3-column grids whose heights are set by hand from
 * their item counts. Network replies go to a SearchHandler, tagged with numeric request codes. The
 * autoSearch flag, shared by search() and the text watcher, stops the text that search() writes
 * from firing a hint request.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.adapter.WordAdapter;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.FunListener;
import com.lanbevio.baobeiwansha.listener.RecordCallback;
import com.lanbevio.baobeiwansha.listener.SearchCallback;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.initiate.child.InitiateDetailActivity;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements FunListener,SearchCallback,RecordCallback,ActivityCallbacks{

	String  tag = "SearchActivity";
	/**
	 * Kept as a double so the row counts in the two reset methods use floating division before
	 * ceil; the grids get it cast to int, which gives 3 columns.
	 */
	private double columns = 3;
	private WordAdapter recordAdapter;
	WordAdapter hintAdapter;
	WordAdapter hotAdapter;
	private List<String> recordWords;
	List<String> 	   hotWords;
	List<String>   hintWords;
	List<Map<String, String>> hintItems;
	List<Map<String, String>> resultItems;
	List hotMapList, hindMapList;
	boolean searchFinished;
	View footerView;
	
	/**
	 * page is the result page that loadMoreSearch sends; search() and onRefresh set it back to 1.
	 */
	int page = 1;
	/**
	 * Gates loadMore; it starts false and onRefresh sets it back to false.
	 */
	boolean hasMore = false;
	/**
	 * Records whether enableLoadMore turned load-more on, so it is only disabled after being
	 * enabled.
	 */
	boolean loadMoreAttached = false;
	
	private UltimateRecyclerView hotRecycler,recordRecycler;
	Button searchButton;
	UltimateRecyclerView searchRecycler;
	TextView clearButton;
	View  recordContainer;
	private ImageView searchIcon;
	private View recordLayout;
	EditText searchEdit;
	
	public static void start(Context context){
        Intent intent =new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls and resume and pause calls to the analytics agent are paired
		// across onResume and onPause under the same tag.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void initIntent() {
		super.initIntent();
	}

	String keyword;

	@Override
	public void refreshUI() {
		super.refreshUI();
	}

	@Override
	public void initHandler() {
		super.initHandler();
		// Replies to the requests sent below are delivered to this handler.
		handler = new SearchHandler(this);
	}
	
	FunAdapter funAdapter;
	List funItems;
	private View recordList;
	
	@Override
	public void initView() {
		super.initView();
		loading.setRefreshAction(this);
		funItems = new ArrayList<>();
		funAdapter = new FunAdapter(this, funItems, 2, this);
	

		title.setCenterText("搜索");
		searchButton = (Button) findViewById(R.id.search_btn);
		hotRecycler = (UltimateRecyclerView) findViewById(R.id.recycler_search_hot);
		recordRecycler = (UltimateRecyclerView) findViewById(R.id.recycler_search_record);
		recordContainer = findViewById(R.id.search_rl_search_rocord);
		searchRecycler = (UltimateRecyclerView) findViewById(R.id.search_recycler);
		
		searchIcon = (ImageView) findViewById(R.id.search_iv);
		recordLayout = findViewById(R.id.search_ll_record);
		searchEdit= (EditText) findViewById(R.id.search_et);
		clearButton =	(TextView) findViewById(R.id.search_tv_clean);
		
		recordWords = new ArrayList<String>();
		hotWords = new ArrayList<String>();
		hintWords =new ArrayList<String>();
		
		// The history and hot grids both use 3 columns, and their heights are set later from their
		// item counts.
		GridLayoutManager recordLayoutManager = new GridLayoutManager(this, (int) columns);
		recordRecycler.setLayoutManager(recordLayoutManager);
		recordRecycler.setHasFixedSize(false);
		
		GridLayoutManager hotLayoutManager = new GridLayoutManager(this, (int) columns);
		hotRecycler.setLayoutManager(hotLayoutManager);
		hotRecycler.setHasFixedSize(false);
		
		// The last argument is 0 for the hot and history adapters and 1 for the hint adapter.
		hotAdapter = new WordAdapter(this, hotWords, this, 0);
		hintAdapter = new WordAdapter(this, hintWords, this, 1);
		
	    // The footer inflated here becomes funAdapter's load-more view.
	    footerView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.footer_load, null);
	    funAdapter.setCustomLoadMoreView(footerView);
	    
		searchRecycler.setLayoutManager(new LinearLayoutManager(this)); 
		searchRecycler.setHasFixedSize(false);
		
		hotRecycler.setAdapter(hotAdapter);
		hotRecycler.setVerticalFadingEdgeEnabled(false);
		
		LogUtils.debug(tag, "hotRecycler.isVerticalFadingEdgeEnabled():"+hotRecycler.isVerticalFadingEdgeEnabled());
		LinearLayoutManager searchLinearPicLayoutManager = new LinearLayoutManager(this);
		searchLinearPicLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
	}
	
	public void showSearchKeyBoard(){
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		InputMethodUtils.showByView(this, searchEdit);
	}
	
	/**
	 * With true, it installs a load-more view on hintAdapter, turns on load-more for
	 * searchRecycler and sets loadMoreAttached. With false, load-more is only disabled if it was
	 * turned on before. Swipe refresh follows the argument in both cases.
	 */
	public void enableLoadMore(boolean isSearching){
		if (isSearching) {
			hintAdapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.item_search_loadmore, null));
			
			searchRecycler.enableLoadmore();
			loadMoreAttached = true;
		}
		else if (loadMoreAttached) {
			searchRecycler.disableLoadmore();
			loadMoreAttached = false;
		}
		searchRecycler.enableDefaultSwipeRefresh(isSearching);
	}
	
	
	/**
	 * Sizes the hot grid to fit its rows exactly. With 7 words, 7 / 3.0 = 2.33 rounds up to 3
	 * rows, so the height is 3 × (item height + margin). With no words the height is 0.
	 */
	public void resetHotRecycleHeight(){
		int itemHeight = (int) getResources().getDimension(R.dimen.search_item_h);
		int itemMargin = (int) getResources().getDimension(R.dimen.margin_s);
		int rows = (int) Math.ceil(hotWords.size() / columns);
		
		ScreenUtils.resetRLHighAndWidth(hotRecycler, 0, (itemHeight+itemMargin)*rows);
		
	}
	
	/**
	 * Same row calculation as resetHotRecycleHeight, applied to the history grid; call it after
	 * recordWords changes.
	 */
	public void resetRecordRecycleHeight(){
		
		int itemHeight = (int) getResources().getDimension(R.dimen.search_item_h);
		int rows = (int) Math.ceil(recordWords.size() / columns);
		int itemMargin = (int) getResources().getDimension(R.dimen.margin_s);
		ScreenUtils.resetRLHighAndWidth(recordRecycler, 0, (itemHeight+itemMargin)*rows);
		
	}

	@Override
	public void initListener() {
		super.initListener();
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		searchRecycler.setOnLoadMoreListener(this);
		searchRecycler.setDefaultOnRefreshListener(this);
		recordContainer.setOnClickListener(this);
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LogUtils.debug(tag, "onTextChanged():"+s.toString()+", isAutoSearch:"+autoSearch);
				// Kept for getSearchHindByNet, which sends it as the words field.
				keyword = s.toString();
				// Only user typing asks for hints. search() clears autoSearch before its own
				// setText, which runs this callback synchronously, so that change skips the
				// request.
				if (autoSearch && s.length() > 0) {
					getSearchHindByNet();
				}
				else if(s.length() == 0){
					hintWords.clear();
					hintAdapter.setRecordList(hintWords);
					searchRecycler.setAdapter(hintAdapter);
					
					searchRecycler.setVisibility(View.GONE);
					recordLayout.setVisibility(View.VISIBLE);
					
					
				}
				// Re-arms hint requests for the next edit, whichever branch ran.
				autoSearch = true;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				autoSearch = true;
				
			}
		});
	}


	@Override
	public void initDatas() {
		super.initDatas();
		// The history must load before its height is computed, because resetRecordRecycleHeight
		// counts recordWords. getRecord also creates recordAdapter, which addRecord and
		// cleanRecord use.
		getRecord();
		resetRecordRecycleHeight();
		getSearchHotByNet();

	}
	
	/**
	 * Adds user id, age and token to the inherited params map, overwriting earlier values for
	 * those keys, and posts to the hot-words URL; the reply comes back under code 39.
	 */
	public void getSearchHotByNet(){
		params.put("userid", ""+userId);
		params.put("age", ""+age);
		params.put("accesstoken", token);
		
		String content = UrlUtil.getUrl(ApiConfig.SEARCH_HOT_URL, params);
		urlUtil.requestByPost(content , postParams, handler, 39);
		
	}
	
	/**
	 * Uses the same query keys as the hot request and adds the current keyword to the POST body;
	 * the reply comes back under code 8.
	 */
	public void getSearchHindByNet(){
		params.put("userid", ""+userId);
		params.put("age", ""+age);
		params.put("accesstoken", token);
		
		postParams.put("words", keyword);
		String content = UrlUtil.getUrl(ApiConfig.SEARCH_HINT_URL, params);
		urlUtil.requestByPost(content , postParams, handler, 8);
		
	}

	boolean autoSearch = true;
	/**
	 * Hides the keyboard, writes the keyword into the box with the cursor at its end, resets page
	 * to 1 and opens InitiateDetailActivity for the keyword. autoSearch is cleared first so that
	 * the setText does not request hints.
	 */
	@Override
	public void search(String keyword) {
		autoSearch = false;
		
		InputMethodUtils.hideByView(this, searchEdit);
		searchEdit.setText(keyword.toString());
		searchEdit.setSelection(keyword.length());
		page = 1;
		InitiateDetailActivity.startBySearch(this, keyword);	
	}
	
	/**
	 * Unlike the two requests above, this replaces params with a fresh map, so only these four
	 * query keys are sent; the reply arrives under code 33.
	 */
	public void loadMoreSearch(String keyword){
		params = new HashMap<String, String>();
		params.put("userid", ""+userId);
		params.put("age", ""+age);
		params.put("accesstoken", token);
		params.put("page", ""+page);
		postParams.put("words", keyword);
		
		
		String content = UrlUtil.getUrl(ApiConfig.SEARCH_URL, params);

		urlUtil.requestByPost(content , postParams, handler, 33);
	}
	
	@Override
	public void requestNet() {
		super.requestNet();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Other ids, including the search icon and the record container, get only the base
		// handling from super.onClick.
		switch (v.getId()) {
		case R.id.search_btn:
			// Input rejected by ValidationUtils.checkString shows a toast. Otherwise the keyword
			// is added to the history before the search starts.
			if (ValidationUtils.checkString(searchEdit.getText().toString())) {
				
				addRecord(searchEdit.getText().toString());
				
				search(searchEdit.getText().toString());
				
			}else {
				ToastUtil.showShort(this, "还没有输入关键字呦");
			}
			break;
		case R.id.search_tv_clean:
			cleanRecord();
			break;
		
		default:
			break;
		}
	}

	@Override
	public void clickCollection(boolean Collection, long id) {
		
	}

	/**
	 * Reopens the detail search for the box text only while hasMore is true; otherwise it just
	 * logs.
	 */
	@Override
	public void loadMore(int itemsBeforeLoadMore, int maxLastVisiblePosition) {
		LogUtils.debug(tag, "loadMore()");
		if (hasMore) {
			InitiateDetailActivity.startBySearch(this, searchEdit.getText().toString());	
		}
		else {
			LogUtils.debug(tag, "没有更多数据");
		}
	}

	/**
	 * Resets paging and hasMore, then reopens the detail search for the current box text;
	 * refresh() also routes here.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		hasMore = false;
		
		InitiateDetailActivity.startBySearch(this, searchEdit.getText().toString());	
	}
	
	/**
	 * Deletes the stored JSON and gives the adapter a new empty list.
	 */
	@Override
	public void cleanRecord() {
		SpUtils.remove(this, "recordListJson");
		recordWords = new ArrayList<String>();
		recordAdapter.setRecordList(recordWords);
		recordAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends without checking for duplicates, rewrites the whole list as JSON under
	 * recordListJson, refreshes the adapter and resizes the grid.
	 */
	@Override
	public void addRecord(String keyword) {
		recordWords.add(keyword);
		SpUtils.put(this, "recordListJson", JSON.toJSONString(recordWords));
		recordAdapter.setRecordList(recordWords);
		recordAdapter.notifyDataSetChanged();
		resetRecordRecycleHeight();
	}

	/**
	 * Loads the history from preferences. An empty or absent value keeps the current list, which
	 * initView created empty. The adapter is always rebuilt around the resulting list.
	 */
	@Override
	public void getRecord() {
		String recordListJSON =(String) SpUtils.get(this, "recordListJson", "");
		if (recordListJSON.length()>0) {
			recordWords = JSON.parseObject(recordListJSON, new TypeReference<List<String>>(){});
		}
		recordAdapter = new WordAdapter(this, recordWords, this, 0);
		recordRecycler.setAdapter(recordAdapter);
	}

	@Override
	public void showLoginDialog() {
		
	}

	@Override
	public void refresh() {
		onRefresh();
	}
}
