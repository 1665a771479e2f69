package com.model.s.slidingmenu.sidebar;

import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;

import java.util.List;

/**
 * Fills the owner's wallpaper list in place.
 */
final class WallpaperLoadTask implements Runnable {

    final WallpaperSuggestView owner;

    WallpaperLoadTask(WallpaperSuggestView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<WallpaperDataBeans> themeInfos = WallpaperUtil.getOnLineWallpaperUri(WallpaperUtil.getOnLineWallpaperConfig());
        // An empty result keeps the previous wallpapers rather than blanking the card.
        if (themeInfos.size() > 0) {
            owner.wallpapers.clear();
            owner.wallpapers.addAll(themeInfos);
        }
    }
}
