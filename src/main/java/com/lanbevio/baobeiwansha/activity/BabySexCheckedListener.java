/*
 * Copies the checked sex button of AddBabyActivity into its sex field (1 for male, 0 for female, 2
 * for indeterminate) and sets defaultBirthdayView's label to match.
 */
package com.lanbevio.baobeiwansha.activity;

import android.widget.RadioGroup;

import com.lanbevio.baobeiwansha.R;

class BabySexCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final AddBabyActivity activity;
    BabySexCheckedListener(AddBabyActivity addBabyActivity) {
        super();
        activity = addBabyActivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
            case R.id.baby_sex_male:
                activity.sex = 1;
                activity.defaultBirthdayView.setText("\u751f\u65e5");
                return;
            case R.id.baby_sex_female:
                activity.defaultBirthdayView.setText("\u751f\u65e5");
                activity.sex = 0;
                return;
            // Only this case uses a different label text; the male and female cases share one.
            case R.id.baby_sex_indeterminate:
                activity.sex = 2;
                activity.defaultBirthdayView.setText("\u9884\u4ea7\u671f");
                return;
            // Any other id leaves both sex and the label unchanged.
            default:
                return;
        }
    }
}
