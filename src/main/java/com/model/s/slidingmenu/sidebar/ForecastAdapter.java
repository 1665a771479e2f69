/*
 * Binds a list of hourly forecast entries, built by the weather sidebar, into a RecyclerView. Each
 * entry gets one inflated row showing its time, icon, and high and low temperatures. The owning
 * view sets the list through setItems and sets the package-visible darkMode and convertUnits flags
 * directly, then asks for a rebind. convertUnits is read each time a row is bound, while darkMode
 * is read only when a row's holder is created.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.weather.widget.ForecastResult;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

public final class ForecastAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    /**
     * Null until setItems is first called. getItemCount reports zero in that case, so
     * onBindViewHolder is never reached with a null list.
     */
    private ArrayList<WeatherSidebarView.HourlyForecast> items;
    protected boolean darkMode;
    protected boolean convertUnits;

    public ForecastAdapter(Context context, boolean nightMode) {
        inflater = LayoutInflater.from(context);
        darkMode = nightMode;
    }

    public final void setItems(ArrayList<WeatherSidebarView.HourlyForecast> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForecastViewHolder viewHolder = (ForecastViewHolder) holder;
        WeatherSidebarView.HourlyForecast forecast = items.get(position);

        String highTemp = forecast.highTemp;
        String lowTemp = forecast.lowTemp;

        // When set, both temperatures pass through toCelsius before display. Otherwise the stored
        // strings are shown unchanged, each followed by a degree sign.
        if (convertUnits) {
            highTemp = WidgetWeatherActivity.toCelsius(forecast.highTemp);
            lowTemp = WidgetWeatherActivity.toCelsius(forecast.lowTemp);
        }

        viewHolder.highTempView.setText(String.format("%s%s", highTemp, "°"));
        viewHolder.lowTempView.setText(String.format("%s%s", lowTemp, "°"));

        viewHolder.timeView.setText(forecast.time);

        int[] forecastIcons = ForecastResult.getIconResources();
        // The icon index comes from the forecast's parsed condition code. Indexes outside the icon
        // table are skipped, so the array lookup cannot throw.
        if (forecast.iconIndex >= 0 && forecast.iconIndex < forecastIcons.length) {
            viewHolder.iconView.setImageResource(forecastIcons[forecast.iconIndex]);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ForecastViewHolder(inflater.inflate(R.layout.recycler_hour_forecast, parent, false), (byte) 0);
    }

    final class ForecastViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private ImageView iconView;
        private TextView lowTempView;
        private TextView highTempView;

        private ForecastViewHolder(View root) {
            super(root);

            timeView = root.findViewById(R.id.forecast_time);
            iconView = root.findViewById(R.id.forecast_weather);
            lowTempView = root.findViewById(R.id.forecast_temperature_min);
            highTempView = root.findViewById(R.id.forecast_temperature_max);

            // Opaque white (0xFFFFFFFF) replaces the layout's colour for the time and both
            // temperatures. When darkMode is false, the layout's own colours stay.
            if (darkMode) {
                timeView.setTextColor(0xFFFFFFFF);
                lowTempView.setTextColor(0xFFFFFFFF);
                highTempView.setTextColor(0xFFFFFFFF);
            }
        }

        /**
         * Delegates to the private constructor. onCreateViewHolder uses this form and passes a
         * zero byte that is otherwise ignored.
         */
        ForecastViewHolder(View root, byte b) {
            this(root);
        }
    }
}
