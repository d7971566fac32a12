/*
 * Handles a tap on FunFragment's add-child control. A logged-in user goes straight to
 * BabyDetailActivity. A guest reaches it only when the stored "babyJson" preference fails
 * ValidationUtils.checkString; otherwise a login dialog is shown.
 */
package com.lanbevio.baobeiwansha.fun;

import android.view.View;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

class BabyAddClickListener implements View.OnClickListener {
    final FunFragment fragment;

    BabyAddClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isLogin) {
            BabyDetailActivity.start(fragment.context);
        } else {
            // Without login only one locally stored child is allowed
            String babyJson = (String) SpUtils.get(fragment.context, "babyJson", "");
            if (!ValidationUtils.checkString(babyJson)) {
                // The guest path uses the Activity overload with 0L, while the logged-in path uses
                // the one-argument start with the fragment's context.
                BabyDetailActivity.start(fragment.getActivity(), 0L);
            } else {
                fragment.showLoginDialog("不登录最多只能添加一个小孩,\n立即去登录？", R.drawable.dialog_iv_login);
            }
        }
    }
}
