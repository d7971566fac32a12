/*
 * Fills comment rows of a RecyclerView from a list of Comment beans. onBindViewHolder sets the
 * avatar, the name, an optional picture sized to the screen, the text and the quoted parent
 * comment. It then turns the row button into a delete button for the current user's own comments
 * or a reply button for anyone else's. The listeners on that button call back through
 * actionCallback, which, like currentUserId, is set only by the four-argument constructor. Insert,
 * remove, swap and clear run the base adapter's helpers on the same list that binding reads.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Comment;
import com.lanbevio.baobeiwansha.listener.CommentActionCallback;
import com.lanbevio.baobeiwansha.listener.PostFilter;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentDetailAdapter extends UltimateViewAdapter<CommentDetailAdapter.CommentViewHolder> {
    private Context context;
    String TAG = "CommentDetailAdapter";
    private PostFilter actionListener;
    /**
     * Receives delete and reply requests from CommentDeleteClickListener and
     * CommentReplyClickListener, which reach it through package access.
     */
    CommentActionCallback actionCallback;
    private BaseApplication app;
    private List<Comment> commentBeanList;

    private long currentUserId;//当前用户id
    private long lastUserId;

    public CommentDetailAdapter(Context context, List<Comment> commentList) {
        commentBeanList = commentList;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * currentUserId is unboxed into a long field, so passing null throws a NullPointerException.
     */
    public CommentDetailAdapter(Context context, List<Comment> commentList, Long currentUserId,CommentActionCallback actionCallback) {
        commentBeanList = commentList;
        this.context = context;
        app = (BaseApplication) context.getApplicationContext();
        this.actionCallback = actionCallback;
        this.currentUserId=currentUserId;
    }

    public void setCommentBeanList(List<Comment> commentList) {
        commentBeanList = commentList;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // A row binds only when it lies inside the item count and the list, and, with a header
        // view set, never at position 0, which belongs to the header; data rows then run from 1 to
        // the list size.
        if (position < getItemCount() && (customHeaderView != null ? position <= commentBeanList.size() : position < commentBeanList.size()) && (customHeaderView == null || position > 0)) {
            LogUtils.debug(TAG, "----------position=-----------" + position + "---------squareBean=---------");
            // Subtracts one so the first row after the header, position 1, reads list item 0.
            Comment commentBean = commentBeanList.get(position - 1);
            //头像
            if (ValidationUtils.checkString(commentBean.getUser_icon_small_url())) {
                ImageLoader.getInstance().displayImage(commentBean.getUser_icon_small_url(), holder.avatar, app.getHeadOptions());
            } else {
                ImageLoader.getInstance().displayImage(commentBean.getUser_icon_big_url(), holder.avatar, app.getHeadOptions());
            }
            //名字
            if (commentBean.getUser_name() != null) {
                holder.nameText.setText(commentBean.getUser_name());
            } else {
                holder.nameText.setText("");
            }
            //图片
            if (ValidationUtils.checkString(commentBean.getComment_pic_big_url())) {
                holder.picImage.setVisibility(View.VISIBLE);

                // Width kept free beside the picture: the comment column, delete button and large
                // margin dimensions added together, in pixels.
                double picW = context.getResources().getDimensionPixelSize(R.dimen.fun_detail_comment_w) + context.getResources().getDimensionPixelSize(R.dimen.item_square_delete_w) + context.getResources().getDimensionPixelSize(R.dimen.margin_l);


                // The picture fills the rest of the screen width and its height follows the
                // picture's own ratio: a 1080 px screen minus 280 px reserved gives 800 px, and a
                // 400 by 300 picture then gets 800 / 400 * 300 = 600 px.
                double realPicW = ScreenUtils.getScreenWidth(context) - picW;
                double realPicH = realPicW / commentBean.getComment_pic_width() * commentBean.getComment_pic_height();

                ScreenUtils.resetRLHighAndWidth(holder.picImage, (int) (realPicW), (int) (realPicH));
                holder.picImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(commentBean.getComment_pic_big_url(), holder.picImage, app.getCustomOptions(R.color.bg_img));

            } else {
                // GONE frees the picture's space; every branch here sets visibility because a
                // recycled holder still shows the previous row's state.
                holder.picImage.setVisibility(View.GONE);
            }
            //文字
            if (ValidationUtils.checkString(commentBean.getComment_content())) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(commentBean.getComment_content());
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
            //回复
            if (ValidationUtils.checkString(commentBean.getComment_parent_content())) {
                holder.otherLayout.setVisibility(View.VISIBLE);
                holder.otherText.setText(commentBean.getComment_parent_content());
            } else {
                holder.otherLayout.setVisibility(View.GONE);
            }
            //删除或回复
            if (commentBean.getUser_id()==currentUserId) {
                holder.deleteButton.setEnabled(true);
                holder.deleteButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_square_delete));
                holder.deleteButton.setText("删除");
                holder.deleteButton.setOnClickListener(new CommentDeleteClickListener(CommentDetailAdapter.this, holder, commentBean));
            } else {
                holder.deleteButton.setEnabled(true);
                holder.deleteButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_square_replay));
                holder.deleteButton.setText("回复");
                holder.deleteButton.setOnClickListener(new CommentReplyClickListener(CommentDetailAdapter.this,commentBean));
            }

        }

    }

    /**
     * Returns the list size only; no header row is counted here.
     */
    @Override
    public int getAdapterItemCount() {
        return commentBeanList.size();
    }

    /**
     * Holders made here skip all child view lookups, so every field stays null; only
     * onCreateViewHolder builds holders with filled fields.
     */
    @Override
    public CommentViewHolder getViewHolder(View view) {
        return new CommentViewHolder(view, false);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_detail_comment, parent, false);
        CommentViewHolder vh = new CommentViewHolder(v, true);
        return vh;

    }

    /**
     * Delegates to the base adapter's insert helper on the list the rows are bound from.
     */
    public void insert(Comment person, int position) {
        insert(commentBeanList, person, position);
    }

    public void remove(int position) {
        remove(commentBeanList, position);
    }

    public void clear() {
        clear(commentBeanList);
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
        swapPositions(commentBeanList, from, to);
    }

    /**
     * The header id is the character code of the comment text's first character, for example 72
     * for text starting with "H", or -1 when getItem finds no comment.
     */
    @Override
    public long generateHeaderId(int position) {
        if (getItem(position) != null) {
            return getItem(position).getComment_content().charAt(0);
        } else
            return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stick_header_item, parent, false);
        // Header rows use the sticky header layout and are never filled, since
        // onBindHeaderViewHolder is empty.
        return new CommentHeaderViewHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
    }

    /**
     * The list is swapped first, so the data already has the new order when the base adapter
     * handles the move.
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


    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    /**
     * Steps back one position when a header view is set, so position 1 maps to list item 0;
     * positions at or past the list end return null.
     */
    public Comment getItem(int position) {
        if (customHeaderView != null) {
            --position;
        }
        if (position < commentBeanList.size()) {
            return commentBeanList.get(position);
        } else return null;
    }

    /**
     * Row views for one comment; the itemView flag decides whether child views are looked up.
     * Inside the constructor that parameter hides the base class's itemView field, while
     * onItemSelected and onItemClear colour the field, the row's root view.
     */
    public class CommentViewHolder extends UltimateRecyclerviewViewHolder {
        //左侧头像
        public CircleImageView avatar;
        //名字
        public TextView nameText;
        //详细内容
        public TextView contentText;
        //图片
        public ImageView picImage;
        //回复
        public View otherLayout;
        //回复内容
        public TextView otherText;
        //删除/回复
        public Button deleteButton;

        public View itemLayout;

        public CommentViewHolder(View v, boolean itemView) {
            super(v);
            if (itemView) {
                itemLayout = v.findViewById(R.id.item_square_ll_ci);
                avatar = (CircleImageView) v.findViewById(R.id.circle_image);
                nameText = (TextView) v.findViewById(R.id.square_detail_comment_name);
                contentText = (TextView) v.findViewById(R.id.square_detail_comment_tv);
                picImage = (ImageView) v.findViewById(R.id.square_detail_comment_iv);
                otherLayout = v.findViewById(R.id.square_detail_rl_other);
                otherText = (TextView) v.findViewById(R.id.square_detail_comment_other_tv);
                deleteButton = (Button) v.findViewById(R.id.search_header_btn_comment);
            }
        }

        /**
         * Light grey marks a selected row; onItemClear's colour 0 is fully transparent.
         */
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
