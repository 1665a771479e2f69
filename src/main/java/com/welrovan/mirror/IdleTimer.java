package com.welrovan.mirror;

import android.os.Handler;
import android.view.View;

/**
 * Hides the mirror's bars when no finger has touched the screen for three seconds; each touch starts the count again.
 */
final class IdleTimer implements Runnable {
    private static final long IDLE_MS = 3000;

    final MirrorActivity activity;
    private final Handler handler = new Handler();

    IdleTimer(MirrorActivity mirrorActivity) {
        activity = mirrorActivity;
    }

    void reset() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, IDLE_MS);
    }

    void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        activity.controlsLayout.setVisibility(View.INVISIBLE);
    }
}
