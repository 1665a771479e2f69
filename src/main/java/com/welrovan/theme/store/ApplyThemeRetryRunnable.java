/*
 * Polls activity.applyPackageWallpaper for the current theme's package. While it returns true, the
 * runnable sets wallpaperDisabled and reposts itself on the decor view's handler every 500 ms.
 * Once it returns false, it clears that flag, broadcasts an apply request inside this app for a
 * theme not yet selected, marks the theme selected and calls onThemeApplied.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import com.welrovan.theme.store.model.ThemeInfo;

/**
 * 应用主题的任务——若 applyPackageWallpaper 返回 true 则 500ms 后重试；
 * 否则（主题尚未应用时）发送应用主题广播，最后回调 onThemeApplied。
 */
final class ApplyThemeRetryRunnable implements Runnable {
    final ThemeApplyActivity activity;
    final int position;

    ApplyThemeRetryRunnable(ThemeApplyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ThemeInfo info = activity.themeInfo;
        if (!activity.applyPackageWallpaper(info.packageName)) {
            activity.wallpaperDisabled = false;
            try {
                // The broadcast goes out only while info.selected is false, and selected is set
                // right after, so later runs skip it.
                if (!info.selected) {
                    Intent i = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
                    i.putExtra("EXTRA_THEME_PKG", info.packageName);
                    i.putExtra("EXTRA_THEME_NAME", info.name);
                    i.setPackage(activity.getPackageName());
                    i.putExtra("theme_data", activity.themeInfo);
                    i.putExtra("position", position);
                    activity.sendBroadcast(i);
                }
                info.selected = true;
            } catch (Exception ex) {
                // Any exception while building or sending the broadcast is reported as an
                // analytics event, and onThemeApplied still runs; the theme then stays unselected.
                MobclickThemeReceiver.sendEventWithValue(activity, "ThemeStore", "applyTheme_run_ex");
            }
            activity.onThemeApplied();
        } else {
            // 暂不能应用，500ms 后再试
            activity.wallpaperDisabled = true;
            android.os.Handler handler = activity.getWindow().getDecorView().getHandler();
            // View.getHandler returns null when the decor view is not attached, and in that case
            // no retry is scheduled and polling ends.
            if (handler != null) {
                handler.postDelayed(this, 500);
            }
        }
    }
}
