/*
 * Asks for confirmation before restoring default settings. A click on its preference opens a
 * MaterialDialog whose confirm button is wired to LauncherSettingRestoreDefaultsConfirmListener.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

final class LauncherSettingDefaultSettingsClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingDefaultSettingsClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    MaterialDialog localMaterialDialog = new MaterialDialog(this.launcherSetting);
    // The confirm listener receives the dialog itself as well as the activity, while the cancel
    // button is given a null listener.
    localMaterialDialog.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg).setPositiveButton(R.string.confirm, new LauncherSettingRestoreDefaultsConfirmListener(this.launcherSetting, localMaterialDialog)).setNegativeButton(R.string.cancel, null).show();
    return false;
  }
}
