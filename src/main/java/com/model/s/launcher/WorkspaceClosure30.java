package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

/**
 * Reapplies badges to workspace shortcuts whose package key is in val$updateBadges and records
 * their containers.
 */
final class WorkspaceClosure30 implements Workspace.ItemOperator {
    final Workspace this$0;
    final PackageKey val$packageKey;
    final Set val$updateBadges;
    final HashSet val$folderIds;

    WorkspaceClosure30(Workspace workspace, PackageKey key, Set set, HashSet hashSet) {
        this.this$0 = workspace;
        this.val$packageKey = key;
        this.val$updateBadges = set;
        this.val$folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView)
            && val$packageKey.updateFromItemInfo(info)
            && val$updateBadges.contains(val$packageKey)) {
            ((BubbleTextView) view).applyBadgeState(info, true);
            // The container is recorded so the folders holding these shortcuts can be refreshed
            // afterwards.
            val$folderIds.add(info.container);
        }
        // Always false, so every item is visited.
        return false;
    }
}
