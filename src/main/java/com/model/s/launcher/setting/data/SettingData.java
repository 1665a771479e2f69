package com.model.s.launcher.setting.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.icon.AdaptiveIconShape;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher's settings, all kept in the default shared preferences, so the preference screens
 * and the classes that read a key directly see the same values. List preferences persist their
 * value as a String, so the int getters of those keys parse it.
 */
public final class SettingData {

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---- Launcher model, night mode, theme ----

    /**
     * One of "launcher_model_normal", "launcher_model_ios" or "launcher_model_s10"; this build is
     * the S10 launcher, so that model is the default.
     */
    public static String getLauncherModel(Context context) {
        return getPrefs(context).getString("pref_launcher_model", "launcher_model_s10");
    }

    /**
     * Callers restart the launcher afterwards, so the value is written synchronously.
     */
    public static void switchLauncherModel(Context context, String model) {
        getPrefs(context).edit().putString("pref_launcher_model", model).commit();
    }

    public static boolean getNightModeEnable(Context context) {
        return getPrefs(context).getBoolean("pref_night_mode_enable", false);
    }

    public static void setNightModeEnable(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_night_mode_enable", enable).commit();
    }

    /**
     * Whether night mode also covers the drawer; it does unless turned off.
     */
    public static boolean getNightModeDrawer(Context context) {
        return getPrefs(context).getBoolean("pref_night_mode_drawer", true);
    }

    public static boolean getNightModeRegularEnable(Context context) {
        return getPrefs(context).getBoolean("pref_night_mode_regular_enable", false);
    }

    /**
     * Day of the month the schedule was last handled on; 0 means never.
     */
    public static int getNightModeRegularTag(Context context) {
        return getPrefs(context).getInt("pref_night_mode_regular_tag", 0);
    }

    /**
     * "H:mm" times; the defaults are those of the eye protection schedule.
     */
    public static String getNightModeStartTime(Context context) {
        return getPrefs(context).getString("pref_night_mode_start_time", "20:00");
    }

    public static String getNightModeEndTime(Context context) {
        return getPrefs(context).getString("pref_night_mode_end_time", "6:00");
    }

    public static boolean getColorModeAuto(Context context) {
        return getPrefs(context).getBoolean("pref_enable_color_mode", false);
    }

    /**
     * Without a stored theme, the default theme of the current launcher model applies.
     */
    public static String getThemePackageName(Context context) {
        String defaultPackage;
        switch (getLauncherModel(context)) {
            case "launcher_model_s10":
                defaultPackage = "com.model.s10.launcher.s8.unity";
                break;
            case "launcher_model_ios":
                defaultPackage = "com.model.s10.launcher.ios";
                break;
            default:
                defaultPackage = "com.model.s10.launcher.androidL";
                break;
        }
        return getPrefs(context).getString("pref_theme_package_name", defaultPackage);
    }

    public static void setThemePackageName(Context context, String packageName) {
        getPrefs(context).edit().putString("pref_theme_package_name", packageName).commit();
    }

    /**
     * Same key as the theme store's ThemeManager.saveThemeFileName.
     */
    public static String getThemeFileName(Context context) {
        return getPrefs(context).getString("theme_file_name", "");
    }

    public static void setThemeFileName(Context context, String fileName) {
        getPrefs(context).edit().putString("theme_file_name", fileName).commit();
    }

    public static String getThemeAppName(Context context) {
        return getPrefs(context).getString("pref_theme_app_name", "");
    }

    public static void setThemeAppName(Context context, String appName) {
        getPrefs(context).edit().putString("pref_theme_app_name", appName).commit();
    }

    /** A theme was applied from the store and the launcher hasn't started again in it yet. */
    public static boolean getThemeApplyFinish(Context context) {
        return getPrefs(context).getBoolean("pref_theme_apply_finish", false);
    }

    public static void setThemeApplyFinish(Context context, boolean finish) {
        getPrefs(context).edit().putBoolean("pref_theme_apply_finish", finish).commit();
    }

    /**
     * "true" or "false"; null until the wallpaper has been checked once.
     */
    public static String getWallpaperIsLight(Context context) {
        return getPrefs(context).getString("pref_wallpaper_is_light", null);
    }

    public static void setWallpaperIsLight(Context context, String isLight) {
        getPrefs(context).edit().putString("pref_wallpaper_is_light", isLight).commit();
    }

