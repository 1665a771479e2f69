/*
 * Refreshes the cleaner activity's install list on every message it receives, whatever the
 * message's what code.
 */
package com.welrovan.sidebar;

import android.os.Message;

final class AdapterRefreshCallback implements android.os.Handler.Callback {
	final CleanerActivity activity;
	AdapterRefreshCallback(CleanerActivity ctlActivity) {
		super();
		activity = ctlActivity;
	}
	@Override
	public final boolean handleMessage(Message msg)
    {
        activity.mInstallAdapter.notifyDataSetChanged();
        // True tells the Handler that the message is handled.
        return true;
    }
}
