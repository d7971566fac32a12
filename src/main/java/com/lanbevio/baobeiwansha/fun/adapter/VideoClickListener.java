/*
 * Opens PlayerActivity with the series id and app id of the video it was built with, using the
 * adapter's context; it logs no analytics event.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.bean.VideoItem;
import com.lanbevio.baobeiwansha.player.PlayerActivity;

class VideoClickListener implements View.OnClickListener {
    final VideoItem video;
    final VideoAdapter adapter;

    VideoClickListener(VideoAdapter adapter, VideoItem video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        PlayerActivity.start(adapter.context, video.getSeries_id(), video.getApp_id());
    }
}
