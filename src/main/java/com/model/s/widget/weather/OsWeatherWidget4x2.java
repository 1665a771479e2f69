package com.model.s.widget.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.clean.widget.BasicWidgetView;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

/**
 * The OS-style weather card of 4x2 cells: the place, the temperature now, the day's range and the
 * conditions, in Celsius or Fahrenheit as chosen. A tap opens the place picker.
 */
public class OsWeatherWidget4x2 extends BasicWidgetView implements WidgetWeatherActivity.WeatherUpdateListener {
    protected int layoutId;
    protected boolean celsius;
    TextView locationView, temperatureView, rangeView, stateView;
    ImageView iconView;

    public OsWeatherWidget4x2(Context context) {
        super(context);
        setWeather(null);
    }

    public void setLayout() {
        this.layoutId = R.layout.weather_ios_widget_layout_4x2;
    }

    @Override
    public void initViews() {
        super.initViews();
        setLayout();
        LayoutInflater.from(getContext()).inflate(layoutId, container, true);
        container.setStartColor(0xFF2E88BF);
        container.setEndColor(0xFF63A8CA);
        celsius = WidgetWeatherActivity.isCelsius(getContext());
        locationView = (TextView) findViewById(R.id.weather_location);
        temperatureView = (TextView) findViewById(R.id.temperature);
        rangeView = (TextView) findViewById(R.id.temperature_range);
        stateView = (TextView) findViewById(R.id.weather_state);
        iconView = (ImageView) findViewById(R.id.weather_icon);
        container.setOnClickListener(new WeatherPickClickListener(this));
    }

    private String degrees(String fahrenheit) {
        return celsius ? WidgetWeatherActivity.toCelsius(fahrenheit) + "°" : fahrenheit + "°";
    }

    public void refreshData(WeatherParser.WeatherInfo info) {
        if (locationView == null) {
            return;
        }
        if (info == null) {
            locationView.setText(R.string.click_to_set_location);
            temperatureView.setText("");
            rangeView.setText("");
            stateView.setText("");
            return;
        }
        locationView.setText(info.getLocation());
        temperatureView.setText(degrees(info.getTemperature()));
        rangeView.setText("H:" + degrees(info.getHigh()) + " L:" + degrees(info.getLow()));
        stateView.setText(info.getState());
        iconView.setImageResource(info.getIconRes());
    }

    @Override
    public void setWeather(WeatherParser.WeatherInfo info) {
        if (info == null) {
            info = WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(getContext()), null);
        }
        refreshData(info);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.yahoo_weather_4x2);
    }
}
