// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ConfigureService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("scaffold");
    }
}
