/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder
 * (the library isn't served): a RecyclerView holder that knows the row's SwipeLayout (when the row is
 * one) and is told when a drag selects it and when it is let go.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {
    /** The row itself when its layout's root is a SwipeLayout, else null. */
    public SwipeLayout swipeLayout;

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof SwipeLayout) {
            swipeLayout = (SwipeLayout) itemView;
        }
    }

    /** Called when a drag or swipe picks this row up. */
    public void onItemSelected() {
    }

    /** Called when the drag or swipe of this row ends. */
    public void onItemClear() {
    }
}
