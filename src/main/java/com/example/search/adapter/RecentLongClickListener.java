/*
 * Opens the action popup for a recent-app row on a long click, anchored at the row's on-screen
 * bounds. It vibrates for 50 ms, then builds an ActionPopupWindow whose selections go to a
 * PopupActionListener for the item. The popup gets entry 103 or 100 depending on enableLongPress,
 * then 101 and 102. It returns true in every case, so the long press is consumed even when no
 * popup is shown.
 */
package com.example.search.adapter;

import android.view.View;

import com.example.search.R;
import com.example.search.model.SearchAppInfo;
import com.example.search.view.ActionPopupWindow;

final class RecentLongClickListener implements View.OnLongClickListener {

    final RecentAdapter adapter;
    final int position;
    final RecentAdapter.RecentViewHolder viewHolder;

    RecentLongClickListener(RecentAdapter adapter, int position, RecentAdapter.RecentViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        SearchAppInfo item = adapter.items.get(position);
        // No popup for items without a component or for the launcher packages themselves
        if (item == null || item.intent == null || item.intent.getComponent() == null || item.intent.getComponent().getPackageName().equals("com.welrovan.os.launcher") || item.intent.getComponent().getPackageName().equals("com.welrovan.os14.launcher")) {
            return true;
        }
        adapter.vibrator.vibrate(50);
        SearchAppInfo recurPosApp = adapter.items.get(position);
        // Fills the adapter's shared Rect with the row's current screen bounds, which position the
        // popup.
        this.viewHolder.itemView.getGlobalVisibleRect(adapter.visibleRect);
        adapter.popupMenu = new ActionPopupWindow(adapter.context, adapter.visibleRect, viewHolder.itemView, new PopupActionListener(adapter, recurPosApp, adapter.context));
        if (adapter.enableLongPress) {
            adapter.popupMenu.addItem(103, R.drawable.g, R.string.h);
        } else {
            adapter.popupMenu.addItem(100, R.drawable.h, R.string.i);
        }
        adapter.popupMenu.addItem(101, R.drawable.f, R.string.g);
        adapter.popupMenu.addItem(102, R.drawable.i, R.string.j);
        adapter.popupMenu.show();
        return true;
    }
}
