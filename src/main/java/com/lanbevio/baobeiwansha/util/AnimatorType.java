/*
 * Maps each of 21 named constants to one a_2 instance, built when the enum is first loaded.
 * getAnimator returns that same instance on every call, so all users of a constant share one
 * object and any state it holds.
 */
package com.lanbevio.baobeiwansha.util;

import com.marshalchen.ultimaterecyclerview.a.a_2;
import com.marshalchen.ultimaterecyclerview.a.aa;
import com.marshalchen.ultimaterecyclerview.a.ab;
import com.marshalchen.ultimaterecyclerview.a.h;
import com.marshalchen.ultimaterecyclerview.a.i;
import com.marshalchen.ultimaterecyclerview.a.j;
import com.marshalchen.ultimaterecyclerview.a.k;
import com.marshalchen.ultimaterecyclerview.a.l;
import com.marshalchen.ultimaterecyclerview.a.m;
import com.marshalchen.ultimaterecyclerview.a.n;
import com.marshalchen.ultimaterecyclerview.a.o;
import com.marshalchen.ultimaterecyclerview.a.p;
import com.marshalchen.ultimaterecyclerview.a.q;
import com.marshalchen.ultimaterecyclerview.a.r;
import com.marshalchen.ultimaterecyclerview.a.s;
import com.marshalchen.ultimaterecyclerview.a.t;
import com.marshalchen.ultimaterecyclerview.a.u;
import com.marshalchen.ultimaterecyclerview.a.v;
import com.marshalchen.ultimaterecyclerview.a.w;
import com.marshalchen.ultimaterecyclerview.a.x;
import com.marshalchen.ultimaterecyclerview.a.y;
import com.marshalchen.ultimaterecyclerview.a.z;

public enum AnimatorType {
    /**
     * Declaration order sets ordinal() and the order of values(), so reordering these constants
     * changes both.
     */
    FadeIn(new h()), FadeInDown(new i()), FadeInUp(new l()), FadeInLeft(new j()), FadeInRight(new k()),
    Landing(new q()), ScaleIn(new t()), ScaleInTop(new x()), ScaleInBottom(new u()), ScaleInLeft(new v()),
    ScaleInRight(new w()), FlipInTopX(new p()), FlipInBottomX(new m()), FlipInLeftY(new n()),
    FlipInRightY(new o()), SlideInLeft(new z()), SlideInRight(new aa()), SlideInDown(new y()),
    SlideInUp(new ab()), OvershootInRight(new s()), OvershootInLeft(new r());

    /**
     * Set once by the private constructor and never reassigned in this enum.
     */
    private a_2 animator;

    public a_2 getAnimator() {
        return animator;
    }

    private AnimatorType(a_2 animator) {
        this.animator = animator;
    }
}
