/*
 * Forwards a tap on a site row to the adapter's listener, using the holder's position at tap time
 * rather than one fixed at bind.
 */
package com.example.search.adapter;

import android.view.View;

final class SiteClickListener
        implements View.OnClickListener {
    final SiteAdapter adapter;
    final SiteAdapter.SiteViewHolder holder;

    SiteClickListener(SiteAdapter adapter, SiteAdapter.SiteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition;
        adapterPosition = holder.getPosition();
        adapter.listener.onItemClick(adapterPosition);
    }
}
