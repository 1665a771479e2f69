/*
 * Dialog button handler that sends an in-app broadcast asking for storage permission; which is
 * ignored, so any button it is attached to does the same.
 */
package com.welrovan.theme.store;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 存储权限对话框按钮点击事件——向本应用发出请求存储权限的广播。
 */
final class RequestStoragePermissionListener implements DialogInterface.OnClickListener {
    final NewThemeTabActivity activity;

    RequestStoragePermissionListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(".REQUEST_STORAGE_INTENT");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
