/*
 * Next button handler for the WhatsApp notice dialog. It allocates a widget id from the shared
 * host, starts the system APPWIDGET_PICK activity with that id, then dismisses the dialog.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class WhatsAppWidgetPickClickListener
  implements View.OnClickListener
{
  final LauncherSettingUnreadWhatsAppCountClickListener closure;
  final MaterialDialog dialog;

  WhatsAppWidgetPickClickListener(LauncherSettingUnreadWhatsAppCountClickListener paramClosure, MaterialDialog paramMaterialDialog)
  {
    this.closure = paramClosure;
    this.dialog = paramMaterialDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.appwidget.action.APPWIDGET_PICK");
    // The host has to exist before allocateAppWidgetId is called. Request code 1110 identifies
    // this pick when its result comes back to LauncherSetting.
    this.closure.initWhatsAppWidgetHost();
    localIntent.putExtra("appWidgetId", this.closure.launcherSetting.mWhatsAppWidgetHost.allocateAppWidgetId());
    this.closure.launcherSetting.startActivityForResult(localIntent, 1110);
    this.dialog.dismiss();
  }
}
