/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.animators.SlideInLeftAnimator
 * (UltimateRecyclerView isn't served): an item animator that animates as BaseItemAnimator does.
 */
package com.marshalchen.ultimaterecyclerview.animators;

public class SlideInLeftAnimator extends BaseItemAnimator {
}
