/*
 * Content observer for TiltlockSwitch. On every change it rereads the switch's state and calls
 * onSwap with the opposite value as the from-state, so the icon follows the new 0 or 1. Any other
 * value is ignored.
 */
package com.model.s.switchwidget.toggle;

import android.database.ContentObserver;
import android.os.Handler;

final class RotationObserver extends ContentObserver
{

  RotationObserver(TiltlockSwitch rotationSwitch, Handler handler)
  {
	  super(handler);
	  this.rotationSwitch = rotationSwitch;
  }

  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    switch (rotationSwitch.getId()) {
    case 0:
      rotationSwitch.onSwap(1, 0);
      break;
    case 1:
      rotationSwitch.onSwap(0, 1);
    }
  }

  final TiltlockSwitch rotationSwitch;
}
