/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter
 * (the library isn't served): an adapter whose rows come in kinds named by an enum. The subclass maps
 * a position to its kind (getEnumFromPosition) and a view type back to the kind (getEnumFromOrdinal);
 * each kind's DataBinder (putBinder) makes and binds its rows, by the row's index among its kind.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class UltimateDifferentViewTypeAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    private final Map<Enum, DataBinder> binders = new HashMap<>();

    public abstract Enum getEnumFromPosition(int position);

    public abstract Enum getEnumFromOrdinal(int ordinal);

    public void putBinder(Enum kind, DataBinder binder) {
        binders.put(kind, binder);
    }

    @SuppressWarnings("unchecked")
    public <T extends DataBinder> T getDataBinder(Enum kind) {
        return (T) binders.get(kind);
    }

    @Override
    public int getItemViewType(int position) {
        return getEnumFromPosition(position).ordinal();
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (UltimateRecyclerviewViewHolder) getDataBinder(getEnumFromOrdinal(viewType)).newViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The row's index among the rows of its kind, counted over the positions before it.
        int index = 0;
        Enum[] kinds = new Enum[position];
        for (int p = 0; p < position; p++) {
            kinds[p] = getEnumFromPosition(p);
        }
        Enum kind = getEnumFromPosition(position);
        for (Enum k : kinds) {
            if (k == kind) {
                index++;
            }
        }
        DataBinder binder = getDataBinder(kind);
        binder.bindViewHolder((RecyclerView.ViewHolder) holder, index);
    }
}
