/*
 * Opens the detail screen for one bound ThemeInfo when its row is tapped, passing the theme id and
 * title. The adapter's context is cast to MainActivity, so the adapter must be built with that
 * activity as its context.
 */
package com.lanbevio.baobeiwansha.initiate.adapter;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.bean.ThemeInfo;
import com.lanbevio.baobeiwansha.initiate.child.InitiateDetailActivity;

class ItemClickListener implements View.OnClickListener {
    final InitiateAdapter adapter;
    final ThemeInfo item;

    ItemClickListener(InitiateAdapter adapter, ThemeInfo item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        InitiateDetailActivity.startByTheme((MainActivity) adapter.context, item.getTheme_id(),
                item.getTheme_title());
    }
}
