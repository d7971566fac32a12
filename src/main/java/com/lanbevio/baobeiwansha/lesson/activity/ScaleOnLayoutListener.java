/*
 * Animates the detail activity's fragment container into a rotated full-screen view once its first
 * layout is done. It records the container height and unregisters itself. It then derives scale
 * factors from the screen size and that height, and plays a 500 ms set that rotates, lifts and
 * scales the container while counter-scaling the two given views.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

class ScaleOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LessonDetailActivity activity;
    final View firstView;
    final View secondView;
    final AnimatorSet animatorSet;

    ScaleOnLayoutListener(LessonDetailActivity activity, AnimatorSet animatorSet, View firstView, View secondView) {
        this.activity = activity;
        this.animatorSet = animatorSet;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onGlobalLayout() {
        activity.fragmentHeight = activity.fragmentContainer.getHeight();
        // Removing the listener right away keeps later layouts, including those the animation
        // causes, from starting it again.
        activity.fragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);


        // For example, a 1080x1920 screen with a 600-high container gives sx = 1080 / 600 = 1.8
        // and sy = 1920 / 1080 ≈ 1.78.
        float sx = (float) activity.screenWidth / (float) activity.fragmentHeight;
        float sy = (float) activity.screenHeight / (float) activity.screenWidth;
        Math.min(sy, sx);
        float scaleParentX = 1;
        float scaleParentY = 1;
        float scaleChildX = 1;
        float scaleChildY = 1;

        // With the numbers above, sy < sx, so the else branch runs: it sets scaleChildY = sy / sx
        // ≈ 0.99 and scaleParentX = sx / sy ≈ 1.01, and leaves the other two factors at 1.
        if (sy > sx) {
            scaleChildX = sx / sy;
            scaleChildY = 1;
            scaleParentY = sy / sx;
            scaleParentX = 1;
        } else {
            scaleChildX = 1;
            scaleChildY = sy / sx;
            scaleParentX = sx / sy;
            scaleParentY = 1;
        }


        // Half the gap between screen and container height, e.g. (1920 - 600) / 2 = 660, applied
        // below as a negative translationY, i.e. moving the container up.
        float scaledTranY = (activity.screenHeight - activity.fragmentHeight) / 2.0f;

        ObjectAnimator rotate = ObjectAnimator.ofFloat(activity.fragmentContainer, "rotation", 0f, 90f);
        ObjectAnimator transY = ObjectAnimator.ofFloat(activity.fragmentContainer, "translationY", 0f, -scaledTranY);
        ObjectAnimator sxObjectAnimator = ObjectAnimator.ofFloat(activity.fragmentContainer, "scaleX", 1f, sy);
        ObjectAnimator syObjectAnimator = ObjectAnimator.ofFloat(activity.fragmentContainer, "scaleY", 1f, sx);

        ObjectAnimator parentViewsx = ObjectAnimator.ofFloat(firstView, "scaleX", 1f, scaleChildX);
        ObjectAnimator parentViewsy = ObjectAnimator.ofFloat(firstView, "scaleY", 1f, scaleChildY);

        ObjectAnimator videoViewsx = ObjectAnimator.ofFloat(secondView, "scaleX", 1f, scaleParentX);
        ObjectAnimator videoViewsy = ObjectAnimator.ofFloat(secondView, "scaleY", 1f, scaleParentY);

        animatorSet.playTogether(rotate, transY, sxObjectAnimator, syObjectAnimator, parentViewsx, parentViewsy, videoViewsx, videoViewsy);

        animatorSet.setDuration(500).start();
    }
}
