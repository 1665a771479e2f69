package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class LauncherModel$4
implements Runnable {
    final long val$itemId;
    final ContentValues val$values;
    final ContentResolver val$cr;
    final Uri val$uri;
    final ItemInfo val$item;
    final StackTraceElement[] val$stackTrace;

    LauncherModel$4(long l, ContentValues contentValues, ContentResolver contentResolver, Uri uri, ItemInfo itemInfo, StackTraceElement[] stackTraceElementArray) {
        this.val$itemId = l;
        this.val$values = contentValues;
        this.val$cr = contentResolver;
        this.val$uri = uri;
        this.val$item = itemInfo;
        this.val$stackTrace = stackTraceElementArray;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder().append("update id=").append(this.val$itemId).append(" and ");
        String string = this.val$values.toString();
        // No selection is given, so the uri alone decides which rows change.
        this.val$cr.update(this.val$uri, this.val$values, null, null);
        // The in-memory arrays are updated after the database update returns, within this same
        // task.
        LauncherModel.updateItemArrays(this.val$item, this.val$itemId, this.val$stackTrace);
    }
}
