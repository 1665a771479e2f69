package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.BadgeInfo;
import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Sets a badge count on every workspace shortcut of one package and collects the containers of the
 * icons it changed.
 */
final class WorkspaceBadgeCountItemOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final PackageKey packageKey;
    final String packageName;
    final int count;
    final HashSet folderIds;

    WorkspaceBadgeCountItemOperator(Workspace workspace, PackageKey key, String str, int i, HashSet hashSet) {
        this.workspace = workspace;
        this.packageKey = key;
        this.packageName = str;
        this.count = i;
        this.folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView)
            && packageKey.updateFromItemInfo(info)) {
            if (packageName.equals(packageKey.mPackageName)) {
                // A fresh key is built because packageKey is overwritten on each call.
                PackageKey p = new PackageKey(null);
                p.updateFromItemInfo(info);
                BadgeInfo b = new BadgeInfo();
                b.setNotificationCount(count);
                workspace.mLauncher.getBadgeDataProvider().putBadgeInfo(p, b);
                ((BubbleTextView) view).applyBadgeState(info, true);
                // Container ids gathered here let a later pass refresh the badges of the folders
                // holding these shortcuts.
                folderIds.add(info.container);
            }
        }
        // Always false, so the walk visits every item.
        return false;
    }
}
