/*
 * On "apply_mode_broadcast", reloads the owning ModeListFragment's modes and toasts the mode name
 * from the intent followed by string H; other actions are ignored.
 */
package com.calvetec.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvetec.battery.R;
import com.calvetec.util.ToastUtils;

final class ModeReceiver extends BroadcastReceiver {

    final ModeListFragment owner;

    ModeReceiver(ModeListFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Calling equals on the constant means a null action simply fails the check.
        if ("apply_mode_broadcast".equals(intent.getAction())) {
            owner.refreshModes();
            String name = ModeApplyDialogFragment.getModeName(intent);
            String suffix = ctx.getString(R.string.H);
            ToastUtils.makeToast(ctx, name + " " + suffix).show();
        }
    }
}
