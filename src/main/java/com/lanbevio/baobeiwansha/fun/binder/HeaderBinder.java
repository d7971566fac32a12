/*
 * Binds the single header row of a multi-view-type list. The row holds a page-turning banner with
 * a title and indicator dots, plus three buttons that each open SortActivity with a different
 * code. bindViewHolder wires the buttons, sizes the banner from the screen width, hands it the
 * banner list, builds the dots and installs a HeaderPageListener. That listener reads banners,
 * pointViews, context and tag straight from this binder, so those fields are state shared between
 * the two classes.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.lanbevio.baobeiwansha.bean.Banner;
import com.lanbevio.baobeiwansha.fun.adapter.BannerViewHolderCreator;
import com.lanbevio.baobeiwansha.fun.child.SortActivity;
import com.lanbevio.baobeiwansha.util.RatioConstants;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.widget.banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

public class HeaderBinder extends DataBinder<HeaderBinder.HeaderHolder> implements OnClickListener {

    private String text = "";
    /**
     * Log tag read by HeaderPageListener.
     */
    String tag = "FunHeadBinder";
    /**
     * Filled by initPoints with one image per banner; HeaderPageListener uses only its size to
     * know how many dots to redraw.
     */
    ArrayList<ImageView> pointViews = new ArrayList<>();
    List banners;
    Context context;
    BannerViewHolderCreator bannerAdapter;

    static class HeaderHolder extends UltimateRecyclerviewViewHolder {
        ConvenientBanner banner;
        LinearLayout indicatorLayout;
        TextView titleView;
        View toyButton,gameButton,bookButton;

        public HeaderHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBanner) itemView.findViewById(com.lanbevio.baobeiwansha.R.id.banner);
            gameButton = itemView.findViewById(com.lanbevio.baobeiwansha.R.id.fun_header_game);
            toyButton = itemView.findViewById(com.lanbevio.baobeiwansha.R.id.fun_header_toy);
            bookButton = itemView.findViewById(com.lanbevio.baobeiwansha.R.id.fun_header_book);
            titleView = (TextView) itemView.findViewById(com.lanbevio.baobeiwansha.R.id.fun_tv_title);
            indicatorLayout = (LinearLayout) itemView.findViewById(com.lanbevio.baobeiwansha.R.id.indicator);
        }
    }

    /**
     * The list is kept by reference and must hold at least one Banner before binding, because
     * bindViewHolder reads entry 0.
     */
    public HeaderBinder(Context context,UltimateDifferentViewTypeAdapter caa, List<Banner> banners) {
        super(caa);
        this.banners = banners;
        this.context = context;
    }

    @Override
    public HeaderHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.lanbevio.baobeiwansha.R.layout.fun_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void bindViewHolder(final HeaderHolder holder, int position) {
        holder.bookButton.setOnClickListener(this);
        holder.toyButton.setOnClickListener(this);
        holder.gameButton.setOnClickListener(this);
        resizeBanner(holder.banner);
        // Pages are set before the dots are built and turning starts, so the banner has content; a
        // failure in setPages is only printed and binding carries on.
        setupBanner(holder.banner);
        initPoints(holder.banner,holder.indicatorLayout);
        holder.banner.startTurning(4000);
        // Shows the first banner's name until the first page change; an empty list throws
        // IndexOutOfBoundsException here.
        Banner bean = (Banner) banners.get(0);
        holder.titleView.setText(bean.getBanner_name());
        // Installed last so that from now on each page change updates the title and dots.
        holder.banner.getViewPager().setOnPageChangeListener(new HeaderPageListener(this, holder));
    }

    public void initPoints(ConvenientBanner bannerView,ViewGroup parentView){
        // Clearing both first keeps dots from piling up when the same header is bound again.
        parentView.removeAllViews();
        pointViews.clear();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(5, 0, 5, 0);
            // pointViews is empty only on the first pass, so exactly the first dot is drawn as
            // selected; three banners give on, off, off.
            if (pointViews.isEmpty()){
                imageView.setImageResource(com.lanbevio.baobeiwansha.R.drawable.bg_point_on);
            }else{
                imageView.setImageResource(com.lanbevio.baobeiwansha.R.drawable.bg_point_off);
            }
            pointViews.add(imageView);
            parentView.addView(imageView);
        }
    }

    private void resizeBanner(ConvenientBanner bannerView){
        // Height keeps the RatioConstants aspect as screen width / maxWidth * maxHeight, computed
        // in float so the division does not truncate; a 1080 px screen with a 2:1 ratio gives 1080
        // / 2 * 1 = 540.
        ScreenUtils.resetRLHighAndWidth(bannerView, 0,
                (int) ((float)ScreenUtils.getScreenWidth(context)/ RatioConstants.maxWidth* RatioConstants.maxHeight));
    }

    private void setupBanner(ConvenientBanner bannerView){
        try{
            bannerView.setPages(new BannerViewHolderCreator(),banners);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The header is always one row.
        return 1;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Maps each header button to the code passed to SortActivity: game 0, toy 1, book 2; any
        // other id does nothing.
        switch (viewId){
            case com.lanbevio.baobeiwansha.R.id.fun_header_book:
                SortActivity.start(context,2);
                break;
            case com.lanbevio.baobeiwansha.R.id.fun_header_game:
                SortActivity.start(context,0);
                break;
            case com.lanbevio.baobeiwansha.R.id.fun_header_toy:
                SortActivity.start(context,1);
                break;
        }
    }
}
