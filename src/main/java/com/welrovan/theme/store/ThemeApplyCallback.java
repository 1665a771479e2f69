/*
 * Result callback that ignores the result text and switches to the UI thread, where
 * ThemeApplyUiRunnable calls onThemeApplied.
 */
package com.welrovan.theme.store;

import com.lib.http.ResultCallback;

/**
 * 请求结果回调——收到结果后切回 UI 线程执行后续处理。
 */
final class ThemeApplyCallback implements ResultCallback {
    final ThemeApplyActivity activity;

    ThemeApplyCallback(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.runOnUiThread(new ThemeApplyUiRunnable(this));
    }
}
