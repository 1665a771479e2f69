/*
 * Toggles a card's hidden state when its swipe-menu item is clicked. A key longer than one
 * character is cut back to its part before "|", and its row is drawn darker with icon b. Any other
 * key gains "|GONE", and its row is greyed with icon c.
 */
package com.example.search;

import android.graphics.Color;

import com.example.search.adapter.SuggestionAdapter;

final class CardSwipeItemListener implements com.yanzhenjie.recyclerview.swipe.b_2 {
    final CardManager cardManager;

    CardSwipeItemListener(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    @Override
    public void a(com.yanzhenjie.recyclerview.swipe.a_2 closeable, int position, int menuPosition, int direction) {
        closeable.a();
        // The holder is looked up by adapter position. When no holder is bound at this position, the key is
        // left unchanged.
        if (this.cardManager.recyclerView.findViewHolderForAdapterPosition(position) != null) {
            SuggestionAdapter.SuggestionViewHolder holder = (SuggestionAdapter.SuggestionViewHolder) this.cardManager.recyclerView.findViewHolderForAdapterPosition(position);
            if (this.cardManager.cardKeys.get(position).length() > 1) {
                holder.textView.setTextColor(Color.parseColor("#ff666666"));
                holder.iconView.setImageResource(R.drawable.b);
                // For example, "4|GONE" becomes "4" and the row text turns #ff666666.
                this.cardManager.cardKeys.set(position, this.cardManager.cardKeys.get(position).split("\\|")[0]);
                return;
            }
            holder.textView.setTextColor(Color.parseColor("#ffcccccc"));
            holder.iconView.setImageResource(R.drawable.c);
            // For example, "4" becomes "4|GONE" with text #ffcccccc, and CardManager.finish later
            // saves it in that form.
            this.cardManager.cardKeys.set(position, this.cardManager.cardKeys.get(position) + "|GONE");
        }
    }
}
