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
final class WorkspaceClosure29 implements Workspace.ItemOperator {
    final Workspace this$0;
    final HashSet val$folderIds;
    final PackageKey val$packageKey;
    final String val$packageName;
    final int val$count;

    WorkspaceClosure29(Workspace workspace, HashSet hashSet, PackageKey key, String str, int i) {
        this.this$0 = workspace;
        this.val$folderIds = hashSet;
        this.val$packageKey = key;
        this.val$packageName = str;
        this.val$count = i;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        // Only folders named in val$folderIds that are drawn as a FolderIcon are updated.
        if ((info instanceof FolderInfo) && this.val$folderIds.contains(info.id) && (view instanceof FolderIcon)) {
            FolderBadgeInfo folderBadge = new FolderBadgeInfo();
            for (ShortcutInfo sInfo : ((FolderInfo) info).contents) {
                if (this.val$packageKey.updateFromItemInfo(sInfo)
                    && this.val$packageName.equals(this.val$packageKey.mPackageName)) {
                    // A new key is stored because the shared key is reused for each content item.
                    PackageKey p = new PackageKey(null);
                    p.updateFromItemInfo(sInfo);
                    BadgeInfo b = new BadgeInfo();
                    b.setNotificationCount(this.val$count);
                    this.this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(p, b);
                }
                // Every shortcut in the folder feeds the folder badge, not just the matching ones,
                // so the folder total stays complete.
                folderBadge.addBadgeInfo(this.this$0.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(sInfo));
            }
            ((FolderIcon) view).setBadgeInfo(folderBadge);
        }
        // Always false, so every item is visited.
        return false;
    }
}
