/*
 * Supplies exactly one footer row to a multi-view-type RecyclerView adapter. newViewHolder
 * inflates footer_load, and bindViewHolder leaves that view as inflated, so the footer is static
 * layout with no data behind it.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.lanbevio.baobeiwansha.R;

/**
 * OnClickListener is implemented, but onClick is empty and this class never registers itself as a
 * listener.
 */
public class FooterBinder extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder<FooterBinder.FooterViewHolder> implements View.OnClickListener {

    private String logTag = "FooterBinder";
    private Context context;

    static class FooterViewHolder extends UltimateRecyclerviewViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public FooterBinder(Context context, UltimateDifferentViewTypeAdapter adapter) {
        super(adapter);
        this.context = context;
    }

    @Override
    public FooterViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footer_load, parent, false);
        FooterViewHolder vh = new FooterViewHolder(v);
        return vh;
    }

    /**
     * The footer has no data to show, so binding does nothing.
     */
    @Override
    public void bindViewHolder(FooterViewHolder fh, int position) {
    }

    /**
     * The count is fixed at one, so the footer occupies one row whatever the rest of the list
     * holds.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onClick(View view) {

    }
}
