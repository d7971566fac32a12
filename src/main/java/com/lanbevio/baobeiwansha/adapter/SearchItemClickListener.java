/*
 * Forwards a clicked row's string to the adapter's SearchCallback. The string is captured at bind
 * time, so the search uses the value the row was showing.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.view.View;

class SearchItemClickListener implements View.OnClickListener {
    final WordAdapter adapter;
    final String keyword;

    SearchItemClickListener(WordAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // An adapter made without a SearchCallback has rows that search for nothing.
        if (adapter.searchListener != null) {
            adapter.searchListener.search(keyword);
        }
    }
}
