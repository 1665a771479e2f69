/*
 * Runnable wrapper that calls activity.onThemeApplied on whichever thread or handler runs it.
 */
package com.welrovan.theme.store;

/**
 * 交由 ThemeApplyActivity 在指定线程中执行其内部处理的任务。
 */
final class ThemeApplyStateRunnable implements Runnable {
    final ThemeApplyActivity activity;

    ThemeApplyStateRunnable(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onThemeApplied();
    }
}
