package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * A digital clock (hours and minutes, then the date) with, when enabled, the icon of the weather
 * kept for the chosen place. It follows the time while it is on screen.
 */
public class LiuDigtalClock extends LinearLayout {
    final TextView timeView;
    final TextView dateView;
    final ImageView weatherView;
    boolean autoColor;
    boolean weatherIconEnabled;

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    public LiuDigtalClock(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        timeView = new TextView(context);
        timeView.setTextSize(40);
        timeView.setGravity(Gravity.CENTER);
        dateView = new TextView(context);
        dateView.setGravity(Gravity.CENTER);
        weatherView = new ImageView(context);
        weatherView.setVisibility(GONE);
        addView(timeView);
        addView(dateView);
        addView(weatherView);
        setColor(Color.WHITE);
        updateTime();
    }

    /** With auto colour the text turns dark or light against the wallpaper's colour. */
    public void setAutoColor(boolean autoColor) {
        this.autoColor = autoColor;
    }

    public void setColor(int color) {
        timeView.setTextColor(color);
        dateView.setTextColor(color);
    }

    public void setWeatherIconEnabled(boolean enabled) {
        weatherIconEnabled = enabled;
        updateWeather();
    }

    void updateTime() {
        Date now = new Date();
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(now));
        dateView.setText(DateFormat.getMediumDateFormat(getContext()).format(now));
    }

    void updateWeather() {
        WeatherParser.WeatherInfo info = weatherIconEnabled
                ? WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(getContext()), null)
                : null;
        if (info != null) {
            weatherView.setImageResource(info.getIconRes());
            weatherView.setVisibility(VISIBLE);
        } else {
            weatherView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);
        updateTime();
        updateWeather();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(timeReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
