package com.model.clean.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.model.s10.launcher.R;
import com.weather.widget.LiuDigtalClock;

/**
 * The OS-style digital clock card of 2x2 cells: the time and date in the widget container.
 */
public final class OsDigitClockWidget extends BasicWidgetView {
    LiuDigtalClock clockView;

    public OsDigitClockWidget(Context context) {
        super(context);
        container.setStartColor(0xFF3A3A3C);
        container.setEndColor(0xFF1C1C1E);
        clockView = new LiuDigtalClock(context);
        container.addView(clockView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.digital_clock);
    }
}
