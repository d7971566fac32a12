/*
 * Handles the more button of the random section by opening InitiateDetailActivity with a fixed
 * category id and title.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanbevio.baobeiwansha.initiate.child.InitiateDetailActivity;

/*default package*/class RandomClickListener implements OnClickListener {
    final SenseBinder binder;

    /*default package*/RandomClickListener(SenseBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // The binder's context must be an Activity; any other Context fails this cast.
        InitiateDetailActivity.startByCategory((Activity)binder.context, "随手玩啥", 304L);
    }
}
