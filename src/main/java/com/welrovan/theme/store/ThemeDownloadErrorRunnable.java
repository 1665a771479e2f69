/*
 * Error step for the download screen: it shows a short toast from resources, then hides the
 * loading dialog through ThemeDownloadActivity.hideLoadingDialog only when applyDialog exists and
 * is showing.
 */
package com.welrovan.theme.store;

import android.widget.Toast;

import com.welrovan.theme.R;

/**
 * 下载失败提示——弹出 toast，并在对话框正在显示时交由 ThemeDownloadActivity 处理关闭。
 */
final class ThemeDownloadErrorRunnable implements Runnable {
    final ThemeDownloadActivity activity;

    ThemeDownloadErrorRunnable(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.q,
                Toast.LENGTH_SHORT).show();
        // The check skips hiding when the dialog was never created or is already closed.
        if (activity.applyDialog != null && activity.applyDialog.isShowing()) {
            ThemeDownloadActivity.hideLoadingDialog(activity);
        }
    }
}
