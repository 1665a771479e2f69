/*
 * Rearranges the workspace rows in the favorites provider and then ends the process. Loose items
 * and folders outside the first page and hotseat are collected; folders are laid out by name from
 * the second page, then the items to tidy follow by name, adding screen rows when a page fills.
 * With tidyUnused set, apps matching a favorite package stay on the pages and the rest go into a
 * rarely used folder whose id is kept in SettingData; without it, that folder is dissolved. Every
 * change goes through the ContentResolver, not the loaded model.
 */
package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LauncherTidyUnusedAppsRunnable implements Runnable {
   /**
    * True moves rarely used apps into the rarely used folder; false dissolves that folder and lays
    * out every collected app on the pages.
    */
   final boolean tidyUnused;
   final Launcher launcher;

   LauncherTidyUnusedAppsRunnable(Launcher launcher, boolean tidyUnused) {
      this.launcher = launcher;
      this.tidyUnused = tidyUnused;
   }

   public final void run() {
      int i = 0;
      Uri uri = LauncherSettings.Favorites.CONTENT_URI;
      final ContentResolver contentResolver = launcher.getContentResolver();
      // Items on page index 0 are never moved; tidying starts on the page after it.
      long pageId = launcher.mWorkspace.getScreenIdForPageIndex(0);
      final int cols = (int)Launcher.getDeviceProfile().numColumns;
      int rows = (int)Launcher.getDeviceProfile().numRows;

      final int  folderNumColumns = Launcher.getDeviceProfile().folderNumColumns;
      // A shallow copy, so the removals below leave LauncherModel.sBgWorkspaceItems itself
      // untouched.
      ArrayList<ItemInfo> appInfos = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
      ArrayList<ItemInfo> foldedAppInfos = new ArrayList<ItemInfo>();

      final List<ItemInfo> needTidyItems = new ArrayList<ItemInfo>();
      boolean needReloadFirstScreen = false;
      // An empty string means no rarely used folder exists; otherwise it must hold the folder's
      // numeric _id, or parseInt and parseLong below throw NumberFormatException.
      String rarelyFolderKey = SettingData.getFolderRarelyKey(launcher);

      Integer defaultSpan = 1;

      ItemInfo item;
      // Keep only loose items outside the first page and the hotseat; folders there are collected apart
      for(int j = appInfos.size() - 1; j >= 0; --j) {
         item = appInfos.get(j);
         if (item.screenId != pageId && item.container != -101L) {
            if (!(item instanceof FolderInfo)) {
               continue;
            }
            foldedAppInfos.add(item);
         }
         appInfos.remove(item);
      }

      // Frequently used apps stay on the workspace instead of going into the rarely used folder
      if (tidyUnused) {
         // An app counts as frequently used when its stored intent string contains the package of
         // one of these favorites from the all-apps list.
         final List<DrawerSortByFavoriteManager.SortFavorite> list = DrawerSortByFavoriteManager.getInstance(launcher).getSortFavorite(launcher.mModel.mBgAllAppsList);

         for(i = appInfos.size() - 1; i >= 0; --i) {
            item = appInfos.get(i);
            // Each item's intent is looked up by _id; an item no favorite matches stays in
            // appInfos and later counts as rarely used.
            Cursor cursor = contentResolver.query(uri, new String[]{"intent"}, "_id= ?", new String[]{String.valueOf(item.id)}, (String)null);
            if (cursor.moveToNext()) {
               String intent = cursor.getString(cursor.getColumnIndexOrThrow("intent"));

               for(int j = 0; j < list.size(); ++j) {
                  DrawerSortByFavoriteManager.SortFavorite s = list.get(j);
                  if (intent.contains(s.mPackage)) {
                     // The first matching favorite moves the item to needTidyItems, and break
                     // stops further package checks for it.
                     if (appInfos.remove(item)) {
                        needTidyItems.add(item);
                     }

                     break;
                  }
               }
            }

            cursor.close();
         }

         if (!"".equals(rarelyFolderKey) && list.size() > 0) {
            for(i = 0; i < list.size(); ++i) {
               DrawerSortByFavoriteManager.SortFavorite s = list.get(i);
               // LIKE with %package% finds rows in the rarely used folder whose intent contains a
               // favorite's package, so apps that became frequent leave the folder.
               Cursor cursor = contentResolver.query(uri, new String[]{"_id", "title", "cellX", "cellY", "spanX", "spanY", "screen", "itemType"}, "container = ? and intent LIKE ? ", new String[]{String.valueOf(rarelyFolderKey), "%" + s.mPackage + "%"}, (String)null);

               while(cursor.moveToNext()) {
                  ItemInfo itemx = new ItemInfo();
                  itemx.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                  itemx.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                  itemx.cellX = cursor.getInt(cursor.getColumnIndexOrThrow("cellX"));
                  itemx.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("cellY"));
                  itemx.spanX = cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                  itemx.spanY = cursor.getInt(cursor.getColumnIndexOrThrow("spanY"));
                  itemx.screenId = cursor.getLong(cursor.getColumnIndexOrThrow("screen"));
                  itemx.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                  // Each row becomes a bare ItemInfo with container -100, the container given to
                  // the folder itself, which the placement loop writes back to take it out of the
                  // folder.
                  itemx.container = -100L;
                  needTidyItems.add(itemx);
               }

               // Set whenever this block runs, rows found or not, which triggers the folder repack
               // at the end.
               needReloadFirstScreen = true;
               cursor.close();
            }
         }
      }

      // Without tidying, the rarely used folder is dissolved and its apps return to the workspace
      if (!tidyUnused && !"".equals(rarelyFolderKey)) {
         for(i = 0; i < foldedAppInfos.size(); ++i) {
            item = foldedAppInfos.get(i);
            // The folder is matched by its stored id; its contents become container -100 items in
            // needTidyItems and the folder leaves the folder layout.
            if (item.id == (long)Integer.parseInt(rarelyFolderKey)) {
               ArrayList<ShortcutInfo> arrayList = ((FolderInfo)item).contents;

               for(int j = 0; j < arrayList.size(); ++j) {
                  ShortcutInfo shortcutInfo = arrayList.get(j);
                  shortcutInfo.container = -100L;
                  needTidyItems.add(shortcutInfo);
               }

               foldedAppInfos.remove(item);
               break;
            }
         }

         // Only the folder row is deleted; its former contents are rewritten later with their new
         // container, and the cleared key records that no rarely used folder exists.
         contentResolver.delete(uri, "_id = ?", new String[]{String.valueOf(rarelyFolderKey)});
         SettingData.setFolderRarelyKey(launcher, "");
      }

      Collections.sort(foldedAppInfos, LauncherModel.getAppNameComparator());
      long tidyScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
      int cellIndex = 0;

      int cellX;
      int cellY;
      // Folders are laid out from the second page on, adding screens when a page is full
      for(i = 0; i < foldedAppInfos.size(); ++i) {
         item = foldedAppInfos.get(i);

         while(true) {
            long screenId;
            // Page capacity is cols*rows, one row less in the iOS-style build: with 4 columns and
            // 6 rows that is 20 cells there, 24 otherwise.
            if (cellIndex >= (Utilities.IS_IOS_LAUNCHER ? cols * rows - cols : cols * rows)) {
               ContentValues screenValues = new ContentValues();
               // A full page gets a new screen row whose _id is the current id plus one and whose
               // screenRank is the current id, and counting restarts at cell 0.
               screenId = tidyScreenId + 1L;
               screenValues.put("_id", screenId);
               screenValues.put("screenRank", tidyScreenId);
               contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, screenValues);
               cellIndex = 0;
            } else {
               screenId = tidyScreenId;
            }

            // Cells are counted row by row: with 4 columns, index 5 is cellX 1, cellY 1.
            cellX = cellIndex % cols;
            cellY = cellIndex / cols;
            Cursor cursor = contentResolver.query(uri, (String[])null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(screenId), String.valueOf(cellX), String.valueOf(cellY)}, (String)null);
            // Only an occupant with itemType 5 blocks the cell for a folder; an empty cell or any
            // other type takes it.
            if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5) {
                ContentValues values = new ContentValues();
                values.put("screen", screenId);
                values.put("cellX", cellX);
                values.put("cellY", cellY);
                contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(item.id)});
                cursor.close();
                ++cellIndex;
                tidyScreenId = screenId;
                break;
             }

            // A blocking occupant is skipped by its spanX, e.g. index 5 with spanX 2 moves on to
            // 7, and the loop retries, possibly on a new page.
            cellIndex += cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
             cursor.close();
            tidyScreenId = screenId;
         }
      }

      // Without tidying, the leftover loose apps join needTidyItems and are laid out with the rest
      // instead of being put in a folder.
      if (!tidyUnused && appInfos.size() > 0) {
         for(i = 0; i < appInfos.size(); ++i) {
            needTidyItems.add(appInfos.get(i));
         }
      }

      // Remaining apps follow the folders, skipping cells taken by folders, apps and frames
      if (needTidyItems.size() > 0) {
         Collections.sort(needTidyItems, LauncherModel.getAppNameComparator());

         for(i = 0; i < needTidyItems.size(); ++i) {
            item = needTidyItems.get(i);

            while(true) {
               if (cellIndex >= (Utilities.IS_IOS_LAUNCHER ? cols * rows - cols : cols * rows)) {
                  ContentValues values = new ContentValues();
                  long newScreenId = tidyScreenId + 1L;
                  values.put("_id", newScreenId);
                  values.put("screenRank", tidyScreenId);
                  contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, values);
                  tidyScreenId = newScreenId;
                  cellIndex = 0;
               }

               cellX = cellIndex % cols;
               cellY = cellIndex / cols;
               Cursor cursor = contentResolver.query(uri, (String[])null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(tidyScreenId), String.valueOf(cellX), String.valueOf(cellY)}, (String)null);
               // For these items the cell is also blocked by itemType 2, the type this runnable
               // gives the rarely used folder, and by -4 and -2.
               if (!cursor.moveToNext()
                       || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5
                       && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 2
                       && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -4
                       && cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -2) {
                  ContentValues values = new ContentValues();
                  values.put("screen", tidyScreenId);
                  values.put("cellX", cellX);
                  values.put("cellY", cellY);
                  // A container of 0 is left unwritten; items taken from the folder carry -100 and
                  // so return to the page.
                  if (item.container != 0L) {
                     values.put("container", item.container);
                  }

                  contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(item.id)});
                  cursor.close();
                  ++cellIndex;
                  break;
               }

               cellIndex += cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
               cursor.close();
            }
         }
      }

      // Rarely used apps go into the rarely used folder, which is created if missing
      if (tidyUnused && appInfos.size() > 0) {
         Collections.sort(appInfos, LauncherModel.getAppNameComparator());
         LauncherProvider launcherProvider = LauncherAppState.getLauncherProvider();
         // This check uses the full cols*rows, without the iOS row reduction; on overflow the
         // folder goes to the page after the current one.
         if (cellIndex >= cols * rows) {
            final int pageId2 = launcher.mWorkspace.getPageIndexForScreenId(tidyScreenId);
            tidyScreenId = (int) launcher.mWorkspace.getScreenIdForPageIndex(pageId2 + 1);
            cellIndex = 0;
         }

         // The next cell index gives the folder's cell, used only when the folder is created; an
         // existing folder keeps its own row.
         cellX = cellIndex % cols;
         cellY = cellIndex / cols;
         long folderId;
         if ("".equals(rarelyFolderKey)) {
            // A new folder gets a fresh provider id, stored as the key for later runs, and a 1x1
            // itemType 2 row titled from resources.
            folderId = launcherProvider.generateNewItemId();
            SettingData.setFolderRarelyKey(launcher,String.valueOf(folderId));
            ContentValues tidyFolder = new ContentValues();
            tidyFolder.put("_id", folderId);
            tidyFolder.put("cellX", cellX);
            tidyFolder.put("cellY", cellY);
            tidyFolder.put("spanX", defaultSpan);
            tidyFolder.put("spanY", defaultSpan);
            tidyFolder.put("screen", tidyScreenId);
            tidyFolder.put("itemType", 2);
            tidyFolder.put("container", -100);
            tidyFolder.put("title", launcher.getResources().getString(com.model.s10.launcher.R.string.tidy_rarely_folder));
            contentResolver.insert(uri, tidyFolder);
         } else {
            folderId = Long.parseLong(rarelyFolderKey);
         }

         // Folder slots are numbered row by row and are not reset between apps, so each search
         // resumes after the last filled slot.
         int folderCellIndex = 0;

         for(i = 0; i < appInfos.size(); ++i) {
            ItemInfo appInfo = appInfos.get(i);

            while(true) {
                // With 3 folder columns slot 4 is cellX 1, cellY 1; a taken slot is skipped and
                // the next one queried.
                int folderCellX = folderCellIndex % folderNumColumns;
                Cursor cursor = contentResolver.query(uri,
                       null,
                      "container= ? and cellX = ? and cellY = ?",
                       new String[]{String.valueOf(folderId), String.valueOf(folderCellX), String.valueOf(folderCellIndex / folderNumColumns)},
                      null);
               if (!cursor.moveToNext()) {
                  ContentValues updateData = new ContentValues();
                  updateData.put("container", folderId);
                  // Folder contents get screen 0; their place is given by cellX and cellY inside
                  // the folder.
                  updateData.put("screen", 0);
                  updateData.put("cellX", folderCellX);
                  updateData.put("cellY", folderCellIndex / folderNumColumns);
                  contentResolver.update(uri, updateData, "_id= ?", new String[]{String.valueOf(appInfo.id)});
                  cursor.close();
                  ++folderCellIndex;
                  break;
               }

               ++folderCellIndex;
               cursor.close();
            }
         }
      }

      // Repack the remaining contents of the rarely used folder
      if (!"".equals(rarelyFolderKey) && needReloadFirstScreen) {
         // Rows are renumbered 0, 1, 2 in the query's order, since no sort is given, closing gaps
         // left by apps taken out; with 3 columns, 5 apps fill (0,0) to (1,1).
         Cursor folderContentCursor = contentResolver.query(uri, null, "container = ?", new String[]{rarelyFolderKey}, (String)null);

         i = 0;

         while(folderContentCursor.moveToNext()) {
            int id = folderContentCursor.getInt(folderContentCursor.getColumnIndexOrThrow("_id"));
            cellIndex = i % folderNumColumns;
            int folderCellY = i / folderNumColumns;
            ContentValues contentPosData = new ContentValues();
            contentPosData.put("cellX", cellIndex);
            contentPosData.put("cellY", folderCellY);
            contentResolver.update(uri, contentPosData, "_id= ?", new String[]{String.valueOf(id)});
            ++i;
         }

         folderContentCursor.close();
      }

      // Ends the process after reporting to analytics instead of updating the loaded model, so all
      // moves exist only in the provider until it is read again.
      AnalyticsTracker.onKillProcess(launcher);
      android.os.Process.killProcess(android.os.Process.myPid());
   }
}
