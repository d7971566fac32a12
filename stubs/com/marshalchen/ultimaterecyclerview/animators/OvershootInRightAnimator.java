/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.animators.OvershootInRightAnimator
 * (UltimateRecyclerView isn't served): an item animator that animates as BaseItemAnimator does.
 */
package com.marshalchen.ultimaterecyclerview.animators;

public class OvershootInRightAnimator extends BaseItemAnimator {
}
