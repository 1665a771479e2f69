package com.model.s.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The helper LauncherService binds to for its keep-alive: LauncherService puts itself and this
 * service in the foreground under one notification id, then takes this one out of the foreground,
 * which removes the notification while LauncherService stays in the foreground.
 */
public class AssistService extends Service {

    /** Hands the bound service to LauncherService. */
    public class LocalBinder extends Binder {
        public final Service assistService = AssistService.this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }
}
