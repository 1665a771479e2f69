package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.util.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The weather's place picker and store: the user names the place, the forecast for it is fetched
 * from the weather service and, when the service knows the place, kept with it (as the service's
 * answer) in the weather preferences, and every weather widget is told the new weather.
 */
public class WidgetWeatherActivity extends Activity implements View.OnClickListener {
    static final String PREFS = "widget_weather";
    static final String KEY_LOCATION = "location";
    static final String KEY_WEATHER = "weather_xml";
    static final String KEY_TIME = "weather_time";
    static final String KEY_CELSIUS = "celsius";

    /** Told when new weather arrived for the chosen place. */
    public interface WeatherUpdateListener {
        void setWeather(WeatherParser.WeatherInfo info);
    }

    private static final Set<WeatherUpdateListener> sListeners =
            Collections.newSetFromMap(new WeakHashMap<WeatherUpdateListener, Boolean>());
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    EditText locationInput;
    TextView statusView;

    public static SharedPreferences getWeatherSource(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The service's last answer kept for the chosen place, or null. */
    public static String loadWeather(SharedPreferences prefs) {
        return prefs.getString(KEY_WEATHER, null);
    }

    public static void saveWeather(String weatherXml, SharedPreferences.Editor editor) {
        editor.putString(KEY_WEATHER, weatherXml).putLong(KEY_TIME, System.currentTimeMillis()).commit();
    }

    /** The weather now from the kept answer; fallback when none is kept or it can't be read. */
    public static WeatherParser.WeatherInfo buildWeatherInfo(SharedPreferences prefs, WeatherParser.WeatherInfo fallback) {
        String xml = loadWeather(prefs);
        if (xml == null) {
            return fallback;
        }
        try {
            WeatherParser.WeatherInfo info = WeatherParser.parseWeatherInfo(xml);
            return info != null ? info : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Whether temperatures are shown in Celsius (the default outside the US). */
    public static boolean isCelsius(Context context) {
        return getWeatherSource(context).getBoolean(KEY_CELSIUS, !Locale.US.equals(Locale.getDefault()));
    }

    /** A Fahrenheit temperature in whole degrees Celsius; what isn't a number comes back as it is. */
    public static String toCelsius(String fahrenheit) {
        try {
            return String.valueOf(Math.round((Float.parseFloat(fahrenheit) - 32f) * 5f / 9f));
        } catch (Exception e) {
            return fahrenheit;
        }
    }

    /** The listener is told each new weather of the chosen place, as long as it is in use. */
    public static void setWeatherUpdateListener(WeatherUpdateListener listener) {
        sListeners.add(listener);
    }

    /** Opens the place picker. */
    public static void openLocationPicker(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The listener is told the weather of the chosen place once the picker is done; a place
     * already chosen is fetched again now.
     */
    public static void refreshWeather(WeatherUpdateListener listener) {
        setWeatherUpdateListener(listener);
        if (listener instanceof View) {
            Context context = ((View) listener).getContext();
            String location = getWeatherSource(context).getString(KEY_LOCATION, null);
            if (!TextUtils.isEmpty(location)) {
                fetch(context.getApplicationContext(), location, null);
            }
        }
    }

    /**
     * Fetches the forecast of the place off the main thread; an answer that holds one is kept with
     * the place and told to the listeners (and closes the picker), else the picker says so.
     */
    static void fetch(final Context context, final String location, final WidgetWeatherActivity picker) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String xml = null;
                try {
                    xml = HttpUtils.get(WeatherParser.buildRequestUrl(location), new Bundle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String answer = xml;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeatherParser.WeatherInfo info = null;
                        try {
                            info = WeatherParser.parseWeatherInfo(answer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (info != null) {
                            saveWeather(answer, getWeatherSource(context).edit().putString(KEY_LOCATION, location));
                            for (WeatherUpdateListener listener : new ArrayList<>(sListeners)) {
                                listener.setWeather(info);
                            }
                            if (picker != null) {
                                picker.finish();
                            }
                        } else if (picker != null) {
                            picker.statusView.setText(R.string.weather_place_unknown);
                        }
                    }
                });
            }
        }, "weather-fetch").start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        locationInput = (EditText) findViewById(R.id.weather_location_input);
        statusView = (TextView) findViewById(R.id.weather_location_status);
        locationInput.setText(getWeatherSource(this).getString(KEY_LOCATION, ""));
        Button ok = (Button) findViewById(R.id.weather_location_ok);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String location = locationInput.getText().toString().trim();
        if (location.length() == 0) {
            return;
        }
        statusView.setText(R.string.weather_loading);
        fetch(getApplicationContext(), location, this);
    }
}
