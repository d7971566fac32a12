/*
 * Handles a tap on one recommendation row: moves the adapter's highlight to the row's position,
 * has the adapter's player play the captured video, then scrolls the list to that position.
 */
package com.lanbevio.baobeiwansha.player;

import android.view.View;

class ItemClickListener implements  View.OnClickListener{

    final RecordAdapter adapter;
    final int position;
    final VideoBean video;

    ItemClickListener(RecordAdapter recordAdapter, int position,  VideoBean video) {
        this.adapter = recordAdapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        adapter.updateSelection(position);
        adapter.player.play(video);
        adapter.scrollToTopAction.scroll(position);
    }
}
