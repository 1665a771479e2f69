// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AssistService extends Service {
    public class LocalBinder extends Binder {
        public Service assistService;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("scaffold");
    }
}
