/*
 * Serves a one-shot binding to the control center service. On connection it starts the service in
 * the foreground from the owner's stored intent, calls forward() when the binder is the service's
 * local binder, and then unbinds.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class LauncherControlCenterServiceOpenConnection implements ServiceConnection {
    final LauncherBroadcastReceiver receiver;

    LauncherControlCenterServiceOpenConnection(LauncherBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Both branches start the service. Only the local binder type gives access to the service
        // instance needed for forward().
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            this.receiver.owner.startForegroundService(this.receiver.owner.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) service).getService().forward();
        } else {
            this.receiver.owner.startForegroundService(this.receiver.owner.controlCenterService);
        }
        // Unbinding right away makes the binding one-shot, and the started service keeps running
        // without it.
        this.receiver.owner.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
