package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分类列表页的广播接收器——收到主题相关广播时刷新列表（刷新期间 loaded 置为 true）。
 */
final class EachCategoryReceiver extends BroadcastReceiver {
    final ThemeEachCategoryActivity activity;

    EachCategoryReceiver(ThemeEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result is discarded.
        intent.getDataString();
        String action = intent.getAction();
        if (TextUtils.equals(action, ThemeLatestView.ACTION_UNINSTALLED_THEME)
                || TextUtils.equals(action, ThemeActionConstants.action)) {
            // loaded is true only while refresh runs synchronously on this thread, so its work
            // must not be deferred to observe it.
            activity.loaded = true;
            activity.refresh();
            activity.loaded = false;
        }
    }
}
