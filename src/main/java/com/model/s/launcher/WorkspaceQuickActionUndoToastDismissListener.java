package com.model.s.launcher;

import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.model.s.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.model.s.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs when the popup closes; ensureRemove is a one-element array so the click handlers can
 * clear it before dismissal.
 */
final class WorkspaceQuickActionUndoToastDismissListener implements PopupWindow.OnDismissListener {
    final WorkspaceQuickActionListener holder;
    final boolean[] ensureRemove;
    final View view;
    final View anchorView;
    final DropTarget.DragObject dragObject;

    WorkspaceQuickActionUndoToastDismissListener(WorkspaceQuickActionListener arg, boolean[] b, View view, View view2, DropTarget.DragObject dragObject) {
        holder = arg;
        ensureRemove = b;
        this.view = view;
        anchorView = view2;
        this.dragObject = dragObject;
    }

    @Override
    public final void onDismiss() {
        // A false flag means the user chose to keep the item, so nothing is removed.
        if (ensureRemove[0]) {
            boolean isOtherAppShortcut =
                (holder.info instanceof ShortcutInfo) && holder.info.getIntent() != null
                    && holder.info.getIntent().toString().contains("com.model.s10.launcher.DEEP_SHORTCUT");
            if (isOtherAppShortcut) {
                // The map is new and empty, so the lookup always gives null and the unpin check
                // rests only on the pending shortcuts.
                Map map = new HashMap();
                ShortcutKey shortcutKey = ShortcutKey.fromItemInfo(holder.info);
                MutableInt mi = ((MutableInt) map.get(shortcutKey));
                // A shortcut that is still waiting to be installed is not unpinned.
                if ((mi == null || (--mi.value) == 0)
                    && !InstallShortcutReceiver.getPendingShortcuts(view.getContext()).contains(shortcutKey)) {
                    DeepShortcutManager.getInstance(view.getContext()).unpinShortcut(shortcutKey);
                }
            }
            // When removal does not succeed, the hidden anchor view is shown again.
            if (!WorkspaceQuickActionListener.removeFromWorkspace(holder, anchorView, dragObject, holder.info)) {
                anchorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
