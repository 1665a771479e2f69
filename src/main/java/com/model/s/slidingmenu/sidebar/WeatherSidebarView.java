/*
 * Weather card for the launcher's sliding sidebar, showing current conditions, a temperature range
 * and up to six forecast entries from weather data saved by WidgetWeatherActivity. Saved data is
 * parsed at construction and again in setWeather. A change to the unit preference starts a
 * WeatherFetchTask, whose result arrives in onWeatherResult, where it is saved, parsed and shown.
 * weatherData and currentWeather are the shared state that showWeather and updateTexts render, and
 * forecast entries are handed to ForecastAdapter. Preference listening starts in the constructor
 * and in onAttachedToWindow, and ends in onDetachedFromWindow.
 */
package com.model.s.slidingmenu.sidebar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SidebarBaseView;
import com.model.s10.launcher.R;
import com.weather.widget.ForecastResult;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class WeatherSidebarView extends SidebarBaseView implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, WidgetWeatherActivity.WeatherUpdateListener, WeatherFetchTask.WeatherFetchCallback {
    private WeatherFetchTask weatherTask;
    private WeatherParser.WeatherInfo currentWeather;
    /**
     * Staleness window in milliseconds, computed as the preference_auto_refresh hours times
     * 3,600,000. The constructor first sets one hour, then replaces it with the preference value.
     */
    public int refreshIntervalMs;
    /**
     * Set when a unit-change fetch starts. refreshDisplay compares it against a six-hour limit.
     */
    private long lastRequestTime;
    ForecastResult weatherData;
    private boolean convertTemperature;
    private Context context;
    private AppCompatImageView moreIcon;
    private long lastUpdateTime;
    private LocationManager locationManager;
    private TextView currentTempView;
    private TextView tempRangeView;
    private TextView cityNameView;
    private TextView weatherStateView;
    private ImageView weatherIconView;
    private TextView humidityView;
    private TextView widgetTextView;
    private LinearLayout forecastItemLayout;
    private AppCompatImageView moreIconButton;
    private ForecastAdapter forecastAdapter;
    private RecyclerView forecastList;
    private SharedPreferences prefs;
    /**
     * Flipped by each tap on the more icon. True means the forecast row is expanded and the arrow
     * is rotated 90 degrees.
     */
    private boolean forecastExpanded;
    private ConstraintLayout weatherInfoLayout;
    private LinearLayout permissionLayout;
    private TextView requestPermissionButton;
    private boolean nightMode = false;
    private boolean weatherLoaded = false;
    private boolean dataPending = false;
    /**
     * Set once weather has been shown. It is passed to WidgetWeatherActivity as the have_history
     * extra when the card is opened.
     */
    private boolean hasHistory = false;

    private WeatherSidebarView(Context context, byte ignored) {
        super(context);

        this.nightMode = SettingData.getNightModeEnable(context);
        // Built from the stored weather source before any parsing, so updateTexts can take the
        // icon and temperature from it.
        currentWeather = WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(context), null);

        // A failed parse of the saved weather is swallowed and leaves weatherData null.
        // updateTexts and showWeather both check for null before using it.
        try {
            weatherData = WeatherParser.parseForecast(WidgetWeatherActivity.loadWeather(WidgetWeatherActivity.getWeatherSource(context)));
        } catch (Exception ignoredException) {
        }

        convertTemperature = true;

        refreshIntervalMs = 60 * 60 * 1000;
        lastRequestTime = 0;
        lastUpdateTime = 0;

        this.context = context;
        if (context instanceof Launcher) {
            prefs = ((Launcher) context).getSharedPrefs();
        }

        // prefs must be assigned before this registration and before the getIntPref calls below,
        // since both read it.
        prefs.registerOnSharedPreferenceChangeListener(this);

        weatherLoaded = false;

        // A stored unit value of 1 turns on Celsius conversion. A missing or unparsable value does
        // too, because getIntPref falls back to 1.
        convertTemperature = getIntPref("preference_unit") == 1;

        // For example, a stored "3" gives 3 * 60 * 60 * 1000 = 10,800,000 ms.
        refreshIntervalMs = getIntPref("preference_auto_refresh") * 60 * 60 * 1000;

        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(this.context);

        inflater.inflate(R.layout.sidebar_weather_widget, this, true);

        currentTempView = findViewById(R.id.current_temperature);
        tempRangeView = findViewById(R.id.temperature_range);
        cityNameView = findViewById(R.id.city_name);
        weatherStateView = findViewById(R.id.weather_state);
        humidityView = findViewById(R.id.humidity);
        widgetTextView = findViewById(R.id.widget_text);
        moreIcon = findViewById(R.id.more_icon);
        weatherIconView = findViewById(R.id.weather_icon);
        forecastItemLayout = findViewById(R.id.forecast_item);
        moreIconButton = findViewById(R.id.more_icon);
        forecastList = findViewById(R.id.forecast_list);
        weatherInfoLayout = findViewById(R.id.weather_info);
        permissionLayout = findViewById(R.id.request_location_permission);
        requestPermissionButton = findViewById(R.id.button_request_location_permission);

        // Six columns, matching the at most six entries that showForecast hands to the adapter.
        forecastList.setLayoutManager(new GridLayoutManager(this.context, 6));

        // The adapter's dark colouring follows the dark_mode preference, while the card's own
        // texts below follow nightMode from SettingData.
        forecastAdapter = new ForecastAdapter(this.context, prefs.getBoolean("dark_mode", false));
        forecastAdapter.convertUnits = convertTemperature;
        forecastList.setAdapter(forecastAdapter);

        // A tap on the card (outside its buttons) opens the weather screen.
        setId(R.id.weather_content);
        setOnClickListener(this);
        moreIconButton.setOnClickListener(this);
        requestPermissionButton.setOnClickListener(this);

        getViewTreeObserver().addOnScrollChangedListener(new WeatherScrollListener(this));

        Drawable more_arrow = getResources().getDrawable(R.drawable.ic_more_arrow);

        // As ARGB ints, -1 is opaque white and -16777216 is opaque black. SRC_IN tints the arrow
        // so only its shape remains, in that colour.
        if (this.nightMode) {
            currentTempView.setTextColor(-1);
            tempRangeView.setTextColor(-1);
            cityNameView.setTextColor(-1);
            weatherStateView.setTextColor(-1);
            humidityView.setTextColor(-1);
            widgetTextView.setTextColor(-1);
            more_arrow.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        } else {
            more_arrow.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
        }

        moreIcon.setImageDrawable(more_arrow);
    }

    public WeatherSidebarView(Context context) {
        this(context, (byte) 0);
    }

    /**
     * Reads a preference stored as a string and parses it as an int. A missing key yields the
     * default "1", and any read or parse failure is caught and also returns 1.
     */
    private int getIntPref(String prefKey) {
        try {
            return Integer.parseInt(prefs.getString(prefKey, "1"));
        } catch (Throwable ignored) {
        }
        return 1;
    }

    /**
     * For a non-null result, marks weather as loaded and history as present, then fills the texts
     * and the forecast list. Any exception is swallowed and leaves the views as far as drawing
     * got, including a bad forecast code thrown from showForecast.
     */
    private void showWeather(ForecastResult result) {
        if (result != null) {
            try {
                weatherLoaded = true;
                hasHistory = true;
                moreIconButton.setVisibility(View.VISIBLE);

                cityNameView.setText(weatherData.city);
                updateTexts();

                List<ForecastResult.ForecastItem> forecasts = result.getForecasts();
                if (forecasts != null && !forecasts.isEmpty()) {
                    showForecast(forecasts);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private void showForecast(List<ForecastResult.ForecastItem> forecastList) {
        if (forecastList != null) {
            ArrayList<WeatherSidebarView.HourlyForecast> items = new ArrayList<>();

            // Takes at most the first six items: a list of ten gives six entries, and a list of
            // four gives four.
            for (int i = 0; i < 6 && i < forecastList.size(); i++) {
                ForecastResult.ForecastItem item = forecastList.get(i);
                WeatherSidebarView.HourlyForecast forecast = new WeatherSidebarView.HourlyForecast();
                forecast.highTemp = item.high;
                forecast.lowTemp = item.low;
                // Integer.parseInt throws on a non-numeric code. The caller's catch then skips
                // setItems for that call, so the adapter keeps its old entries.
                forecast.iconIndex = Integer.parseInt(item.code);
                forecast.time = item.date;
                items.add(forecast);
            }

            forecastAdapter.setItems(items);
        }
    }

    private void refreshDisplay() {
        // Shows the weather panel in place of the location permission prompt before redrawing.
        permissionLayout.setVisibility(View.GONE);
        weatherInfoLayout.setVisibility(View.VISIBLE);

        // 21600000 ms = six hours
        if (weatherLoaded && System.currentTimeMillis() - lastUpdateTime < refreshIntervalMs && System.currentTimeMillis() - lastRequestTime < 21600000) {
            // Reached only when weather is loaded, lastUpdateTime is within refreshIntervalMs, and
            // the last fetch started less than six hours ago. The showWeather call below still
            // redraws whenever weatherData is non-null.
            updateTexts();
        }

        showWeather(weatherData);
    }

    /**
     * Fills the condition and humidity from weatherData, and the icon and temperature from
     * currentWeather. A throw at any step is swallowed, so earlier views keep their new values and
     * later ones keep their old values.
     */
    private void updateTexts() {
        if (weatherData != null) {
            try {
                weatherStateView.setText(weatherData.getCondition().value);
                humidityView.setText(getResources().getString(R.string.humidity_value, weatherData.getAtmosphere().value));
                int iconRes = currentWeather.getIconRes();
                // A zero resource id means no icon matched, so the sunny icon is used instead.
                if (iconRes == 0) {
                    iconRes = R.drawable.weather_icon_sunny;
                }

                weatherIconView.setImageResource(iconRes);
                currentTempView.setText(currentWeather.getTemperature());
                cityNameView.setText(weatherData.city);

                // The range comes from the first forecast entry as low / high, for example "12° /
                // 20°", with toCelsius applied when conversion is on. With no entries, the old
                // text stays.
                if (weatherData.getForecasts().size() > 0) {
                    if (convertTemperature) {
                        tempRangeView.setText(String.format("%s° / %s°", WidgetWeatherActivity.toCelsius(weatherData.getForecasts().get(0).low), WidgetWeatherActivity.toCelsius(weatherData.getForecasts().get(0).high)));
                    } else {
                        tempRangeView.setText(String.format("%s° / %s°", weatherData.getForecasts().get(0).low, weatherData.getForecasts().get(0).high));
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Redraws from the data already held, without fetching.
     */
    public final void reloadWeather() {
        refreshDisplay();
    }

    @Override
    public final void setWeather(WeatherParser.WeatherInfo info) {
        // A null info is replaced by one built from the stored weather source. currentWeather
        // changes only if that result is non-null.
        if (info == null) {
            info = WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(context), null);
        }

        if (info != null) {
            currentWeather = info;

            try {
                // The forecast is re-read from saved weather rather than taken from info.
                // refreshDisplay runs only when parsing yields a result, and failures are printed
                // and otherwise ignored.
                ForecastResult result = WeatherParser.parseForecast(WidgetWeatherActivity.loadWeather(WidgetWeatherActivity.getWeatherSource(context)));
                if (result != null) {
                    weatherData = result;
                    refreshDisplay();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onWeatherError(Exception error) {
    }

    @Override
    public final void onWeatherResult(String weatherXml, int ping) {
        // 102 is the request code used when refetching after a unit change
        if (ping == 102) {
            // Results with any other request code are ignored. The raw XML is saved before
            // parsing, so the stored copy is replaced even when parsing then fails.
            WidgetWeatherActivity.saveWeather(weatherXml, WidgetWeatherActivity.getWeatherSource(getContext()).edit());

            try {
                ForecastResult result = WeatherParser.parseForecast(weatherXml);
                if (result != null) {
                    weatherData = result;
                }

                // showWeather ignores a null result, so a response that parses to nothing leaves
                // the display unchanged.
                showWeather(result);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void setDarkMode(boolean dark) {
        super.setDarkMode(dark);

        // Sets the adapter's flag and rebinds its rows. ForecastAdapter reads this flag only when
        // it creates a row holder.
        forecastAdapter.darkMode = dark;
        forecastAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers again after a detach, since onDetachedFromWindow unregisters, then redraws
        // from held data.
        prefs.registerOnSharedPreferenceChangeListener(this);
        refreshDisplay();
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append("onclick View = ");
        sb.append(view);

        int id = view.getId();
        if (id == R.id.button_request_location_permission) {
            // The request goes through a Launcher context only, on Android 6.0 or later. Its
            // result is delivered to that activity.
            if (context instanceof Launcher && Utilities.ATLEAST_MARSHMALLOW) {
                ((Launcher) context).requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 9920);
            }
        } else {
            if (id == R.id.more_icon) {
                // Each tap flips the state. The arrow rotates to 90 degrees over 268 ms when
                // expanding and back to 0 when collapsing, while animateExpand opens or closes the
                // forecast row.
                forecastExpanded = !forecastExpanded;
                if (forecastExpanded) {
                    moreIconButton.animate().rotation(90).setDuration(268).start();
                    animateExpand(forecastItemLayout, true);
                } else {
                    moreIconButton.animate().rotation(0).setDuration(268).start();
                    animateExpand(forecastItemLayout, false);
                }
            } else if (id == R.id.weather_content) {
                // Matches taps on the card itself, whose id the constructor set to
                // weather_content.
                Intent intent = new Intent(context, WidgetWeatherActivity.class);

                if (hasHistory) {
                    intent.putExtra("have_history", true);
                }

                // Registers this view so the activity can push weather changes back through
                // setWeather.
                WidgetWeatherActivity.setWeatherUpdateListener(this);
                // Starting an activity from a non-activity context requires a new task, and this
                // flag allows that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                StatReporter.reportTypedStat(context, "202006_side_bar_click", "weather");
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregisters before the superclass detach. Listening registered in the constructor or
        // onAttachedToWindow ends here.
        prefs.unregisterOnSharedPreferenceChangeListener(this);

        super.onDetachedFromWindow();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key != null) {
            // Maps the changed key to a code: 0 for unit, 1 for auto refresh, 2 for city, 3 for
            // current_temp. Any other key keeps -1 and changes nothing.
            byte prefId = -1;
            switch (key) {
                case "current_temp": {
                    prefId = 3;
                    break;
                }
                case "city": {
                    prefId = 2;
                    break;
                }
                case "preference_auto_refresh": {
                    prefId = 1;
                    break;
                }
                case "preference_unit": {
                    prefId = 0;
                    break;
                }
            }

            if (prefId == 0) {
                // Updates both this view and the adapter, then rebinds so the list shows the new
                // unit at once.
                convertTemperature = getIntPref(key) == 1;
                forecastAdapter.convertUnits = convertTemperature;
                forecastAdapter.notifyDataSetChanged();

                // 0 is PackageManager.PERMISSION_GRANTED. Below Android 6.0 the check is skipped,
                // because permissions there are granted at install.
                if (!Utilities.ATLEAST_MARSHMALLOW || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                    lastRequestTime = System.currentTimeMillis();
                    WeatherParser.WeatherInfo info = currentWeather;

                    if (info != null) {
                        String url = WeatherParser.buildRequestUrl(info);

                        // Any earlier task is cancelled before it is replaced. cancel receives
                        // true as its interrupt flag unless the task is already cancelled.
                        if (weatherTask != null) {
                            weatherTask.cancel(!weatherTask.isCancelled());
                        }

                        // The result returns to onWeatherResult under request code 102, where it
                        // is saved, parsed and shown.
                        weatherTask = new WeatherFetchTask();
                        weatherTask.setCallback(this);
                        weatherTask.setRequestCode(102);
                        weatherTask.execute(url);
                    }
                }
            } else if (prefId == 1) {
                // Converts hours to milliseconds, so "6" gives 21,600,000. An unparsable value
                // counts as 1 hour.
                refreshIntervalMs = getIntPref(key) * 60 * 60 * 1000;
            } else if (prefId == 2 || prefId == 3) {
                // City and current temperature changes only redraw the texts from data already
                // held.
                updateTexts();
            }
        }
    }

    /**
     * Plain holder for one forecast column: time text, an index into ForecastResult's icon table,
     * and high and low temperature strings as parsed, before any unit conversion.
     */
    public static final class HourlyForecast {
        public String time;
        public int iconIndex;
        public String highTemp;
        public String lowTemp;
    }
}
