/*
 * Tracks the soft keyboard on each global layout pass by comparing the window's visible height
 * with the root view height. The state goes into activity fields that the comment input relies on.
 * keyboardHeight, pendingPosition, isReplying, keyboardShown and isPickingPhoto are all shared
 * with the activity, and each pass reads and updates them.
 */
package com.lanbevio.baobeiwansha.square.child;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SquareDetailActivity activity;

    KeyboardLayoutListener(SquareDetailActivity squareDetailActivity) {
        activity = squareDetailActivity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = decorView.getRootView().getHeight();
        // Height hidden by system bars or the keyboard; e.g. a root of 1920 with a visible frame
        // of 1000 gives 920.
        int heightDifference = screenHeight - (r.bottom - r.top);

        // keyboardHeight grows only here, and only before isReplying is set. Starting from 0, a
        // difference of 63 sets pendingPosition to 1, and a later 831 sets it to 2, which marks
        // the keyboard shown. After that, keyboardHeight stays fixed.
        if (activity.keyboardHeight < heightDifference && !activity.isReplying) {
            activity.keyboardHeight = heightDifference;
            activity.pendingPosition++;
            if (activity.pendingPosition == 2) {
                activity.isReplying = true;
                activity.keyboardShown = true;
                activity.isPickingPhoto = false;
                Log.d(activity.logTag, "isTwoTime =true;" + "显示键盘");
                Log.d(activity.logTag, "isTwoTime =true;" + "--------keyBoardHigh:" + activity.keyboardHeight + "--------heightDifference:" + heightDifference);
            }
        }else if (activity.keyboardHeight > heightDifference && activity.keyboardShown) {
            if (!activity.isPickingPhoto) {
                activity.addPhotoLayout.setVisibility(View.INVISIBLE);
            }
            Log.d(activity.logTag, "keyBoardHigh>heightDifference" + "关闭键盘");
            Log.d(activity.logTag, "keyBoardHigh>heightDifference" + "--------keyBoardHigh:" + activity.keyboardHeight + "--------heightDifference:" + heightDifference);
            activity.keyboardShown = false;
            if (!activity.isPickingPhoto) {
                activity.setHighByKeyBoard(false);
            }
        }else if (activity.keyboardHeight == heightDifference && activity.isReplying) {
            if (!activity.keyboardShown) {
                activity.keyboardShown = true;
                activity.isPickingPhoto = false;
                Log.d(activity.logTag, "keyBoardHigh==heightDifference" + "显示键盘");
                Log.d(activity.logTag, "keyBoardHigh==heightDifference" + "--------keyBoardHigh:" + activity.keyboardHeight + "--------heightDifference:" + heightDifference);

            }
        }
    }
}
