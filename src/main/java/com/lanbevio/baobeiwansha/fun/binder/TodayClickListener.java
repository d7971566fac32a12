/*
 * Handles the more button of the today section by opening SuggessionActivity with that section's
 * title, using the binder's context.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanbevio.baobeiwansha.activity.SuggessionActivity;

/*default package*/class TodayClickListener implements OnClickListener {
    final SenseBinder binder;

    /*default package*/TodayClickListener(SenseBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        SuggessionActivity.start(binder.context, "今天玩啥");
    }
}
