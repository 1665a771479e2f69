/*
 * Copies the sidebar enable switch into the activity's enabledNow flag and into the
 * PREF_ENABLE_SIDE_BAR entry of the default shared preferences.
 */
package com.welrovan.sidebar;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class ConfigCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SiderBarConfigActivity activity;

  ConfigCheckedListener(SiderBarConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.enabledNow = true;
      // commit writes synchronously, so the stored flag already matches the switch when this
      // callback returns.
      PreferenceManager.getDefaultSharedPreferences(activity)
          .edit()
          .putBoolean(SiderBarConfigActivity.PREF_ENABLE_SIDE_BAR, true)
          .commit();
    } else {
      activity.enabledNow = false;
      PreferenceManager.getDefaultSharedPreferences(activity)
          .edit()
          .putBoolean(SiderBarConfigActivity.PREF_ENABLE_SIDE_BAR, false)
          .commit();
    }
  }
}
