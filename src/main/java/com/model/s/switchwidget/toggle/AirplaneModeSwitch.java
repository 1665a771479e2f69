/*
 * Quick-settings tile for airplane mode that reads the flag from the system settings table, flips
 * it on tap, and keeps its icon in step through an AirplaneModeReceiver. bindImage must run before
 * any onSwap, because it stores the ImageView that onSwap draws into. bindImage also registers the
 * receiver that release later unregisters. States are 0 for off and 1 for on, and the same numbers
 * index iconIds.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class AirplaneModeSwitch extends SwitchItem {
    
    private final int stateOn = 1;
    private final int stateOff = 0;

    /**
     * Indexed by state: 0 selects the off drawable and 1 the on drawable.
     */
    private int[] iconIds = {
            R.drawable.switch_air_off, R.drawable.switch_air_on
    };

    private ImageView iconView;
    private BroadcastReceiver receiver = new AirplaneModeReceiver(this);

    public AirplaneModeSwitch(Context activity) {
        super(activity);
        title = activity.getResources().getString(R.string.switch_airplaneswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // The state number itself is stored as the setting value, so id 1 stores 1 and id 0 stores
        // 0.
        Settings.System.putInt(getContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, id);
        Intent aIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // The boolean extra mirrors the id: for example, id 1 sends state=true.
        aIntent.putExtra("state", id == stateOn);
        try {
            getContext().sendBroadcast(aIntent);
        } catch (Exception e) {
            getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onSwap(int oldId, int newId) {
        // newId is an array index, so only 0 and 1 are valid; iconView stays null until bindImage
        // has run.
        iconView.setImageResource(iconIds[newId]);
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        iconView = imageView;
        int id = getId();
        imageView.setImageResource(iconIds[id]);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onTap() {
        int id = getId();
        // Any stored value other than 0 or 1 matches neither case, so the tap changes nothing.
        switch (id) {
            case stateOn:
                setId(stateOff);
                break;
            case stateOff:
                setId(stateOn);
                break;
        }
    }

    @Override
    public int getId() {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            // A missing value (null) and non-numeric text both make parseInt throw
            // NumberFormatException, which falls through to report the switch as off.
            int state = Integer.parseInt(Settings.System.getString(resolver, Settings.Global.AIRPLANE_MODE_ON));
            return state;
        } catch (NumberFormatException e) {
        }
        return stateOff;
    }

    @Override
    public void release() {
        getContext().unregisterReceiver(receiver);
    }
}
