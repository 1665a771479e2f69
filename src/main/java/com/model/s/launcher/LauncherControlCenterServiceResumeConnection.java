/*
 * One-shot service connection: once the control center service binds, the launcher starts it as a
 * foreground service, and the connection then unbinds itself.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class LauncherControlCenterServiceResumeConnection implements ServiceConnection {
    final Launcher launcher;

    LauncherControlCenterServiceResumeConnection(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // With the service's own binder type, the binder is also told to call startForeground; any
        // other binder only gets the start call.
        if (iBinder instanceof ControlCenterService.ControlCenterBinder) {
            this.launcher.startForegroundService(this.launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) iBinder).startForeground();
        } else {
            this.launcher.startForegroundService(this.launcher.controlCenterService);
        }
        // Unbinding here ends the binding right after the first connect.
        this.launcher.unbindService(this);
    }

    /**
     * Nothing is released here, since the connection is dropped on connect.
     */
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
