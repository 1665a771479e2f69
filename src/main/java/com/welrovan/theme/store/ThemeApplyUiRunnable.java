/*
 * Holds the ThemeApplyCallback and reaches the activity through it; ThemeApplyCallback passes it
 * to runOnUiThread.
 */
package com.welrovan.theme.store;

/**
 * ThemeApplyCallback 在 UI 线程的执行体——调用 onThemeApplied。
 */
final class ThemeApplyUiRunnable implements Runnable {
    final ThemeApplyCallback callback;

    ThemeApplyUiRunnable(ThemeApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.onThemeApplied();
    }
}
