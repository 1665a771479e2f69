/*
 * Two-state Wi-Fi toggle that reads its state from WifiManager and writes it with setWifiEnabled.
 * bindImage shows the icon for the current state and registers a WifiReceiver for Wi-Fi state
 * broadcasts, which later calls onSwap to swap the icon. release unregisters that receiver, so
 * bindImage must come first.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.model.s10.launcher.R;
import com.model.switchwidget.SwitchItem;

public final class WifiSwitch extends SwitchItem
{
  public WifiSwitch(Context activity)
  {
    super(activity);
    // The WifiManager is taken from the application context, not from the passed context.
    this.wifiManager = ((WifiManager)activity.getApplicationContext().getSystemService("wifi"));
    this.title = activity.getResources().getString(R.string.switch_wifiswitch);
  }

  public final String getTitle() {
	  return title;
  }

  public final void setId(int id) {
    // The stored id is updated before the radio is switched. Any id other than 1 disables Wi-Fi.
    super.setId(id);

    if (id == 1) {
      this.wifiManager.setWifiEnabled(true);
      return;
    }

    this.wifiManager.setWifiEnabled(false);
  }

  public final void onSwap(int fromId, int toId) {
    this.iconView.setImageResource(this.icons[toId]);
    super.onSwap(fromId, toId);
  }

  public final void bindImage(ImageView view) {
    this.iconView = view;
    this.iconView.setImageResource(this.icons[getId()]);
    IntentFilter mIntentFilter = new IntentFilter();
    mIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");

    getContext().registerReceiver(this.receiver, mIntentFilter);
  }

  public final void onTap() {
    switch (getId()) {
    case 0:
      setId(1);
      break;
    case 1:
      setId(0);
    }
  }

  public final int getId()
  {
    // WifiManager state 3 (enabled) maps to 1 and state 1 (disabled) maps to 0. The enabling,
    // disabling and unknown states also give 0, so a tap during a transition enables Wi-Fi.
    switch (this.wifiManager.getWifiState()) {
    case 3:
      return(1);
	case 1:
	  return(0);
    	 
    }

    return 0;
  }

  public final void release() {
    getContext().unregisterReceiver(this.receiver);
  }

  private WifiManager wifiManager;
  private ImageView iconView;
  /**
   * Built during field initialization, so the receiver exists before the constructor body runs.
   */
  private BroadcastReceiver receiver = new WifiReceiver(this);
  private final int stateOn = 1;
  private final int stateOff = 0;
  private int[] icons = {
    R.drawable.switch_wifi_off, R.drawable.switch_wifi_on
  };
}
