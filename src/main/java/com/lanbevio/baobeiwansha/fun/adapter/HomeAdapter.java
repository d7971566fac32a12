/*
 * Builds the home feed as a multi-type list. Position 0 is the head section fed with banners and
 * lessons, the following positions are content entries, and a footer row closes the list when
 * showFooter is set. initDataList flattens each SenseResponseBean section into ContentBean entries
 * and registers one binder per SectionType. getItemCount and getEnumFromPosition then map
 * positions onto those binders. The constructor registers no binders and leaves themes empty, so
 * initDataList must run before any rows appear.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Banner;
import com.lanbevio.baobeiwansha.bean.ContentBean;
import com.lanbevio.baobeiwansha.bean.Lesson;
import com.lanbevio.baobeiwansha.bean.PosterBean;
import com.lanbevio.baobeiwansha.bean.SenseResponseBean;
import com.lanbevio.baobeiwansha.bean.ThemeBean;
import com.lanbevio.baobeiwansha.bean.VideoItem;
import com.lanbevio.baobeiwansha.bean.VideoResponse;
import com.lanbevio.baobeiwansha.fun.binder.FooterBinder;
import com.lanbevio.baobeiwansha.fun.binder.FunHeadBinder;
import com.lanbevio.baobeiwansha.fun.binder.FunSenseBinder;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends UltimateDifferentViewTypeAdapter {
    private final int typeHead = 0;
    private final int typeTheme = 1;
    private List<ContentBean> themes;
    private List<VideoItem> items;
    private List<Banner> banners;
    private int lastPosition;
    /**
     * True by default and changed through setIsShowFooter. getItemCount and getEnumFromPosition
     * both read it, and they must agree on whether a last footer row exists.
     */
    private boolean showFooter = true;
    private Activity activity;
    private SenseResponseBean section;

    /**
     * The sections argument is not read here. themes starts empty, so getItemCount returns 0 until
     * initDataList fills it.
     */
    public HomeAdapter(Activity activity, List<SenseResponseBean> sections, List banners) {
        this.banners = banners;
        this.activity = activity;
        themes = new ArrayList<>();
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setIsShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Rebuilds themes from scratch on every call. Within each section the order is every video,
     * then every theme, then the poster if its image passes the check. A section with 2 videos, 3
     * themes and a poster adds 6 entries, and the next section's entries follow.
     */
    public void initDataList(List<Banner> banners, List<SenseResponseBean> sections, Lesson lessons) {
        themes = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            SenseResponseBean section = sections.get(i);

            List<ThemeBean> themesBean = section.getThemes();
            List<VideoResponse> videoResponse = section.getVideos();
            PosterBean poster = section.getPosters();
            if (videoResponse != null && videoResponse.size() > 0) {
                for (VideoResponse vr : videoResponse) {
                    ContentBean contentBean = new ContentBean();
                    contentBean.setVideoResponseBean(vr);
                    themes.add(contentBean);
                }
            }
            for (ThemeBean tb : themesBean) {
                ContentBean contentBean = new ContentBean();
                contentBean.setThemeBean(tb);
                themes.add(contentBean);
            }
            if (poster != null && ValidationUtils.checkString(poster.getPoster_img())) {
                ContentBean contentBean = new ContentBean();
                contentBean.setPosterBean(poster);
                themes.add(contentBean);
            }

        }
        this.banners = banners;
        // putBinder is called with each SectionType key, so repeated calls keep one registration
        // per type, each built from the data of this call. FunSenseBinder gets the same themes
        // list that getItemCount counts.
        putBinder(SectionType.HEAD, new FunHeadBinder(activity, this, banners, lessons));
        this.themes = themes;
        putBinder(SectionType.THEME, new FunSenseBinder(activity, this, themes, 0));
        putBinder(SectionType.FOOTER, new FooterBinder(activity,this));
    }

    /**
     * Replaces only the head binder. The content entries, and so the count of content rows, are
     * unchanged.
     */
    public void setBannerList(List<Banner> banners, Lesson lessons) {
        this.banners = banners;

        putBinder(SectionType.HEAD, new FunHeadBinder(activity, this, banners, lessons));
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_adapter, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int pos) {

    }

    /**
     * Returns 0 when either banners or themes is empty, which hides the head as well. Otherwise it
     * counts one head row, one row per content entry and, with showFooter, one footer row: 6
     * entries give 8 rows with the footer and 7 without.
     */
    @Override
    public int getItemCount() {
        if (showFooter) {
            if (banners.size() > 0 && themes.size() > 0) {
                return themes.size() + 1 + 1;
            } else {
                return 0;
            }
        } else {
            if (banners.size() > 0 && themes.size() > 0) {
                return themes.size() + 1;
            } else {
                return 0;
            }
        }


    }

    /**
     * Row counting is done in the getItemCount override above, not through this value.
     */
    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    @Override
    public long generateHeaderId(int pos) {
        return 0;
    }

    /**
     * Position 0 is HEAD. When the footer is shown, position themes.size() + 1 is FOOTER, and
     * every other position is THEME. With 6 entries and a footer, positions 1 to 6 are THEME and 7
     * is FOOTER.
     */
    @Override
    public Enum getEnumFromPosition(int pos) {

        this.lastPosition = pos;
        if (!showFooter) {
            if (pos == 0) {
                return SectionType.HEAD;
            } else {
                return SectionType.THEME;
            }
        } else {
            if (pos == 0) {
                return SectionType.HEAD;
            } else {
                if (pos == themes.size() + 1) {
                    return SectionType.FOOTER;
                }
                return SectionType.THEME;
            }
        }

    }

    /**
     * Depends on the declaration order of SectionType, where ordinal 0 is HEAD, 1 is THEME and 2
     * is FOOTER. Reordering the constants changes which section an ordinal returns.
     */
    @Override
    public Enum getEnumFromOrdinal(int i) {
        return SectionType.values()[i];
    }


    public static enum SectionType {
        HEAD,
        THEME,
        FOOTER
    }

    /**
     * The public itemView field hides the base ViewHolder field of the same name, and both hold
     * the same view passed to the constructor.
     */
    public static class ItemHolder extends UltimateRecyclerviewViewHolder {
        public View itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
