/*
 * Takes snapshots of LauncherModel's workspace item and widget lists and deletes each entry
 * through LauncherModel's database helpers. Folders are handed to
 * deleteFolderContentsFromDatabase, and everything else goes to deleteItemFromDatabase. The new
 * items are then written back and the callback is run last.
 */
package com.model.s.launcher;

import android.content.Context;

import java.util.ArrayList;

final class LauncherModelReplaceWorkspaceItemsRunnable
implements Runnable {
    final LauncherModel model;
    final Context context;
    final ArrayList addItemInfo;
    final Runnable callback;

    LauncherModelReplaceWorkspaceItemsRunnable(LauncherModel model, Context context, ArrayList arrayList, Runnable runnable) {
        this.model = model;
        this.context = context;
        this.addItemInfo = arrayList;
        this.callback = runnable;
    }

    // Removes every workspace item and widget from the database, then stores the given items.
    @Override
    public final void run() {
        // The loops walk copies of the lists, so changes made to sBgWorkspaceItems or
        // sBgAppWidgets during deletion cannot disturb the iteration.
        ArrayList workspaceItems = new ArrayList(LauncherModel.sBgWorkspaceItems);
        // n2 is the index for the add loop further down; the delete loops use their own counters.
        int n2 = 0;
        for (int n = 0; n < workspaceItems.size(); n++) {
            ItemInfo itemInfo = (ItemInfo)workspaceItems.get(n);
            if (itemInfo instanceof FolderInfo) {
                LauncherModel.deleteFolderContentsFromDatabase(this.context, (FolderInfo)itemInfo);
            } else {
                LauncherModel.deleteItemFromDatabase(this.context, (ItemInfo)workspaceItems.get(n));
            }
        }
        ArrayList appWidgets = new ArrayList(LauncherModel.sBgAppWidgets);
        for (int n = 0; n < appWidgets.size(); n++) {
            LauncherModel.deleteItemFromDatabase(this.context, (ItemInfo)appWidgets.get(n));
        }
        while (n2 < this.addItemInfo.size()) {
            ItemInfo itemInfo = (ItemInfo)this.addItemInfo.get(n2);
            // Each item is re-added at the container, screen and cell values it already carries.
            LauncherModel.addItemToDatabase(this.context, itemInfo, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY);
            ++n2;
        }
        // The callback runs only after every delete and add call has returned, and it must not be
        // null.
        this.callback.run();
    }
}
