/*
 * Timer callback that posts the fragment's refreshRunnable to uiHandler, so the refresh runs on
 * that handler's thread and not on the timer thread.
 */
package com.calvetec.home;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final JunkScanFragment fragment;

    RefreshTimerTask(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final void run() {
        fragment.uiHandler.post(fragment.refreshRunnable);
    }


}
