// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.ComponentName;

public class DockGesturesInfo {
    public String downLauncherApp;
    public String downShortcutIntent;
    public int downSpinnerSwitch;
    public String upLauncherApp;
    public String upShortcutIntent;
    public int upSpinnerSwitch;

    public DockGesturesInfo(Launcher launcher, ItemInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public ComponentName getComponentName() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void reShow() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setDockSwipeDownSpinner(int action) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setDockSwipeDownSpinnerName(CharSequence name) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setDockSwipeUpSpinner(int action) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setDockSwipeUpSpinnerName(CharSequence name) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setRestartDockUporDonw() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showDockGesturesDialog() {
        throw new UnsupportedOperationException("scaffold");
    }
}
