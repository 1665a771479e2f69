package com.model.s.widget.weather;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

/**
 * Tapping a weather widget opens the place picker; the widget is told the weather of the place
 * chosen.
 */
final class WeatherPickClickListener implements View.OnClickListener {
    final WidgetWeatherActivity.WeatherUpdateListener widget;

    WeatherPickClickListener(WidgetWeatherActivity.WeatherUpdateListener widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        WidgetWeatherActivity.openLocationPicker(view.getContext());
        WidgetWeatherActivity.refreshWeather(this.widget);
    }
}
