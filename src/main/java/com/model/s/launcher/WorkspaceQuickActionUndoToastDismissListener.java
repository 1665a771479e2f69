package com.model.s.launcher;

import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.model.s.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.model.s.launcher.otherappscreateshortcut.ShortcutKey;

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
                // The copies of the shortcut the model holds, this one among them.
                ShortcutKey shortcutKey = ShortcutKey.fromItemInfo(holder.info);
                MutableInt mi = new MutableInt(1);
                synchronized (LauncherModel.sBgLock) {
                    for (ItemInfo item : LauncherModel.sBgItemsIdMap.values()) {
                        if (item.id != holder.info.id && item.getIntent() != null
                            && item.getIntent().toString().contains("com.model.s10.launcher.DEEP_SHORTCUT")
                            && shortcutKey.equals(ShortcutKey.fromItemInfo(item))) {
                            mi.value++;
                        }
                    }
                }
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
