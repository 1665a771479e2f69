package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class LauncherModelUpdateItemRunnable
implements Runnable {
    final long itemId;
    final ContentValues values;
    final ContentResolver cr;
    final Uri uri;
    final ItemInfo item;
    final StackTraceElement[] stackTrace;

    LauncherModelUpdateItemRunnable(long l, ContentValues contentValues, ContentResolver contentResolver, Uri uri, ItemInfo itemInfo, StackTraceElement[] stackTraceElementArray) {
        this.itemId = l;
        this.values = contentValues;
        this.cr = contentResolver;
        this.uri = uri;
        this.item = itemInfo;
        this.stackTrace = stackTraceElementArray;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder().append("update id=").append(this.itemId).append(" and ");
        String string = this.values.toString();
        // No selection is given, so the uri alone decides which rows change.
        this.cr.update(this.uri, this.values, null, null);
        // The in-memory arrays are updated after the database update returns, within this same
        // task.
        LauncherModel.updateItemArrays(this.item, this.itemId, this.stackTrace);
    }
}
