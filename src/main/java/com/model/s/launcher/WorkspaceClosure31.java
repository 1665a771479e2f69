package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.FolderBadgeInfo;

import java.util.HashSet;

/**
 * Rebuilds the badge of each collected folder from the current badge data of all its contents.
 */
final class WorkspaceClosure31 implements Workspace.ItemOperator {
    final Workspace this$0;
    final HashSet val$folderIds;

    WorkspaceClosure31(Workspace workspace, HashSet hashSet) {
        this.this$0 = workspace;
        this.val$folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof FolderInfo) && this.val$folderIds.contains(info.id) && (view instanceof FolderIcon)) {
            FolderBadgeInfo folderBadge = new FolderBadgeInfo();
            // An empty folder gets an empty folder badge, which still replaces the old one.
            for (ShortcutInfo sInfo : ((FolderInfo) info).contents) {
                folderBadge.addBadgeInfo(this.this$0.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(sInfo));
            }
            ((FolderIcon) view).setBadgeInfo(folderBadge);
        }
        // Always false, so every item is visited.
        return false;
    }
}
