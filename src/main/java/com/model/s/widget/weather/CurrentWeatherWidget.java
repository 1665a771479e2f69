/*
 * Current-weather card showing location, temperature, high/low range, condition text and an icon
 * on the inherited container. setWeather fills the views, falling back to info built from the
 * saved weather source when given null. A tap goes through WeatherClickListener to the location
 * picker and then a refresh. onMeasure shrinks each text in 2 px steps until it fits a share of
 * the container height. It then cuts the vertical padding if the space left over is smaller than
 * that padding.
 */
package com.model.s.widget.weather;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.model.clean.widget.BasicWidgetView;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

public final class CurrentWeatherWidget extends BasicWidgetView implements WidgetWeatherActivity.WeatherUpdateListener {
    int defaultTextSize = 43;
    TextView locationView, rangeView, stateView;
    ImageView locationIcon, iconView2;
    AppCompatTextView temperatureView;
    ViewGroup containerView;

    public CurrentWeatherWidget(Context context) {
        super(context);

        LayoutInflater.from(launcher).inflate(R.layout.weather_ios_widget_layout, container, true);

        container.setStartColor(0xFF2E88BF);
        container.setEndColor(0xFF63A8CA);

        locationView = findViewById(R.id.weather_location);
        locationIcon = findViewById(R.id.weather_location_iv);
        temperatureView = findViewById(R.id.temperature);
        rangeView = findViewById(R.id.temperature_range);
        stateView = findViewById(R.id.weather_state);
        iconView2 = findViewById(R.id.weather_icon);
        containerView = findViewById(R.id.weather_widget_container);
        // Only the container gets a click handler, so taps anywhere on the card open the location
        // picker.
        container.setOnClickListener(new WeatherClickListener(this));
        // Fills the views at construction using the fallback path.
        setWeather(null);
    }

    /**
     * The null branch shows a tap-to-set-location prompt and clears the other texts, but leaves
     * the icon as it was.
     */
    private void updateViews(WeatherParser.WeatherInfo info) {
        if (info != null) {
            locationView.setText(info.getLocation());
            // Any exception while fetching or applying the icon resource falls back to the
            // unknown-weather image.
            try {
                iconView2.setImageResource(info.getIconRes());
            } catch (Exception e) {
                iconView2.setImageResource(R.drawable.weather_unknow);
            }
            temperatureView.setText(info.getTemperature());
            // Formats as "H:30 L:20" when high is 30 and low is 20.
            rangeView.setText("H:" + info.getHigh() + " L:" + info.getLow());
            stateView.setText(info.getState());
        } else {
            locationView.setText(getResources().getString(R.string.click_to_set_location));
            temperatureView.setText("");
            rangeView.setText("");
            stateView.setText("");
        }
    }

    @Override
    public final void setWeather(WeatherParser.WeatherInfo info) {
        WeatherParser.WeatherInfo weatherInfo;
        // Builds info from the saved source with null data; if that also gives null, updateViews
        // shows the prompt.
        if (info == null) {
            weatherInfo = WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(getContext()), null);
        } else {
            weatherInfo = info;
        }
        updateViews(weatherInfo);
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.yahoo_weather);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams contailerViewLayoutParams = container.getLayoutParams();
        final int thisHeight = contailerViewLayoutParams.height;

        // Starts at 14 sp and drops by 2 px until the label is at most 12% of the container's
        // layout height; a 400 px height allows 48 px.
        locationView.setTextSize(14);
        int measuredHeight;
        for (locationView.measure(0, 0), measuredHeight = locationView.getMeasuredHeight();
             (contailerViewLayoutParams.height * 0.12) < (double) measuredHeight;
             locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (locationView.getTextSize() - 2)),
                     locationView.measure(0, 0), measuredHeight = locationView.getMeasuredHeight()) {
        }

        ((View) (this.locationIcon.getParent())).measure(0, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        // Makes the location icon a square as tall as the fitted location text.
        this.locationIcon.measure(MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));

        int temperatureHeight;

        // Same shrink loop with a 28.8% limit, so 400 px allows up to 115 px.
        temperatureView.setTextSize(43);
        while (true) {
            temperatureView.measure(0, 0);
            temperatureHeight = this.temperatureView.getMeasuredHeight();
            if (!(contailerViewLayoutParams.height * 0.288 < (double) temperatureHeight)) {
                break;
            }

            this.temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.temperatureView.getTextSize() - 2));
        }

        // Uses the icon height from the earlier measure pass; the icon is not measured again here.
        int iconHeight = iconView2.getMeasuredHeight();

        // Same shrink loop with an 11.5% limit.
        rangeView.setTextSize(13);

        int rangeHeight;
        while (true) {
            this.rangeView.measure(0, 0);
            rangeHeight = this.rangeView.getMeasuredHeight();
            if (!(contailerViewLayoutParams.height * 0.115 < (double) rangeHeight)) {
                break;
            }

            this.rangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.rangeView.getTextSize() - 2));
        }

        // Gives the condition text the same pixel size as the range line so the two match.
        this.stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rangeView.getTextSize());
        this.stateView.measure(0, 0);
        int size = this.stateView.getMeasuredHeight();
        int paddingTop = this.containerView.getPaddingTop();
        int paddingBottom = this.containerView.getPaddingBottom();

        // Height left after the fitted rows; for 400 px with rows of 40, 110, 80, 40 and 40, this
        // is 90.
        int margin = thisHeight - measuredHeight - temperatureHeight - iconHeight - rangeHeight - size;
        // Only when the leftover is less than the current top plus bottom padding, it is split
        // evenly; with 60+60 padding and 90 left, each side becomes 45.
        if (margin < paddingBottom + paddingTop) {
            this.containerView.setPadding(this.containerView.getPaddingLeft(), margin / 2, this.containerView.getPaddingRight(), margin / 2);
        }
    }
}
