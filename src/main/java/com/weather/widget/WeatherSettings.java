package com.weather.widget;

import android.content.Context;

/**
 * The weather's icon settings: the icon theme chosen (kept in the weather preferences) and whether
 * a theme's icons are single-colour ones that the widgets tint to their text colour.
 */
public final class WeatherSettings {
    static final String KEY_ICON_THEME = "icon_theme";
    /** The weather's own coloured icons. */
    static final String THEME_COLOR = "color";
    /** Single-colour outline icons, tinted by the widget showing them. */
    static final String THEME_MONO = "mono";

    private static final WeatherSettings INSTANCE = new WeatherSettings();

    public static WeatherSettings getInstance() {
        return INSTANCE;
    }

    public String getIconTheme(Context context) {
        return WidgetWeatherActivity.getWeatherSource(context).getString(KEY_ICON_THEME, THEME_COLOR);
    }

    public boolean isTintedIconTheme(String theme) {
        return THEME_MONO.equals(theme);
    }
}
