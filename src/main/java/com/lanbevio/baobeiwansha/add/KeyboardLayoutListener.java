/*
 * Watches global layout passes to tell when the soft keyboard opens or closes, by comparing the
 * window's root height with its visible display frame. All its state lives in AddActivity's
 * keyboard fields. It first learns keyboardHeight from rising differences, then matches later
 * differences against it. On each change it calls setHighByKeyBoard and updates photoSizeSet and
 * keyboardVisible.
 */
package com.lanbevio.baobeiwansha.add;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanbevio.baobeiwansha.util.LogUtils;

//      判断布局是否变化
class KeyboardLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final AddActivity activity;

    KeyboardLayoutListener(AddActivity addActivity) {
        activity = addActivity;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        View contentView = activity.getWindow().getDecorView();
        contentView.getWindowVisibleDisplayFrame(r);
        // Root height minus visible height: e.g. 1920 minus a frame from 75 to 1920 is 75 with no
        // keyboard, and a frame from 75 to 1020 gives 975 with one.
        int heightDiff = contentView.getRootView().getHeight() - (r.bottom - r.top);

        if (activity.keyboardHeight < heightDiff && !activity.keyboardOpenedTwice) {

            // 布局第二次变大时才认为是键盘弹出
            activity.keyboardHeight = heightDiff;
            activity.keyboardChangeCount++;

            if (activity.keyboardChangeCount == 2) {
                activity.keyboardOpenedTwice = true;
                activity.keyboardVisible = true;


                activity.setHighByKeyBoard(true);
                // Cleared so the next close hides contentLayout and drops the photo bar.
                activity.photoSizeSet = false;
                activity.resetEditTextHeight(true);
                LogUtils.d(activity.TAG, "isTwoTime =true;显示键盘");
                LogUtils.d(activity.TAG, "isTwoTime =true;--------keyBoardHigh:" + activity.keyboardHeight + "--------heightDifference:" + heightDiff);
            }
        } else if (activity.keyboardHeight > heightDiff && activity.keyboardVisible) {
            //          键盘关闭
            if (!activity.photoSizeSet) {
                activity.contentLayout.setVisibility(View.INVISIBLE);
            }
            activity.resetEditTextHeight(false);
            LogUtils.d(activity.TAG, "keyBoardHigh>heightDifference关闭键盘");
            LogUtils.d(activity.TAG, "keyBoardHigh>heightDifference--------keyBoardHigh:" + activity.keyboardHeight + "--------heightDifference:" + heightDiff);

            activity.keyboardVisible = false;
            if (!activity.photoSizeSet) {
                activity.setHighByKeyBoard(false);
            }
        } else if (activity.keyboardHeight == heightDiff && activity.keyboardOpenedTwice && !activity.keyboardVisible) {

            activity.keyboardVisible = true;
            activity.setHighByKeyBoard(true);
            activity.photoSizeSet = false;
            activity.resetEditTextHeight(true);
            LogUtils.d(activity.TAG, "keyBoardHigh==heightDifference显示键盘");
            LogUtils.d(activity.TAG, "keyBoardHigh==heightDifference--------keyBoardHigh:" + activity.keyboardHeight + "--------heightDifference:" + heightDiff);
        }
    }
}
