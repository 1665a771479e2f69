/*
 * Flips a suggestion between shown and hidden when its icon is tapped. It updates the row's colour
 * and icon directly and writes the new state back into the adapter's states list. Hiding appends
 * "|GONE", and showing keeps the part before the first '|'. Example: "1" becomes "1|GONE", and a
 * second tap turns it back into "1".
 */
package com.example.search.adapter;

import android.graphics.Color;
import android.view.View;

import com.example.search.R;

final class SuggestionToggleListener implements View.OnClickListener {

    final SuggestionAdapter adapter;
    final int position;
    final SuggestionAdapter.SuggestionViewHolder viewHolder;

    SuggestionToggleListener(SuggestionAdapter adapter, int position, SuggestionAdapter.SuggestionViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemStates.get(position).length() > 1) {
            viewHolder.textView.setTextColor(Color.parseColor("#ff666666"));
            viewHolder.iconView.setImageResource(R.drawable.b);
            adapter.itemStates.set(position, adapter.itemStates.get(position).split("\\|")[0]);
            return;
        }
        viewHolder.textView.setTextColor(Color.parseColor("#ffcccccc"));
        viewHolder.iconView.setImageResource(R.drawable.c);
        adapter.itemStates.set(position, adapter.itemStates.get(position) + "|GONE");
    }
}
