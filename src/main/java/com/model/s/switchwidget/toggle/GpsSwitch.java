/*
 * Location tile that opens the system location settings on tap instead of changing the setting
 * itself. getId returns stateOff in every case, so bindImage and the GpsObserver both show the off
 * icon. The observer fires when the allowed location providers change. onSwap posts the icon
 * change through a main-looper Handler, since the observer calls it from outside the UI thread.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class GpsSwitch extends SwitchItem {

    private final int stateOn = 1;
    private final int stateOff = 0;

    private LocationManager locationManager;
    /**
     * Package-private, like iconView, so that GpsIconUpdater can read both.
     */
    int[] iconIds = {
            R.drawable.switch_gps_off, R.drawable.switch_gps_on
    };

    ImageView iconView;
    private ContentObserver observer = new GpsObserver(this);

    public GpsSwitch(Activity activity) {
        super(activity);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        title = activity.getResources().getString(R.string.switch_gpsswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    public void onSwap(int oldId, int newId) {
        // A new Handler is made on each call. Because the icon change is posted, it runs after
        // this method returns, while super.onSwap runs at once.
        Handler mHandler = new Handler(getContext().getMainLooper());
        mHandler.post(new GpsIconUpdater(this, newId));
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        this.iconView = imageView;
        int id = getId();
        imageView.setImageResource(iconIds[id]);
        getContext().getContentResolver()
                .registerContentObserver(Settings.Secure.getUriFor(
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, observer);
    }

    @Override
    public void onTap() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public int getId() {
        return stateOff;
    }

    @Override
    public void release() {
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
        }
    }
}
