/*
 * Click handler for the unread WhatsApp count checkbox. Checking it is intercepted: the box is
 * unchecked again, and a notice dialog leads on to a widget pick through
 * WhatsAppWidgetPickClickListener. Unchecking it deletes the stored widget id and saves -1 in its
 * place. Both paths use the activity's mWhatsAppWidgetHost, which initWhatsAppWidgetHost creates
 * lazily before its first use.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

final class LauncherSettingUnreadWhatsAppCountClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingUnreadWhatsAppCountClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }

  /**
   * Creates the shared widget host only once, on the application context, and starts it listening.
   * Any Exception or Error from startListening is swallowed, and the host is kept even then.
   */
  final void initWhatsAppWidgetHost()
  {
    if (this.launcherSetting.mWhatsAppWidgetHost == null)
    {
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.mWhatsAppWidgetHost = new WhatsAppWidgetHost(localLauncherSetting.getApplicationContext());
      try
      {
        this.launcherSetting.mWhatsAppWidgetHost.startListening();
      }
      catch (Exception | Error e) {}
    }
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    if (this.launcherSetting.pref_more_unread_whatsapp_count.isChecked())
    {
      this.launcherSetting.pref_more_unread_whatsapp_count.setChecked(false);
      MaterialDialog localMaterialDialog = new MaterialDialog(this.launcherSetting);
      localMaterialDialog.setTitle(this.launcherSetting.getResources().getString(R.string.notice))
          .setMessage(this.launcherSetting.getResources().getString(R.string.unread_tips_select_widget))
          .setPositiveButton(this.launcherSetting.getResources().getString(R.string.unread_tips_next),
              new WhatsAppWidgetPickClickListener(this, localMaterialDialog)).show();
    }
    else
    {
      // The stored id is read first so that it can be deleted before -1 overwrites it;
      // initWhatsAppWidgetHost makes sure the host exists for the delete.
      int m = SettingData.getWhatsAppWidgetId(this.launcherSetting.getApplicationContext());
      initWhatsAppWidgetHost();
      this.launcherSetting.mWhatsAppWidgetHost.deleteAppWidgetId(m);
      SettingData.setWhatsAppWidgetId(this.launcherSetting.getApplicationContext(), -1);
    }
    return false;
  }
}
