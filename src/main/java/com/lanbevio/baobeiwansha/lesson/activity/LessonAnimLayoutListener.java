/*
 * Runs once, after the fragment container has been laid out. It records the container's height on
 * LessonDetailActivity and unregisters itself. It then plays the caller's AnimatorSet for 500 ms,
 * taking the container to rotation 0, translationY 0 and scale 1, and the two given views to scale
 * 1. The screenWidth and screenHeight values it reads must already be set on the activity before
 * this callback fires.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

class LessonAnimLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LessonDetailActivity activity;
    final AnimatorSet animators;
    final View secondView;
    final View firstView;

    LessonAnimLayoutListener(LessonDetailActivity activity, AnimatorSet animators, View firstView, View secondView) {
        this.activity = activity;
        this.animators = animators;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onGlobalLayout() {
        // Height is read here rather than earlier because a view reports 0 until it has been
        // measured.
        this.activity.fragmentHeight = this.activity.fragmentContainer.getHeight();
        // Global layout fires again on every later layout pass, so the listener is removed at
        // once; otherwise each pass would restart the animation.
        this.activity.fragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        float heightRatio = (float) this.activity.fragmentHeight / (float) this.activity.screenWidth;
        float widthRatio = (float) this.activity.screenWidth / (float) this.activity.screenHeight;
        float scale;
        if (widthRatio > heightRatio) {
            scale = heightRatio / heightRatio;
            float otherScale = widthRatio / heightRatio;
        } else {
            scale = widthRatio / heightRatio;
            float otherScale = heightRatio / widthRatio;
        }

        float offset = (float) (this.activity.screenHeight - this.activity.fragmentHeight) / 2.0F;
        // Each animator gets one value, so it runs from the property's current value to that
        // target: rotation 0, translationY 0, and scales 1.
        this.animators.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.activity.fragmentContainer, "rotation", new float[]{0.0F}), ObjectAnimator.ofFloat(this.activity.fragmentContainer, "translationY", new float[]{0.0F}), ObjectAnimator.ofFloat(this.activity.fragmentContainer, "scaleX", new float[]{1.0F}), ObjectAnimator.ofFloat(this.activity.fragmentContainer, "scaleY", new float[]{1.0F}), ObjectAnimator.ofFloat(this.firstView, "scaleX", new float[]{1.0F}), ObjectAnimator.ofFloat(this.firstView, "scaleY", new float[]{1.0F}), ObjectAnimator.ofFloat(this.secondView, "scaleX", new float[]{1.0F}), ObjectAnimator.ofFloat(this.secondView, "scaleY", new float[]{1.0F})});
        // setDuration on an AnimatorSet applies the 500 ms to every child animator, and it returns
        // the set, so start can be chained.
        this.animators.setDuration(500L).start();
    }
}
