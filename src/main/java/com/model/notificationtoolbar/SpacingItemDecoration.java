/*
 * Gives each list item the same spacing on its left and right. The first item has no top gap and a
 * fivefold bottom gap, the last has a fourteenfold bottom gap, and all others get the spacing on
 * every side.
 */
package com.model.notificationtoolbar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            int i = this.spacing;
            // With spacing 4, the first item gets (4, 0, 4, 20) and the last gets (4, 4, 4, 56). A
            // single-item list matches only this first case.
            rect.set(i, 0, i, i * 5);
        } else if (recyclerView.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            int i2 = this.spacing;
            rect.set(i2, i2, i2, i2 * 14);
        } else {
            int i3 = this.spacing;
            rect.set(i3, i3, i3, i3);
        }
    }
}
