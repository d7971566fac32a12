/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.animators.FadeInRightAnimator
 * (UltimateRecyclerView isn't served): an item animator that animates as BaseItemAnimator does.
 */
package com.marshalchen.ultimaterecyclerview.animators;

public class FadeInRightAnimator extends BaseItemAnimator {
}
