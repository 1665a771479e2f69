package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads both store pages when a theme was installed or uninstalled, or the config was fetched.
 */
final class ThemeTabBroadcastReceiver extends BroadcastReceiver {

    final ThemeTabActivity activity;

    ThemeTabBroadcastReceiver(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.needsRefresh = true;
        activity.latestView.refresh();
        activity.categoryView.refresh();
        activity.needsRefresh = false;
    }
}
