package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Keep action in the popup: it clears the removal flag before dismissing, so the dismiss listener
 * leaves the item in place.
 */
final class WorkspaceClosure27x4 implements View.OnClickListener {
    final WorkspaceClosure27 holder;
    final boolean[] val$ensureRemove;
    final View val$anchorView;
    final PopupWindow val$window;

    WorkspaceClosure27x4(WorkspaceClosure27 arg, boolean[] b, View view, PopupWindow popupWindow) {
        holder = arg;
        val$ensureRemove = b;
        val$anchorView = view;
        val$window = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        val$ensureRemove[0] = false;
        // The anchor is shown again here because the dismiss listener will not do it once the flag
        // is false.
        val$anchorView.setVisibility(View.VISIBLE);
        val$window.dismiss();
    }
}
