/*
 * Builds one update operation per item and sends them all as a single batch to the launcher
 * settings provider. items and valuesList are parallel lists, so entry i of valuesList holds the
 * column values for item i. valuesList therefore needs at least as many entries as items.
 */
package com.model.s.launcher;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

final class LauncherModelUpdateItemsRunnable
implements Runnable {
    final ArrayList items;
    final ArrayList valuesList;
    final StackTraceElement[] stackTrace;
    final ContentResolver cr;

    LauncherModelUpdateItemsRunnable(ArrayList arrayList, ArrayList arrayList2, StackTraceElement[] stackTraceElementArray, ContentResolver contentResolver) {
        this.items = arrayList;
        this.valuesList = arrayList2;
        this.stackTrace = stackTraceElementArray;
        this.cr = contentResolver;
    }

    @Override
    public final void run() {
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<ContentProviderOperation>();
        int n = this.items.size();
        for (int i = 0; i < n; ++i) {
            ItemInfo itemInfo = (ItemInfo)this.items.get(i);
            long l = itemInfo.id;
            Uri uri = LauncherSettings.Favorites.getContentUri(l);
            ContentValues contentValues = (ContentValues)this.valuesList.get(i);
            arrayList.add(ContentProviderOperation.newUpdate(uri).withValues(contentValues).build());
            // The in-memory arrays are updated for each item before the batch is sent. They keep
            // the new state even when applyBatch fails.
            LauncherModel.updateItemArrays(itemInfo, l, this.stackTrace);
        }
        try {
            this.cr.applyBatch("com.model.s10.launcher.settings", arrayList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
