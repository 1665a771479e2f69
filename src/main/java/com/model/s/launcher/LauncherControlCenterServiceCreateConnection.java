/*
 * Service connection that, once bound, starts the control center service as a foreground service
 * and then unbinds itself, so the binding is used only once to request the start.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class LauncherControlCenterServiceCreateConnection implements ServiceConnection {
    final Launcher launcher;

    LauncherControlCenterServiceCreateConnection(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Both branches start the service the launcher holds; the binder is also told to enter the
     * foreground only when it is the control center binder.
     */
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            this.launcher.startForegroundService(this.launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) service).startForeground();
        } else {
            this.launcher.startForegroundService(this.launcher.controlCenterService);
        }
        // Unbinding here releases the binding as soon as the start has been requested.
        this.launcher.unbindService(this);
    }

    public final void onServiceDisconnected(ComponentName name) {
    }
}
