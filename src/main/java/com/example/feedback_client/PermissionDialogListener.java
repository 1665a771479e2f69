/*
 * On any dialog button press, requests storagePermissions with request code 1, which is handed
 * back to the activity's permission result callback.
 */
package com.example.feedback_client;

import android.content.DialogInterface;

// 对话框的点击监听：点击后申请 MainActivity.storagePermissions 中的权限
final class PermissionDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    PermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.requestPermissions(MainActivity.storagePermissions, 1);
    }
}
