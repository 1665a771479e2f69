package com.midelor.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class LauncherUtils {
    private LauncherUtils() {
    }

    /**
     * Called at the end of an activity's onDestroy: the input method manager still holds the views of the activity
     * that last had the focus, which keeps the whole activity from being collected; those references are dropped.
     */
    public static void release(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(manager, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Fields the platform version doesn't have (or won't open) hold nothing to drop.
            }
        }
    }

    public static void cleanUp(Activity activity) {
        release(activity);
    }
}
