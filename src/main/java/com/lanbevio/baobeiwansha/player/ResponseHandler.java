/*
 * Handles replies to the player's network requests and writes them straight into the activity's
 * package-private fields. Every reply first stops the refresh spinner, and only replies with meta
 * code "200" are processed. Tag 69 carries the series list: it is parsed into videoData, the first
 * such reply starts playback, and the videos either replace the list or are appended to it,
 * depending on the page, before the adapter is refreshed. Tag 70 is only logged.
 */
package com.lanbevio.baobeiwansha.player;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.SeriesResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class ResponseHandler extends Handler {
    final PlayerActivity activity;

    ResponseHandler(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.recyclerView.setRefreshing(false);
        // Any tag other than -1 is expected to carry a ResponseBean in msg.obj.
        if (msg.what != -1) {
            ResponseBean bean = (ResponseBean) msg.obj;
            String code = bean.getMeta().getCode();
            if (code.equals("200")) {
                switch (msg.what) {
                    case 69:
                        // Starts empty so that, if parsing throws before videos is reassigned, the
                        // page logic below still runs with zero videos and clears hasMore.
                        List<VideoBean> videos = new ArrayList<VideoBean>();
                        try {
                            activity.videoData = JSON.parseObject(bean.getData(), SeriesResponseBean.class);
                            videos = activity.videoData.getVideos();
                            activity.setBackground();

                            // Only the first successful reply starts playback; later pages and
                            // refreshes only update the list.
                            if (activity.firstLoad) {
                                activity.firstLoad = false;
                                if (activity.currentVideo == null) {
                                    // With no video from the intent, the first list entry plays
                                    // from the start. An empty list throws here, the exception is
                                    // caught below, and nothing plays.
                                    activity.currentVideo = (VideoBean) activity.videoData.getVideos().get(0);
                                    activity.playVideo(activity.currentVideo);
                                } else {
                                    // videoName lets the adapter mark the passed video, and
                                    // resumePosition makes startProgressTimer seek back toward its
                                    // saved time.
                                    activity.videoName = activity.currentVideo.getVideo_name();
                                    activity.resumePosition = activity.currentVideo.getVideo_has_play();
                                    activity.playVideo(activity.currentVideo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d(activity.TAG, "record_login parse error");
                        }

                        // Page 1, on the first load or a refresh, replaces the list; later pages
                        // are appended to it.
                        if (activity.page != 1) {
                            activity.videoList.addAll(videos);
                            activity.adapter.setVideoBeanList(activity.videoList);
                        } else {
                            activity.videoList = videos;
                        }
                        // A page shorter than ApiConfig.COUNT_TEN is taken as the last one, and a
                        // full page advances page for the next request; for example, a full first
                        // page sets page to 2 and hasMore to true.
                        if (videos.size() < ApiConfig.COUNT_TEN) {
                            activity.hasMore = false;
                        } else {
                            activity.page++;
                            activity.hasMore = true;
                        }
                        activity.adapter.setVideoBeanList(activity.videoList);
                        activity.adapter.notifyDataSetChanged();

                        if (activity.videoName != null) {
                            activity.adapter.updatePosition(activity.videoName);
                        }
                        activity.recyclerView.swipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        break;
                    case 70:
                        LogUtils.d(activity.TAG, msg.getData().toString());
                        break;
                    default:
                        break;

                }
            }
        } else if (activity.videoList.size() == 0) {
            // request failed and nothing has been loaded yet
        }
    }
}
