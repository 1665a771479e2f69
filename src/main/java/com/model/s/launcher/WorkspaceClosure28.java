package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.BadgeInfo;
import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Sets a badge count on every workspace shortcut of one package and collects the containers of the
 * icons it changed.
 */
final class WorkspaceClosure28 implements Workspace.ItemOperator {
    final Workspace this$0;
    final PackageKey val$packageKey;
    final String val$packageName;
    final int val$count;
    final HashSet val$folderIds;

    WorkspaceClosure28(Workspace workspace, PackageKey key, String str, int i, HashSet hashSet) {
        this.this$0 = workspace;
        this.val$packageKey = key;
        this.val$packageName = str;
        this.val$count = i;
        this.val$folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView)
            && val$packageKey.updateFromItemInfo(info)) {
            if (val$packageName.equals(val$packageKey.mPackageName)) {
                // A fresh key is built because val$packageKey is overwritten on each call.
                PackageKey p = new PackageKey(null);
                p.updateFromItemInfo(info);
                BadgeInfo b = new BadgeInfo();
                b.setNotificationCount(val$count);
                this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(p, b);
                ((BubbleTextView) view).applyBadgeState(info, true);
                // Container ids gathered here let a later pass refresh the badges of the folders
                // holding these shortcuts.
                val$folderIds.add(info.container);
            }
        }
        // Always false, so the walk visits every item.
        return false;
    }
}
