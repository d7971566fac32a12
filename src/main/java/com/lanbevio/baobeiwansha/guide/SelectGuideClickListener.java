/*
 * Handles the start button of SelectGuideFragment: each click reads the first-add flag from
 * preferences and, for a guest who has saved baby data, posts that data before opening the main
 * screen. Whichever branch runs, MainActivity is started and the current activity finished.
 */
package com.lanbevio.baobeiwansha.guide;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

class SelectGuideClickListener implements View.OnClickListener {
        final SelectGuideFragment selectFragment;

        SelectGuideClickListener(SelectGuideFragment fragment) {
            selectFragment = fragment;
        }

        /**
         * 处理点击逻辑
         */
        @Override
        public void onClick(View v) {
            // Defaults to true when "isFirstAddBaby" was never stored, and is re-read on every
            // click.
            selectFragment.firstAddBaby = (boolean) SpUtils.get(selectFragment.app, "isFirstAddBaby", true);
            if (selectFragment.firstAddBaby) {
                // userId stays 0 when initView found no user detail or no user id.
                if (selectFragment.userId == 0) { // 游客模式下
                    String str = (String) SpUtils.get(selectFragment.app, "babyJson", "");
                    // An empty or rejected stored baby string means there is nothing to upload, so
                    // the main screen opens at once.
                    if (!ValidationUtils.checkString(str)) { //本地没有宝贝数据时直接进入主页
                        MainActivity.start(selectFragment.getActivity());
                        selectFragment.getActivity().finish();
                    } else {
                        // Only sends the request; the reply is handled later by
                        // SelectGuideHandler, after startMainActivity has already finished the
                        // activity.
                        selectFragment.uploadBabyByNet();
                        selectFragment.startMainActivity();
                    }
                } else {
                    selectFragment.startMainActivity();
                }
            } else {
                selectFragment.startMainActivity();
            }

        }
    }
