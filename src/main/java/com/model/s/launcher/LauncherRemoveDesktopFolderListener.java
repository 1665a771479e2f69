/*
 * Deletes a workspace folder once its removal animation ends.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LauncherRemoveDesktopFolderListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    final FolderInfo info;
    final Launcher launcher;

    LauncherRemoveDesktopFolderListener(Launcher launcher, FolderIcon folderIcon, FolderInfo folderInfo) {
        super();
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.info = folderInfo;
    }

    public final void onAnimationEnd(Animator animator) {
        // The icon leaves its cell layout first, then the folder contents are deleted from the
        // database through LauncherModel, so the view is gone before the data.
        this.launcher.mWorkspace.getParentCellLayoutForView(this.folderIcon).removeView(this.folderIcon);
        LauncherModel.deleteFolderContentsFromDatabase(this.launcher, this.info);
    }
}
