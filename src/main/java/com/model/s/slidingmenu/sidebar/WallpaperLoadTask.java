package com.model.s.slidingmenu.sidebar;

import com.welrovan.theme.store.bean.ThemeItem;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.util.ArrayList;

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
        ArrayList<ThemeItem> themeInfos = WpaperConfigService.loadWallpapers();
        // An empty result keeps the previous wallpapers rather than blanking the card.
        if (themeInfos.size() > 0) {
            owner.wallpapers.clear();
            owner.wallpapers.addAll(themeInfos);
        }
    }
}
