package com.calvetec.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Storage mounted or unmounted: the file view checks the storage again.
 */
final class MediaReceiver extends BroadcastReceiver {
    final FileViewFragment fragment;

    MediaReceiver(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.runOnUiThread(new RefreshRunnable(this));
    }
}
