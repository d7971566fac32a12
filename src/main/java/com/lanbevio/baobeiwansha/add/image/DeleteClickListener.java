/*
 * Click handler for a picture cell's delete icon. It removes the entry at the holder's current
 * position through the adapter, then reports a position to the adapter's ImageDeleteListener.
 */
package com.lanbevio.baobeiwansha.add.image;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AddImgAdapter adapter;
    final AddImgAdapter.AddViewHolder holder;

    DeleteClickListener(AddImgAdapter adapter, AddImgAdapter.AddViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Removal goes through the adapter first, so addList and the view change before the
        // callback runs.
        adapter.remove(holder.getPosition());
        adapter.deleteCallback.delete(holder.getPosition());
    }
}
