/*
 * Switches the status bar icons between dark and light on two vendor systems by reaching hidden
 * flags through reflection. Each method returns true only when every reflective step succeeds. It
 * returns false for a null window or any exception, so a caller can try one method and fall back
 * to the other.
 */
package com.weather.widget.util;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarTint {
    // Meizu: toggles the dark status bar icon flag through reflection
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            flagsField.setAccessible(true);
            // The flag constant is a static field, so it is read with a null instance.
            int darkIconFlag = darkIconField.getInt(null);
            int flags = flagsField.getInt(attributes);
            // Dark ORs the flag into the current flags; light ANDs with its complement, which
            // leaves the other bits intact.
            flagsField.setInt(attributes, dark ? darkIconFlag | flags : (~darkIconFlag) & flags);
            window.setAttributes(attributes);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    // MIUI: sets the dark status bar mode extra flag, plus the light status bar UI flag
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        Class<?> windowClass = window.getClass();
        try {
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            // The flag is passed as both arguments for dark, and with 0 as the first argument for
            // light, so the same mask is turned on or off.
            Method method = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            if (dark) {
                method.invoke(window, Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag));
            } else {
                method.invoke(window, 0, Integer.valueOf(darkModeFlag));
            }
            if (dark) {
                // Dark assigns 9216 outright and replaces the whole visibility value, while light
                // clears only bit 8192, using the mask -8193, and keeps the rest.
                window.getDecorView().setSystemUiVisibility(9216);
            } else {
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -8193);
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
