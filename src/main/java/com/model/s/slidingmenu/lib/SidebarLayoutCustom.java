package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.midelor.prefs.PrefsManager;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.sidebar.AppLockerTipView;
import com.model.s.slidingmenu.sidebar.DefaultLauncherTipView;
import com.model.s.slidingmenu.sidebar.IconPackTipView;
import com.model.s.slidingmenu.sidebar.SuggestionsWidget;
import com.model.s.slidingmenu.sidebar.ThemeSuggestView;
import com.model.s.slidingmenu.sidebar.TidyTipView;
import com.model.s.slidingmenu.sidebar.WallpaperSuggestView;
import com.model.s.slidingmenu.sidebar.WeatherSidebarView;

import java.util.ArrayList;

/**
 * The -1 screen of the iOS model, which SidebarFragment shows in the sliding menu: a scrolling
 * column of the cards of com.model.s.slidingmenu.sidebar. The tips stay away once their close
 * button stored false under their key in "sidebar_pref_name"; the set-default tip shows while this
 * launcher is not the default one. The menu's moves fade the cards in, and each time the menu comes
 * to rest open the cards load their content and follow the night mode.
 */
public class SidebarLayoutCustom extends FrameLayout {
    private static final String PREF_NAME = "sidebar_pref_name";

    private final LinearLayout cards;
    private final ArrayList<SidebarBaseView> cardViews = new ArrayList<>();
    private WeatherSidebarView weather;
    private SuggestionsWidget suggestions;
    private ThemeSuggestView themes;
    private WallpaperSuggestView wallpapers;
    private boolean nightMode;

    public SidebarLayoutCustom(Context context) {
        super(context);
        nightMode = SettingData.getNightModeEnable(context);
        ScrollView scroll = new ScrollView(context);
        scroll.setVerticalScrollBarEnabled(false);
        cards = new LinearLayout(context);
        cards.setOrientation(LinearLayout.VERTICAL);
        int top = Utilities.pxFromDp(40, getResources().getDisplayMetrics());
        cards.setPadding(0, top, 0, top);
        scroll.addView(cards, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        weather = new WeatherSidebarView(context);
        addCard(weather);
        suggestions = new SuggestionsWidget(context);
        addCard(suggestions);
        PrefsManager prefs = PrefsManager.getInstance(context);
        if (!Utilities.isDefaultLauncher(context)) {
            addCard(new DefaultLauncherTipView(context));
        }
        if (prefs.getBoolean(PREF_NAME, "applocker_tips", true)) {
            addCard(new AppLockerTipView(context));
        }
        if (prefs.getBoolean(PREF_NAME, "iconpack_tips", true)) {
            addCard(new IconPackTipView(context));
        }
        if (prefs.getBoolean(PREF_NAME, "show_tidy_tips", true)) {
            addCard(new TidyTipView(context));
        }
        themes = new ThemeSuggestView(context);
        addCard(themes);
        wallpapers = new WallpaperSuggestView(context);
        addCard(wallpapers);
        for (SidebarBaseView card : cardViews) {
            card.setDarkMode(nightMode);
        }
    }

    private void addCard(SidebarBaseView card) {
        cardViews.add(card);
        cards.addView(card, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content moved to contentScrollX (0 closed, minus the menu's width open). */
    public void onMenuScrolled(float contentScrollX) {
        int width = getWidth();
        if (width > 0) {
            cards.setAlpha(Math.min(1f, Math.abs(contentScrollX) / width));
        }
    }

    /** The menu came to rest open. */
    public void onMenuOpened() {
        cards.setAlpha(1f);
        boolean night = SettingData.getNightModeEnable(getContext());
        if (night != nightMode) {
            nightMode = night;
            for (SidebarBaseView card : cardViews) {
                card.onNightModeChanged(night);
            }
        }
        weather.reloadWeather();
        suggestions.refresh();
        themes.refresh();
        wallpapers.refresh();
    }
}
