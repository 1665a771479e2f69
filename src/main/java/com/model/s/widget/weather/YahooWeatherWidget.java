package com.model.s.widget.weather;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import java.util.Date;

/**
 * The wide weather widget: the date beside the weather now at the chosen place (icon, temperature,
 * place). A tap opens the place picker.
 */
public class YahooWeatherWidget extends LauncherKKWidgetHostView implements WidgetWeatherActivity.WeatherUpdateListener {
    TextView dateView, temperatureView, locationView;
    ImageView iconView;
    final boolean celsius;

    public YahooWeatherWidget(Context context) {
        this(context, R.layout.yahoo_weather_widget);
    }

    YahooWeatherWidget(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        dateView = (TextView) findViewById(R.id.weather_date);
        temperatureView = (TextView) findViewById(R.id.temperature);
        locationView = (TextView) findViewById(R.id.weather_location);
        iconView = (ImageView) findViewById(R.id.weather_icon);
        celsius = WidgetWeatherActivity.isCelsius(context);
        findViewById(R.id.weather_widget_container).setOnClickListener(new WeatherPickClickListener(this));
        setWeather(null);
    }

    @Override
    public void setWeather(WeatherParser.WeatherInfo info) {
        if (info == null) {
            info = WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(getContext()), null);
        }
        dateView.setText(DateFormat.getMediumDateFormat(getContext()).format(new Date()));
        if (info == null) {
            locationView.setText(R.string.click_to_set_location);
            temperatureView.setText("");
            iconView.setImageResource(R.drawable.weather_unknow);
            return;
        }
        locationView.setText(info.getLocation());
        String t = info.getTemperature();
        temperatureView.setText((celsius ? WidgetWeatherActivity.toCelsius(t) : t) + "°");
        iconView.setImageResource(info.getIconRes());
    }
}
