/*
 * Receiver that refreshes the search bar time through the launcher, but only when the search bar
 * background setting is 3 or 4; any other value ignores the broadcast.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherTimeTickReceiver extends BroadcastReceiver {
    final Launcher launcher;

    LauncherTimeTickReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            this.launcher.updateSearchTime();
        }
    }
}
