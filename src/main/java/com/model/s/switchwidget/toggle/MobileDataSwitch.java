/*
 * Mobile-data tile whose icon shows whether the mobile network is currently connected; a tap opens
 * the data roaming settings screen. A MobileDataReceiver, registered in bindImage for connectivity
 * changes, keeps the icon current until release unregisters it. setId tries to switch mobile data
 * through a method on ConnectivityManager that it looks up by name.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import java.lang.reflect.Method;

import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class MobileDataSwitch extends SwitchItem {
    
    private final int stateOn = 1;
    private final int stateOff = 0;

    private int[] iconIds = {
            R.drawable.switch_network_off, R.drawable.switch_network_on
    };

    private ImageView iconView;
    private ConnectivityManager connectivityManager;
    private BroadcastReceiver receiver = new MobileDataReceiver(this);

    public MobileDataSwitch(Context activity) {
        super(activity);
        // Used by getId; setId fetches its own instance.
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        title = activity.getResources().getString(R.string.switch_apnswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setId(int id) {
        // Below API 9 the call is skipped entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return;
        } else {
            ConnectivityManager dataManager;
            dataManager  = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method dataMtd = null;
            try {
                // hidden API, reached through reflection
                dataMtd = dataManager.getClass().getMethod("setMobileDataEnabled", boolean.class);
                // Any exception from the lookup or the call is only logged, so the data state may
                // stay the same and the caller sees no error.
                dataMtd.invoke(dataManager, id == stateOn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSwap(int oldId, int newId) {
        iconView.setImageResource(iconIds[newId]);
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        iconView = imageView;
        int id = getId();
        imageView.setImageResource(iconIds[id]);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onTap() {
        getContext().startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int getId() {
        try {
            // The switch shows connected, not merely enabled, so data switched on with no link
            // shows as off. On devices without a mobile network, getNetworkInfo returns null; the
            // resulting exception is caught and reported as off.
            return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected() ? stateOn : stateOff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateOff;
    }

    @Override
    public void release() {
        getContext().unregisterReceiver(receiver);
    }
}
