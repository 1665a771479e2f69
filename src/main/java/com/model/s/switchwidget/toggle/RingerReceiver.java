/*
 * Broadcast receiver registered by SoundSwitch for ringer-mode broadcasts. On each broadcast it
 * reads the switch's current state from the ringer and passes it to the switch's onSwap, which
 * redraws the icon.
 */
package com.model.s.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerReceiver extends BroadcastReceiver
{
  RingerReceiver(SoundSwitch ringerSwitch)
  {
    this.ringerSwitch = ringerSwitch;
  }

  public final void onReceive(Context context, Intent intent) {
    int currentId = this.ringerSwitch.getId();
    this.ringerSwitch.onSwap(0, currentId);
  }

  final SoundSwitch ringerSwitch;
}
