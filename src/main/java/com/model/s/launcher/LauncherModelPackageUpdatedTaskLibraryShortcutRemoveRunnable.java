package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;

final class LauncherModelPackageUpdatedTaskLibraryShortcutRemoveRunnable
implements Runnable {
    final LauncherModel.PackageUpdatedTask packageUpdatedTask;
    final FolderInfo folderInfo;
    final ShortcutInfo shortcutInfo;
    final Context context;

    LauncherModelPackageUpdatedTaskLibraryShortcutRemoveRunnable(LauncherModel.PackageUpdatedTask task, FolderInfo folderInfo, ShortcutInfo shortcutInfo, Context context) {
        this.packageUpdatedTask = task;
        this.folderInfo = folderInfo;
        this.shortcutInfo = shortcutInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        // The shortcut is removed from the in-memory folder first, so the emptiness check below
        // sees the removal.
        this.folderInfo.remove(this.shortcutInfo, false);
        LauncherModel.deleteItemFromDatabase(this.context, this.shortcutInfo);
        if (this.folderInfo.contents.size() <= 0) {
            // The folder is now empty: drop it and ask the library to refresh.
            LauncherModel.sAppLibraryFolders.remove(Long.valueOf(this.folderInfo.id));
            LauncherModel.deleteFolderContentsFromDatabase(this.context, this.folderInfo);
            // The action is this app's package name plus ".refresh_library", so only receivers
            // listening for that exact action match.
            String string = this.context.getPackageName() + ".refresh_library";
            Intent intent = new Intent(string);
            this.context.sendBroadcast(intent);
        }
    }
}
