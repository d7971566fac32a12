/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.animators.BaseItemAnimator
 * (UltimateRecyclerView isn't served): the base of the item animators, which animates items as
 * RecyclerView's DefaultItemAnimator does.
 */
package com.marshalchen.ultimaterecyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public abstract class BaseItemAnimator extends DefaultItemAnimator {
}
