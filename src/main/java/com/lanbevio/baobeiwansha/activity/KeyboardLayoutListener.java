/*
 * Tracks the soft keyboard on FunDetailActivity by comparing the root view's height with the
 * visible window frame on every layout pass. Until isTwoTime is set, each larger difference is
 * stored as keyboardHeight, and the second increase marks the keyboard as shown. After that, a
 * difference equal to keyboardHeight means the keyboard reappeared. A smaller difference while
 * keyboardVisible means it closed: unless keyboardLocked is set, commentBar is hidden and the
 * activity's hide callbacks run.
 */
package com.lanbevio.baobeiwansha.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanbevio.baobeiwansha.util.LogUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final FunDetailActivity activity;
    KeyboardLayoutListener(FunDetailActivity fundetailactivity) {
        super();
        activity = fundetailactivity;
    }

    public void onGlobalLayout() {
        Rect rect = new Rect();
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // The height of the root view not covered by the visible frame; for example, a root of
        // 1920 with a frame from 75 to 1100 gives 1920 - 1025 = 895.
        int heightDifference = view.getRootView().getHeight() - (rect.bottom - rect.top);
        if (activity.keyboardHeight < heightDifference && !activity.isTwoTime) {
            activity.keyboardHeight = heightDifference;
            activity.layoutChangeCount = 1 + activity.layoutChangeCount;
            // The first increase is counted but not treated as the keyboard; only the second sets
            // isTwoTime, after which keyboardHeight no longer changes.
            if (activity.layoutChangeCount == 2) {
                activity.isTwoTime = true;
                activity.keyboardVisible = true;
                activity.pickPhotoPending = false;
                LogUtils.d(activity.tag, "isTwoTime =true;\u663e\u793a\u952e\u76d8");
                LogUtils.d(activity.tag, (new StringBuilder("isTwoTime =true;--------keyBoardHigh:")).append(activity.keyboardHeight).append("--------heightDifference:").append(heightDifference).toString());
            }
        } else {
            // Whether locked or not, keyboardVisible is cleared here; a lock only skips hiding the
            // bar and the callbacks.
            if (activity.keyboardHeight > heightDifference && activity.keyboardVisible) {
                if (!activity.pickPhotoPending)
                    activity.commentLayout.setVisibility(View.GONE);
                LogUtils.d(activity.tag, "keyBoardHigh>heightDifference\u5173\u95ed\u952e\u76d8");
                LogUtils.d(activity.tag, (new StringBuilder("keyBoardHigh>heightDifference--------keyBoardHigh:")).append(activity.keyboardHeight).append("--------heightDifference:").append(heightDifference).toString());
                activity.keyboardVisible = false;
                if (!activity.pickPhotoPending) {
                    activity.setHighByKeyBoard(false);
                    activity.showActionContainer();
                    return;
                }
            } else if (activity.keyboardHeight == heightDifference && activity.isTwoTime && !activity.keyboardVisible) {
                activity.keyboardVisible = true;
                activity.pickPhotoPending = false;
                LogUtils.d(activity.tag, "keyBoardHigh==heightDifference\u663e\u793a\u952e\u76d8");
                LogUtils.d(activity.tag, (new StringBuilder("keyBoardHigh==heightDifference--------keyBoardHigh:")).append(activity.keyboardHeight).append("--------heightDifference:").append(heightDifference).toString());
                return;
            }
            return;
        }
    }
}
