package com.model.s.slidingmenu.sidebar;

import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;

import java.util.List;

/**
 * Loads the wallpapers off the UI thread and fills the owner's wallpaper list in place on it.
 */
final class WallpaperLoadTask implements Runnable {

    final WallpaperSuggestView owner;

    WallpaperLoadTask(WallpaperSuggestView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<WallpaperDataBeans> themeInfos = WallpaperUtil.getOnLineWallpaperUri(WallpaperUtil.getOnLineWallpaperConfig());
        // An empty result keeps the previous wallpapers rather than blanking the card.
        if (themeInfos.size() > 0) {
            // The adapter reads the list on the UI thread: it changes there, with its notify.
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.wallpapers.clear();
                    owner.wallpapers.addAll(themeInfos);
                    owner.adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
