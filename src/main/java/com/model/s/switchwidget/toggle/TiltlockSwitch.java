/*
 * Two-state auto-rotate toggle whose state is the system "accelerometer_rotation" setting, 1 for
 * on and 0 for off, read fresh on every getId. A tap writes the opposite value, but only after
 * ensureWriteSettingsPermission passes. bindImage shows the current icon and registers a
 * RotationObserver on that setting; the observer calls onSwap on each change to swap the icon.
 * release unregisters the observer.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.model.s10.launcher.R;
import com.model.switchwidget.SwitchItem;

public final class TiltlockSwitch extends SwitchItem
{
  private ContentObserver observer;
  private ImageView iconView;
  private final int stateOff = 0;
  private final int stateOn = 1;
  /**
   * Indexed by state: 0 is the off icon and 1 is the on icon.
   */
  private int[] icons = {
    R.drawable.switch_auto_rotate_off, R.drawable.switch_auto_rotate_on
  };

  public TiltlockSwitch(Context activity)
  {
    super(activity);
    this.observer = new RotationObserver(this, new Handler());
    this.title = activity.getResources().getString(R.string.switch_tiltlockswitch);
  }

  public final String getTitle() {
	  return title;
  }

  public final void setId(int id)
  {
    // Before auto-rotate is switched on (API 11 and up), the display's current rotation is stored
    // as "user_rotation".
    if ((id == 1) && (Build.VERSION.SDK_INT >= 11)) {
      int rot = ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getRotation();
      Settings.System.putInt(getContext().getContentResolver(), "user_rotation", rot);
    }

    // Any id other than 1 writes 0, so only 1 turns auto-rotate on.
    if (id == 1)
      Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 1);
    else {
      Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 0);
    }
    super.setId(id);
  }

  public final void onSwap(int fromId, int toId) {
    this.iconView.setImageResource(this.icons[toId]);
    super.onSwap(fromId, toId);
  }

  public final void bindImage(ImageView view)
  {
    this.iconView = view;
    this.iconView.setImageResource(this.icons[getId()]);
    // The true argument also delivers changes to descendant URIs of the setting.
    getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, this.observer);
  }

  public final void onTap()
  {
    // Without write-settings permission the tap does nothing further.
    if (!ensureWriteSettingsPermission())
      return;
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
    try {
      // Returns the raw stored value. If the setting is absent, the exception is printed and 1 is
      // returned.
      return Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation");
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }return 1;
  }

  public final void release()
  {
    // The observer is kept, so a later bindImage() watches the setting again; a second release()
    // unregisters nothing.
    if (this.observer != null) {
      getContext().getContentResolver().unregisterContentObserver(this.observer);
    }
  }
}
