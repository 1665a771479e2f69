/*
 * Tile that cycles the screen-off timeout through 10 s, 30 s, 1 min, 5 min, 10 min and no timeout,
 * writing SCREEN_OFF_TIMEOUT in milliseconds. getId maps the stored value back to an index from 0
 * to 5, and that index also selects the drawable in iconIds. bindImage stores the view and
 * registers a ScreenTimeoutObserver, so outside changes redraw the icon. release unregisters the
 * observer and nulls the field, so a second release does nothing.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class ScreenTimeoutSwitch extends SwitchItem {

    private final int timeout10s = 0;
    private final int timeout30s = 1;
    private final int timeout1m = 2;
    private final int timeout5m = 3;
    private final int timeout10m = 4;
    private final int timeoutInfinity = 5;

    /**
     * Package-private, like iconView, so ScreenTimeoutObserver can read it; the order must match
     * the index constants above.
     */
    int[] iconIds = {
            R.drawable.switch_screentimeout_10s, R.drawable.switch_screentimeout_30s,
            R.drawable.switch_screentimeout_1m, R.drawable.switch_screentimeout_5m,
            R.drawable.switch_screentimeout_10m, R.drawable.switch_screentimeout_infinity
    };

    ImageView iconView;
    private ContentObserver observer = new ScreenTimeoutObserver(this, new Handler());

    public ScreenTimeoutSwitch(Activity activity) {
        super(activity);
        title = activity.getResources().getString(R.string.switch_screentimeoutswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the timeout in milliseconds, or -1 when the setting is absent, which getId reads as
     * no timeout.
     */
    private int readTimeout() {
        try {
            return Settings.System
                    .getInt(getContext()
                            .getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void setId(int id) {
        // Only timeoutInfinity, or an unknown id, leaves seconds at -1.
        int seconds = -1;
        switch (id) {
            case timeout10s:
                seconds = 10;
                break;
            case timeout30s:
                seconds = 30;
                break;
            case timeout1m:
                seconds = 60;
                break;
            case timeout5m:
                seconds = 300;
                break;
            case timeout10m:
                seconds = 600;
        }
        // For no timeout on Android 6.0 and up, 0 is written. On older versions -1 * 1000 = -1000
        // is stored, which getId also reads as no timeout.
        if (seconds < 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 0);
        } else {
            // For example, timeout5m stores 300 * 1000 = 300000 ms.
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
        }
        // The icon is redrawn at once; the observer redraws it again when the write is reported.
        onSwap(0, id);
        super.setId(id);
    }

    @Override
    public void onSwap(int oldId, int newId) {
        // The range check stops an unknown id from indexing past the array, while the base class
        // is still told.
        if (newId >= 0 && newId < iconIds.length) {
            iconView.setImageResource(iconIds[newId]);
        }
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        iconView = imageView;
        int id = getId();
        imageView.setImageResource(iconIds[id]);
        try {
            // A failed registration is swallowed, which leaves the icon without live updates.
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT),
                    true, observer);
        } catch (Exception e){}
    }

    @Override
    public void onTap() {
        if (!ensureWriteSettingsPermission()) {
            return;
        }
        // The index wraps after the last step: 5 + 1 = 6 and 6 % 6 = 0, so no timeout goes back to
        // 10 s.
        setId((getId() + 1) % iconIds.length);
    }

    @Override
    public int getId() {
        int timeoutMs = readTimeout();
        // Integer division truncates, so a value between steps lands in the next step up; for
        // example, 15000 ms gives 15 s and shows as 30 s. Anything over 300 s shows as 10 min.
        int seconds = timeoutMs / 1000;
        // Negative values read as infinity, and so does the 0 stored on Android 6.0 and up.
        if (seconds < 0 || (timeoutMs == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            return timeoutInfinity;
        } else if (seconds <= 10) {
            return timeout10s;
        } else if (seconds <= 30) {
            return timeout30s;
        } else if (seconds <= 60) {
            return timeout1m;
        } else if (seconds <= 300) {
            return timeout5m;
        } else {
            return timeout10m;
        }
    }

    @Override
    public void release() {
        if (observer != null) {
            try {
                getContext().getContentResolver().unregisterContentObserver(observer);
                observer = null;
            } catch (Exception e) {
            }
        }
    }
}
