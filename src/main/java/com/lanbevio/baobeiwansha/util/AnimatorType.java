/*
 * Maps each of 21 named constants to one BaseItemAnimator instance, built when the enum is first
 * loaded. getAnimator returns that same instance on every call, so all users of a constant share one
 * object and any state it holds.
 */
package com.lanbevio.baobeiwansha.util;

import com.marshalchen.ultimaterecyclerview.animators.BaseItemAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FadeInAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FadeInDownAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FadeInLeftAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FadeInRightAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FadeInUpAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FlipInBottomXAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FlipInLeftYAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FlipInRightYAnimator;
import com.marshalchen.ultimaterecyclerview.animators.FlipInTopXAnimator;
import com.marshalchen.ultimaterecyclerview.animators.LandingAnimator;
import com.marshalchen.ultimaterecyclerview.animators.OvershootInLeftAnimator;
import com.marshalchen.ultimaterecyclerview.animators.OvershootInRightAnimator;
import com.marshalchen.ultimaterecyclerview.animators.ScaleInAnimator;
import com.marshalchen.ultimaterecyclerview.animators.ScaleInBottomAnimator;
import com.marshalchen.ultimaterecyclerview.animators.ScaleInLeftAnimator;
import com.marshalchen.ultimaterecyclerview.animators.ScaleInRightAnimator;
import com.marshalchen.ultimaterecyclerview.animators.ScaleInTopAnimator;
import com.marshalchen.ultimaterecyclerview.animators.SlideInDownAnimator;
import com.marshalchen.ultimaterecyclerview.animators.SlideInLeftAnimator;
import com.marshalchen.ultimaterecyclerview.animators.SlideInRightAnimator;
import com.marshalchen.ultimaterecyclerview.animators.SlideInUpAnimator;

public enum AnimatorType {
    /**
     * Declaration order sets ordinal() and the order of values(), so reordering these constants
     * changes both.
     */
    FadeIn(new FadeInAnimator()), FadeInDown(new FadeInDownAnimator()),
    FadeInUp(new FadeInUpAnimator()), FadeInLeft(new FadeInLeftAnimator()),
    FadeInRight(new FadeInRightAnimator()), Landing(new LandingAnimator()),
    ScaleIn(new ScaleInAnimator()), ScaleInTop(new ScaleInTopAnimator()),
    ScaleInBottom(new ScaleInBottomAnimator()), ScaleInLeft(new ScaleInLeftAnimator()),
    ScaleInRight(new ScaleInRightAnimator()), FlipInTopX(new FlipInTopXAnimator()),
    FlipInBottomX(new FlipInBottomXAnimator()), FlipInLeftY(new FlipInLeftYAnimator()),
    FlipInRightY(new FlipInRightYAnimator()), SlideInLeft(new SlideInLeftAnimator()),
    SlideInRight(new SlideInRightAnimator()), SlideInDown(new SlideInDownAnimator()),
    SlideInUp(new SlideInUpAnimator()), OvershootInRight(new OvershootInRightAnimator()),
    OvershootInLeft(new OvershootInLeftAnimator());

    /**
     * Set once by the private constructor and never reassigned in this enum.
     */
    private BaseItemAnimator animator;

    public BaseItemAnimator getAnimator() {
        return animator;
    }

    private AnimatorType(BaseItemAnimator animator) {
        this.animator = animator;
    }
}
