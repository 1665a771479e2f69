package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

/**
 * Starts the control center service in the foreground and then drops the binding.
 */
final class LauncherClosure16 implements ServiceConnection {
    final Launcher this$0;

    LauncherClosure16(Launcher launcher) {
        this.this$0 = launcher;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            // The service is started before startForeground is asked for through the binder.
            this.this$0.startForegroundService(this.this$0.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) service).startForeground();
        } else {
            this.this$0.startForegroundService(this.this$0.controlCenterService);
        }
        // The connection is used once: it unbinds right after handling.
        this.this$0.unbindService(this);
    }

    public final void onServiceDisconnected(ComponentName name) {
    }
}
