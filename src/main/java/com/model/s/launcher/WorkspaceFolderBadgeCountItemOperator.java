package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.BadgeInfo;
import com.model.s.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Refreshes badges of the folders collected earlier, setting the count on matching shortcuts
 * inside them first.
 */
final class WorkspaceFolderBadgeCountItemOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final HashSet folderIds;
    final PackageKey packageKey;
    final String packageName;
    final int count;

    WorkspaceFolderBadgeCountItemOperator(Workspace workspace, HashSet hashSet, PackageKey key, String str, int i) {
        this.workspace = workspace;
        this.folderIds = hashSet;
        this.packageKey = key;
        this.packageName = str;
        this.count = i;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        // Only folders named in folderIds that are drawn as a FolderIcon are updated.
        if ((info instanceof FolderInfo) && this.folderIds.contains(info.id) && (view instanceof FolderIcon)) {
            FolderBadgeInfo folderBadge = new FolderBadgeInfo();
            for (ShortcutInfo sInfo : ((FolderInfo) info).contents) {
                if (this.packageKey.updateFromItemInfo(sInfo)
                    && this.packageName.equals(this.packageKey.mPackageName)) {
                    // A new key is stored because the shared key is reused for each content item.
                    PackageKey p = new PackageKey(null);
                    p.updateFromItemInfo(sInfo);
                    BadgeInfo b = new BadgeInfo();
                    b.setNotificationCount(this.count);
                    this.workspace.mLauncher.getBadgeDataProvider().putBadgeInfo(p, b);
                }
                // Every shortcut in the folder feeds the folder badge, not just the matching ones,
                // so the folder total stays complete.
                folderBadge.addBadgeInfo(this.workspace.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(sInfo));
            }
            ((FolderIcon) view).setBadgeInfo(folderBadge);
        }
        // Always false, so every item is visited.
        return false;
    }
}
