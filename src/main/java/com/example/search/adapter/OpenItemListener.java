/*
 * Launches the tapped app's intent, then hides the soft keyboard of the hosting activity if a view
 * there has focus.
 */
package com.example.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class OpenItemListener
        implements View.OnClickListener {
    final SearchAdapter adapter;
    final SearchAdapter.AppViewHolder holder;

    OpenItemListener(SearchAdapter adapter, SearchAdapter.AppViewHolder appViewHolder) {
        this.adapter = adapter;
        this.holder = appViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition;
        // The position is read at tap time, not captured at bind time, so it follows the holder
        // after items move.
        adapterPosition = holder.getPosition();
        if (adapter.items.get(adapterPosition).intent != null) {
            // A failed launch, or a context that is not an Activity, throws inside this block and
            // is only printed.
            try {
                adapter.context.startActivity(adapter.items.get(adapterPosition).intent);
                if (((Activity) adapter.context).getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService("input_method");
                    imm.hideSoftInputFromWindow(((Activity) adapter.context).getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
