/*
 * Turns the checked role radio button into AccountActivity.gender: mother gives 0, father gives 1
 * and other gives 2.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.widget.RadioGroup;

import com.lanbevio.baobeiwansha.R;

class RoleCheckListener implements RadioGroup.OnCheckedChangeListener{
    final AccountActivity activity;
    RoleCheckListener(AccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id, including -1 when the group is cleared, matches no case and
            // leaves gender at its previous value.
            switch (checkedId) {
                case R.id.account_role_mother:
                    activity.gender = 0;
                    break;
                case R.id.account_role_father:
                    activity.gender = 1;
                    break;
                case R.id.account_role_other:
                    activity.gender = 2;
                    break;
            }
    }
}
