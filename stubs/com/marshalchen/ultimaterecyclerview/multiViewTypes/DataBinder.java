/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder
 * (the library isn't served): one kind of row of an UltimateDifferentViewTypeAdapter. It makes the
 * row's holder, binds it by the row's index among the rows of its kind, and says how many it has.
 */
package com.marshalchen.ultimaterecyclerview.multiViewTypes;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

public abstract class DataBinder<T extends RecyclerView.ViewHolder> {
    protected final UltimateDifferentViewTypeAdapter mDataBindAdapter;

    public DataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
        this.mDataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();
}
