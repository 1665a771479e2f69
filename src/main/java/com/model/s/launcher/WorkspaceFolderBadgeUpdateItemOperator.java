package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.FolderBadgeInfo;

import java.util.HashSet;

/**
 * Rebuilds the badge of each collected folder from the current badge data of all its contents.
 */
final class WorkspaceFolderBadgeUpdateItemOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final HashSet folderIds;

    WorkspaceFolderBadgeUpdateItemOperator(Workspace workspace, HashSet hashSet) {
        this.workspace = workspace;
        this.folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof FolderInfo) && this.folderIds.contains(info.id) && (view instanceof FolderIcon)) {
            FolderBadgeInfo folderBadge = new FolderBadgeInfo();
            // An empty folder gets an empty folder badge, which still replaces the old one.
            for (ShortcutInfo sInfo : ((FolderInfo) info).contents) {
                folderBadge.addBadgeInfo(this.workspace.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(sInfo));
            }
            ((FolderIcon) view).setBadgeInfo(folderBadge);
        }
        // Always false, so every item is visited.
        return false;
    }
}
