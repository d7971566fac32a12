/*
 * Shows a fixed set of five age-range labels as a single-choice list. Binding a row maps its label
 * to a month range and attaches a SuitableClickListener. A tap calls select, which moves the one
 * selected flag and redraws, and then passes the range to the CollectionListener. Row colour
 * depends only on each AgeItem's selected flag.
 */
package com.lanbevio.baobeiwansha.initiate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.CollectionListener;

import java.util.ArrayList;

public class TitleSuitableAdapter
		extends
		UltimateViewAdapter<TitleSuitableAdapter.SuitableViewHolder> {
	/**
	 * Order matters: the first entry starts selected and selectedPosition points to it.
	 */
	private ArrayList<AgeItem> ageRanges = new ArrayList<TitleSuitableAdapter.AgeItem>();
	private BaseApplication application;
	private Context context;
	/**
	 * SuitableClickListener reads this field at click time, so a replacement set with
	 * setTitleSuitableClickAction applies to later taps.
	 */
	CollectionListener clickAction;
	private String tag = "TitleSuitableAdapter";
	/**
	 * Index into ageRanges of the one selected item; insert, remove and swap leave it unchanged.
	 */
	private int selectedPosition;

	public TitleSuitableAdapter(Context context,
			CollectionListener titleSuitableClickAction) {

		this.clickAction = titleSuitableClickAction;
		this.context = context;
		application = (BaseApplication) context
				.getApplicationContext();
		ageRanges.add(new AgeItem("适合我的", true));
		ageRanges.add(new AgeItem("0-1岁", false));
		ageRanges.add(new AgeItem("1-3岁", false));
		ageRanges.add(new AgeItem("3-6岁", false));
		ageRanges.add(new AgeItem("6岁以上", false));
		selectedPosition = 0;

	}

	public CollectionListener getTitleSuitableClickAction() {
		return clickAction;
	}

	public void setTitleSuitableClickAction(
			CollectionListener titleSuitableClickAction) {
		this.clickAction = titleSuitableClickAction;
	}

	@Override
	public void onBindViewHolder(
			final SuitableViewHolder holder, final int position) {
		if (position < getItemCount()
				&& (customHeaderView != null ? position <= ageRanges
						.size() : position < ageRanges.size())
				&& (customHeaderView == null ? true : position > 0)) {
			String str = ageRanges.get(position).getAgeRange();
			holder.ageText.setText(str);

			// 年龄段对应的月龄范围，-1 表示按孩子自身年龄
			final int minMonth;
			final int maxMonth;
			if (str.equals("适合我的")) {
				minMonth = -1;
				maxMonth = -1;

			} else if (str.equals("0-1岁")) {
				minMonth = 0;
				maxMonth = 12;
			} else if (str.equals("1-3岁")) {
				minMonth = 12;
				maxMonth = 36;
			} else if (str.equals("3-6岁")) {
				minMonth = 36;
				maxMonth = 72;
			} else if (str.equals("6岁以上")) {
				minMonth = 72;
				maxMonth = 72;
			} else {
				minMonth = 0;
				maxMonth = 0;
			}
			holder.itemView.setOnClickListener(new SuitableClickListener(this,
					position, minMonth, maxMonth, str));

		}

		// This runs for every bound position, even outside the guard above: the selected label is
		// drawn in app_main and the others in white.
		if (ageRanges.get(position).isSelete()) {
			holder.ageText.setTextColor(context
					.getResources()
					.getColor(R.color.app_main));
		} else {
			holder.ageText.setTextColor(context
					.getResources().getColor(
							R.color.white));
		}

	}
	/**
	 * The old flag is cleared before the new one is set, so tapping the row already selected keeps
	 * it selected. Example: with 0 selected, select(2) clears item 0, sets item 2 and stores 2.
	 * Then every row rebinds with the new colours.
	 */
	final void select(final int position) {
		ageRanges.get(selectedPosition)
		.setSelete(false);
		ageRanges.get(position).setSelete(true);
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getAdapterItemCount() {
		return ageRanges.size();
	}

	@Override
	public SuitableViewHolder getViewHolder(View view) {
		return new SuitableViewHolder(view, false);
	}

	@Override
	public SuitableViewHolder onCreateViewHolder(
			ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_suitable,
						parent, false);
		SuitableViewHolder vh = new SuitableViewHolder(v, true);
		return vh;
	}

	public void insert(AgeItem object, int position) {
		insert(ageRanges, object, position);
	}

	public void remove(int position) {
		remove(ageRanges, position);
	}

	public void clear() {
		clear(ageRanges);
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
		swapPositions(ageRanges, from, to);
	}

	@Override
	public long generateHeaderId(int pos) {
		// Uses the first character of the label as the header id, or -1 when getItem finds no
		// item.
		return getItem(pos) != null ? getItem(pos)
				.getAgeRange().charAt(0) : -1;

	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(
			ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.stick_header_item, parent, false);
		return new SuitableHeaderViewHolder(this, view);
	}

	@Override
	public void onBindHeaderViewHolder(
			RecyclerView.ViewHolder viewholder, int pos) {

	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		swapPositions(fromPosition, toPosition);
		super.onItemMove(fromPosition, toPosition);
	}

	@Override
	public void onItemDismiss(int position) {
		remove(position);
		super.onItemDismiss(position);
	}

	public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener listener) {
		mDragStartListener = listener;
	}

	public AgeItem getItem(int position) {
		// With a header present, adapter position 1 maps to list index 0. Indexes at or past the
		// list size return null.
		if (customHeaderView != null) {
			position--;
		}
		if (position < ageRanges.size()) {
			return ageRanges.get(position);
		} else {
			return null;
		}

	}

	public class SuitableViewHolder extends UltimateRecyclerviewViewHolder {
		private TextView ageText;

		/**
		 * Only item holders look up ageText; holders built through getViewHolder leave it null.
		 */
		public SuitableViewHolder(View itemView, boolean isItem) {
			super(itemView);
			if (isItem) {
				ageText = (TextView) itemView
						.findViewById(R.id.item_suitable_tv);
			}

		}

		@Override
		public void onItemSelected() {
			super.onItemSelected();
		}

		@Override
		public void onItemClear() {
			itemView
					.setBackgroundColor(0);

		}
	}

	/**
	 * A label together with its selected flag; select keeps exactly one flag set as long as the
	 * list starts with one set.
	 */
	public class AgeItem {

		private String ageRange;
		private boolean selected;

		public AgeItem(String ageRange, boolean selected) {
			this.ageRange = ageRange;
			this.selected = selected;
		}

		public String getAgeRange() {
			return ageRange;
		}

		public void setAgeRange(String ageRange) {
			this.ageRange = ageRange;
		}

		public boolean isSelete() {
			return selected;
		}

		public void setSelete(boolean isSelete) {
			this.selected = isSelete;
		}

	}
}
