/*
 * Handles a tap on an age-range row. It first moves the adapter's highlight to the tapped
 * position, then reports the month bounds and the label to the adapter's CollectionListener. The
 * values are fixed when the row is bound; the listener is read at click time.
 */
package com.lanbevio.baobeiwansha.initiate.adapter;

import android.view.View;

class SuitableClickListener implements View.OnClickListener {
    final TitleSuitableAdapter adapter;
    final int position;
    final int minMonth;
    final int maxMonth;
    final String ageRange;

    SuitableClickListener(TitleSuitableAdapter adapter,
                          int position, int minMonth, int maxMonth, String ageRange) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.minMonth = minMonth;
        this.maxMonth = maxMonth;
        this.ageRange = ageRange;
    }

    @Override
    public void onClick(View v) {
        adapter.select(position);
        adapter.clickAction.itemClick(minMonth, maxMonth,
                ageRange);
    }
}
