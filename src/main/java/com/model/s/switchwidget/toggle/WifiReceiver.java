/*
 * Receiver for WifiSwitch. For a Wi-Fi state-changed broadcast it rereads the switch's state and
 * calls onSwap with the opposite value as the from-state, so the icon tracks the radio. Null
 * intents and other actions are ignored.
 */
package com.model.s.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WifiReceiver extends BroadcastReceiver
{
  WifiReceiver(WifiSwitch wifiSwitch)
  {
	  this.wifiSwitch = wifiSwitch;
  }

  public final void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }

    if (TextUtils.equals(intent.getAction(), "android.net.wifi.WIFI_STATE_CHANGED"))
      switch (wifiSwitch.getId()) {
      case 0:
        wifiSwitch.onSwap(1, 0);
        return;
      case 1:
        wifiSwitch.onSwap(0, 1);
      }
  }

  final WifiSwitch wifiSwitch;
}
