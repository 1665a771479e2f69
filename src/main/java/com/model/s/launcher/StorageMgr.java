package com.model.s.launcher;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The storage permission, which reading the wallpaper picture needs (for the drawer's blurred
 * background, among others).
 */
public class StorageMgr {

    /** Whether the user has refused (or not yet given) the permission to read the storage. */
    public static boolean isExternalStoragePermissionRefused(Context context) {
        return Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
