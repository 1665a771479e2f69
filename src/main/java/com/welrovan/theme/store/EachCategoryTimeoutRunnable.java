/*
 * Delayed timeout step that hides the loading indicator and shows a time-out toast only when the
 * theme list exists but is empty.
 */
package com.welrovan.theme.store;

import android.widget.Toast;

/**
 * 数据请求超时的延时任务——结束加载状态，若此时仍无数据则弹 toast 提示。
 */
final class EachCategoryTimeoutRunnable implements Runnable {
    final ThemeEachCategoryActivity activity;

    EachCategoryTimeoutRunnable(ThemeEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        // A null list gets no toast, and any loaded item suppresses it.
        if (activity.themes != null && activity.themes.size() <= 0) {
            Toast.makeText(activity, "Time out, please check later",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
