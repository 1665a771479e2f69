/*
 * Once its animation ends, removes the folder from the all-apps drawer content by handing the
 * folder info to mAppsCustomizeContent.removeFolder.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LauncherRemoveDrawerFolderListener extends AnimatorListenerAdapter {
    final FolderInfo info;
    final Launcher launcher;

    LauncherRemoveDrawerFolderListener(Launcher launcher, FolderInfo folderInfo) {
        super();
        this.launcher = launcher;
        this.info = folderInfo;
    }

    public final void onAnimationEnd(Animator animator) {
        this.launcher.mAppsCustomizeContent.removeFolder(this.info);
    }
}
