/*
 * Adapts a list of ShareBean posts to swipeable rows that show the title, the content and the
 * small URL of the first image. Clicking the row or its content opens SquareDetailActivity for
 * that post. The delete button removes the row locally and then hands the post id to
 * repository.delete. insert, add and remove keep shareList and the RecyclerView notifications in
 * step, and the adapter has no header row.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Image;
import com.lanbevio.baobeiwansha.bean.ShareBean;
import com.lanbevio.baobeiwansha.listener.DeleteIdCallback;

import java.util.List;

public class ShareAdapter extends SwipeableUltimateViewAdapter {
	Context context;

	private List<ShareBean> shareList;

	/**
	 * Used only for the display options of the row image load.
	 */
	private BaseApplication app;

	DeleteIdCallback repository;

	/**
	 * Looks up the row's views once, when the row is created, so binding only has to set data.
	 */
	public static class ShareViewHolder extends UltimateRecyclerviewViewHolder {

		public View contentView;

		public ImageView deleteButton;

		public TextView titleText;

		public TextView contentText;

		public ImageView picImage;

		public ShareViewHolder(View itemView) {
			super(itemView);
			contentView = itemView.findViewById(R.id.itemview);
			deleteButton = (ImageView) itemView.findViewById(R.id.share_delect);
			titleText = (TextView) itemView.findViewById(R.id.share_tv_title);
			contentText = (TextView) itemView.findViewById(R.id.share_tv_content);
			picImage = (ImageView) itemView.findViewById(R.id.share_iv_pic);
		}
	}

	public ShareAdapter(Context context, List<ShareBean> shareList,
			DeleteIdCallback repository) {
		this.shareList = shareList;
		this.context = context;
		this.repository = repository;
		app = (BaseApplication) context.getApplicationContext();
	}

	/**
	 * Replaces the list without any notify call, so the rows on screen stay as they were until the
	 * caller notifies.
	 */
	public void setShareBeanList(List<ShareBean> list) {
		this.shareList = list;
	}

	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view) {
		// Unlike onCreateViewHolder, this wraps the view without ShareViewHolder's view lookups.
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {

		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_share_swipeable, parent, false);
		view.setOnClickListener(new ShareItemClickListener(this));
		ShareViewHolder shareViewHolder = new ShareViewHolder( view);
		// The row's SwipeLayout opens from the right edge and pulls its hidden layer out rather
		// than laying it over.
		SwipeLayout swipeLayout = shareViewHolder.swipeLayout;
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
		swipeLayout.setOnDoubleClickListener(new SwipeDoubleClickListener(this));
		return shareViewHolder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup arg0) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder arg0, int arg1) {

	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, final int position) {
		super.onBindViewHolder(viewHolder, position);
		// Listeners are created anew on each bind, so a recycled holder always acts on the post it
		// currently shows.
		final ShareBean post = shareList.get(position);
		((ShareViewHolder) viewHolder).titleText.setText(post.getPost_title());
		((ShareViewHolder) viewHolder).contentText
				.setText(post.getPost_content());
		// A post without pictures shows the options' empty-URI image.
		ImageLoader.getInstance().displayImage(post.getPost_images() != null && post.getPost_images().size() > 0 ? ((Image) post.getPost_images().get(0)).getPic_image_small_url() : null,
				((ShareViewHolder) viewHolder).picImage,app.getOptions());
		((ShareViewHolder) viewHolder).deleteButton
				.setOnClickListener(new DeleteClickListener(this, viewHolder, post));
		((ShareViewHolder) viewHolder).itemView.setOnClickListener(new ItemClickListener(this, post));
		((ShareViewHolder) viewHolder).contentView.setOnClickListener(new ItemViewClickListener(this, post));
	}

	@Override
	public int getItemCount() {
		return shareList.size();
	}

	@Override
	public int getAdapterItemCount() {
		return 0;
	}

	@Override
	public long generateHeaderId(int arg0) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes whenever a row above it is inserted or
		// removed.
		return position;
	}

	public void add(ShareBean text) {
		// Appends at the end: with three posts, the new one goes to index 3.
		insert(text, shareList.size());
	}

	public void insert(ShareBean text, int position) {
		// Any open swipe row is closed first, so none is left open at a position that shifts.
		closeAllExcept(null);
		shareList.add(position, text);
		notifyItemInserted(position);
	}

	public void remove(int position) {
		// The entry leaves shareList before the notify call, so getItemCount already matches when
		// the RecyclerView asks.
		shareList.remove(position);
		closeItem(position);
		notifyItemRemoved(position);

	}
}
