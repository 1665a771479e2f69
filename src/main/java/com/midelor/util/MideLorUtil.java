package com.midelor.util;

import android.content.Context;

public final class MideLorUtil {
    /** The running application, for the utilities here that are called without a context. */
    static Context context;

    private MideLorUtil() {
    }

    /** Keeps the running application; called from its start. */
    public static void init() {
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
        }
    }
}
