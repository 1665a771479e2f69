package com.calvetec.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Files were changed elsewhere: the file view lists its folder again.
 */
final class ListChangedReceiver extends BroadcastReceiver {
    final FileViewFragment fragment;

    ListChangedReceiver(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.runOnUiThread(new ReceiverRefreshRunnable(this));
    }
}
