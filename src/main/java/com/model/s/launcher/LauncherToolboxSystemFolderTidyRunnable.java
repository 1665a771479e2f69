/*
 * Runnable that removes from the system folder each shortcut whose intent matches one in the given
 * list, then tidies the workspace. Intents are matched by comparing their string forms.
 */
package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherToolboxSystemFolderTidyRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList addItems;

    LauncherToolboxSystemFolderTidyRunnable(Launcher launcher, ArrayList addItems) {
        this.launcher = launcher;
        this.addItems = addItems;
    }

    public final void run() {
        FolderIcon folderIcon = this.launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        if (folderIcon != null) {
            FolderInfo folderInfo = folderIcon.getFolderInfo();
            if (folderInfo != null) {
                // Each added item removes at most one folder entry, and items or entries with a
                // null intent are skipped.
                for (int i = 0; i < this.addItems.size(); i++) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) this.addItems.get(i);
                    if (shortcutInfo.intent != null) {
                        for (int j = 0; j < folderInfo.contents.size(); j++) {
                            ShortcutInfo c = folderInfo.contents.get(j);
                            if (c.intent != null && c.intent.toString().equals(shortcutInfo.intent.toString())) {
                                folderIcon.getFolderInfo().remove(c, false);
                                // The break is also needed because removing an entry shifts the
                                // list under the index j.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The tidy runs even when the folder or its info is missing.
        this.launcher.mWorkspace.tidyByShakeLeftUp();
    }
}
