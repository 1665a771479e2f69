/*
 * Handles a long press on an app icon by vibrating briefly, anchoring an action popup on the
 * pressed row and filling it with numbered entries that MenuActionListener switches on. The popup
 * and anchor rectangle live in shared adapter fields, so the adapter holds whichever popup was
 * opened last.
 */
package com.example.search.adapter;

import android.content.Context;
import android.view.View;

import com.example.search.R;
import com.example.search.model.SearchAppInfo;
import com.example.search.view.ActionPopupWindow;

final class ItemLongClickListener
        implements View.OnLongClickListener {
    final SearchAdapter adapter;
    final SearchAdapter.AppViewHolder holder;
    final int position;

    ItemLongClickListener(SearchAdapter adapter, SearchAdapter.AppViewHolder appViewHolder, int n) {
        this.adapter = adapter;
        this.holder = appViewHolder;
        this.position = n;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.vibrator.vibrate(50L);
        Context context = adapter.context;
        SearchAppInfo item = adapter.items.get(position);
        View itemView = holder.itemView;
        // Fills the adapter's single shared rectangle with the row's on-screen bounds, which the
        // popup receives along with the row view.
        itemView.getGlobalVisibleRect(adapter.anchorRect);
        adapter.popup = new ActionPopupWindow(context, adapter.anchorRect, itemView, new MenuActionListener(adapter, item, context));
        // Id 103 or 100 takes the first slot depending on the adapter's mode, and 101 and 102
        // follow, so the menu has three entries.
        if (adapter.fromSearchActivity) {
            adapter.popup.addItem(103, R.drawable.g, R.string.h);
        } else {
            adapter.popup.addItem(100, R.drawable.h, R.string.i);
        }
        adapter.popup.addItem(101, R.drawable.f, R.string.g);
        adapter.popup.addItem(102, R.drawable.i, R.string.j);
        adapter.popup.show();
        // Returning true consumes the long press, so a tap does not also fire.
        return true;
    }
}
