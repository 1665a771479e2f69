/*
 * Applies the clock theme key stored in settings to the dial, hour, minute and second images of a
 * ClockWidgetView. Two built-in keys map straight to drawables bundled with the launcher, and both
 * turn time-tick mode off. Any other key is looked up in a separately installed theme package.
 * That package's key array gives an index, and its parallel dial, hour, minute and optional second
 * arrays supply the drawables at that index. If the package is not installed, the first built-in
 * theme is shown and saved as the setting, so later runs take the built-in path.
 */
package com.model.widget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * Holds the view it themes; run reads the setting again on each call, so the same instance can be
 * reposted after the key changes.
 */
final class ClockThemeApplier implements Runnable {
    final ClockWidgetView clockView;

    ClockThemeApplier(ClockWidgetView clockWidgetView) {
        this.clockView = clockWidgetView;
    }

    @Override
    public final void run() {
        String theme = SettingData.getWidgetClockThemeKey(this.clockView.getContext());
        ClockWidgetView clockWidgetView;
        if (TextUtils.equals(theme, "kk_clock_theme_key_default_first")) {
            clockWidgetView = this.clockView;
            clockWidgetView.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
            clockWidgetView = this.clockView;
            clockWidgetView.hourView.setImageResource(R.drawable.clock_theme_default_first_hour);
            clockWidgetView = this.clockView;
            clockWidgetView.minuteView.setImageResource(R.drawable.clock_theme_default_first_minute);
            clockWidgetView = this.clockView;
            clockWidgetView.secondView.setImageResource(R.drawable.clock_theme_default_first_second);
            // The built-in themes ship a second-hand drawable, so time-tick mode is off for them.
            this.clockView.setTimeTickMode(false);
        } else if (TextUtils.equals(theme, "kk_clock_theme_key_default_second")) {
            clockWidgetView = this.clockView;
            clockWidgetView.dialView.setImageResource(R.drawable.clock_theme_default_second_dial);
            clockWidgetView = this.clockView;
            clockWidgetView.hourView.setImageResource(R.drawable.clock_theme_default_second_hour);
            clockWidgetView = this.clockView;
            clockWidgetView.minuteView.setImageResource(R.drawable.clock_theme_default_second_minute);
            clockWidgetView = this.clockView;
            clockWidgetView.secondView.setImageResource(R.drawable.clock_theme_default_second_second);
            this.clockView.setTimeTickMode(false);
        } else {
            try {
                // Other themes are loaded from the separately installed clock theme package
                Context themeContext = this.clockView.getContext().createPackageContext("com.kk.kkwidget.kkclockwidgettheme", 2);
                if (themeContext != null) {
                    Resources themeResources = themeContext.getResources();
                    // getIdentifier returns 0 for a missing resource. The key, dial, hour and
                    // minute arrays are required by the check below; the second-hand array is
                    // optional.
                    int themeKeyArrayId = themeResources.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int themeDialArrayId = themeResources.getIdentifier("widget_clock_style_list_dial", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int themeHourArrayId = themeResources.getIdentifier("widget_clock_style_list_hour", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int themeMinuteArrayId = themeResources.getIdentifier("widget_clock_style_list_minute", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int themeSecondArrayId = themeResources.getIdentifier("widget_clock_style_list_second", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    if (themeDialArrayId != 0 && themeKeyArrayId != 0 && themeHourArrayId != 0 && themeMinuteArrayId != 0) {
                        String[] themeKeys = themeResources.getStringArray(themeKeyArrayId);
                        TypedArray dials = themeResources.obtainTypedArray(themeDialArrayId);
                        TypedArray hours = themeResources.obtainTypedArray(themeHourArrayId);
                        TypedArray minutes = themeResources.obtainTypedArray(themeMinuteArrayId);
                        ClockWidgetView clockWidgetView2 = this.clockView;
                        // A theme package with no second-hand array is passed true here, putting
                        // the clock in time-tick mode.
                        boolean z = themeSecondArrayId == 0;
                        clockWidgetView2.setTimeTickMode(z);
                        TypedArray seconds = null;
                        // The seconds array is read only when useTimeTick is false after the call
                        // above; otherwise it stays null and the second-hand steps below skip it.
                        if (!ClockWidgetView.useTimeTick) {
                            seconds = themeResources.obtainTypedArray(themeSecondArrayId);
                        }
                        // Every required array must match the key array's length, so one index
                        // addresses matching entries in all of them; on any mismatch no images are
                        // changed.
                        if (!(themeKeys.length != dials.length() || themeKeys.length != hours.length() || themeKeys.length != minutes.length())) {
                            int i = 0;
                            // Linear search for the stored key. A key found at position 2 takes
                            // dials[2], hours[2] and minutes[2]. If no key matches, the views keep
                            // their current images.
                            while (i < themeKeys.length) {
                                if (TextUtils.equals(theme, themeKeys[i])) {
                                    this.clockView.dialView.setImageDrawable(themeResources.getDrawable(dials.getResourceId(i, 0)));
                                    this.clockView.hourView.setImageDrawable(themeResources.getDrawable(hours.getResourceId(i, 0)));
                                    this.clockView.minuteView.setImageDrawable(themeResources.getDrawable(minutes.getResourceId(i, 0)));
                                    ClockWidgetView clockView2 = this.clockView;
                                    // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the second
                                    // hand is hidden in time-tick mode.
                                    int visibility = ClockWidgetView.useTimeTick ? 4 : 0;
                                    clockView2.secondView.setVisibility(visibility);
                                    if (!(ClockWidgetView.useTimeTick || seconds == null)) {
                                        this.clockView.secondView.setImageDrawable(themeResources.getDrawable(seconds.getResourceId(i, 0)));
                                    }
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            // TypedArrays obtained from Resources are recycled once their ids have
                            // been read.
                            dials.recycle();
                            hours.recycle();
                            minutes.recycle();
                            if (seconds != null) {
                                seconds.recycle();
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                clockWidgetView = this.clockView;
                clockWidgetView.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
                clockWidgetView = this.clockView;
                clockWidgetView.hourView.setImageResource(R.drawable.clock_theme_default_first_hour);
                clockWidgetView = this.clockView;
                clockWidgetView.minuteView.setImageResource(R.drawable.clock_theme_default_first_minute);
                clockWidgetView = this.clockView;
                clockWidgetView.secondView.setImageResource(R.drawable.clock_theme_default_first_second);
                // Saving the built-in key makes the next run match the first branch instead of
                // looking for the missing package again.
                SettingData.setWidgetClockThemeKey(this.clockView.getContext(), "kk_clock_theme_key_default_first");
            }
        }
    }
}
