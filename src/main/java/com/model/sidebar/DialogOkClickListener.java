/*
 * Listener for the dialog's "Got it" view.
 */
package com.model.sidebar;

import android.view.View;

import com.model.s.launcher.setting.data.SettingData;

final class DialogOkClickListener implements View.OnClickListener
{
	final SidebarEverywhereHandleOnclickDialog	dialog;

	DialogOkClickListener(final SidebarEverywhereHandleOnclickDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		SettingData.setSidebarEverywhereHandleOnclickFirst(dialog);
		dialog.finish();
	}
}
