package com.model.s.slidingmenu.sidebar;

import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

/**
 * Loads the themes off the UI thread and fills the owner's theme list in place on it.
 */
final class ThemeLoadTask implements Runnable {

    final ThemeSuggestView owner;

    ThemeLoadTask(ThemeSuggestView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ArrayList<ThemeInfo> themeInfos = ThemeConfigService.loadThemes();
        // An empty result keeps the previous themes rather than blanking the card.
        if (themeInfos.size() > 0) {
            // The adapter reads the list on the UI thread: it changes there, with its notify.
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.themes.clear();
                    owner.themes.addAll(themeInfos);
                    owner.adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
