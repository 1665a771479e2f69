package com.model.s.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Long-press detection for views that handle their own touches (icons, widgets): a press posts a
 * check that performs the view's long click once the long-press timeout has passed, unless the
 * press ends or is cancelled first.
 */
public class CheckLongPressHelper {
    private final View mView;
    private boolean mHasPerformedLongPress;
    private Runnable mPendingCheckForLongPress;

    private final class CheckForLongPress implements Runnable {
        @Override
        public void run() {
            // A view taken off the screen or out of a focused window meanwhile is not long-pressed
            if (mView.getParent() != null && mView.hasWindowFocus() && !mHasPerformedLongPress) {
                if (mView.performLongClick()) {
                    mView.setPressed(false);
                    mHasPerformedLongPress = true;
                }
            }
        }
    }

    public CheckLongPressHelper(View v) {
        mView = v;
    }

    public void postCheckForLongPress() {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new CheckForLongPress();
        }
        // A second press replaces the pending check instead of adding another
        mView.removeCallbacks(mPendingCheckForLongPress);
        mView.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress != null) {
            mView.removeCallbacks(mPendingCheckForLongPress);
        }
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }
}
