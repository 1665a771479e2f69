/*
 * Fades a CellLayout's background to fully transparent. It reposts itself every 10 ms and lowers
 * mBackgroundAlpha by 0.025 each step, redrawing each time, until the alpha reaches the target.
 */
package com.model.s.launcher;

final class BackgroundFadeRunnable implements Runnable {
    final CellLayout cellLayout;
    final float stepAlpha;
    final float targetAlpha;

    BackgroundFadeRunnable(CellLayout layout) {
        cellLayout = layout;
        stepAlpha = -0.025f;
        targetAlpha = 0.0f;
    }

    @Override
    public final void run() {
        cellLayout.mBackgroundAlpha=cellLayout.mBackgroundAlpha+stepAlpha;
        boolean isDone=false;
        // Overshoot is clamped: from 0.03 one step gives 0.005, the next gives -0.02, which snaps
        // to 0 and stops reposting.
        if (cellLayout.mBackgroundAlpha-targetAlpha<=0f) {
            cellLayout.mBackgroundAlpha=targetAlpha;
            isDone=true;
        }

        cellLayout.invalidate();
        if (isDone) {
            cellLayout.removeCallbacks(this);
        }
        else {
            cellLayout.postDelayed(this, 10L);
        }
    }
}
