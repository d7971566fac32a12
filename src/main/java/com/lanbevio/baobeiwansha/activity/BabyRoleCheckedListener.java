/*
 * Stores the role chosen in AddBabyActivity's role group in userGender: 0 for the mother button, 1
 * for father, 2 for other.
 */
package com.lanbevio.baobeiwansha.activity;

import android.widget.RadioGroup;

import com.lanbevio.baobeiwansha.R;

class BabyRoleCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final AddBabyActivity activity;

    BabyRoleCheckedListener(AddBabyActivity addBabyActivity) {
        super();
        activity = addBabyActivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
            case R.id.baby_role_mather:
                activity.userGender = 0;
                return;
            case R.id.baby_role_father:
                activity.userGender = 1;
                return;
            case R.id.baby_role_other:
                activity.userGender = 2;
                return;
            // An unknown id keeps the previous userGender, whose default in BaseActivity is 1.
            default:
                return;
        }
    }
}
