package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;

final class LauncherModel$5
implements Runnable {
    final ContentResolver val$cr;
    final ContentValues val$values;
    final long val$id;

    LauncherModel$5(ContentResolver contentResolver, ContentValues contentValues, long l) {
        this.val$cr = contentResolver;
        this.val$values = contentValues;
        this.val$id = l;
    }

    @Override
    public final void run() {
        // The row is chosen by _id. The id is turned into a string because selection arguments are
        // strings.
        this.val$cr.update(LauncherSettings.Favorites.CONTENT_URI, this.val$values, "_id = ? ", new String[]{"" + this.val$id});
    }
}
