/*
 * Five-day forecast widget built on OsWeatherWidget4x2: setLayout selects the 4x4 layout and
 * initViews collects the five day rows. refreshData first lets the superclass handle the current
 * conditions. It then reloads and parses the saved forecast and writes names, low/high
 * temperatures and icons into the rows. Rows change only when the rows exist and at least five
 * forecast items are present.
 */
package com.model.s.widget.weather;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.ForecastResult;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class ForecastWidget extends OsWeatherWidget4x2 implements WidgetWeatherActivity.WeatherUpdateListener {
    ArrayList<ForecastDay> days;
    /**
     * Keeps the last successful parse; a null parse result leaves the earlier forecast in use.
     */
    ForecastResult weatherData;

    public ForecastWidget(Context context) {
        super(context);
        setWeather(null);
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.yahoo_weather);
    }

    @Override
    public final void refreshData(WeatherParser.WeatherInfo info) {
        super.refreshData(info);
        try {
            // Reloads the stored data for the current source and parses it; parse errors are
            // caught below.
            ForecastResult forecast = WeatherParser.parseForecast(
                    WidgetWeatherActivity.loadWeather(WidgetWeatherActivity.getWeatherSource(getContext())));
            if (forecast != null) {
                this.weatherData = forecast;
            }
            // Needs initViews to have run and at least five items; otherwise the rows keep their
            // old content.
            if (this.days != null && this.weatherData != null && this.weatherData.getForecasts() != null && this.weatherData.getForecasts().size() >= 5) {
                int[] r = ForecastResult.getIconResources();
                List<ForecastResult.ForecastItem> dayss = this.weatherData.getForecasts();
                // Bounded by both lists, so seven items fill only the five rows.
                for (int i = 0; i < dayss.size() && i < this.days.size(); i++) {
                    ForecastDay holder = this.days.get(i);
                    ForecastResult.ForecastItem item = dayss.get(i);
                    holder.dayName.setText(item.day);
                    if (this.celsius) {
                        // Values arrive in Fahrenheit, as the else branch shows, and are converted
                        // when the inherited celsius flag is set.
                        holder.lowText.setText(WidgetWeatherActivity.toCelsius(item.low) + "°C");
                        holder.highText.setText(WidgetWeatherActivity.toCelsius(item.high) + "°C");
                    } else {
                        holder.lowText.setText(item.low + "°F");
                        holder.highText.setText(item.high + "°F");
                    }
                    // The condition code indexes the icon table; an out-of-range index keeps the
                    // old icon, and a non-numeric code throws, which stops the remaining rows.
                    int index = Integer.parseInt(item.code);
                    if (index >= 0 && index < r.length) {
                        holder.iconView.setImageResource(r[index]);
                    }
                }
                return;
            }
            return;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return;
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
    }

    @Override
    public final void setLayout() {
        // Selects the layout through the inherited layoutId field instead of inflating here.
        this.layoutId = R.layout.weather_ios_widget_layout_4x4;
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Row order matches forecast order: week_1 shows item 0.
        this.days = new ArrayList<>();
        this.days.add(new ForecastDay((TextView) findViewById(R.id.week_1_tv), (TextView) findViewById(R.id.week_1_low_tv), (TextView) findViewById(R.id.week_1_high_tv), (ImageView) findViewById(R.id.week_1_iv)));
        this.days.add(new ForecastDay((TextView) findViewById(R.id.week_2_tv), (TextView) findViewById(R.id.week_2_low_tv), (TextView) findViewById(R.id.week_2_high_tv), (ImageView) findViewById(R.id.week_2_iv)));
        this.days.add(new ForecastDay((TextView) findViewById(R.id.week_3_tv), (TextView) findViewById(R.id.week_3_low_tv), (TextView) findViewById(R.id.week_3_high_tv), (ImageView) findViewById(R.id.week_3_iv)));
        this.days.add(new ForecastDay((TextView) findViewById(R.id.week_4_tv), (TextView) findViewById(R.id.week_4_low_tv), (TextView) findViewById(R.id.week_4_high_tv), (ImageView) findViewById(R.id.week_4_iv)));
        this.days.add(new ForecastDay((TextView) findViewById(R.id.week_5_tv), (TextView) findViewById(R.id.week_5_low_tv), (TextView) findViewById(R.id.week_5_high_tv), (ImageView) findViewById(R.id.week_5_iv)));
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        container.getLayoutParams();
    }

    /**
     * Holds the four views of one forecast row; the constructor takes low before high, matching
     * the calls in initViews.
     */
    private static final class ForecastDay {
        ImageView iconView;
        TextView dayName;
        TextView highText;
        TextView lowText;

        ForecastDay(TextView dayName, TextView lowText, TextView highText, ImageView iconView) {
            this.dayName = dayName;
            this.highText = highText;
            this.lowText = lowText;
            this.iconView = iconView;
        }
    }
}
