/*
 * Tile that toggles the default Bluetooth adapter and follows its state through a
 * BluetoothReceiver, registered in bindImage and removed in release. A tap only requests enable or
 * disable. The icon changes when the adapter's state broadcast arrives and the receiver re-reads
 * isEnabled. State 0 means off or no adapter present, and 1 means enabled.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.Context;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class BluetoothSwitch extends SwitchItem {
    
    private final int stateOn = 1;
    private final int stateOff = 0;

    private int[] iconIds = {
            R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on
    };

    private ImageView iconView;
    private BroadcastReceiver receiver = new BluetoothReceiver(this);

    public BluetoothSwitch(Context activity) {
        super(activity);
        title = activity.getResources().getString(R.string.switch_bluetoothswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setId(int id) {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // On a device with no adapter the method returns before super.setId, so the base state is
        // left as it was.
        if (bt == null) {
            return;
        } else {
            if (id == 1) {
                // enable and disable start asynchronous changes, so isEnabled can still report the
                // old value right after this call.
                bt.enable();
            }else {
                bt.disable();
            }
        }
        super.setId(id);
    }

    @Override
    public void onSwap(int oldId, int newId) {
        iconView.setImageResource(iconIds[newId]);
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        int id = getId();
        iconView = imageView;
        imageView.setImageResource(iconIds[id]);
        IntentFilter filter = new IntentFilter();
        // This action also fires for the transitional turning-on and turning-off states; each
        // broadcast simply re-reads isEnabled.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onTap() {
        setId(getId() == stateOn ? stateOff : stateOn);
    }

    @Override
    public int getId() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        boolean enabled;
        if (bt == null) {
            enabled = false;
        } else {
            enabled = bt.isEnabled();
        }
        return enabled ? stateOn : stateOff;
    }

    @Override
    public void release() {
        getContext().unregisterReceiver(receiver);
    }
}
