package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;

final class LauncherModel$PackageUpdatedTask$1
implements Runnable {
    final LauncherModel.PackageUpdatedTask this$1;
    final FolderInfo val$folderInfo;
    final ShortcutInfo val$shortcutInfo;
    final Context val$context;

    LauncherModel$PackageUpdatedTask$1(LauncherModel.PackageUpdatedTask task, FolderInfo folderInfo, ShortcutInfo shortcutInfo, Context context) {
        this.this$1 = task;
        this.val$folderInfo = folderInfo;
        this.val$shortcutInfo = shortcutInfo;
        this.val$context = context;
    }

    @Override
    public final void run() {
        // The shortcut is removed from the in-memory folder first, so the emptiness check below
        // sees the removal.
        this.val$folderInfo.remove(this.val$shortcutInfo, false);
        LauncherModel.deleteItemFromDatabase(this.val$context, this.val$shortcutInfo);
        if (this.val$folderInfo.contents.size() <= 0) {
            // The folder is now empty: drop it and ask the library to refresh.
            LauncherModel.sAppLibraryFolders.remove(Long.valueOf(this.val$folderInfo.id));
            LauncherModel.deleteFolderContentsFromDatabase(this.val$context, this.val$folderInfo);
            // The action is this app's package name plus ".refresh_library", so only receivers
            // listening for that exact action match.
            String string = this.val$context.getPackageName() + ".refresh_library";
            Intent intent = new Intent(string);
            this.val$context.sendBroadcast(intent);
        }
    }
}
