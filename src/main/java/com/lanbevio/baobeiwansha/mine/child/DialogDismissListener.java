/*
 * Click handler that only dismisses the AccountActivity's shared photoChoiceDialog, closing it
 * without acting on any selection.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.view.View;

class DialogDismissListener implements View.OnClickListener{
final AccountActivity activity;
    DialogDismissListener(AccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.photoChoiceDialog.dismiss();
    }
}
