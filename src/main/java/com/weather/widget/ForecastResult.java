package com.weather.widget;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A forecast as the weather service sends it: the place, the conditions now, the humidity and one
 * item per coming day. Temperatures are in Fahrenheit, as the service gives them.
 */
public final class ForecastResult {
    public String city;
    Condition condition = new Condition();
    Atmosphere atmosphere = new Atmosphere();
    final List<ForecastItem> forecasts = new ArrayList<ForecastItem>();

    /** The conditions now: value is their text ("Cloudy"), code the service's condition code. */
    public static final class Condition {
        public String value;
        public String code;
        public String temp;
    }

    /** The air now: value is the humidity in percent. */
    public static final class Atmosphere {
        public String value;
    }

    /** One day of the forecast; code is the service's condition code (an index of getIconResources). */
    public static final class ForecastItem {
        public String day;
        public String date;
        public String low;
        public String high;
        public String text;
        public String code;
    }

    public Condition getCondition() {
        return condition;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public List<ForecastItem> getForecasts() {
        return forecasts;
    }

    /** The icon of each of the service's condition codes 0..47, by code. */
    public static int[] getIconResources() {
        int storm = R.drawable.weather_storm;
        int snow = R.drawable.weather_snow;
        int rain = R.drawable.weather_rain;
        int fog = R.drawable.weather_fog;
        int cloudy = R.drawable.weather_cloudy;
        int night = R.drawable.weather_clear_night;
        int sunny = R.drawable.weather_icon_sunny;
        return new int[]{
                storm, storm, storm, storm, storm,      // 0-4 tornado .. thunderstorms
                snow, snow, snow, rain, rain,           // 5-9 mixed, drizzle
                rain, rain, rain, snow, snow,           // 10-14 freezing rain, showers, flurries
                snow, snow, snow, snow, fog,            // 15-19 snow, hail, sleet, dust
                fog, fog, fog, cloudy, cloudy,          // 20-24 foggy, haze, smoky, windy
                cloudy, cloudy, cloudy, cloudy, night,  // 25-29 cold, cloudy, partly cloudy night
                cloudy, night, sunny, night, sunny,     // 30-34 partly cloudy day, clear night, sunny, fair
                rain, sunny, storm, storm, storm,       // 35-39 rain and hail, hot, thunderstorms
                rain, snow, snow, snow, cloudy,         // 40-44 showers, heavy snow, partly cloudy
                storm, snow, storm                      // 45-47 thundershowers, snow showers
        };
    }
}
