package com.lanbevio.baobeiwansha.widget.UltimateRecyclerView;

import android.support.v7.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * The project's base for adapters shown in an UltimateRecyclerView (the photo tiles, the babies):
 * UltimateViewAdapter, with its header row, load-more footer row and selection.
 */
public abstract class UltimateBaseAdapter<VH extends RecyclerView.ViewHolder> extends UltimateViewAdapter<VH> {
}