    public static void setPageIndicatorColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_page_indicator_color", color).commit();
    }

    public static void setColorChosen(Context context, int color) {
        getPrefs(context).edit().putInt("pref_color_chosen", color).commit();
    }

    /**
     * The colour the drawer's colour bar shows only: 0 for all, then red, yellow, green, blue,
     * purple and black as 1 to 6.
     */
    public static int getColorChosen(Context context) {
        return getPrefs(context).getInt("pref_color_chosen", 0);
    }

    /** The desktop's page transition: an effect id of com.android.pagetransforms (4096, none, by default). */
    public static int getDesktopTransitionEffect(Context context) {
        return getPrefs(context).getInt("pref_desktop_transition_effect", 4096);
    }

    public static void setDesktopTransitionEffect(Context context, int effect) {
        getPrefs(context).edit().putInt("pref_desktop_transition_effect", effect).commit();
    }

    /** The drawer's page transition, as the drawer settings store it: an effect id of com.android.pagetransforms. */
    public static int getDrawerTransitionEffect(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_drawer_transition_effect", "4096"));
    }

    public static int getPrefEffectUIStyle(Context context) {
        return getPrefs(context).getInt("pref_effect_ui_style", 0);
    }

    public static int getIconsStyle(Context context) {
        return getPrefs(context).getInt("pref_icons_style", 0);
    }

    public static String getWidgetClockThemeKey(Context context) {
        return getPrefs(context).getString("pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
    }

    public static void setWidgetClockThemeKey(Context context, String themeKey) {
        getPrefs(context).edit().putString("pref_widget_clock_theme_key", themeKey).commit();
    }

    public static boolean getWeatherIcon(Context context) {
        return getPrefs(context).getBoolean("pref_weather_icon", false);
    }

    public static void setWeatherIcon(Context context, boolean show) {
        getPrefs(context).edit().putBoolean("pref_weather_icon", show).commit();
    }

    public static int getWeatherWidgetColor(Context context) {
        return getPrefs(context).getInt("pref_weather_widget_color", -1);
    }

    // ---- Desktop ----

    /** Whether a newly installed app also gets an icon on the home screen ("pref_add_new_apps_icon_to_desktop", on by default). */
    public static boolean getAddNewAppsIconToDesktop(Context context) {
        return getPrefs(context).getBoolean("pref_add_new_apps_icon_to_desktop", true);
    }

    /**
     * Falls back to the default row count stored at first run (and to 5 before that).
     */
    public static int getDesktopGridRow(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt("pref_desktop_grid_row_size", prefs.getInt("pref_desktop_grid_row_size_default", 5));
    }

    public static void setDesktopGridRowDefault(Context context, int rows) {
        getPrefs(context).edit().putInt("pref_desktop_grid_row_size_default", rows).commit();
    }

    public static int getDesktopGridColumn(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt("pref_desktop_grid_column_size", prefs.getInt("pref_desktop_grid_column_size_default", 4));
    }

    public static void setDesktopGridColumnDefault(Context context, int columns) {
        getPrefs(context).edit().putInt("pref_desktop_grid_column_size_default", columns).commit();
    }

    /**
     * Index into the margin entries: 0 none, 1 normal, 2 large.
     */
    public static int getDesktopHorizontalMargin(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_desktop_horizontal_margin", "1"));
    }

    public static int getDesktopVerticalMargin(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_desktop_vertical_margin", "1"));
    }

    public static float getDesktopIconScale(Context context) {
        return getPrefs(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        getPrefs(context).edit().putFloat("pref_desktop_icon_scale", scale).commit();
    }

    public static float getDesktopTextSize(Context context) {
        return getPrefs(context).getFloat("pref_desktop_text_size", 1.0f);
    }

    public static int getDesktopIconLabelColor(Context context) {
        return getPrefs(context).getInt("pref_desktop_icon_label_color", -1);
    }

    public static void setDesktopIconLabelColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_desktop_icon_label_color", color).commit();
    }

    public static boolean getDesktopHideIconLabel(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_hide_icon_label", false);
    }

    public static boolean getDesktopHideDesktopIndicator(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_hide_desktop_indicator", false);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static void setDesktopHideNotificationBar(Context context, boolean hide) {
        getPrefs(context).edit().putBoolean("pref_desktop_hide_notification_bar", hide).commit();
    }

    public static void setDesktopStatusDarkIcon(Context context, boolean dark) {
        getPrefs(context).edit().putBoolean("pref_desktop_status_dark_icon", dark).commit();
    }

    public static boolean getDesktopTransparentStatusBarClone(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_transparent_status_bar_clone", false);
    }

    public static boolean getDesktopShowNotification(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_show_notification", false);
    }

    public static boolean getLauncherUseBlackStatusFont(Context context) {
        return getPrefs(context).getBoolean("pref_launcher_use_black_status_font", false);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopUnLockDesktop(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_un_lock_desktop", false);
    }

    public static void setDesktopUnLockDesktop(Context context, boolean unlock) {
        getPrefs(context).edit().putBoolean("pref_desktop_un_lock_desktop", unlock).commit();
    }

    /**
     * 0x00FFFFFF means no colour wallpaper is set.
     */
    public static int getDesktopKKColorWallpaper(Context context) {
        return getPrefs(context).getInt("pref_desktop_kk_color_wallpaper", 0x00FFFFFF);
    }

    public static void setDesktopKKColorWallpaper(Context context, int color) {
        getPrefs(context).edit().putInt("pref_desktop_kk_color_wallpaper", color).commit();
    }

    public static boolean getDesktopEnableSideBar(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_enable_side_bar", true);
    }

    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        getPrefs(context).edit().putBoolean("pref_desktop_enable_allow_swipe_left", true).commit();
    }

    public static int getDesktopEditmodeStyle(Context context) {
        return getPrefs(context).getInt("pref_desktop_editmode_style", 0);
    }

    /**
     * "enhanced_search_page", "native_search_page" or "google_search_page".
     */
    public static String getDesktopSearchPage(Context context) {
        return getPrefs(context).getString("pref_desktop_search_page", "enhanced_search_page");
    }

    public static void setDesktopSearchPage(Context context, String page) {
        getPrefs(context).edit().putString("pref_desktop_search_page", page).commit();
    }

    public static boolean getShowSearchBar(Context context) {
        return getPrefs(context).getBoolean("pref_persistent_search_bar", false);
    }

    public static void setShowSearchBar(Context context, boolean show) {
        getPrefs(context).edit().putBoolean("pref_persistent_search_bar", show).commit();
    }

    /**
     * Search bar style: 3 and 4 are the variants with a date.
     */
    public static int getSearchBarBg(Context context) {
        return getPrefs(context).getInt("pref_search_bar_bg", 0);
    }

    public static int getSearchBarColor(Context context) {
        return getPrefs(context).getInt("pref_search_bar_color", -1);
    }

    public static void setSearchBarColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_search_bar_color", color).commit();
    }

    public static int getSearchBarLogo(Context context) {
        return getPrefs(context).getInt("pref_search_bar_logo", 0);
    }

    public static String getQuickSearchKeyboardStyle(Context context) {
        return getPrefs(context).getString("pref_quick_search_keyboard_style", "A-Z keyboard");
    }

    public static void setQuickSearchKeyboardStyle(Context context, String style) {
        getPrefs(context).edit().putString("pref_quick_search_keyboard_style", style).commit();
    }

    public static boolean getQuickKeyboard(Context context) {
        return getPrefs(context).getBoolean("pref_quick_keyboard", false);
    }

    public static void setQuickKeyboard(Context context, boolean quick) {
        getPrefs(context).edit().putBoolean("pref_quick_keyboard", quick).commit();
    }

    // ---- Dock ----

    public static boolean getDockEnableDock(Context context) {
        return getPrefs(context).getBoolean("pref_dock_enable_dock", true);
    }

    public static int getDockIconNum(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_dock_icons", "5"));
    }

    /**
     * Icon count of one dock page; a page never resized has the dock's icon count.
     */
    public static int getDockIconNum(Context context, int screenId) {
        return getPrefs(context).getInt("pref_dock_icons_" + screenId, getDockIconNum(context));
    }

    public static void setDockIconNum(Context context, long screenId, int count) {
        getPrefs(context).edit().putInt("pref_dock_icons_" + screenId, count).commit();
    }

    public static float getDockIconSize(Context context) {
        return getPrefs(context).getFloat("pref_dock_icon_size", 1.0f);
    }

    public static void setDockIconSize(Context context, float size) {
        getPrefs(context).edit().putFloat("pref_dock_icon_size", size).commit();
    }

    /**
     * 1 to 3, the height scale of the dock bar.
     */
    public static int getDockHeight(Context context) {
        return getPrefs(context).getInt("pref_dock_height", 1);
    }

    /**
     * 0 to 3, stored as a String.
     */
    public static int getDockWidthMargin(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_dock_width_margin", "2"));
    }

    public static void setDockWidthMargin(Context context, String margin) {
        getPrefs(context).edit().putString("pref_dock_width_margin", margin).commit();
    }

    /**
     * -1 until the default has been chosen.
     */
    public static int getDockWidthMarginDefault(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_dock_width_margin_default", "-1"));
    }

    public static void setDockWidthMarginDefault(Context context, String margin) {
        getPrefs(context).edit().putString("pref_dock_width_margin_default", margin).commit();
    }

    public static boolean getShowDockAppLabel(Context context) {
        return getPrefs(context).getBoolean("pref_dock_show_label", false);
    }

    public static boolean getDockBgEnable(Context context) {
        return getPrefs(context).getBoolean("pref_dock_bg_enable", false);
    }

    public static int getDockBgColor(Context context) {
        return getPrefs(context).getInt("pref_dock_bg_color", -1);
    }

    public static void setDockBgColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_dock_bg_color", color).commit();
    }

    /**
     * Transparency in percent, 0 to 100.
     */
    public static int getDockBgAlpha(Context context) {
        return getPrefs(context).getInt("pref_dock_bg_alpha", 0);
    }

    public static int getDockBgShape(Context context) {
        return getPrefs(context).getInt("pref_dock_bg_shape", 0);
    }

    /**
     * The shape icons are normalised to: "circle", "squircle", "round square", "square" or
     * "teardrop"; anything else (the default "none") leaves icons as they are. Read from the
     * application's settings.
     */
    public static AdaptiveIconShape getIconShape() {
        String name = getPrefs(LauncherAppState.getInstance().getContext()).getString("pref_icon_shape", "none");
        switch (name) {
            case "circle":
                return AdaptiveIconShape.CIRCLE;
            case "squircle":
                return AdaptiveIconShape.SQUIRCLE;
            case "round square":
                return AdaptiveIconShape.ROUNDED_SQUARE;
            case "square":
                return AdaptiveIconShape.SQUARE;
            case "teardrop":
                return AdaptiveIconShape.TEARDROP;
            default:
                return AdaptiveIconShape.sNone;
        }
    }

    public static boolean getNavigationEnable(Context context) {
        return getPrefs(context).getBoolean("pref_navigation_enable", false);
    }

    public static boolean isShowHotseatSearchBar(Context context) {
        return getPrefs(context).getBoolean("pref_show_hotseat_search_bar", false);
    }

    /**
     * Dock icon gestures as "id::event::action::component::uri::" records.
     */
    public static String getDockAppUpAndDown(Context context) {
        return getPrefs(context).getString("pref_dock_app_up_and_down", "");
    }

    public static void setDockAppUpAndDown(Context context, String records) {
        getPrefs(context).edit().putString("pref_dock_app_up_and_down", records).commit();
    }

    // ---- Drawer ----

    /**
     * "Horizontal", "Vertical", "Vertical with category", "N Style" or the list style.
     */
    public static String getDrawerOrientation(Context context) {
        return getPrefs(context).getString("pref_drawer_slide_orientation", "Horizontal");
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        getPrefs(context).edit().putString("pref_drawer_slide_orientation", orientation).commit();
    }

    /**
     * Every drawer style but the horizontal pages scrolls vertically.
     */
    public static boolean getIsVerticalOrientation(Context context) {
        return !"Horizontal".equals(getDrawerOrientation(context));
    }

    public static int getAppsSort(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_apps_sort_new_second", "0"));
    }

    public static void setAppsSort(Context context, int sort) {
        getPrefs(context).edit().putString("pref_apps_sort_new_second", String.valueOf(sort)).commit();
    }

    /**
     * "Default", "Light", "Dark", "Transparent", "Blur wallpaper" or "Custom".
     */
    public static String getDrawerBgColorStyle(Context context) {
        return getPrefs(context).getString("pref_drawer_bg_color_style", "Light");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        getPrefs(context).edit().putString("pref_drawer_bg_color_style", style).commit();
    }

    /**
     * The background colour of the current drawer style; a custom style uses the picked colour.
     */
    public static int getDrawerBgColor(Context context) {
        String style = getDrawerBgColorStyle(context);
        if ("Default".equals(style) || "Dark".equals(style)) {
            return 0x60000000;
        } else if ("Light".equals(style)) {
            return 0xFFF2F2F2;
        } else if ("Transparent".equals(style)) {
            return 0x00FFFFFF;
        } else if ("Blur wallpaper".equals(style)) {
            return 0xFF000000;
        }
        return getDrawerCustomBgColor(context);
    }

    public static int getDrawerCustomBgColor(Context context) {
        return getPrefs(context).getInt("pref_drawer_bg_color", -1);
    }

    public static void setDrawerIconBgColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_drawer_bg_color", color).commit();
    }

    /**
     * Black, for the default Light drawer.
     */
    public static int getDrawerIconLabelColor(Context context) {
        return getPrefs(context).getInt("pref_drawer_icon_label_color", 0xFF000000);
    }

    public static boolean getDrawerEnableQuickAZBar(Context context) {
        return getPrefs(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", false);
    }

    public static boolean getDrawerDisplayLabelAsTwoLines(Context context) {
        return getPrefs(context).getBoolean("pref_drawer_display_label_as_two_lines", false);
    }

    public static boolean getDrawerShowPagesAsCards(Context context) {
        return getPrefs(context).getBoolean("pref_drawer_show_pages_as_cards", false);
    }

    public static boolean getDrawerRecentHistoryEnable(Context context) {
        return getPrefs(context).getBoolean("pref_drawer_recent_history_enable", false);
    }

    public static boolean getIsDrawerHideMenu(Context context) {
        return getPrefs(context).getBoolean("pref_is_drawer_hide_menu", false);
    }

    public static boolean getIsDrawerOpen(Context context) {
        return getPrefs(context).getBoolean("pref_is_drawer_open", false);
    }

    public static void setIsDrawerOpen(Context context, boolean open) {
        getPrefs(context).edit().putBoolean("pref_is_drawer_open", open).commit();
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        getPrefs(context).edit().putString("pref_drawer_transition_animation", animation).commit();
    }

    public static void setDrawerFolderChange(Context context) {
        getPrefs(context).edit().putBoolean("pref_drawer_folder_change", true).commit();
    }

    /**
     * The grid sizes fall back to the defaults computed for the device, stored under the size key
     * followed by "pref_default_size".
     */
    public static int getDrawerGridRow(Context context) {
        return getPrefs(context).getInt("pref_drawer_grid_row_size",
                getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size"));
    }

    public static void setDrawerGridRow(Context context, int rows) {
        getPrefs(context).edit().putInt("pref_drawer_grid_row_size", rows).commit();
    }

    public static int getDrawerGridColumn(Context context) {
        return getPrefs(context).getInt("pref_drawer_grid_cloumn_size",
                getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size"));
    }

    public static void setDrawerGridColumn(Context context, int columns) {
        getPrefs(context).edit().putInt("pref_drawer_grid_cloumn_size", columns).commit();
    }

    public static int getDrawerLandscapeGridRow(Context context) {
        return getPrefs(context).getInt("pref_drawer_landscape_grid_row_size",
                getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size"));
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        getPrefs(context).edit().putInt("pref_drawer_landscape_grid_row_size", rows).commit();
    }

    public static int getDrawerLandscapeGridColumn(Context context) {
        return getPrefs(context).getInt("pref_drawer_landscape_grid_cloumn_size",
                getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size"));
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        getPrefs(context).edit().putInt("pref_drawer_landscape_grid_cloumn_size", columns).commit();
    }

    /**
     * 0 while no default has been stored under the key.
     */
    public static int getDrawerDefaultSize(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void setDrawerDefaultSize(Context context, String key, int size) {
        getPrefs(context).edit().putInt(key, size).commit();
    }

    public static float getDrawerIconScale(Context context) {
        return getPrefs(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        getPrefs(context).edit().putFloat("pref_drawer_icon_scale", scale).commit();
    }

    public static float getDrawerIconScalePort(Context context) {
        return getPrefs(context).getFloat("pref_drawer_icon_scale_port", 1.0f);
    }

    public static void setDrawerIconScalePort(Context context, float scale) {
        getPrefs(context).edit().putFloat("pref_drawer_icon_scale_port", scale).commit();
    }

    public static float getDrawerIconScaleLand(Context context) {
        return getPrefs(context).getFloat("pref_drawer_icon_scale_land", 1.0f);
    }

    public static void setDrawerIconScaleLand(Context context, float scale) {
        getPrefs(context).edit().putFloat("pref_drawer_icon_scale_land", scale).commit();
    }

    public static float getDrawerItemScaleSize(Context context) {
        return getPrefs(context).getFloat("pref_drawer_item_scale_size", 1.0f);
    }

    public static void setDrawerItemScaleSize(Context context, float scale) {
        getPrefs(context).edit().putFloat("pref_drawer_item_scale_size", scale).commit();
    }

    public static float getDrawerItemScaleSizeLand(Context context) {
        return getPrefs(context).getFloat("pref_drawer_item_scale_size_land", 1.0f);
    }

    public static void setDrawerItemScaleSizeLand(Context context, float scale) {
        getPrefs(context).edit().putFloat("pref_drawer_item_scale_size_land", scale).commit();
    }

    public static float getDrawerTextSize(Context context) {
        return getPrefs(context).getFloat("pref_drawer_text_size", 1.0f);
    }

    public static void setDrawerTextSize(Context context, float size) {
        getPrefs(context).edit().putFloat("pref_drawer_text_size", size).commit();
    }

    // ---- Folders ----

    public static int getMaxFolderGridRow(Context context) {
        return getPrefs(context).getInt("pref_max_folder_grid_row", 3);
    }

    public static int getMaxFolderGridColumn(Context context) {
        return getPrefs(context).getInt("pref_max_folder_grid_column", 4);
    }

    public static float getFolderIconScale(Context context) {
        return getPrefs(context).getFloat("pref_folder_icon_scale", 1.0f);
    }

    public static void setFolderIconScale(Context context, float scale) {
        getPrefs(context).edit().putFloat("pref_folder_icon_scale", scale).commit();
    }

    public static float getFolderTextSize(Context context) {
        return getPrefs(context).getFloat("pref_folder_text_size", 1.0f);
    }

    public static void setFolderTextSize(Context context, float size) {
        getPrefs(context).edit().putFloat("pref_folder_text_size", size).commit();
    }

    /**
     * 0 stack, 1 fan, 2 grid 2, 3 grid 2x3, 4 grid 3, 5 line, 6 clipped.
     */
    public static int getFolderPreviewStyle(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_key_folder_preview_style", "0"));
    }

    /**
     * Holds a style name ("line"), so it is not the numbered preview style list above.
     */
    public static void setFolderIconPreviewStyle(Context context, String style) {
        getPrefs(context).edit().putString("pref_folder_icon_preview_style", style).commit();
    }

    public static int getFolderPreviewBackground(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_key_folder_preview_background", "0"));
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_folder_preview_background_color", color).commit();
    }

    public static int getFolderBackgroundColor(Context context) {
        return getPrefs(context).getInt("pref_folder_background_color", -1);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_folder_background_color", color).commit();
    }

    public static int getFolderIconLabelColor(Context context) {
        return getPrefs(context).getInt("pref_folder_icon_label_color", -1);
    }

    public static void setFolderIconLabelColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_folder_icon_label_color", color).commit();
    }

    public static void setFolderAutoColor(Context context, String color) {
        getPrefs(context).edit().putString("pref_folder_auto_color", color).commit();
    }

    public static boolean getIsFolderBlur(Context context) {
        return getPrefs(context).getBoolean("pref_is_folder_blur", false);
    }

    public static boolean getIsFolderOpen(Context context) {
        return getPrefs(context).getBoolean("pref_is_folder_open", false);
    }

    /**
     * Copied, so a caller may change the set and store it again.
     */
    public static Set<String> getFolderSortSet(Context context) {
        return new HashSet<>(getPrefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> folderIds) {
        getPrefs(context).edit().putStringSet("pref_folder_sort_set", folderIds).commit();
    }

    /**
     * The special folders are kept as lists of ":id;" entries.
     */
    public static String getFolderToolboxKey(Context context) {
        return getPrefs(context).getString("pref_folder_toolbox_key", "");
    }

    public static void setFolderToolboxKey(Context context, String key) {
        getPrefs(context).edit().putString("pref_folder_toolbox_key", key).commit();
    }

    public static String getFolderMakeCoverKey(Context context) {
        return getPrefs(context).getString("pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context context, String key) {
        getPrefs(context).edit().putString("pref_folder_make_cover_key", key).commit();
    }

    public static String getFolderMostUseKey(Context context) {
        return getPrefs(context).getString("pref_folder_most_use_key", "");
    }

    public static void setFolderMostUseKey(Context context, String key) {
        getPrefs(context).edit().putString("pref_folder_most_use_key", key).commit();
    }

    public static String getFolderGameBoostKey(Context context) {
        return getPrefs(context).getString("pref_folder_game_boost_key", "");
    }

    public static void setFolderGameBoostKey(Context context, String key) {
        getPrefs(context).edit().putString("pref_folder_game_boost_key", key).commit();
    }

    /**
     * The ids of the game boost folder list.
     */
    public static long[] getFolderGameBoostKeyLong(Context context) {
        List<Long> ids = new ArrayList<>();
        for (String entry : getFolderGameBoostKey(context).split(";")) {
            if (entry.startsWith(":")) {
                ids.add(Long.parseLong(entry.substring(1)));
            }
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * The id of the rarely used apps folder, "" when there is none.
     */
    public static String getFolderRarelyKey(Context context) {
        return getPrefs(context).getString("pref_folder_rarely_key", "");
    }

    public static void setFolderRarelyKey(Context context, String key) {
        getPrefs(context).edit().putString("pref_folder_rarely_key", key).commit();
    }

    public static void setTidyIconWithRarely(Context context, boolean tidy) {
        getPrefs(context).edit().putBoolean("pref_tidy_icon_with_rarely", tidy).commit();
    }

    public static String getFolderClassifyInfo(Context context) {
        return getPrefs(context).getString("pref_folder_classify_info", "");
    }

    public static void setFolderClassifyInfo(Context context, String info) {
        getPrefs(context).edit().putString("pref_folder_classify_info", info).commit();
    }

    public static String getLibraryFolderInfo(Context context) {
        return getPrefs(context).getString("pref_library_folder_info", "");
    }

    public static void setLibraryFolderInfo(Context context, String info) {
        getPrefs(context).edit().putString("pref_library_folder_info", info).commit();
    }

    public static boolean getAppLibraryEnable(Context context) {
        return getPrefs(context).getBoolean("pref_app_library_enable", false);
    }

    /**
     * Short component names, each followed by ";".
     */
    public static String getOS14RemoveAppsComponentName(Context context) {
        return getPrefs(context).getString("pref_os14_remove_apps_component_name", "");
    }

    public static void setOS14RemoveAppsComponentName(Context context, String componentNames) {
        getPrefs(context).edit().putString("pref_os14_remove_apps_component_name", componentNames).commit();
    }

    // ---- Gestures ----

    /**
     * Gesture actions are the codes 0 to 17 of the gesture action list, kept as Strings; 0 does
     * nothing and 4 opens the drawer.
     */
    public static int getGuestureSwipeUp(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_swipe_up", "4"));
    }

    public static int getGuestureSwipeDown(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_swipe_down", "0"));
    }

    public static int getGuesturePinchIn(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_pinch_in", "0"));
    }

    public static int getGuesturePinchOut(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_pinch_out", "0"));
    }

    public static int getGuestureDesktopDoubleTap(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_desktop_double_tap", "0"));
    }

    public static int getGuestureTwoFingersUp(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_two_fingers_up", "0"));
    }

    public static int getGuestureTwoFingersDown(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_two_fingers_down", "0"));
    }

    public static int getGuestureTwoFingersRotateCCW(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_two_fingers_rotate_ccw", "0"));
    }

    public static int getGuestureTwoFingersRotateCW(Context context) {
        return Integer.parseInt(getPrefs(context).getString("pref_guesture_two_fingers_rotate_cw", "0"));
    }

    public static void setGuestureAction(Context context, String gestureKey, String action) {
        getPrefs(context).edit().putString(gestureKey, action).commit();
    }

    /**
     * The shortcut Intent URI launched by a gesture whose action is 7.
     */
    public static String getShortcutIntent(Context context, String gestureKey) {
        return getPrefs(context).getString(gestureKey + "_shortcut_intent", "");
    }

    public static void setShortcutIntent(Context context, String gestureKey, String intentUri) {
        getPrefs(context).edit().putString(gestureKey + "_shortcut_intent", intentUri).commit();
    }

    public static boolean getToucherDragHandleEnable(Context context) {
        return getPrefs(context).getBoolean("drag_handle_enable", false);
    }

    // ---- Notifications, badges, control center ----

    /**
     * The app chosen under a key, as "package;class;title;"; "" when none is chosen.
     */
    public static String getNotificationAppsPkg(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void setNotificationAppsPkg(Context context, String value, String key) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void setNotificationEnableMissedCall(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_more_missed_call_count", enable).commit();
    }

    public static void setNotificationEnableMissedCallDefault(Context context) {
        getPrefs(context).edit().putBoolean("pref_notification_enable_missed_call_default", true).commit();
    }

    public static void setNotificationEnableUnreadSMS(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_more_unread_sms_count", enable).commit();
    }

    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        getPrefs(context).edit().putBoolean("pref_notification_enable_unread_sms_default", true).commit();
    }

    public static boolean getNotificationEnableUnreadGmail(Context context) {
        return getPrefs(context).getBoolean("pref_more_unread_gmail_count", false);
    }

    /**
     * The device's default apps, each as "package;class;", "" when none is installed.
     */
    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return getDefaultAppCom(context, new Intent(Intent.ACTION_DIAL));
    }

    public static String getNotificationDockDefaultMessageCom(Context context) {
        return getDefaultAppCom(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING));
    }

    public static String getNotificationDockDefaultContactCom(Context context) {
        return getDefaultAppCom(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CONTACTS));
    }

    public static String getNotificationDockDefaultBrowserCom(Context context) {
        return getDefaultAppCom(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER));
    }

    /**
     * The activity the intent resolves to; when no default is chosen (the system chooser would
     * open), the first activity that handles it.
     */
    private static String getDefaultAppCom(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        if (info == null || "android".equals(info.activityInfo.packageName)) {
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
            info = infos.isEmpty() ? null : infos.get(0);
        }
        if (info == null) {
            return "";
        }
        return info.activityInfo.packageName + ";" + info.activityInfo.name + ";";
    }

    /**
     * Packages with badges, each followed by ";"; "" shows none.
     */
    public static String getShowBadgeApps(Context context) {
        return getPrefs(context).getString("pref_show_badge_apps", "");
    }

    public static void setShowBadgeApps(Context context, String packages) {
        getPrefs(context).edit().putString("pref_show_badge_apps", packages).commit();
    }

    public static boolean isFirstEnableListenerService(Context context) {
        return getPrefs(context).getBoolean("pref_first_enable_listener_service", true);
    }

    public static void setFirstEnableListenerService(Context context, boolean first) {
        getPrefs(context).edit().putBoolean("pref_first_enable_listener_service", first).commit();
    }

    public static boolean isEnableNotificationCenter(Context context) {
        return getPrefs(context).getBoolean("pref_enable_notification_center", false);
    }

    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return getPrefs(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    public static void setCommonEnableNotificationToolbar(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_enable_notification_toolbar", enable).commit();
    }

    /**
     * The toolbar's items, each followed by ";"; at first the five tools (boost, Wi-Fi, mobile
     * data, flashlight, all apps).
     */
    public static String getNotificationToolbarMore(Context context) {
        return getPrefs(context).getString("pref_notification_toolbar_more", "boost;wifi;data;torch;all_apps;");
    }

    public static void setNotificationToolbarMore(Context context, String items) {
        getPrefs(context).edit().putString("pref_notification_toolbar_more", items).commit();
    }

    public static boolean getControlCenterEnable(Context context) {
        return getPrefs(context).getBoolean("pref_enable_control_center", false);
    }

    public static boolean getLauncherControlCenterEnable(Context context) {
        return getPrefs(context).getBoolean("pref_launcher_control_center", false);
    }

    public static int getWhatsAppWidgetId(Context context) {
        return getPrefs(context).getInt("pref_whats_app_widget_id", -1);
    }

    public static void setWhatsAppWidgetId(Context context, int appWidgetId) {
        getPrefs(context).edit().putInt("pref_whats_app_widget_id", appWidgetId).commit();
    }

    // ---- Hidden apps, privacy, app lock ----

    /**
     * Hidden packages, each followed by ";".
     */
    public static String getHideAppsPkg(Context context) {
        return getPrefs(context).getString("pref_hide_apps_pkg", "");
    }

    /**
     * fromLauncher is true when the launcher hid an app itself and false from the settings
     * screens, whose change the launcher is told of (ACTION_HIDE_APPS_CHANGE) to show its drawer
     * without the hidden apps.
     */
    public static void setHideAppsPkg(Context context, String packages, boolean fromLauncher) {
        getPrefs(context).edit().putString("pref_hide_apps_pkg", packages).commit();
        if (!fromLauncher) {
            context.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_HIDE_APPS_CHANGE").setPackage(context.getPackageName()));
        }
    }

    public static boolean getIsShowHideAppNotice(Context context) {
        return getPrefs(context).getBoolean("pref_is_show_hide_app_notice", true);
    }

    public static void setIsShowHideAppNotice(Context context) {
        getPrefs(context).edit().putBoolean("pref_is_show_hide_app_notice", false).commit();
    }

    /**
     * The unlock pattern as digits; "" when none is set.
     */
    public static String getCommonChangeUnlockPattern(Context context) {
        return getPrefs(context).getString("pref_common_change_unlock_pattern", "");
    }

    public static void setCommonChangeUnlockPattern(Context context, String pattern) {
        getPrefs(context).edit().putString("pref_common_change_unlock_pattern", pattern).commit();
    }

    public static String getAppLockUnlockPattern(Context context) {
        return getPrefs(context).getString("pref_app_lock_unlock_pattern", "");
    }

    public static void setAppLockUnlockPattern(Context context, String pattern) {
        getPrefs(context).edit().putString("pref_app_lock_unlock_pattern", pattern).commit();
    }

    public static boolean getFingerprintEnable(Context context) {
        return getPrefs(context).getBoolean("pref_fingerprint_enable", false);
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return getPrefs(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    public static boolean getCommonEnableGuestMode(Context context) {
        return getPrefs(context).getBoolean("pref_common_enable_guest_mode", false);
    }

    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return getPrefs(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static boolean getCommonEnablePrivateFolder(Context context) {
        return getPrefs(context).getBoolean("pref_common_enable_private_folder", false);
    }

    public static String getCommonPrivateFolderApps(Context context) {
        return getPrefs(context).getString("pref_common_private_folder_apps", "");
    }

    // ---- Sidebar ----

    /**
     * "not full screen" leaves the sliding menu offset free.
     */
    public static String getSidebarStyle(Context context) {
        return getPrefs(context).getString("pref_sidebar_style", "");
    }

    /**
     * A translucent dark panel unless changed.
     */
    public static int getSideBarBackgroundColor(Context context) {
        return getPrefs(context).getInt("pref_side_bar_background_color", 0x99000000);
    }

    public static int getSideBarHotseatHeight(Context context) {
        return getPrefs(context).getInt("pref_side_bar_hotseat_height", 0);
    }

    public static void setSideBarHotseatHeight(Context context, int height) {
        getPrefs(context).edit().putInt("pref_side_bar_hotseat_height", height).commit();
    }

    public static boolean getIsShowSiderbarGuide(Context context) {
        return getPrefs(context).getBoolean("pref_is_show_siderbar_guide", true);
    }

    public static void disableSiderbarGuide(Context context) {
        getPrefs(context).edit().putBoolean("pref_is_show_siderbar_guide", false).commit();
    }

    /** True until the sidebar-everywhere handle's hint was acknowledged. */
    public static boolean getSidebarEverywhereHandleOnclickFirst(Context context) {
        return getPrefs(context).getBoolean("pref_sidebar_everywhere_handle_onclick_first", true);
    }

    public static void setSidebarEverywhereHandleOnclickFirst(Context context) {
        getPrefs(context).edit().putBoolean("pref_sidebar_everywhere_handle_onclick_first", false).commit();
    }

    // ---- First-run flags ----

    public static void setIsFirstRunWelcome(Context context, boolean first) {
        getPrefs(context).edit().putBoolean("pref_is_first_run_welcome", first).commit();
    }

    public static void setIsFirstEditmodeGuide(Context context, boolean first) {
        getPrefs(context).edit().putBoolean("pref_is_first_editmode_guide", first).commit();
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        getPrefs(context).edit().putBoolean("pref_is_show_teaching_view", show).commit();
    }

    public static boolean getIsFirstClean(Context context) {
        return getPrefs(context).getBoolean("pref_is_first_clean", true);
    }

    public static void setIsFirstClean(Context context) {
        getPrefs(context).edit().putBoolean("pref_is_first_clean", false).commit();
    }

    public static boolean getIsFirstToControlSetting(Context context) {
        return getPrefs(context).getBoolean("pref_is_first_to_control_setting", true);
    }

    public static void setIsFirstToControlSetting(Context context) {
        getPrefs(context).edit().putBoolean("pref_is_first_to_control_setting", false).commit();
    }

    public static boolean getFirstAutosync(Context context) {
        return getPrefs(context).getBoolean("pref_first_autosync", true);
    }

    public static void clearFirstAutosync(Context context) {
        getPrefs(context).edit().putBoolean("pref_first_autosync", false).commit();
    }

    // ---- Set from the settings screens ----

    public static void setDesktopGridRow(Context context, int rows) {
        getPrefs(context).edit().putInt("pref_desktop_grid_row_size", rows).commit();
    }

    public static void setDesktopGridColumn(Context context, int columns) {
        getPrefs(context).edit().putInt("pref_desktop_grid_column_size", columns).commit();
    }

    public static void setDesktopTextSize(Context context, float size) {
        getPrefs(context).edit().putFloat("pref_desktop_text_size", size).commit();
    }

    public static void setMaxFolderGridRow(Context context, int rows) {
        getPrefs(context).edit().putInt("pref_max_folder_grid_row", rows).commit();
    }

    public static void setMaxFolderGridColumn(Context context, int columns) {
        getPrefs(context).edit().putInt("pref_max_folder_grid_column", columns).commit();
    }

    public static void setDockBgEnable(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_dock_bg_enable", enable).commit();
    }

    public static void setDockBgShape(Context context, int shape) {
        getPrefs(context).edit().putInt("pref_dock_bg_shape", shape).commit();
    }

    public static void setDockBgAlpha(Context context, int alpha) {
        getPrefs(context).edit().putInt("pref_dock_bg_alpha", alpha).commit();
    }

    public static void setSearchBarBg(Context context, int style) {
        getPrefs(context).edit().putInt("pref_search_bar_bg", style).commit();
    }

    // ---- Usage statistics ----

    /**
     * "" until the first run has been recorded.
     */
    public static String getGaFirstRunDayAndHour(Context context) {
        return getPrefs(context).getString("pref_ga_first_run_day_and_hour", "");
    }

    public static boolean getGaIsOneDayRetentionSent(Context context) {
        return getPrefs(context).getBoolean("pref_ga_is_one_day_retention_sent", false);
    }

    public static void setGaIsOneDayRetentionSent(Context context, boolean sent) {
        getPrefs(context).edit().putBoolean("pref_ga_is_one_day_retention_sent", sent).commit();
    }

    public static boolean getGaIsSevendayRetentionSent(Context context) {
        return getPrefs(context).getBoolean("pref_ga_is_sevenday_retention_sent", false);
    }

    public static void setGaIsSevendayRetentionSent(Context context, boolean sent) {
        getPrefs(context).edit().putBoolean("pref_ga_is_sevenday_retention_sent", sent).commit();
    }

    /**
     * Day of the year of the last daily report; -1 before the first.
     */
    public static int getGaAlreadyTrackDate(Context context) {
        return getPrefs(context).getInt("pref_ga_already_track_date", -1);
    }

    public static void setGaAlreadyTrackDate(Context context, int dayOfYear) {
        getPrefs(context).edit().putInt("pref_ga_already_track_date", dayOfYear).commit();
    }

    public static int getGaOnedayOpenappNum(Context context) {
        return getPrefs(context).getInt("pref_ga_oneday_openapp_num", 0);
    }

    public static void setGaOnedayOpenappNum(Context context, int num) {
        getPrefs(context).edit().putInt("pref_ga_oneday_openapp_num", num).commit();
    }

    public static void setGaOnedayOpenappNumString(Context context, String apps) {
        getPrefs(context).edit().putString("pref_ga_oneday_openapp_num_string", apps).commit();
    }

    public static int getGaOnedayOpenappTimes(Context context) {
        return getPrefs(context).getInt("pref_ga_oneday_openapp_times", 0);
    }

    public static void setGaOnedayOpenappTimes(Context context, int times) {
        getPrefs(context).edit().putInt("pref_ga_oneday_openapp_times", times).commit();
    }

    public static int getGaOnedayInstallAppTimes(Context context) {
        return getPrefs(context).getInt("pref_ga_oneday_install_app_times", 0);
    }

    public static void setGaOnedayInstallAppTimes(Context context, int times) {
        getPrefs(context).edit().putInt("pref_ga_oneday_install_app_times", times).commit();
    }

    public static int getGaOnedayUnistallAppTimes(Context context) {
        return getPrefs(context).getInt("pref_ga_oneday_uninstall_app_times", 0);
    }

    public static void setGaOnedayUninstallAppTimes(Context context, int times) {
        getPrefs(context).edit().putInt("pref_ga_oneday_uninstall_app_times", times).commit();
    }

    public static int getGaOnedayOpenFolderTimes(Context context) {
        return getPrefs(context).getInt("pref_ga_oneday_open_folder_times", 0);
    }

    public static void setGaOnedayOpenFolderTimes(Context context, int times) {
        getPrefs(context).edit().putInt("pref_ga_oneday_open_folder_times", times).commit();
    }
}
