package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Keep action in the popup: it clears the removal flag before dismissing, so the dismiss listener
 * leaves the item in place.
 */
final class WorkspaceQuickActionUndoClickListener implements View.OnClickListener {
    final WorkspaceQuickActionListener holder;
    final boolean[] ensureRemove;
    final View anchorView;
    final PopupWindow window;

    WorkspaceQuickActionUndoClickListener(WorkspaceQuickActionListener arg, boolean[] b, View view, PopupWindow popupWindow) {
        holder = arg;
        ensureRemove = b;
        anchorView = view;
        window = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        ensureRemove[0] = false;
        // The anchor is shown again here because the dismiss listener will not do it once the flag
        // is false.
        anchorView.setVisibility(View.VISIBLE);
        window.dismiss();
    }
}
