package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Whether the launcher's window keeps the status bar. 0 shows it for good (as the search screen
 * needs, with the keyboard up); any other value hides it the immersive way, so a swipe from the
 * top brings it back for a while and it hides again by itself.
 */
public class StatusBarUtil {
    public static final int SHOW = 0;

    public static void setStatusBarAutoHide(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        if (flags == SHOW) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            visibility &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(visibility);
    }
}
