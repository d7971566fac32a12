/*
 * Adapter that shows a list of local picture paths as square cells, plus one footer cell placed
 * after the pictures. Each cell is sized from the screen width when it is bound. The picture is
 * loaded asynchronously through ImageLoader. Insert, remove, clear, swap, drag and swipe-dismiss
 * all edit the same addList through the UltimateBaseAdapter helpers. Each picture cell's delete
 * icon gets a DeleteClickListener, which calls back into this adapter and then into the
 * ImageDeleteListener given to the constructor.
 */
package com.lanbevio.baobeiwansha.add.image;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.ImageDeleteListener;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.UltimateBaseAdapter;

import java.util.List;

public class AddImgAdapter extends UltimateBaseAdapter<AddImgAdapter.AddViewHolder> {

    private Context context;
    private BaseApplication app;
    private String tag = AddImgAdapter.class.getSimpleName();
    private int defaultCount = 0;
    /**
     * Backing list for every picture position; all edit methods pass it to the base-class helpers.
     * setAddList swaps the reference but does not itself notify the view.
     */
    private List<String> addList;
    private boolean selectedFlags[] = new boolean[9];

    public AddImgAdapter(Context context, List<String> addList, ImageDeleteListener callback) {
        this.addList = addList;
        this.context = context;
        deleteCallback = callback;
        // The Application is cast to BaseApplication because its getOptions() supplies the display
        // options for every image load.
        app = (BaseApplication) context.getApplicationContext();
    }

    public void setAddList(List<String> addList) {
        this.addList = addList;
    }

    /**
     * Package-visible so DeleteClickListener can forward a deletion to the owning screen after the
     * adapter has removed the entry.
     */
    ImageDeleteListener deleteCallback;

    @Override
    public void onBindViewHolder(AddViewHolder holder, int position) {
        // Sizes use integer division of the screen width. For example, a 1080 px screen with
        // margin_m of 10 px gives a footer 360 px wide and a picture 360 - 20 = 340 px square; a
        // 1081 px screen gives the same results.
        int windowWith = ScreenUtils.getScreenWidth(context);
        double leftMargin = context.getResources().getDimension(R.dimen.margin_m);
        double mPicWidth = windowWith / 3 - leftMargin * 2;
        double mFooterWidth = windowWith / 3;
        // positions outside the picture range show the footer cell
        if (position >= getItemCount() || (customHeaderView == null ? position >= addList.size() : position > addList.size()) || (customHeaderView != null && position <= 0)) {
            // Footer branch. Without a header this is any position at or past addList.size(), so
            // three paths put the footer at position 3. With a header it also covers position 0
            // and positions past size.
            ScreenUtils.resetRLHighAndWidth(holder.footerIconView, (int) mPicWidth, (int) mPicWidth);
            ScreenUtils.resetRLHighAndWidth(holder.footerView, (int) mFooterWidth, windowWith / 3);
        } else {
            // Picture cells are forced square, using the same width for height.
            ScreenUtils.resetRVHighAndWidth(holder.itemView, (int) mPicWidth, (int) mPicWidth);
            LogUtils.d(tag, "----------position=-----------" + position + "---------addImagList=---------");
            String picUri = addList.get(position);
            // A null or empty path skips loading, so the cell keeps whatever image it showed
            // before.
            if (picUri != null && picUri.length() > 0) {
                System.gc();
                // Paths are stored without a scheme, so ApiConfig.FILE_URI_PREFIX is prepended to
                // form the URI that ImageLoader accepts.
                ImageLoader.getInstance().displayImage(ApiConfig.FILE_URI_PREFIX + picUri, holder.picView, app.getOptions());
            }
            // A fresh listener is bound on each bind. It captures the holder, so a click reads the
            // holder's position at click time rather than the position at bind time.
            holder.deleteView.setOnClickListener(new DeleteClickListener(this, holder));
        }
    }

    @Override
    public int getAdapterItemCount() {
        return addList.size();
    }

    @Override
    public AddViewHolder getViewHolder(View view) {
        // Holders built here pass isPic false, so only the footer views are looked up and
        // picView/deleteView stay null.
        return new AddViewHolder(view, false);
    }

    @Override
    public AddViewHolder onCreateViewHolder(ViewGroup parent) {
        // Holders inflated from item_add pass isPic true, so only picView and deleteView are
        // looked up.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add, parent, false);
        AddViewHolder vh = new AddViewHolder(v, true);
        return vh;
    }

    public void insert(String text, int position) {
        insert(addList, text, position);
    }

    public void remove(int position) {
        remove(addList, position);
    }

    public void clear() {
        clear(addList);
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
        swapPositions(addList, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        // The header id is the first character's code, so paths with the same first character
        // share a header; for example, "/a.jpg" gives 47. Returns -1 when getItem finds no entry.
        if (getItem(position) != null)
            return getItem(position).charAt(0);
        else
            return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stick_header_item, parent, false);
        // The header holder binds nothing; onBindHeaderViewHolder below is empty.
        return new HeaderViewHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is reordered before the base class is told about the move, so the data and the
        // view agree when the base class acts.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed from addList before the base class handles the dismiss.
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(OnStartDragListener dragLlistener) {
        this.mDragStartListener = dragLlistener;
    }

    /**
     * With a custom header, adapter position 1 maps to list index 0. Positions past the end return
     * null instead of throwing.
     */
    public String getItem(int position) {
        if (customHeaderView != null)
            position -= 1;
        if (position < addList.size())
            return addList.get(position);
        else
            return null;
    }

    /**
     * Only one pair of views is filled, chosen by isPic; the other pair stays null, so code must
     * check which kind of cell it holds.
     */
    public class AddViewHolder extends UltimateRecyclerviewViewHolder {
        public ImageView deleteView, footerIconView;
        public RoundedImageView picView;
        public View footerView;

        public AddViewHolder(View itemView, boolean isPic) {
            super(itemView);
            if (isPic) {
                picView = (RoundedImageView) itemView.findViewById(R.id.add_item_pic);
                deleteView = (ImageView) itemView.findViewById(R.id.add_iv_delete);
            } else {
                footerView = itemView.findViewById(R.id.add_rl_footer);
                footerIconView = (ImageView) itemView.findViewById(R.id.add_iv_footer);
            }
        }

        @Override
        public void onItemSelected() {
            // Highlight shown while a cell is picked up for dragging or swiping.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // A color of 0 is fully transparent ARGB, which clears the highlight.
            itemView.setBackgroundColor(0);
        }
    }
}
