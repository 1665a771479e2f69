package com.model.s.widget.weather;

import android.content.Context;

import com.model.s10.launcher.R;

/**
 * The Galaxy-style weather widget of 2x1 cells: the same weather as the wide widget, laid out as a
 * compact card.
 */
public final class GalaxyWeatherWidget extends YahooWeatherWidget {
    public GalaxyWeatherWidget(Context context) {
        super(context, R.layout.galaxy_weather_widget);
    }
}
