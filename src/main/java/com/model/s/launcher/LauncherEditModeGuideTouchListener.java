/*
 * Touch listener that closes the edit-mode guide when a touch lands inside its clickable
 * rectangle.
 */
package com.model.s.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherEditModeGuideTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    LauncherEditModeGuideTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Coordinates are relative to the view the listener is attached to, and the bounds compare
        // strictly: with clickableX1 100 and clickableX2 300, an x of 100 misses while 150 hits.
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Dismiss the guide only when the touch falls inside its clickable area
        if (this.launcher.editModeGuideView != null && this.launcher.editModeGuideView.clickableX1 < x
                && x < this.launcher.editModeGuideView.clickableX2 && this.launcher.editModeGuideView.clickableY1 < y
                && y < this.launcher.editModeGuideView.clickableY2) {
            // Without the root launcher view nothing is removed, the guide field stays set and the
            // setting is not written.
            if (this.launcher.mLauncherView != null) {
                this.launcher.mLauncherView.removeView(this.launcher.editModeGuideView);
                this.launcher.editModeGuideView = null;
                SettingData.setIsFirstEditmodeGuide(this.launcher, Boolean.valueOf(false));
            }
        }
        // Returning false leaves the touch unconsumed, so it still reaches other handling.
        return false;
    }
}
