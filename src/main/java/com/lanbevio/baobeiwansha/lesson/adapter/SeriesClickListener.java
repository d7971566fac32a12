/*
 * Opens the player for one video series when its card is tapped, passing the series id and app id
 * and starting from the owning adapter's context.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.VideoItem;
import com.lanbevio.baobeiwansha.player.PlayerActivity;

class SeriesClickListener implements View.OnClickListener {
    final LessonSeriesAdapter owner;
    final VideoItem item;

    SeriesClickListener(LessonSeriesAdapter owner, VideoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PlayerActivity.start(owner.context,item.getSeries_id(),item.getApp_id());
    }
}
