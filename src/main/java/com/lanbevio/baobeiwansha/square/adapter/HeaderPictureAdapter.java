/*
 * Supplies the picture rows of a detail list. Each Image in the bound list becomes a row whose
 * height keeps the picture's aspect ratio across the screen width minus two margins, and its big
 * URL is loaded through the shared ImageLoader. Row count comes from the list, and getItem and
 * onBindViewHolder shift or skip positions when customHeaderView is set. Drag and swipe callbacks edit the same
 * list through the superclass helpers before the superclass hooks run.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Image;
import com.lanbevio.baobeiwansha.listener.PicPreviewDialog;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.util.List;

public class HeaderPictureAdapter extends UltimateViewAdapter<HeaderPictureAdapter.ImageViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; setImageBeanList swaps it without any notify call, so callers
     * must notify themselves.
     */
    private List<Image> imageBeans;
    private String tag = "CommentAdapter";
    private BaseApplication app;
    private DisplayImageOptions displayOptions;
    PicPreviewDialog listener;


    public HeaderPictureAdapter(Context context, List<Image> imageBeans) {
        this.imageBeans = imageBeans;
        this.context = context;
        // Requires the application object to be a BaseApplication, whose getOptions supplies the
        // options used when binding.
        app = (BaseApplication) context.getApplicationContext();
    }

    public HeaderPictureAdapter(Context context, List<Image> imageBeans, PicPreviewDialog listener) {
        this.imageBeans = imageBeans;
        this.context = context;
        this.listener = listener;
        app = (BaseApplication) context.getApplicationContext();

    }

    //初始化相关的参数
    public void initOptions() {

        // While loading, iv_square_load is shown; a missing URI or failed load shows iv_error.
        // Images are cached in memory only, scaled exactly to the view and decoded as RGB_565 at 2
        // bytes per pixel. The constructors leave displayOptions null until this runs.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.iv_square_load)
                .showImageForEmptyUri(R.drawable.iv_error)
                .showImageOnFail(R.drawable.iv_error)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    public void setImageBeanList(List<Image> list) {
        this.imageBeans = list;
    }


    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        if (position < getItemCount()) {
            // With customHeaderView set, the range check admits one more position and the next check skips
            // position 0; without it, only indices inside the list are bound.
            if ((customHeaderView != null) ? (position <= imageBeans.size()) : (position < imageBeans.size())) {
                if (customHeaderView == null || position > 0) {
                    Image squareBean = null;
                    squareBean = imageBeans.get(position);
                    //图片适配
                    float margin = 2 * context.getResources().getDimension(R.dimen.margin_l);
                    // Worked example: a 1080 px screen with margin_l of 16 px (margin 32) and a
                    // 1000×500 picture gives (1080 − 32) / 1000 × 500 = 524 px, truncated to int
                    // below.
                    float picHeightf = ((ScreenUtils.getScreenWidth(context) - margin) / squareBean.getPic_w()) * squareBean.getPic_h();
                    // Both the row and its image get the height on every bind, so a recycled row
                    // doesn't keep an earlier picture's size.
                    ScreenUtils.resetRVHighAndWidth(holder.itemView, 0, (int) picHeightf);
                    ScreenUtils.resetLLHighAndWidth(holder.albumImage, 0, (int) picHeightf);

                    LogUtils.d(tag, "----------" + "position=" + "-----------" + position + "---------" + "squareBean=" + "---------");
                    // The loader runs only when ValidationUtils.checkString accepts the big URL.
                    if (ValidationUtils.checkString(squareBean.getPic_image_big_url())) {
                        ImageLoader.getInstance().displayImage(squareBean.getPic_image_big_url(), holder.albumImage, app.getOptions());
                    }
                    holder.itemView.setOnClickListener(new ItemClickListener(this));


                }
            }
        }

        if (mDragStartListener != null) {

        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts list entries only; bound positions may be offset when customHeaderView is set.
        return imageBeans.size();
    }

    @Override
    public ImageViewHolder getViewHolder(View view) {
        // Passes isItem false, so albumImage stays null for holders built here.
        return new ImageViewHolder(view, false);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_detail_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(v, true);
        return holder;
    }

    /**
     * These edits hand imageBeans to the same-named superclass helpers, so they act on whichever
     * list was stored last.
     */
    public void insert(Image image, int position) {
        insert(imageBeans, image, position);
    }

    public void remove(int position) {
        remove(imageBeans, position);
    }

    public void clear() {
        clear(imageBeans);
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
        swapPositions(imageBeans, from, to);
    }


    @Override
    public long generateHeaderId(int position) {
        // Header id is the char code of the small URL's first character, e.g. a URL starting with
        // 'h' gives 104, so items sharing that character share an id; -1 when getItem finds
        // nothing.
        return getItem(position) != null ? (long) getItem(position).getPic_image_small_url().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The backing list changes before the superclass hook; onItemDismiss follows the same
        // order.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(UltimateViewAdapter.OnStartDragListener dragStartListener) {
        this.mDragStartListener = dragStartListener;
    }

    public Image getItem(int position) {
        // With customHeaderView set and 3 images, position 3 maps to index 2 and position 4 returns null.
        if (customHeaderView != null) position--;
        return position < imageBeans.size() ? imageBeans.get(position) : null;
    }


    public class ImageViewHolder extends UltimateRecyclerviewViewHolder {
        public ImageView albumImage;


        public ImageViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only holders from the item layout look up albumImage.
            if (isItem) {
                albumImage = (ImageView) itemView.findViewById(R.id.square_detail_item_album);
            }
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Color 0 is fully transparent, undoing the light grey of onItemSelected.
            itemView.setBackgroundColor(0);
        }
    }
}
