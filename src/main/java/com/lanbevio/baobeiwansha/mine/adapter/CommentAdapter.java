/*
 * Lists the user's comments, each showing the commented post's title, the comment text and the
 * post image. Item holders come from onCreateViewHolder and footer holders from getViewHolder.
 * onBindViewHolder fills only positions that fall inside the comment list. Edits, drag moves and
 * swipe dismissals all go through the single comments list. Each bound row gets a listener that
 * opens the post or reports that it was deleted.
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
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.MyCommentBean;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.List;

public class CommentAdapter extends UltimateViewAdapter<CommentAdapter.CommentViewHolder> {
    private String logTag = "CommentAdapter";

    Context context;

    /**
     * Backing list for binding, getItem and the base-class edit helpers.
     */
    private List<MyCommentBean> comments;
    private BaseApplication application;

    public CommentAdapter(Context context, List<MyCommentBean> data) {
        this.comments = data;
        this.context = context;
        application = (BaseApplication) context.getApplicationContext();
    }

    public class CommentViewHolder extends UltimateRecyclerviewViewHolder {
        public TextView titleText;
        public TextView contentText;
        public ImageView coverImage;

        public CommentViewHolder(View view, boolean ItemOrFooter) {
            super(view);
            // Only item holders look up their views; footer holders leave all three fields null.
            if(ItemOrFooter){
                titleText = (TextView) view.findViewById(R.id.comment_title);
                coverImage = (ImageView) view.findViewById(R.id.comment_iv);
                contentText = (TextView) view.findViewById(R.id.comment_tv_content);
            }
        }
    }

    /**
     * Replaces the reference only; no notification is sent from here.
     */
    public void setCommentBeanList(List<MyCommentBean> data) {
        this.comments = data;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // With no header, positions below comments.size() pass; with a header, positions 1 through
        // comments.size() pass. Other positions bind nothing.
        if (position < getItemCount() && ((customHeaderView == null && position < comments.size()) || (customHeaderView != null && position <= comments.size())) && (customHeaderView == null || (customHeaderView != null && position > 0))) {
            final MyCommentBean commentBean = comments.get(position);
            LogUtils.d(logTag, "----------position=-----------" + position + "---------messageBean=---------");
            // A null post title marks a deleted post, and the row shows 此文章已删除 (this article has
            // been deleted) in its place.
            if (commentBean.getPost_title()!=null){
                holder.titleText.setText(commentBean.getPost_title());
            }else {
                holder.titleText.setText("此文章已删除");
            }

            // A null comment leaves the text view untouched.
            if (commentBean.getComment_content()!= null) {
                holder.contentText.setText(commentBean.getComment_content());
            }
            ImageLoader.getInstance().displayImage(commentBean.getPost_image(),
                    holder.coverImage, application.getOptions());
            // The bean is captured so the click can check its title and type later.
            holder.itemView.setOnClickListener(new CommentItemClickListener(this, commentBean));
        }
    }

    @Override
    public int getAdapterItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder getViewHolder(View view) {
        return new CommentViewHolder(view, false);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        CommentViewHolder vh = new CommentViewHolder(v, true);
        return vh;
    }

    public void insert(MyCommentBean object, int position) {
        insert(comments, object, position);
    }

    public void remove(int position) {
        remove(comments, position);
    }

    public void clear() {
        clear(comments);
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
        swapPositions(comments, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        return getItem(position) != null ? getItem(position).getPost_title().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stick_header_item, parent, false);
        CommentHeaderViewHolder vh = new CommentHeaderViewHolder(this, view);
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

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

    public void setOnDragStartListener(OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }

    /**
     * With a header, position 1 maps to index 0. Any shifted position at or past comments.size()
     * gives null.
     */
    public MyCommentBean getItem(int position) {
        if (customHeaderView != null) //account if header is prsent
            position--;
        if (position < comments.size())
            return comments.get(position);
        else
            return null;
    }
}
