package com.model.s.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;

final class LauncherModelUpdateRowRunnable
implements Runnable {
    final ContentResolver cr;
    final ContentValues values;
    final long id;

    LauncherModelUpdateRowRunnable(ContentResolver contentResolver, ContentValues contentValues, long l) {
        this.cr = contentResolver;
        this.values = contentValues;
        this.id = l;
    }

    @Override
    public final void run() {
        // The row is chosen by _id. The id is turned into a string because selection arguments are
        // strings.
        this.cr.update(LauncherSettings.Favorites.CONTENT_URI, this.values, "_id = ? ", new String[]{"" + this.id});
    }
}
