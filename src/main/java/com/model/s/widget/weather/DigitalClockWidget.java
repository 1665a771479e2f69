/*
 * Host view that builds one LiuDigtalClock child from the saved colour, auto-colour and night-mode
 * settings, and chooses whether the clock shows its weather icon. Any exception during that setup
 * is logged, and the clock is then not added, so the widget stays empty.
 */
package com.model.s.widget.weather;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s.launcher.setting.data.SettingData;
import com.weather.widget.LiuDigtalClock;

/**
 * It is digital clock widget view.
 *
 * @see LauncherKKWidgetHostView
 */
public final class DigitalClockWidget extends LauncherKKWidgetHostView {
    LiuDigtalClock clockView = null;

    public DigitalClockWidget(Context context) {
        super(context);

        final int color = SettingData.getWeatherWidgetColor(getContext());
        final boolean nightMode = SettingData.getNightModeEnable(getContext());
        final boolean colorModeAuto = SettingData.getColorModeAuto(getContext());
        context.getPackageManager();
        try {
            clockView = new LiuDigtalClock(context);
            clockView.setAutoColor(colorModeAuto);
            clockView.setColor(color);
            // From API 26 up, the weather icon also needs READ_EXTERNAL_STORAGE granted; below 26,
            // only the setting is checked.
            boolean showWeather = SettingData.getWeatherIcon(context) && (Build.VERSION.SDK_INT < 26 || context.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
            // && binds tighter than ||, so this is (showWeather && colorModeAuto) || nightMode:
            // night mode alone turns the icon on.
            clockView.setWeatherIconEnabled(showWeather && colorModeAuto || nightMode);
            addView(clockView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
