package com.model.s.launcher;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports, after the wallpaper changed, what the launcher can make of the new picture: its size
 * against the home screen's, or why the picture is missing to it (a live wallpaper, or no
 * permission to read it), in which case the blurred panels and the automatic label colours fall
 * back to their defaults. Runs off the main thread (reading the wallpaper is slow).
 */
public class MissWallpaperPicInfo {
    static final String EVENT_PICTURE = "wallpaper_change_pic_info";
    static final String EVENT_MISS = "wallpaper_change_pic_miss";

    public MissWallpaperPicInfo() {
    }

    public void missRequest(Launcher launcher, View view) {
        WallpaperManager manager = WallpaperManager.getInstance(launcher);
        Map<String, String> info = new HashMap<>();
        if (manager.getWallpaperInfo() != null) {
            info.put("reason", "live_wallpaper");
            info.put("component", manager.getWallpaperInfo().getComponent().flattenToShortString());
            AnalyticsTracker.onEvent(launcher, EVENT_MISS, info);
            return;
        }
        Drawable picture;
        try {
            picture = manager.getDrawable();
        } catch (RuntimeException e) {
            info.put("reason", "no_permission");
            AnalyticsTracker.onEvent(launcher, EVENT_MISS, info);
            return;
        }
        if (picture == null || picture.getIntrinsicWidth() <= 0 || picture.getIntrinsicHeight() <= 0) {
            info.put("reason", "no_picture");
            AnalyticsTracker.onEvent(launcher, EVENT_MISS, info);
            return;
        }
        info.put("picture", picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight());
        if (view != null) {
            info.put("screen", view.getWidth() + "x" + view.getHeight());
        }
        AnalyticsTracker.onEvent(launcher, EVENT_PICTURE, info);
    }
}
