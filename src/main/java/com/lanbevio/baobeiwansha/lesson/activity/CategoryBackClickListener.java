/*
 * Closes CategoryDetailActivity. When its needRefresh flag is set, it first returns result code
 * 200 with isNeedRefresh=true so the caller knows to reload.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.content.Intent;
import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    final CategoryDetailActivity activity;

    CategoryBackClickListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.needRefresh) {
            Intent intent = new Intent();
            intent.putExtra("isNeedRefresh", true);
            this.activity.setResult(200, intent);
        }

        // finish runs in both cases, and without needRefresh no result is set, so the caller
        // receives the default cancelled result.
        this.activity.finish();
    }
}
