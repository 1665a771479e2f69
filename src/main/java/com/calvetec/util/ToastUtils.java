package com.calvetec.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the battery module's toasts; the caller shows them.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context ctx, int res, int duration) {
        return Toast.makeText(ctx, res, duration);
    }

    public static Toast makeToast(Context ctx, String text) {
        return Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
    }
}
