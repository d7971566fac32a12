/*
 * Binds the fragment's ThemeInfo list to list rows. Each row shows the title and excerpt and an
 * image sized to a fixed aspect ratio of the screen width. Each bound row gets its own click
 * listener that opens that theme. With a custom header view, position 0 is the header: getItem
 * shifts positions down by one, and onBindViewHolder pads the header instead of filling it with
 * data. Drag moves and swipe dismissals change the shared list through the base class helpers.
 */
package com.lanbevio.baobeiwansha.initiate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ThemeInfo;
import com.lanbevio.baobeiwansha.util.RatioConstants;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

import java.util.List;

public class InitiateAdapter
		extends
		UltimateViewAdapter<InitiateAdapter.ItemViewHolder> {


	private List<ThemeInfo> items;
	Context context;
	private String tag = "InitiateAdapter";
	private BaseApplication application;

	public InitiateAdapter(Context context, List<ThemeInfo> beanList) {
		// The list is kept by reference, so the caller's changes show up after
		// notifyDataSetChanged.
		items = beanList;
		this.context = context;
		application = (BaseApplication) context.getApplicationContext();

	}

	/**
	 * This only swaps the reference; the caller must still call notifyDataSetChanged, as
	 * InitiateHandler does.
	 */
	public void setInitiateBeanList(List<ThemeInfo> beanList) {
		items = beanList;

	}

	@Override
	public void onBindViewHolder(
			final ItemViewHolder holder, int position) {
		// Only positions inside the data range are filled with item data; when a header exists,
		// position 0 is left out here and handled by the branch below.
		if (position < getItemCount()
				&& (customHeaderView != null ? position <= items
						.size() : position < items.size())
				&& (customHeaderView == null ? true : position > 0)) {

			final ThemeInfo  item = items
					.get(position);
			holder.titleView.setText(item.getTheme_title());
			holder.contentView.setText(item.getTheme_excerpt());
			// The height follows the width ratio. Example: a 1080-pixel-wide screen with a 16:9
			// ratio gives 1080/16*9 = 607.5, which the cast to int truncates to 607.
			float imageHeight = ((float) ScreenUtils.getScreenWidth(context)
					/ RatioConstants.fullWidth * RatioConstants.fullHeight);

			ScreenUtils.getViewHigh(holder.tvLayout);
			ScreenUtils.resetRLHighAndWidth(holder.imageView, 0,
					(int) imageHeight);
			// -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
			ScreenUtils.resetRVHighAndWidth(holder.itemView, 0, -2);
			ImageLoader.getInstance().displayImage(
					item.getTheme_image(),
					holder.imageView,
					application
							.getCustomOptions(R.drawable.iv_initiate_load));

			// A new listener is made on each bind, so a recycled row always opens the item it now
			// shows.
			holder.itemView.setOnClickListener(new ItemClickListener(this, item));

			if (mDragStartListener != null) {
			}

		} else if (position == 0 && customHeaderView != null) {
			// The header padding is one dimension value: the first and third arguments get the
			// full value and the other two get a fifth of it. For example, 20 gives 20, 4, 20, 4.
			int headerPadding = (int) context.getResources()
					.getDimension(R.dimen.initiate_search_gap);
			ScreenUtils.setRelativeViewLocation(holder.titleLayout,
					headerPadding, headerPadding / 5, headerPadding,
					headerPadding / 5);
		}

	}

	public void setItemHeight() {
	}

	@Override
	public int getAdapterItemCount() {
		return items.size();
	}

	@Override
	public ItemViewHolder getViewHolder(View view) {
		return new ItemViewHolder(view, false);
	}

	@Override
	public ItemViewHolder onCreateViewHolder(
			ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_initiate, parent, false);
		ItemViewHolder vh = new ItemViewHolder(v, true);

		return vh;
	}

	public void insert(ThemeInfo object, int position) {
		insert(items, object, position);
	}

	public void remove(int position) {
		remove(items, position);
	}

	public void clear() {
		clear(items);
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
		swapPositions(items, from, to);
	}

	@Override
	public long generateHeaderId(int pos) {
		// Uses the first character of the image URL as the header id, or -1 when getItem finds no
		// item.
		return getItem(pos) != null ? getItem(pos).getTheme_image()
				.charAt(0) : -1;

	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(
			ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.stick_header_item, parent, false);
		return new InitiateHeaderViewHolder(this, view);
	}

	@Override
	public void onBindHeaderViewHolder(
			RecyclerView.ViewHolder viewholder, int pos) {
	}

	/**
	 * The shared list is reordered before the base class is told of the move.
	 */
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

	public ThemeInfo getItem(int position) {
		// With a header present, adapter position 1 maps to list index 0. Indexes at or past the
		// list size return null.
		if (customHeaderView != null) {
			position--;
		}
		if (position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	public class ItemViewHolder extends
			UltimateRecyclerviewViewHolder {
		public View tvLayout;
		private View unusedView;
		private RoundedImageView imageView;
		TextView titleView;
		TextView contentView;
		public View titleLayout;

		/**
		 * isItem decides which views are looked up; the views of the other kind stay null.
		 */
		public ItemViewHolder(View itemView, boolean isItem) {
			super(itemView);
			if (isItem) {
				tvLayout = itemView.findViewById(R.id.initiate_item_tv);
				imageView = (RoundedImageView) itemView
						.findViewById(R.id.initiate_item_iv);
				titleView = (TextView) itemView
						.findViewById(R.id.initiate_item_title);
				contentView = (TextView) itemView
						.findViewById(R.id.initiate_item_content);

			} else {
				titleLayout = (RelativeLayout) itemView
						.findViewById(R.id.initiate_item_rl_title);
			}

		}

		@Override
		public void onItemSelected() {
			// A dragged row turns light gray and onItemClear sets the background back to 0, which
			// is fully transparent.
			itemView
					.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear() {
			itemView
					.setBackgroundColor(0);
		}

	}
}
