/*
 * Fills a horizontal Gallery with lesson item cells. Each cell gets a cover image loaded by
 * ImageLoader and a small badge chosen by item type. Cell size is worked out from the screen
 * width, so that about 3.6 cells fit across the screen.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.LessonItem;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private List<LessonItem> items;
    private Context context;
    private BaseApplication application;

    public GalleryAdapter(Context context,List<LessonItem> items) {
        this.items = items;
        this.context=context;
        this.application=(BaseApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A lesson without off-class items may come with a null list, which shows as an empty gallery.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; items are only read by position inside
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        double oh=0,ow=0;
        if(convertView==null){
            convertView= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_gallery,null);

            // Sizes are worked out only when a new cell is inflated. For example, on a 1080-px
            // screen with a 10-px gap, ow = (1080−40)/3.6 ≈ 288.9 and oh = 150·288.9/200 ≈ 216.7,
            // so the cell is 288×216.
            ow=(ScreenUtils.getScreenWidth(context)-context.getResources().getDimensionPixelOffset(R.dimen.gallery_gap)*4)/3.6;
            oh=150*ow/200;
            Gallery.LayoutParams lp=new Gallery.LayoutParams((int)ow,(int)oh);
            convertView.setLayoutParams(lp);
            // The inner image is the cell minus margin_s on each side, at a 3:2 ratio. With an
            // 8-px margin, 288.9−16 = 272.9 wide and 120·272.9/180 ≈ 181.9 high, giving 272×181.
            ow=ow-context.getResources().getDimensionPixelOffset(R.dimen.margin_s)*2;
            oh=120*ow/180;
        }

        ImageView iv=(ImageView) convertView.findViewById(R.id.item_gallery_iv_default);

        // The background image gets the same size as the cover so that the two line up.
        RoundedImageView iv_bg= (RoundedImageView) convertView.findViewById(R.id.item_gallery_iv_bg);//做一个透明背景

        RoundedImageView riv= (RoundedImageView) convertView.findViewById(R.id.item_gallery_iv);
        ScreenUtils.resetRLHighAndWidth(riv, (int) ow, (int) oh);
        ScreenUtils.resetRLHighAndWidth(iv_bg, (int) ow, (int) oh);
        LessonItem item=items.get(position);
        // Types 1 to 4 map to the text, video, audio and game badges; any other value sets no
        // badge.
        switch (item.getItem_type()){
            case 1:
                iv.setBackgroundResource(R.drawable.gallery_text);
                break;
            case 2:
                //视频
                iv.setBackgroundResource(R.drawable.gallery_video);
                break;
            case 3:
                //音频
                iv.setBackgroundResource(R.drawable.gallery_audio);
                break;
            case 4:
                //游戏
                iv.setBackgroundResource(R.drawable.gallery_game);
                break;
        }
        ImageLoader.getInstance().displayImage(item.getCover_image(), riv, application.getCustomOptions(R.drawable.iv_load));
        riv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return convertView;
    }
}
