package com.model.s.sidebar.keepalive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.model.s.launcher.setting.data.SettingData;

/**
 * Keeps LauncherService's keep-alive in step with the features that need the service running: while
 * the notification toolbar or the sidebar everywhere is switched on, it asks the service for its
 * keep-alive (ACTION_NOT_BE_KILL with flags 200); once both are off, it hands the keep-alive back
 * (flags 201), after which the service stops when nothing else runs. The service calls refresh
 * after each change of its features; the request is posted, so the service first finishes the
 * command it is in.
 */
public class KeepAliveHandler extends Handler {
    private static final int MSG_REFRESH = 1;
    private static final String ACTION_NOT_BE_KILL = "com.model.s10.launcher.LauncherService.ACTION_NOT_BE_KILL";

    private final Context context;
    /** Whether this service instance holds the keep-alive it asked for. */
    private boolean keeping;

    public KeepAliveHandler(Service service) {
        super(Looper.getMainLooper());
        this.context = service.getApplicationContext();
    }

    public void refresh(Service service) {
        removeMessages(MSG_REFRESH);
        obtainMessage(MSG_REFRESH, service).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        boolean needed = SettingData.getCommonEnableNotificationToolbar(context)
                || (SettingData.getDesktopEnableSideBar(context)
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("drag_handle_enable", false));
        if (needed == keeping) {
            return;
        }
        keeping = needed;
        Intent intent = new Intent(context, msg.obj.getClass()).setAction(ACTION_NOT_BE_KILL);
        intent.setFlags(needed ? 200 : 201);
        context.startService(intent);
    }
}
