package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

/**
 * Reapplies badges to workspace shortcuts whose package key is in updateBadges and records
 * their containers.
 */
final class WorkspaceBadgeUpdateItemOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final PackageKey packageKey;
    final Set updateBadges;
    final HashSet folderIds;

    WorkspaceBadgeUpdateItemOperator(Workspace workspace, PackageKey key, Set set, HashSet hashSet) {
        this.workspace = workspace;
        this.packageKey = key;
        this.updateBadges = set;
        this.folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView)
            && packageKey.updateFromItemInfo(info)
            && updateBadges.contains(packageKey)) {
            ((BubbleTextView) view).applyBadgeState(info, true);
            // The container is recorded so the folders holding these shortcuts can be refreshed
            // afterwards.
            folderIds.add(info.container);
        }
        // Always false, so every item is visited.
        return false;
    }
}
