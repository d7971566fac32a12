/*
 * Fills post rows of a RecyclerView from a list of SquareBean posts. onBindViewHolder writes the
 * author, title and text, picks one of three picture layouts by image count, and shows the like
 * and comment icons with their counts. It then attaches a ZanClickListener to the like area and a
 * SquareItemClickListener to the whole row. Those listeners read isLoggedIn, actionListener,
 * activity and the list from this adapter at click time, so setLogin takes effect on later taps
 * without a rebind. The context passed in must be an Activity whose application is a
 * BaseApplication.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Image;
import com.lanbevio.baobeiwansha.bean.SquareBean;
import com.lanbevio.baobeiwansha.listener.PostFilter;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SquareAdapter extends UltimateViewAdapter<SquareAdapter.SquareViewHolder> {
    Context context;
    Activity activity;
    String TAG = "SquareAdapter";
    /**
     * Shared with ZanClickListener, which writes updated beans back into it.
     */
    List<SquareBean> squareBeanList;
    /**
     * Read by ZanClickListener on each tap: true lets the like toggle, false shows the login
     * dialog instead.
     */
    boolean isLoggedIn;
    /**
     * Receives like changes and login prompts from ZanClickListener; the two-argument constructor
     * leaves it null.
     */
    PostFilter actionListener;
    private BaseApplication app;

    public SquareAdapter(Context context, List<SquareBean> squareBeanList) {
        this.squareBeanList = squareBeanList;
        this.context = context;
        // The cast throws ClassCastException when the context is not an Activity;
        // SquareItemClickListener opens the detail screen from this activity.
        activity = (Activity) context;
        app = (BaseApplication) context.getApplicationContext();
    }

    /**
     * isLoggedIn is unboxed, so a null Boolean throws a NullPointerException.
     */
    public SquareAdapter(Context context, List<SquareBean> squareBeanList, PostFilter actionListener, Boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
        this.squareBeanList = squareBeanList;
        this.context = context;
        this.actionListener = actionListener;
        activity = (Activity) context;
        app = (BaseApplication) context.getApplicationContext();
    }

    public void setLogin(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public void setSquareBeanList(List<SquareBean> squareBeanList) {
        this.squareBeanList = squareBeanList;
    }

    @Override
    public void onBindViewHolder(SquareViewHolder holder, final int position) {
        // A row binds only when it lies inside the item count and the list, and, with a header
        // view set, never at position 0.
        if (position < getItemCount() && (customHeaderView != null ? position <= squareBeanList.size() : position < squareBeanList.size()) && (customHeaderView == null || position > 0)) {
            LogUtils.debug(TAG, "----------position=-----------" + position + "---------squareBean=---------");
            // The position is used directly as the list index.
            final SquareBean squareBean = squareBeanList.get(position);
            LogUtils.debug(TAG, squareBean.toString());
            if (squareBean != null) {
                //头像
                ImageLoader.getInstance().displayImage(squareBean.getPost_icon(), holder.avatar, app.getHeadOptions());
                //昵称
                if (squareBean.getPost_author() != null && squareBean.getPost_author().length() > 0) {
                    // Null or empty author, title and text all become an empty string, so a
                    // recycled row keeps nothing of its previous post.
                    holder.nameText.setText(squareBean.getPost_author());
                } else {
                    holder.nameText.setText("");
                }
                //标题
                if (squareBean.getPost_title() != null && squareBean.getPost_title().length() > 0) {
                    holder.titleText.setText(squareBean.getPost_title());
                } else {
                    holder.titleText.setText("");
                }
                //文本
                if (squareBean.getPost_content() != null && squareBean.getPost_content().length() > 0) {
                    holder.contentText.setText(squareBean.getPost_content());
                } else {
                    holder.contentText.setText("");
                }
                //图片
                List<Image> imageList = squareBean.getPost_images();
                // Exactly one image gets the large single view, two or more get the three-slot
                // row, and a null or empty list hides both; with more than three images only the
                // first three are shown.
                if (imageList != null && imageList.size() == 1) {
                    holder.morePicLayout.setVisibility(View.GONE);
                    holder.onlyPicImage.setVisibility(View.VISIBLE);

                    // Available width is the screen width minus margin_l on each side.
                    double picW = (double) ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.margin_l) * 2;
                    // This comes to about 360/600 of that width: a 1080 px screen with 30 px
                    // margins gives 1020 px, and an image 600 wide gives 1020 / 600 * (600 * 360 /
                    // 600) = 612 px.
                    double onlyPicW = (picW / imageList.get(0).getPic_w() * (imageList.get(0).getPic_w() * 360 / 600));
                    // The result goes in the slot that takes realPicH in CommentDetailAdapter,
                    // with 0 in the width slot.
                    ScreenUtils.resetRLHighAndWidth(holder.onlyPicImage, 0, (int) onlyPicW);
                    // The small URL is preferred; the big one is the fallback whenever checkString
                    // rejects the small one.
                    if (ValidationUtils.checkString(imageList.get(0).getPic_image_small_url())) {
                        ImageLoader.getInstance().displayImage(imageList.get(0).getPic_image_small_url(), holder.onlyPicImage, app.getCustomOptions(R.color.bg_img));
                    } else {
                        ImageLoader.getInstance().displayImage(imageList.get(0).getPic_image_big_url(), holder.onlyPicImage, app.getCustomOptions(R.color.bg_img));
                    }
                } else if (imageList != null && imageList.size() > 0) {
                    holder.onlyPicImage.setVisibility(View.GONE);
                    holder.morePicLayout.setVisibility(View.VISIBLE);
                    // Each slot is a third of the screen width scaled by 120/194 in integer steps:
                    // 1080 / 3 = 360, 360 * 120 = 43200, 43200 / 194 = 222 px.
                    int morePicH = ScreenUtils.getScreenWidth(context) / 3 * 120 / 194;
                    ScreenUtils.resetRLHighAndWidth(holder.morePicLayout, 0, morePicH);

                    // Each of the three slots tries the small URL, then the big URL, and otherwise
                    // becomes INVISIBLE, which keeps its space so the other slots do not shift.
                    if (imageList.get(0).getPic_image_small_url() != null && imageList.get(0).getPic_image_small_url().length() != 0) {
                        holder.picImage1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imageList.get(0).getPic_image_small_url(), holder.picImage1, app.getCustomOptions(R.color.bg_img));
                    } else if (imageList.get(0).getPic_image_big_url() != null && imageList.get(0).getPic_image_big_url().length() != 0) {
                        holder.picImage1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imageList.get(0).getPic_image_big_url(), holder.picImage1, app.getCustomOptions(R.color.bg_img));
                    } else {
                        holder.picImage1.setVisibility(View.INVISIBLE);
                    }

                    if (imageList.size() > 1 && imageList.get(1).getPic_image_small_url() != null && imageList.get(1).getPic_image_small_url().length() != 0) {
                        ImageLoader.getInstance().displayImage(imageList.get(1).getPic_image_small_url(), holder.picImage2, app.getCustomOptions(R.color.bg_img));
                        holder.picImage2.setVisibility(View.VISIBLE);
                    } else if (imageList.size() > 1 && imageList.get(1).getPic_image_big_url() != null && imageList.get(1).getPic_image_big_url().length() != 0) {
                        ImageLoader.getInstance().displayImage(imageList.get(1).getPic_image_big_url(), holder.picImage2, app.getCustomOptions(R.color.bg_img));
                        holder.picImage2.setVisibility(View.VISIBLE);
                    } else {
                        holder.picImage2.setVisibility(View.INVISIBLE);
                    }

                    // With exactly two images both size > 2 tests fail and the third slot turns
                    // INVISIBLE.
                    if (imageList.size() > 2 && imageList.get(2).getPic_image_small_url() != null && imageList.get(2).getPic_image_small_url().length() != 0) {
                        ImageLoader.getInstance().displayImage(imageList.get(2).getPic_image_small_url(), holder.picImage3, app.getCustomOptions(R.color.bg_img));
                        holder.picImage3.setVisibility(View.VISIBLE);
                    } else if (imageList.size() > 2 && imageList.get(2).getPic_image_big_url() != null && imageList.get(2).getPic_image_big_url().length() != 0) {
                        ImageLoader.getInstance().displayImage(imageList.get(2).getPic_image_big_url(), holder.picImage3, app.getCustomOptions(R.color.bg_img));
                        holder.picImage3.setVisibility(View.VISIBLE);
                    } else {
                        holder.picImage3.setVisibility(View.INVISIBLE);
                    }
                } else if (imageList == null || imageList.size() == 0) {
                    // Hiding both layouts drops the previous post's pictures from a recycled row.
                    holder.morePicLayout.setVisibility(View.GONE);
                    holder.onlyPicImage.setVisibility(View.GONE);
                }

                //赞
                if (squareBean.isPost_star_flag()) {
                    // ZanClickListener swaps between these same two drawables when the like area
                    // is tapped.
                    holder.zanIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_zan_on));
                } else {
                    holder.zanIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_zan_off));
                }
                // Adding an empty string turns the count into text; setText given an int would
                // read it as a resource id.
                holder.zanCountText.setText(squareBean.getPost_star_count() + "");
                //评论
                if (squareBean.isPost_comment_flag()) {
                    holder.commentIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_comment_on));
                } else {
                    holder.commentIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_comment_off));
                }
                holder.commentCountText.setText(squareBean.getPost_comment_count() + "");


                // New listeners on every bind give a recycled holder the current post, holder and
                // position, replacing the previous row's listeners.
                holder.zanLayout.setOnClickListener(new ZanClickListener(this, squareBean, holder, position));
                holder.itemView.setOnClickListener(new SquareItemClickListener(this, squareBean, position));
            }
            if (mDragStartListener != null) {
            }


        }

    }

    /**
     * Returns the post count only; no header row is counted here.
     */
    @Override
    public int getAdapterItemCount() {
        return squareBeanList.size();
    }

    /**
     * Holders built here skip child view lookups, leaving every field null; only
     * onCreateViewHolder builds filled holders.
     */
    @Override
    public SquareViewHolder getViewHolder(View view) {
        return new SquareViewHolder(view, false);
    }

    @Override
    public SquareViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square, parent, false);
        SquareViewHolder vh = new SquareViewHolder(v, true);
        return vh;

    }

    /**
     * Insert, remove, clear and swap hand the same list the rows are bound from to the base
     * adapter's helpers.
     */
    public void insert(SquareBean person, int position) {
        insert(squareBeanList, person, position);
    }

    public void remove(int position) {
        remove(squareBeanList, position);
    }

    public void clear() {
        clear(squareBeanList);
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
        swapPositions(squareBeanList, from, to);
    }

    /**
     * The header id is the character code of the author's first character, for example 65 for
     * "Amy", or -1 when getItem returns null.
     */
    @Override
    public long generateHeaderId(int position) {
        if (getItem(position) != null) {
            return getItem(position).getPost_author().charAt(0);
        } else
            return -1;
    }

    /**
     * Header rows use the sticky header layout and are never filled, since onBindHeaderViewHolder
     * is empty.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stick_header_item, parent, false);
        return new SquareHeaderViewHolder(this, view);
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
    public SquareBean getItem(int position) {
        if (customHeaderView != null) {
            --position;
        }
        if (position < squareBeanList.size()) {
            return squareBeanList.get(position);
        } else return null;
    }

    /**
     * Row views for one post; the itemView flag decides whether child views are looked up. Inside
     * the constructor that parameter hides the base class's itemView field, while onItemSelected
     * and onItemClear colour the field, the row's root view.
     */
    public class SquareViewHolder extends UltimateRecyclerviewViewHolder {
        //左侧头像
        public CircleImageView avatar;
        //名字
        public TextView nameText;
        //年龄
        public TextView ageText;
        //标题
        public TextView titleText;
        //详细
        public TextView contentText;
        //评论数
        public TextView commentCountText;

        public ImageView zanIcon;
        public TextView zanCountText;
        public ImageView commentIcon;
        public ImageView picImage1;
        public ImageView picImage2;
        public ImageView picImage3;
        //只要一张图片
        public ImageView onlyPicImage;
        public View zanLayout;
        public View commentLayout;
        public View morePicLayout;

        public SquareViewHolder(View v, boolean itemView) {
            super(v);
            if (itemView) {
                //头像
                avatar = (CircleImageView) v.findViewById(R.id.item_square_ci);
                //昵称
                nameText = (TextView) v.findViewById(R.id.item_square_name);
                //年龄
                ageText = (TextView) v.findViewById(R.id.item_square_age);
                //标题
                this.titleText = (TextView) v.findViewById(R.id.item_square_title);
                //文本
                contentText = (TextView) v.findViewById(R.id.item_square_content_tv);
                //评论
                commentCountText = (TextView) v.findViewById(R.id.item_square_tv_comment);


                //赞
                zanIcon = (ImageView) v.findViewById(R.id.item_square_iv_zan);
                zanCountText = (TextView) v.findViewById(R.id.item_square_tv_zan);
                //评论
                commentIcon = (ImageView) v.findViewById(R.id.item_square_iv_comment);
                //图片
                picImage1 = (ImageView) v.findViewById(R.id.item_square_iv1);
                picImage2 = (ImageView) v.findViewById(R.id.item_square_iv2);
                picImage3 = (ImageView) v.findViewById(R.id.item_square_iv3);
                // Single large image, shown instead of the three-slot row when a post has exactly
                // one image.
                onlyPicImage = (ImageView) v.findViewById(R.id.item_square_onlyone);

                //关于赞
                zanLayout = v.findViewById(R.id.square_ll_zan);
                //关于评论
                commentLayout = v.findViewById(R.id.square_ll_comment);

                // Container of the three thumbnail slots; its height is reset from the screen
                // width on each bind.
                morePicLayout = v.findViewById(R.id.item_square_ll_pic_more);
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
