/*
 * Binds the single header row of a multi-type list. The row holds a rotating banner with a title
 * and dot indicator, followed by a lesson card. bindViewHolder sizes and fills the banner through
 * BannerHolderFactory, builds the dots in pointViews, and hands page changes to
 * HeadPageChangeListener. That listener reads banners, pointViews and activity directly from this
 * binder. The lesson card shows either a prompt toward recommended courses or the current lesson's
 * progress, depending on whether lessonInfo has a name. Each branch attaches its own click
 * listeners.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Banner;
import com.lanbevio.baobeiwansha.bean.Lesson;
import com.lanbevio.baobeiwansha.fun.adapter.BannerHolder;
import com.lanbevio.baobeiwansha.util.RatioConstants;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

public class FunHeadBinder extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder<FunHeadBinder.HeadViewHolder> implements View.OnClickListener {

    /**
     * Holds one dot per banner and is rebuilt by initPoints. HeadPageChangeListener uses only its
     * size to decide how many dots to redraw.
     */
    ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
    /**
     * An untyped list; entries are cast to Banner wherever they are read.
     */
    List banners;
    private String blankText = "";
    String logTag = "FunHeadBinder";
    Activity activity;
    Lesson lessonInfo;
    /**
     * Written by BannerHolderFactory.createHolder each time the banner asks for a page holder.
     */
    BannerHolder bannerHolder;

    /**
     * Caches every view of the fun_header layout once, so binding does no lookups.
     */
    static class HeadViewHolder extends UltimateRecyclerviewViewHolder {
        View lessonDetailView;
        ConvenientBanner banner;
        TextView titleText;
        TextView lessonLabel;
        TextView lessonTitleText;
        TextView lessonContentText;
        TextView stepText;
        ImageView lessonImage;
        TextView moreButton;
        LinearLayout indicator;

        public HeadViewHolder(View view) {
            super(view);
            this.lessonDetailView = view.findViewById(R.id.fun_header_lesson_detail);
            this.banner = (ConvenientBanner) view.findViewById(R.id.banner);
            this.titleText = (TextView) view.findViewById(R.id.fun_tv_title);
            this.lessonLabel = (TextView) view.findViewById(R.id.fun_header_lesson_title);
            this.lessonTitleText = (TextView) view.findViewById(R.id.fun_header_lesson_tv_title);
            this.lessonContentText = (TextView) view.findViewById(R.id.fun_header_tv_content);
            this.stepText = (TextView) view.findViewById(R.id.fun_header_tv_step);
            this.lessonImage = (ImageView) view.findViewById(R.id.fun_header_lesson_iv);
            this.moreButton = (TextView) view.findViewById(R.id.fun_header_lesson_more);
            this.indicator = (LinearLayout) view.findViewById(R.id.indicator);
        }
    }

    public FunHeadBinder(Activity activity, UltimateDifferentViewTypeAdapter adapter, List<Banner> banners, Lesson lessonInfo) {
        super(adapter);
        this.banners = banners;
        this.lessonInfo = lessonInfo;
        this.activity = activity;
    }

    @Override
    public HeadViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_header, parent, false);
        HeadViewHolder vh = new HeadViewHolder(v);
        return vh;
    }

    /**
     * The banner is resized before its pages are set. Dots are built from the same banners list
     * before turning restarts.
     */
    @Override
    public void bindViewHolder(HeadViewHolder fh, int position) {
        resizeBanner(fh.banner);
        setupBanner(fh.banner);
        initPoints(fh.banner, fh.indicator);

        fh.banner.stopTurning();
        fh.banner.startTurning(4000);
        // The title starts from the first banner, so banners must hold at least one entry or
        // get(0) throws.
        Banner banner = (Banner) banners.get(0);
        fh.titleText.setText(banner.getBanner_name());
        // A fresh listener is set on each bind. It keeps the title and dots in step with the page
        // shown.
        fh.banner.getViewPager().setOnPageChangeListener(new HeadPageChangeListener(this, fh));
        //如果课程不存在
        if (!ValidationUtils.checkString(lessonInfo.getLesson_name())) {

            // In the no-lesson branch, both the card and the more button open the recommend
            // category. Content and step text are hidden.
            fh.lessonDetailView.setOnClickListener(new RecommendCategoryClickListener(this));
            fh.lessonTitleText.setText("快去看看精品课程");
            fh.lessonContentText.setVisibility(View.GONE);
            fh.stepText.setVisibility(View.GONE);
            fh.moreButton.setOnClickListener(new RecommendCategoryFallbackListener(this));

        } else {
            // In the lesson branch, the card opens that lesson's detail, and the more button opens
            // the user's lesson list.
            fh.lessonDetailView.setOnClickListener(new LessonDetailClickListener(this));
            fh.lessonTitleText.setText(lessonInfo.getLesson_name());
            fh.lessonContentText.setText(lessonInfo.getLesson_excerpt());
            fh.lessonContentText.setVisibility(View.VISIBLE);
            fh.stepText.setVisibility(View.VISIBLE);
            // The step line is built from the current and total step numbers. For example, 2 and 5
            // give "完成2/5步".
            fh.stepText.setText("完成" + lessonInfo.getCurrent_step_number() + "/" + lessonInfo.getTotal_step_number() + "步");
            fh.moreButton.setOnClickListener(new MyLessonsClickListener(this));
        }

    }

    /**
     * Clears the container and pointViews first, then adds one dot per banner. pointViews is empty
     * only on the first pass, so only the first dot is on. For example, three banners give on,
     * off, off.
     */
    public void initPoints(ConvenientBanner convenientBanner, ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        pointViews.clear();
        for (int i = 0; i < banners.size(); i++) {
            ImageView mImagePoint = new ImageView(activity);
            mImagePoint.setPadding(5, 0, 5, 0);
            if (pointViews.isEmpty()) {
                mImagePoint.setImageResource(R.drawable.bg_point_on);
            } else {
                mImagePoint.setImageResource(R.drawable.bg_point_off);
            }
            pointViews.add(mImagePoint);
            // 将imageview对象添加到布局中
            viewGroup.addView(mImagePoint);
        }
    }

    private void resizeBanner(ConvenientBanner convenientBanner) {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // The height keeps the banner's ratio at screen width: width / maxWidth *
        // maxHeight, in float to avoid early truncation. For example, width 1080 at a 2:1
        // ratio gives 540.
        ScreenUtils.resetRLHighAndWidth(convenientBanner, 0, (int) ((float) screenWidth / RatioConstants.maxWidth * RatioConstants.maxHeight));
    }

    /**
     * Any exception from setPages is printed and swallowed, so the rest of bindViewHolder still
     * runs.
     */
    private void setupBanner(ConvenientBanner convenientBanner) {
        try {
            //设置图片加载器
            convenientBanner.setPages(new BannerHolderFactory(this), banners);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always one header row.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
}
