/*
 * Shows saved posts as swipeable rows with a title, an excerpt and a cover image; dragging a row
 * from the right pulls out a delete button. The row count comes straight from the collections
 * list. add, insert and remove edit that list and then send the matching insert or remove
 * notification. Each bind attaches listeners: the delete button removes the row and reports the
 * post id to the DeleteIdCallback, and taps open the post's detail screen.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Collection;
import com.lanbevio.baobeiwansha.listener.DeleteIdCallback;

import java.util.List;

public class CollectionAdapter extends SwipeableUltimateViewAdapter {
    String logTag = "CollectionAdapter";

    /**
     * Row source: getItemCount, binding and all edits index into this list directly, with no
     * header offset.
     */
    private List<Collection> collections;

    private BaseApplication application;

    /**
     * Receives the post id after a row is deleted, through CollectionDeleteClickListener.
     */
    DeleteIdCallback listener;

    Context context;

    public CollectionAdapter(Context context, List<Collection> data, DeleteIdCallback listener) {
        this.collections = data;
        this.context = context;
        this.listener = listener;
        application = (BaseApplication) context.getApplicationContext();
    }

    public static class CollectionViewHolder extends UltimateRecyclerviewViewHolder {
        public View divider;
        public View itemLayout;
        public ImageView deleteButton;
        public TextView titleText;
        public TextView contentText;
        public ImageView coverImage;
        public CollectionViewHolder(View view) {
            super(view);
            divider = view.findViewById(R.id.line);
            itemLayout = view.findViewById(R.id.itemview);
            deleteButton = (ImageView) view.findViewById(R.id.collection_delect);
            titleText = (TextView) view.findViewById(R.id.collection_title);
            contentText = (TextView) view.findViewById(R.id.collection_content);
            coverImage = (ImageView) view.findViewById(R.id.collection_iv);

        }
    }

    /**
     * Replaces the list reference without sending any notification.
     */
    public void setCollectionBeanList(List<Collection> fragments) {
        this.collections = fragments;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_swipeable, viewGroup, false);
        // This listener sits on the same view as itemView, so the bind step later replaces it with
        // CollectionDetailClickListener.
        v.setOnClickListener(new CollectionItemClickListener(this));
        CollectionViewHolder vh = new CollectionViewHolder(v);
        final SwipeLayout swipeLayout = vh.swipeLayout;
        // The delete button is revealed by dragging from the right edge and pulls out alongside
        // the content.
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        return vh;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holderf, int position) {
        super.onBindViewHolder(holderf, position);
        // The post captured here is what the delete and open listeners act on. The delete listener
        // still reads the row's position at click time.
        final Collection post = collections.get(position);
        ((CollectionViewHolder)holderf).titleText.setText(post.getPost_title());
        ((CollectionViewHolder)holderf).contentText.setText(post.getPost_excerpt());
        ImageLoader.getInstance().displayImage(post.getPost_image(), ((CollectionViewHolder)holderf).coverImage, application.getPicOptions());
        ((CollectionViewHolder)holderf).deleteButton.setOnClickListener(new CollectionDeleteClickListener(this, holderf, post));
        ((CollectionViewHolder)holderf).itemView.setOnClickListener(new CollectionDetailClickListener(this, post));
        ((CollectionViewHolder)holderf).itemLayout.setOnClickListener(new CollectionItemOpenListener(this,post));
        // The first row has no divider; every later row shows one.
        if (position ==0){
            ((CollectionViewHolder)holderf).divider.setVisibility(View.GONE);
        } else {
            ((CollectionViewHolder)holderf).divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Creates no header holder for this adapter.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(Collection object) {
        // Appends by inserting at index collections.size().
        insert(object, collections.size());
    }

    public void insert(Collection object, int position) {
        // Open swipe rows are closed before indices shift; null means no row is excepted.
        closeAllExcept(null);
        collections.add(position, object);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // The list entry is removed first, then the swipe state at that index is closed and the
        // removal is announced.
        collections.remove(position);
        closeItem(position);
        notifyItemRemoved(position);
    }
}
