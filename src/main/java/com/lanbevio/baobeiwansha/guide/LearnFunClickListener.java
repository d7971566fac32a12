/*
 * Handles the start button of LearnFunFragment: on each click it reads the first-add flag and, for
 * a guest with locally stored baby data, sends that data to the server before opening the main
 * screen. Every branch ends by starting MainActivity and finishing the current activity.
 */
package com.lanbevio.baobeiwansha.guide;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

class LearnFunClickListener implements View.OnClickListener {
        final LearnFunFragment guideFragment;

        LearnFunClickListener(LearnFunFragment fragment) {
            guideFragment = fragment;
        }

        /**
         * 处理点击逻辑
         */
        @Override
        public void onClick(View v) {
            // Read fresh on each click from preferences, defaulting to true when the key has never
            // been written.
            guideFragment.firstAddBaby = (boolean) SpUtils.get(guideFragment.app, "isFirstAddBaby", true);
            if (guideFragment.firstAddBaby) {
                // userId is 0 when no user detail or no user id was available in initView.
                if (guideFragment.userId == 0) { // 游客模式下
                    String str = (String) SpUtils.get(guideFragment.app, "babyJson", "");
                    // With no usable stored baby JSON there is nothing to upload, so the main
                    // screen opens directly.
                    if (!ValidationUtils.checkString(str)) { //本地没有宝贝数据时直接进入主页
                        MainActivity.start(guideFragment.getActivity());
                        guideFragment.getActivity().finish();
                    } else {
                        // The upload is only sent here; its reply reaches LearnFunHandler after
                        // this activity may already be finishing.
                        guideFragment.uploadBabyByNet();
                        guideFragment.startMainActivity();
                    }
                } else {
                    guideFragment.startMainActivity();
                }
            } else {
                guideFragment.startMainActivity();
            }

        }
    }
