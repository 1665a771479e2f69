/*
 * Launcher widget view that shows a temperature and a weather condition icon, with an empty-state
 * icon when no usable weather is known. The constructor inflates the layout, wires the tap area to
 * WeatherClickListener, then reads the stored weather source through WidgetWeatherActivity and
 * shows it if present. Later updates come through setWeather, where null triggers a reload from
 * the stored source. setDarkMode and the WeatherSettings icon theme decide text colors and icon
 * tint, and applyIconTint reads the stored darkMode flag again when a fallback icon is shown.
 */
package com.weather.widget.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.LauncherKKWidgetHostView;
import com.weather.widget.ForecastResult;
import com.weather.widget.R;
import com.weather.widget.WeatherParser;
import com.weather.widget.WeatherSettings;
import com.weather.widget.WidgetWeatherActivity;

public final class WeatherWidgetView extends LauncherKKWidgetHostView implements WidgetWeatherActivity.WeatherUpdateListener {
    Context context;
    private WeatherParser.WeatherInfo weatherInfo;
    private TextView temperatureText;
    private ImageView weatherIcon;
    private TextView unitText;
    private ImageView emptyIcon;
    /**
     * Set by setDarkMode and read by applyIconTint; only setDarkMode's first argument is kept
     * here.
     */
    private boolean darkMode;
    private boolean isModelPackage;

    public WeatherWidgetView(Context context) {
        super(context);
        this.darkMode = false;
        boolean hasWeather = false;
        // True when the package name contains "model"; it picks between a black tint and a fixed
        // gray tint below.
        this.isModelPackage = context.getPackageName().contains("model");
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.e, this);
        inflate.findViewById(R.id.aa).setOnClickListener(new WeatherClickListener(this));
        this.temperatureText = (TextView) inflate.findViewById(R.id.X);
        this.weatherIcon = (ImageView) inflate.findViewById(R.id.p);
        this.unitText = (TextView) inflate.findViewById(R.id.Y);
        this.emptyIcon = (ImageView) inflate.findViewById(R.id.q);
        this.weatherInfo = WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(this.context), null);
        WeatherParser.WeatherInfo weatherInfo = this.weatherInfo;
        // With no stored weather nothing is shown, and the layout keeps its initial visibility.
        if (weatherInfo != null) {
            if (weatherInfo != null) {
                hasWeather = true;
            }
            if (hasWeather) {
                showWeather(this.weatherInfo);
            } else {
                loadWeather(this.context);
            }
        }
        // Tinted icon themes color the empty icon black in the "model" package and gray elsewhere.
        if (WeatherSettings.getInstance().isTintedIconTheme(WeatherSettings.getInstance().getIconTheme(this.context))) {
            if (this.isModelPackage) {
                this.emptyIcon.setColorFilter(-16777216, PorterDuff.Mode.SRC_ATOP);
            } else {
                this.emptyIcon.setColorFilter(-11119018, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Rebuilds weather from the stored source; showWeather ignores a null result, so in that case
     * nothing changes.
     */
    private void loadWeather(Context context) {
        showWeather(WidgetWeatherActivity.buildWeatherInfo(WidgetWeatherActivity.getWeatherSource(context), null));
    }

    private void showWeather(WeatherParser.WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            return;
        }
        String temperature = weatherInfo.getTemperature();
        this.temperatureText.setVisibility(0);
        // Drop the last two characters of the temperature text
        this.temperatureText.setText(temperature.substring(0, temperature.length() - 2));
        this.unitText.setVisibility(0);
        int iconResId = weatherInfo.getIconRes();
        // An icon id of 0 leaves the temperature shown and the icon views as they were.
        if (iconResId == 0) {
            return;
        }
        this.weatherIcon.setVisibility(0);
        this.emptyIcon.setVisibility(8);
        int[] iconResIds = ForecastResult.getIconResources();
        if (iconResIds.length < 0) {
            applyIconTint(this.weatherIcon);
            this.weatherIcon.setImageResource(iconResId);
            return;
        }
        // Scans the known icon ids and shows a match untinted; if the match is R.drawable.b, the
        // temperature and icon are hidden and the empty icon is shown instead. At the last index
        // with no match, R.drawable.f is shown tinted; for example, with ids [x, y, z] and an
        // unknown id, the fallback runs at index 2. An empty array skips both, which leaves the
        // icon visible with no new image.
        int index = 0;
        while (true) {
            if (index >= iconResIds.length) {
                break;
            } else if (iconResIds[index] == iconResId) {
                this.weatherIcon.setImageResource(iconResId);
                if (iconResId == R.drawable.b) {
                    this.temperatureText.setVisibility(8);
                    this.unitText.setVisibility(4);
                    this.weatherIcon.setVisibility(8);
                    this.emptyIcon.setVisibility(0);
                    return;
                }
                return;
            } else if (index == iconResIds.length - 1) {
                // Unknown icon: fall back to the default drawable
                applyIconTint(this.weatherIcon);
                this.weatherIcon.setImageResource(R.drawable.f);
            }
            index++;
        }
    }

    private void applyIconTint(ImageView imageView) {
        int color;
        // Non-tinted themes clear any filter. In the "model" package the icon is tinted black only
        // in dark mode and otherwise keeps its current filter; elsewhere it always gets the gray
        // tint.
        if (!WeatherSettings.getInstance().isTintedIconTheme(WeatherSettings.getInstance().getIconTheme(this.context))) {
            imageView.setColorFilter(null);
            return;
        }
        if (this.isModelPackage) {
            if (!this.darkMode) {
                return;
            }
            color = -16777216;
        } else {
            color = -11119018;
        }
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public final void setDarkMode(boolean darkMode, boolean forceDark) {
        this.darkMode = darkMode;
        // Either argument turns text and icons black; otherwise the filters are cleared and the
        // text turns white. Each view is null-checked before use.
        if (darkMode || forceDark) {
            TextView temperatureText = this.temperatureText;
            if (temperatureText != null) {
                temperatureText.setTextColor(-16777216);
            }
            TextView unitText = this.unitText;
            if (unitText != null) {
                unitText.setTextColor(-16777216);
            }
            ImageView emptyIcon = this.emptyIcon;
            if (emptyIcon != null) {
                emptyIcon.setColorFilter(-16777216, PorterDuff.Mode.SRC_ATOP);
            }
            ImageView weatherIcon = this.weatherIcon;
            if (weatherIcon != null) {
                weatherIcon.setColorFilter(-16777216, PorterDuff.Mode.SRC_ATOP);
                return;
            }
            return;
        }
        ImageView emptyIcon = this.emptyIcon;
        if (emptyIcon != null) {
            emptyIcon.setColorFilter(null);
        }
        ImageView weatherIcon = this.weatherIcon;
        if (weatherIcon != null) {
            weatherIcon.setColorFilter(null);
        }
        TextView temperatureText = this.temperatureText;
        if (temperatureText != null) {
            temperatureText.setTextColor(-1);
        }
        TextView unitText = this.unitText;
        if (unitText != null) {
            unitText.setTextColor(-1);
        }
    }

    @Override
    public final void setWeather(WeatherParser.WeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            showWeather(weatherInfo);
        } else {
            loadWeather(this.context);
        }
    }
}
