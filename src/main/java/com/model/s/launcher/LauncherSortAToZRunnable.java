/*
 * Flattens folders into the grid. It collects folders that are neither on the first page nor in
 * the hotseat, moves their shortcuts to container -100 and deletes each folder. All those
 * shortcuts, together with the other items outside the first page, are then laid out in name order
 * from page index 1. If no such folder exists, it cancels the launcher's classify dialog, sets the
 * shared flag and changes nothing. Otherwise it ends by starting a thread that waits a second,
 * notifies the tracker and kills the process.
 */
package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LauncherSortAToZRunnable implements Runnable {
    final Launcher launcher;
    final boolean[] noClassify;
    
    LauncherSortAToZRunnable(Launcher launcher, boolean[] noClassify) {
        this.launcher = launcher;
        this.noClassify = noClassify;
    }

    @Override
    public final void run() {
        Uri CONTENT_URI = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        ContentResolver cr = this.launcher.getContentResolver();
        long mScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(0);
        int numColumns = (int) Launcher.getDeviceProfile().numColumns;
        int numRows = (int) Launcher.getDeviceProfile().numRows;
        // Shallow clone, so removing entries leaves LauncherModel's shared list intact.
        ArrayList<ItemInfo> all = (ArrayList) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList<ItemInfo> alf = new ArrayList();
        // Receives folder contents first, then the leftover items, before everything is sorted
        // together.
        List arrayList = new ArrayList();
        int i = all.size() - 1;
        while (i >= 0) {
            ItemInfo item = all.get(i);
            // Items on the first page or in the hotseat stay where they are; folders elsewhere are collected
            if (item.screenId != mScreenId && item.container != -101) {
                if (item instanceof FolderInfo) {
                    alf.add(item);
                    all.remove(item);
                }
            } else {
                all.remove(item);
            }
            i--;
        }
        // Without folders there is nothing to flatten, so the layout is left untouched.
        if (alf.size() == 0) {
            if (this.launcher.cancelClassifyFolderDialog != null) {
                this.launcher.cancelClassifyFolderDialog.cancel();
            }
            // Set for whoever holds the same array, such as LauncherSortAToZCancelListener, which
            // reads index 0.
            this.noClassify[0] = true;
            return;
        }
        ItemInfo fi;
        for (i = 0; i < alf.size(); i++) {
            fi = alf.get(i);
            ArrayList arrayList2 = ((FolderInfo) fi).contents;
            for (int index = 0; index < arrayList2.size(); index++) {
                ShortcutInfo cfai = (ShortcutInfo) arrayList2.get(index);
                // Setting container -100 in memory makes the update below write it to the
                // database, because only non-zero containers are written.
                cfai.container = -100;
                arrayList.add(cfai);
            }
            // The folder row is deleted only after its contents have been copied into the list.
            LauncherModel.deleteItemFromDatabase(this.launcher, fi);
        }
        arrayList.addAll(all);
        mScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
        if (arrayList.size() > 0) {
            Collections.sort(arrayList, LauncherModel.getAppNameComparator());
            int cell = 0;
            int i2 = 0;
            while (i2 < arrayList.size()) {
                fi = (ItemInfo) arrayList.get(i2);
                long j;
                int itemX;
                int itemY;
                Cursor tempc;
                while (true) {
                    // Start a new page once the current one is full
                    if (cell >= (Utilities.IS_IOS_LAUNCHER ? (numRows - 1) * numColumns : numColumns * numRows)) {
                        ContentValues cv = new ContentValues();
                        j = mScreenId + 1;
                        cv.put("_id", Long.valueOf(j));
                        cv.put("screenRank", Long.valueOf(mScreenId));
                        cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, cv);
                        cell = 0;
                    } else {
                        j = mScreenId;
                    }
                    itemX = cell % numColumns;
                    itemY = cell / numColumns;
                    tempc = cr.query(CONTENT_URI, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(j), String.valueOf(itemX), String.valueOf(itemY)}, null);
                    // Skip cells already taken by items of these types
                    if (!tempc.moveToNext() || tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != 5 && tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != 2 && tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != -4 && tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != -2) {
                        break;
                    }
                    // Skips past the occupant by its horizontal span, closes that cursor and
                    // commits the possibly new screen id.
                    cell = tempc.getInt(tempc.getColumnIndexOrThrow("spanX")) + cell;
                    tempc.close();
                    mScreenId = j;
                }
                ContentValues args = new ContentValues();
                args.put("screen", Long.valueOf(j));
                args.put("cellX", Integer.valueOf(itemX));
                args.put("cellY", Integer.valueOf(itemY));
                if (fi.container != 0) {
                    args.put("container", Long.valueOf(fi.container));
                }
                cr.update(CONTENT_URI, args, "_id= ?", new String[]{String.valueOf(fi.id)});
                // Closes the cursor from the cell that ended the search.
                tempc.close();
                cell++;
                i2++;
                mScreenId = j;
            }
        }
        // The kill runs on a separate thread after a one-second sleep, so run() returns first. An
        // interrupt only prints the trace and still proceeds to the kill.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.onKillProcess(LauncherSortAToZRunnable.this.launcher);
                Process.killProcess(Process.myPid());
            }
        }).start();
    }
}
