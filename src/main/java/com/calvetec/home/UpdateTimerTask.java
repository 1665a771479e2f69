package com.calvetec.home;

import java.util.TimerTask;

/**
 * Timer callback that posts the fragment's scanRunnable to uiHandler, so the update runs on that
 * handler's thread and not on the timer thread.
 */
final class UpdateTimerTask extends TimerTask {
    final JunkScanFragment fragment;

    UpdateTimerTask(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final void run() {
        fragment.uiHandler.post(fragment.scanRunnable);
    }


}
