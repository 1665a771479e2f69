package com.midelor.util;

import android.os.Build;
import android.util.DisplayMetrics;

import Utils.DeviceUtils;

public final class DensityUtils {
    /** Process.myUserHandle came with Android 4.2 (API 17). */
    public static final boolean isUserHandleSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    /** CameraManager.setTorchMode came with Android 6.0 (API 23). */
    public static final boolean useCamera2Flash = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private DensityUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return DeviceUtils.dpToPx(dp, metrics);
    }
}
