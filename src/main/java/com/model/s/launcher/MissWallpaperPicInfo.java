// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.View;

public class MissWallpaperPicInfo {
    public MissWallpaperPicInfo() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void missRequest(Launcher launcher, View view) {
        throw new UnsupportedOperationException("scaffold");
    }
}
