package com.model.s.launcher;

import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.model.s.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.model.s.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs when the popup closes; val$ensureRemove is a one-element array so the click handlers can
 * clear it before dismissal.
 */
final class WorkspaceClosure27x3 implements PopupWindow.OnDismissListener {
    final WorkspaceClosure27 holder;
    final boolean[] val$ensureRemove;
    final View val$view;
    final View val$anchorView;
    final DropTarget.DragObject val$dragObject;

    WorkspaceClosure27x3(WorkspaceClosure27 arg, boolean[] b, View view, View view2, DropTarget.DragObject dragObject) {
        holder = arg;
        val$ensureRemove = b;
        val$view = view;
        val$anchorView = view2;
        val$dragObject = dragObject;
    }

    @Override
    public final void onDismiss() {
        // A false flag means the user chose to keep the item, so nothing is removed.
        if (val$ensureRemove[0]) {
            boolean isOtherAppShortcut =
                (holder.val$info instanceof ShortcutInfo) && holder.val$info.getIntent() != null
                    && holder.val$info.getIntent().toString().contains("com.model.s10.launcher.DEEP_SHORTCUT");
            if (isOtherAppShortcut) {
                // The map is new and empty, so the lookup always gives null and the unpin check
                // rests only on the pending shortcuts.
                Map map = new HashMap();
                ShortcutKey shortcutKey = ShortcutKey.fromItemInfo(holder.val$info);
                MutableInt mi = ((MutableInt) map.get(shortcutKey));
                // A shortcut that is still waiting to be installed is not unpinned.
                if ((mi == null || (--mi.value) == 0)
                    && !InstallShortcutReceiver.getPendingShortcuts(val$view.getContext()).contains(shortcutKey)) {
                    DeepShortcutManager.getInstance(val$view.getContext()).unpinShortcut(shortcutKey);
                }
            }
            // When removal does not succeed, the hidden anchor view is shown again.
            if (!WorkspaceClosure27.access$2700(holder, val$anchorView, val$dragObject, holder.val$info)) {
                val$anchorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
