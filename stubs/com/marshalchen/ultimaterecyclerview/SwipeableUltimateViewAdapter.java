/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter
 * (the library isn't served): an adapter whose rows are SwipeLayouts. It keeps track of the bound
 * rows so that opening one closes the others, and closeItem/closeAllExcept close them on request.
 * Subclasses call super.onBindViewHolder first.
 */
package com.marshalchen.ultimaterecyclerview;

import android.util.SparseArray;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

public abstract class SwipeableUltimateViewAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    private final SparseArray<SwipeLayout> boundRows = new SparseArray<>();

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        SwipeLayout swipeLayout = holder.swipeLayout;
        if (swipeLayout == null) {
            return;
        }
        for (int i = boundRows.size() - 1; i >= 0; i--) {
            if (boundRows.valueAt(i) == swipeLayout) {
                boundRows.removeAt(i);
            }
        }
        boundRows.put(position, swipeLayout);
        swipeLayout.close(false);
        swipeLayout.setOnOpenListener(new SwipeLayout.OnOpenListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                closeAllExcept(layout);
            }
        });
    }

    /** Closes every open row but except (null closes them all). */
    public void closeAllExcept(SwipeLayout except) {
        for (int i = 0; i < boundRows.size(); i++) {
            SwipeLayout row = boundRows.valueAt(i);
            if (row != except) {
                row.close(true);
            }
        }
    }

    public void closeItem(int position) {
        SwipeLayout row = boundRows.get(position);
        if (row != null) {
            row.close(true);
        }
    }
}
