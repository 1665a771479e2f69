/*
 * Forwards a click on a hot-word row to the adapter's item listener, passing the holder's position
 * at click time. The adapter attaches it only when that listener is non-null, and onClick relies
 * on that.
 */
package com.example.search.adapter;

import android.view.View;

final class HotWordClickListener implements View.OnClickListener {

    final HotWordAdapter adapter;
    final HotWordAdapter.HotWordViewHolder viewHolder;

    HotWordClickListener(HotWordAdapter adapter, HotWordAdapter.HotWordViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        final int position = this.viewHolder.getPosition();
        this.adapter.itemClickListener.onItemClick(position);
    }
}
