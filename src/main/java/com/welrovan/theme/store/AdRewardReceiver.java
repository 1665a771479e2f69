/*
 * Listens for a broadcast whose action is the host activity's package name plus a fixed suffix,
 * and on a match hands the receiving context to RewardPanel.unlockTheme.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalriza.RewardPanel;

/**
 * 广播接收器——收到「包名 + _action_admob_reward」广播时交给 RewardPanel 处理。
 */
final class AdRewardReceiver extends BroadcastReceiver {
    final ThemeDownloadActivity activity;

    AdRewardReceiver(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The expected action is rebuilt from the activity's package name on each delivery, and
        // TextUtils.equals also tolerates a null action.
        if (TextUtils.equals(intent.getAction(), activity.getPackageName()
                + "_action_admob_reward")) {
            RewardPanel.unlockTheme(context);
        }
    }
}
