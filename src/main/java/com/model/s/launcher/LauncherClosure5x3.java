package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

/**
 * A one-shot connection that starts the control center service in the foreground, then unbinds at
 * once.
 */
final class LauncherClosure5x3 implements ServiceConnection {
    final LauncherBroadcastReceiver this$1;

    LauncherClosure5x3(LauncherBroadcastReceiver loadAppsRunnable) {
        this.this$1 = loadAppsRunnable;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The service is started in both branches. A refresh is requested only when the binder is
        // the service's own local binder type.
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            this.this$1.owner.startForegroundService(this.this$1.owner.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) service).getService().forward();
        } else {
            this.this$1.owner.startForegroundService(this.this$1.owner.controlCenterService);
        }
        // Unbinds right after connecting, so only the started service keeps running.
        this.this$1.owner.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
