/*
 * Binds one content row that can show a video grid, a theme grid or a single poster image.
 * bindViewHolder picks the kind from which part of the ContentBean is filled and shows one of two
 * layouts. For grids, it sets up a three-column RecyclerView whose height is computed from the
 * screen width and dimension resources. Click listeners in this package read context back from the
 * binder to open the matching detail or list screen.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ContentBean;
import com.lanbevio.baobeiwansha.bean.PosterBean;
import com.lanbevio.baobeiwansha.bean.ThemeBean;
import com.lanbevio.baobeiwansha.bean.VideoResponse;
import com.lanbevio.baobeiwansha.fun.adapter.FunPostAdapter;
import com.lanbevio.baobeiwansha.fun.adapter.VideoAdapter;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

import java.util.List;

public class FunSenseBinder extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder<FunSenseBinder.FunSenseViewHolder> implements View.OnClickListener {

    /**
     * Recomputed on every bind, so it holds the kind of the row bound most recently.
     */
    private int contentType = 0;   //0:theme;1:poster;2:video
    /**
     * Passed unchanged to each FunPostAdapter built for a theme row.
     */
    private int sourceType = 0;
    /**
     * Replaced by a new adapter each time a theme row is bound.
     */
    private FunPostAdapter postAdapter;
    Context context;
    private List<ContentBean> items;
    private BaseApplication app;
    private List<ThemeBean> themes;





    /**
     * postView holds the grid with its title and more link, and posterLayout holds the single
     * image. Each bind shows one and hides the other.
     */
    static class FunSenseViewHolder extends UltimateRecyclerviewViewHolder {

        View postView, posterLayout;
        View gapView;
        View moreView;
        ImageView posterImage;
        UltimateRecyclerView recycler;
        TextView titleText;

        public FunSenseViewHolder(View view) {
            super(view);
            this.postView = view.findViewById(R.id.fun_sense_rl_post);
            this.posterImage = (ImageView) view.findViewById(R.id.fun_sense_poster);
            this.posterLayout = view.findViewById(R.id.fun_sense_rl_poster);
            this.gapView = view.findViewById(R.id.fun_sense_gap);
            this.recycler = (UltimateRecyclerView) view.findViewById(R.id.recycler);
            this.moreView = view.findViewById(R.id.fun_rl_more);
            this.titleText = (TextView) view.findViewById(R.id.item_fun_title);
        }
    }


    public FunSenseBinder(Context context, UltimateDifferentViewTypeAdapter adapter, List<ContentBean> contents, int sourceType) {
        super(adapter);
        this.items = contents;
        this.sourceType = sourceType;
        this.context = context;
        // The cast requires the application object to be a BaseApplication.
        app = (BaseApplication) context.getApplicationContext();
    }

    @Override
    public FunSenseViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fun_sense, parent, false);
        FunSenseViewHolder vh = new FunSenseViewHolder(v);
        return vh;
    }

    @Override
    public void bindViewHolder(FunSenseViewHolder fh, int position) {
        // The row's data is taken from items at the index the adapter passes in.
        ContentBean bean = items.get(position);

        ThemeBean tb = null;
        VideoResponse vb = null;
        PosterBean pb = null;
        // Priority runs video, then theme, then poster. Video needs a response with non-null
        // content. Theme needs a bean with a nonzero theme_id. Anything else falls to the poster.
        // For example, theme_id 5 with no video content binds as a theme.
        if (bean.getVideoResponseBean() != null&&bean.getVideoResponseBean().getContent()!=null) {//获取视频
            vb = bean.getVideoResponseBean();
            contentType = 2;
        } else if (bean.getThemeBean() != null && bean.getThemeBean().getTheme_id() != 0) {//获取推广theme
            tb = bean.getThemeBean();
            contentType = 0;
        } else {
            pb = bean.getPosterBean();   //获取推广poster
            contentType = 1;
        }

        if (contentType == 1) {     //推广poster
            fh.postView.setVisibility(View.GONE);
            fh.posterLayout.setVisibility(View.VISIBLE);
            // The image loads through ImageLoader with display options from the application, built
            // from bg_fun_sense_img and 300.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pb.getPoster_img(), fh.posterImage, app.getCustomOptions(R.color.bg_fun_sense_img, 300));
            fh.posterImage.setOnClickListener(new PosterClickListener(this, pb));
        } else if (contentType == 0) {//推广theme
            fh.titleText.setText(tb.getTheme_title());
            fh.posterLayout.setVisibility(View.GONE);
            fh.postView.setVisibility(View.VISIBLE);
            // A new three-column layout manager and adapter are set on every bind, replacing
            // whatever a recycled holder had.
            fh.recycler.setHasFixedSize(false);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            fh.recycler.setLayoutManager(layoutManager);
            postAdapter = new FunPostAdapter(context, tb.getPosts_info(), sourceType);
            fh.recycler.setAdapter(postAdapter);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Worked example: screen width 1080, margin_s 10, margin_ll 20, margin_l 15 and
            // fun_item_tv_h 40. That gives 60 and 40 to subtract from the width, plus a margin of
            // 25. The height is 25 + 40 + 980/3 = 391.67, which the cast truncates to 391.
            double margin_light = (double) context.getResources().getDimensionPixelOffset(R.dimen.margin_s) * 6;
            double margin_dark = (double) context.getResources().getDimensionPixelOffset(R.dimen.margin_ll) * 2;
            double margin = (double) context.getResources().getDimensionPixelOffset(R.dimen.margin_l) + context.getResources().getDimensionPixelOffset(R.dimen.margin_s);

            // height of one row of three items plus the title and margins
            double recycler_hight = margin + context.getResources().getDimensionPixelOffset(R.dimen.fun_item_tv_h) + (screenWidth - margin_light - margin_dark) / 3;
            ScreenUtils.resetRLHighAndWidth(fh.recycler, 0, (int) recycler_hight);
            // The more link opens the detail screen for this theme.
            fh.moreView.setOnClickListener(new ThemeClickListener(this, tb));
        } else if (contentType == 2) {//视频
            fh.titleText.setText(vb.getTitle());
            fh.posterLayout.setVisibility(View.GONE);
            fh.postView.setVisibility(View.VISIBLE);
            fh.recycler.setHasFixedSize(false);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            fh.recycler.setLayoutManager(layoutManager);

            // The video grid gets vb.getContent() directly, and sourceType is not passed.
            VideoAdapter videoAdapter = new VideoAdapter(context, vb.getContent());
            fh.recycler.setAdapter(videoAdapter);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            double margin_light = (double) context.getResources().getDimensionPixelOffset(R.dimen.margin_s) * 6;
            double margin_dark = (double) context.getResources().getDimensionPixelOffset(R.dimen.margin_ll) * 2;
            double margin = (double) context.getResources().getDimensionPixelOffset(R.dimen.margin_l) + context.getResources().getDimensionPixelOffset(R.dimen.margin_s);

            // height of one row of three items plus the title and margins
            double recycler_hight = margin + context.getResources().getDimensionPixelOffset(R.dimen.fun_item_tv_h) + (screenWidth - margin_light - margin_dark) / 3;
            ScreenUtils.resetRLHighAndWidth(fh.recycler, 0, (int) recycler_hight);
            // The more link opens a lesson list keyed on the first video item.
            fh.moreView.setOnClickListener(new LessonListClickListener(this, vb));//更多
        }
    }


    /**
     * The count is fixed at one row per binder.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public void onClick(View v) {
    }
}
