// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;

public class StorageMgr {
    public static boolean isExternalStoragePermissionRefused(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }
}
