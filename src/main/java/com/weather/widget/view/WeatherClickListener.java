/*
 * Click handler for the weather widget's tap area that registers the widget for updates, logs an
 * analytics event, and opens the location picker.
 */
package com.weather.widget.view;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.weather.widget.WidgetWeatherActivity;

final class WeatherClickListener implements View.OnClickListener {
    final WeatherWidgetView widget;

    WeatherClickListener(WeatherWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        // Registers this widget so the activity can send back fresh weather through
        // setWeather.
        WidgetWeatherActivity.setWeatherUpdateListener(this.widget);
        AnalyticsTracker.onEvent(this.widget.getContext(), "new_click_weather");
        // Registration happens first, so the listener is already set when the picker starts.
        WidgetWeatherActivity.openLocationPicker(this.widget.context);
    }
}
