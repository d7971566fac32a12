/*
 * Decides where to go next when clicked, using a stored isFirstAddBaby flag (default true) and,
 * for user id 0, a stored babyJson string. It calls back into the SocialGuideFragment it was built
 * with for uploading and navigation.
 */
package com.lanbevio.baobeiwansha.guide;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

class StartClickListener implements View.OnClickListener {
    final SocialGuideFragment host;

    StartClickListener(SocialGuideFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The flag is read again on every click and written back to the fragment, so a value saved
        // since the last click takes effect.
        host.firstAddBaby = (boolean) SpUtils.get(host.app, "isFirstAddBaby", true);
        if (host.firstAddBaby) {
            if (host.userId == 0) {
                String baby = (String) SpUtils.get(host.app, "babyJson", "");
                // A baby string that passes checkString is uploaded before main opens. Otherwise
                // MainActivity.start runs and the hosting activity is finished.
                if (ValidationUtils.checkString(baby)) {
                    host.uploadBabyByNet();
                    host.startMainActivity();
                } else {
                    MainActivity.start(host.getActivity());
                    host.getActivity().finish();
                }
            } else {
                host.startMainActivity();
            }
        } else {
            host.startMainActivity();
        }
    }
}
