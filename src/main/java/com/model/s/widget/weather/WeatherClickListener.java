/*
 * Click handler for CurrentWeatherWidget: it opens the location picker from the widget's launcher,
 * then asks for the widget's weather to be refreshed.
 */
package com.model.s.widget.weather;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

final class WeatherClickListener implements View.OnClickListener {
    final CurrentWeatherWidget widget;

    WeatherClickListener(CurrentWeatherWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        WidgetWeatherActivity.openLocationPicker(this.widget.launcher);
        WidgetWeatherActivity.refreshWeather(this.widget);
    }
}
