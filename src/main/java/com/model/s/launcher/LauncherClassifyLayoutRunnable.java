/*
 * Rewrites workspace positions in the favorites table. Items on the first page and in the hotseat
 * (container -101) are left alone. Folders from other pages are sorted by name and written into
 * consecutive grid cells from page index 1 onward, and the remaining items follow in name order
 * from the cell where the folders stopped. Occupied cells of certain item types are skipped. A new
 * screen row is inserted whenever a page fills. The analytics tracker is then notified and the
 * process is killed.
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

final class LauncherClassifyLayoutRunnable implements Runnable {
    final Launcher launcher;
    
    LauncherClassifyLayoutRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Uri CONTENT_URI = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        ContentResolver cr = this.launcher.getContentResolver();
        long mScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(0);
        int numColumns = (int) Launcher.getDeviceProfile().numColumns;
        int numRows = (int) Launcher.getDeviceProfile().numRows;
        // Works on a shallow clone, so the removals below leave LauncherModel's shared list
        // unchanged.
        ArrayList all = (ArrayList) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList arrayList = new ArrayList();
        // Walking backwards means each removal only shifts entries that were already visited.
        int i = all.size() - 1;
        while (i >= 0) {
            ItemInfo item = (ItemInfo) all.get(i);
            // Items on the first page or in the hotseat stay where they are; folders elsewhere are collected
            if (item.screenId != mScreenId && item.container != -101) {
                if (item instanceof FolderInfo) {
                    arrayList.add(item);
                    all.remove(item);
                }
            } else {
                all.remove(item);
            }
            i--;
        }
        Collections.sort(arrayList, LauncherModel.getAppNameComparator());
        // Linear cell index within the current page: with 4 columns, i2 = 6 gives cellX 2 and
        // cellY 1.
        int i2 = 0;
        // Placement starts on page index 1, not at the first page that was excluded above.
        mScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
        // Folders are placed first, then the remaining items follow on the same pages
        for (int index = 0; index < arrayList.size(); index++) {
            ItemInfo fi = (ItemInfo) arrayList.get(index);
            int itemX;
            int itemY;
            Cursor tempc;
            while (true) {
                // A page holds numColumns * numRows cells (20 for 4x5). Once it is full, a screen
                // with the next id, ranked at that id minus one, is inserted and the index
                // restarts at 0.
                if (i2 >= numColumns * numRows) {
                    ContentValues cv = new ContentValues();
                    mScreenId++;
                    cv.put("_id", Long.valueOf(mScreenId));
                    cv.put("screenRank", Long.valueOf(mScreenId - 1));
                    cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, cv);
                    i2 = 0;
                }
                itemX = i2 % numColumns;
                itemY = i2 / numColumns;
                tempc = cr.query(CONTENT_URI, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(mScreenId), String.valueOf(itemX), String.valueOf(itemY)}, null);
                // The loop stops at an empty cell or one whose itemType is not 5. An occupied
                // type-5 cell is skipped by its spanX, and only that cursor is closed here.
                if (!tempc.moveToNext() || tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != 5) {
                    break;
                }
                i2 += tempc.getInt(tempc.getColumnIndexOrThrow("spanX"));
                tempc.close();
            }
            ContentValues args = new ContentValues();
            args.put("screen", Long.valueOf(mScreenId));
            args.put("cellX", Integer.valueOf(itemX));
            args.put("cellY", Integer.valueOf(itemY));
            cr.update(CONTENT_URI, args, "_id= ?", new String[]{String.valueOf(fi.id)});
            // Closes the cursor left open by the break above.
            tempc.close();
            i2++;
        }
        // The other items continue from the i2 and mScreenId left by the folder pass, so they
        // share its last page.
        if (all.size() > 0) {
            Collections.sort(all, LauncherModel.getAppNameComparator());
            int i5 = 0;
            while (i5 < all.size()) {
                ItemInfo fi3 = (ItemInfo) all.get(i5);
                long j;
                int itemX;
                int itemY;
                Cursor tempc;
                // j is the screen being written to. It runs one ahead of mScreenId only right
                // after a new page is inserted, and mScreenId catches up after each skip and each
                // placement.
                while (true) {
                    if (i2 >= numColumns * numRows) {
                        ContentValues cv2 = new ContentValues();
                        j = mScreenId + 1;
                        cv2.put("_id", Long.valueOf(j));
                        cv2.put("screenRank", Long.valueOf(mScreenId));
                        cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, cv2);
                        i2 = 0;
                    } else {
                        j = mScreenId;
                    }
                    itemX = i2 % numColumns;
                    itemY = i2 / numColumns;
                    tempc = cr.query(CONTENT_URI, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(j), String.valueOf(itemX), String.valueOf(itemY)}, null);
                    // Skip cells already taken by items of these types
                    if (!tempc.moveToNext() || tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != 5 && tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != 2 && tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != -4 && tempc.getInt(tempc.getColumnIndexOrThrow("itemType")) != -2) {
                        break;
                    }
                    i2 += tempc.getInt(tempc.getColumnIndexOrThrow("spanX"));
                    tempc.close();
                    mScreenId = j;
                }
                ContentValues args2 = new ContentValues();
                args2.put("screen", Long.valueOf(j));
                args2.put("cellX", Integer.valueOf(itemX));
                args2.put("cellY", Integer.valueOf(itemY));
                // The container column is written only when it is non-zero. Otherwise only screen
                // and cell change.
                if (fi3.container != 0) {
                    args2.put("container", Long.valueOf(fi3.container));
                }
                cr.update(CONTENT_URI, args2, "_id= ?", new String[]{String.valueOf(fi3.id)});
                tempc.close();
                i2++;
                i5++;
                mScreenId = j;
            }
        }
        // Runs only after every update has been issued, since killProcess ends this process.
        AnalyticsTracker.onKillProcess(this.launcher);
        Process.killProcess(Process.myPid());
    }
}
