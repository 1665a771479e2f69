/*
 * When the loading dialog is dismissed before images have loaded and the bitmap task is still
 * running, this cancels that task with interruption and finishes the activity, so leaving the
 * dialog abandons the download screen.
 */
package com.welrovan.theme.store;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 加载对话框关闭监听——在图片未加载完成时被关闭，则取消仍在运行的异步任务并关闭当前 Activity。
 */
final class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    final ThemeDownloadActivity activity;

    DownloadDialogDismissListener(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If the task already finished or was cancelled, the dismissal is treated as normal and
        // the activity stays open.
        if (!activity.imagesLoaded
                && (activity.bitmapTask != null && !activity.bitmapTask.isCancelled())
                && activity.bitmapTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.bitmapTask.cancel(true);
            activity.finish();
        }
    }
}
