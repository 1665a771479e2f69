package com.model.s.slidingmenu.sidebar;

import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

/**
 * Fills the owner's theme list in place.
 */
final class ThemeLoadTask implements Runnable {

    final ThemeSuggestView owner;

    ThemeLoadTask(ThemeSuggestView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList<ThemeInfo> themeInfos = ThemeConfigService.loadThemes();
        // An empty result keeps the previous themes rather than blanking the card.
        if (themeInfos.size() > 0) {
            owner.themes.clear();
            owner.themes.addAll(themeInfos);
        }
    }
}
