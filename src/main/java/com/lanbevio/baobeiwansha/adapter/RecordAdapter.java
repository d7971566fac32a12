/*
 * Shows a list of record strings in an UltimateRecyclerView, one text row each, with the row
 * layout picked by the viewType given at construction. Tapping a row passes its string to the
 * SearchCallback through RecordClickListener. Insert, remove, clear and swap hand the records list
 * to the base class helpers, and the drag and swipe callbacks go through them. Sticky-header ids
 * come from the first character of each item.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.CommentActionCallback;
import com.lanbevio.baobeiwansha.listener.SearchCallback;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.List;

public class RecordAdapter extends UltimateViewAdapter<RecordAdapter.RecordViewHolder> {

	private String TAG = "RecordAdapter";
	/**
	 * A value of 0 inflates item_record; any other value inflates item_search_hint.
	 */
	private int viewType = 0;
	private List<String> records;
	private BaseApplication app;
	/**
	 * Package-visible so RecordClickListener can reach it; the two-argument constructor leaves it
	 * null.
	 */
	SearchCallback listener;
	private CommentActionCallback callback;
	private Context context;

	public RecordAdapter(Context context, List<String> records) {
		this.records = records;
		this.context = context;
		// The application context must be a BaseApplication, or this cast throws
		// ClassCastException.
		app = (BaseApplication) this.context.getApplicationContext();
	}

	public RecordAdapter(Context context, List<String> records, SearchCallback listener, int viewType) {
		this.records = records;
		this.context = context;
		app = (BaseApplication) this.context.getApplicationContext();
		this.listener = listener;
		this.viewType = viewType;
	}

	/**
	 * Only swaps the reference; nothing is notified here, so callers refresh the view themselves.
	 */
	public void setRecordList(List<String> records) {
		this.records = records;
	}

	@Override
	public void onBindViewHolder(RecordViewHolder holder, int position) {
		// Binds only positions inside records: with a custom header the allowed range is 1 to
		// records.size(), and position 0 is skipped; without one it is 0 to size minus 1.
		if (position < getItemCount()
				&& (this.customHeaderView != null ? position <= records.size()
				: position < records.size()) && (!(this.customHeaderView != null) || position > 0)) {
			LogUtils.d(TAG, "----------position=-----------" + position
					+ "---------squareBean=---------");
			String record = records.get(position);
			if (record != null) {
				holder.textView.setText(record);
				// A fresh listener is made on each bind, capturing the current string, so a
				// recycled holder searches for its newly bound text.
				holder.itemView.setOnClickListener(new RecordClickListener(this, record));
			}
			if (null != mDragStartListener)
				;

		}
	}

	@Override
	public int getAdapterItemCount() {
		return records.size();
	}

	@Override
	public RecordViewHolder getViewHolder(View view) {
		// Holders built here pass false, so textView stays null; only holders from
		// onCreateViewHolder look it up.
		return new RecordViewHolder(view, false);
	}

	@Override
	public RecordViewHolder onCreateViewHolder(ViewGroup parent) {
		View v;
		if (viewType == 0) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_record, parent, false);
		} else {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_search_hint, parent, false);
		}
		// Passing true makes the holder find item_record_tv, so both row layouts need a view with
		// that id.
		return new RecordViewHolder(v, true);
	}

	public void insert(String record, int position) {
		insert(records, record, position);
	}

	public void remove(int position) {
		remove(records, position);
	}

	public void clear() {
		clear(records);
	}

	@Override
	public void toggleSelection(int pos) {
		super.toggleSelection(pos);
	}

	@Override
	public void setSelected(int pos) {
		super.setSelected(pos);
	}

	@Override
	public void clearSelection(int pos) {
		super.clearSelection(pos);
	}

	public void swapPositions(int from, int to) {
		swapPositions(records, from, to);
	}

	// pinned header 的ID生成
	@Override
	public long generateHeaderId(int pos) {
		// The header id is the first character's code; for example, "apple" gives 97, so items
		// sharing a first letter share a header. A missing item gives -1.
		return getItem(pos) != null ? getItem(pos).charAt(0) : -1;
	}

	// 创建Header View的ViewHolder
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.stick_header_item, parent, false);
		// onBindHeaderViewHolder fills nothing, so header views show stick_header_item as
		// inflated.
		return new RecordHeaderHolder(this, view);
	}

	// 绑定Header View数据
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
									   int position) {
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Reorders records first and then defers to the base class, so the list already matches
		// the new order when base handling runs.
		swapPositions(fromPosition, toPosition);
		super.onItemMove(fromPosition, toPosition);
	}

	@Override
	public void onItemDismiss(int position) {
		// A swiped-away row loses its string from records before the base class handles the
		// dismissal.
		remove(position);
		super.onItemDismiss(position);
	}

	public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener dragListener) {
		this.mDragStartListener = dragListener;
	}

	public String getItem(int position) {
		// With a header at adapter position 0, the position shifts down one; for example, position
		// 3 reads records.get(2). An index past the end returns null instead of throwing.
		if (customHeaderView != null)
			position--;
		return position < records.size() ? records.get(position) : null;
	}

	/**
	 * Exposes textView for binding; a selected row turns light grey, and clearing resets the
	 * background to 0, which is transparent.
	 */
	public class RecordViewHolder extends UltimateRecyclerviewViewHolder {

		public TextView textView;

		public RecordViewHolder(View mView, boolean isItem) {
			super(mView);
			if (isItem) {
				textView = (TextView) mView.findViewById(R.id.item_record_tv);
			}
		}

		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear() {
			itemView.setBackgroundColor(0);
		}

	}
}
