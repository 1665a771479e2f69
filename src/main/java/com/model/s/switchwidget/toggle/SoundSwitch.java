/*
 * Three-state ringer toggle for the switch widget, with states silent (0), ring (1) and vibrate
 * (2). The state is read live from AudioManager's ringer mode rather than kept here, and a tap
 * writes the next mode in the cycle 0→1→2→0. bindImage must run before any onSwap, because it sets
 * the icon view and registers a RingerReceiver for ringer-mode broadcasts; that receiver calls
 * back into onSwap. release unregisters the receiver.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.s10.launcher.R;
import com.model.switchwidget.SwitchItem;

public final class SoundSwitch extends SwitchItem
{
  private BroadcastReceiver receiver;
  private ImageView iconView;
  private AudioManager audioManager;
  private final int stateSilent = 0;
  private final int stateRing = 1;
  private final int stateVibrate = 2;
  /**
   * Indexed by state id, so the order must stay 0 silent, 1 ring, 2 vibrate.
   */
  private int[] stateIcons = {
    R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_on_vibrate_off, R.drawable.switch_ringer_off_vibrate_on
  };

  public SoundSwitch(Activity activity)
  {
    super(activity);
    this.receiver = new RingerReceiver(this);
    // Every state read and write of this switch goes through this "audio" service.
    this.audioManager = ((AudioManager)activity.getSystemService("audio"));
    this.title = activity.getResources().getString(R.string.switch_soundswitch);
  }

  public final String getTitle() {
	  return title;
  }

  public final void setId(int id)
  {
    // Maps widget state to AudioManager ringer modes: 0 writes mode 0 (silent), 1 writes 2
    // (normal) and 2 writes 1 (vibrate). The ringer vibrate setting is also written, off for 0 and
    // on for 2. Any other id changes no mode but still reaches super.setId.
    switch (id) {
    case 0:
      this.audioManager.setRingerMode(0);
      this.audioManager.setVibrateSetting(0, 0);
      break;
    case 1:
      this.audioManager.setRingerMode(2);
      break;
    case 2:
      this.audioManager.setRingerMode(1);
      this.audioManager.setVibrateSetting(0, 1);
    }

    super.setId(id);
  }

  public final void onSwap(int fromId, int toId) {
    // iconView is assigned only in bindImage, and toId indexes stateIcons, so it must be 0, 1 or
    // 2.
    this.iconView.setImageResource(this.stateIcons[toId]);
    super.onSwap(fromId, toId);
  }

  public final void bindImage(ImageView view) {
    this.iconView = view;
    this.iconView.setImageResource(this.stateIcons[getId()]);
    IntentFilter filter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
    // The receiver stays registered until release() is called.
    getContext().registerReceiver(this.receiver, filter);
  }

  public final void onTap() {
    int currentId = getId();
    NotificationManager notificationManager = (NotificationManager)getContext().getSystemService(
            android.content.Context.NOTIFICATION_SERVICE);
    // On API 24 and up, a tap without notification-policy access only opens the policy-access
    // settings and shows a long toast. The ringer state is left as it is.
    if (Build.VERSION.SDK_INT >= 24 && !notificationManager.isNotificationPolicyAccessGranted()) {
        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        getContext().startActivity(settingsIntent);
        Toast.makeText(getContext(), "Please allow Do Not Disturb Access permission for this Launcher!",
                Toast.LENGTH_LONG).show();
    } else {
        // Cycles with wraparound: from vibrate (2), (2 + 1) % 3 = 0 selects silent.
        setId((currentId + 1) % 3);
    }
  }

  public final int getId() {
    // Inverse of the mapping in setId: mode 2 gives 1, mode 1 gives 2 and mode 0 gives 0. Any
    // other mode falls back to the id stored by SwitchItem.
    if (this.audioManager.getRingerMode() == 2)
      return 1;
    if (this.audioManager.getRingerMode() == 1)
      return 2;
    if (this.audioManager.getRingerMode() == 0)
      return 0;

    return super.getId();
  }

  public final void release() {
    getContext().unregisterReceiver(this.receiver);
  }
}
