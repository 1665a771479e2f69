/*
 * Builds the swipe-down overlay for the launcher: a thin transparent strip across the top, plus
 * the notification center and control center panels, each created only when its setting is on.
 * show() throws away whatever an earlier call built and creates fresh views. It then posts
 * OverlayRefreshRunnable, which attaches the strip to the window manager or to the launcher's drag
 * layer, as useWindowManager selects. OverlayTouchListener reads and writes the gesture fields
 * below while it drives the panels.
 */
package com.model.notificationtoolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.model.s.launcher.DragLayer;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;

@Deprecated
public final class NotificationOverlayManager {

    /**
     * Points at the most recently constructed manager; each constructor call overwrites it.
     */
    public static NotificationOverlayManager instance = null;
    public static boolean useWindowManager = true;

    Context context;
    WindowManager windowManager;
    public com.welrovan.controlcenter.ControlCenterView controlCenter;
    public DragLayer dragLayer;
    public NotificationCenterView notificationCenter;
    public View touchArea;
    public Handler handler;
    public View triggerView;

    /**
     * Gesture state shared with OverlayTouchListener: the down position, the largest Y reached,
     * and whether the gesture began in the search zone.
     */
    float touchDownX;
    float touchDownY;
    float touchMaxY;
    boolean searchPending = false;

    Runnable refreshRunnable = new OverlayRefreshRunnable(this);

    public NotificationOverlayManager(Launcher launcher) {
        this.context = launcher;
        instance = this;
        // The handler is bound to the looper of the thread that constructs the manager, so the
        // delayed refresh runs on that thread.
        this.handler = new Handler();
        this.dragLayer = launcher.getDragLayer();
    }


    public final void show() {
        // All teardown runs in one try block. If any removal throws, the removals after it are
        // skipped, but the rebuild below still runs and replaces the references.
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService("window");
            }

            if (controlCenter != null) {
                controlCenter.setVisibility(View.GONE);
                controlCenter.removeFromWindow();
                controlCenter = null;
            }

            if (notificationCenter != null) {
                notificationCenter.setVisibility(View.GONE);
                notificationCenter.removeFromWindow();
                notificationCenter = null;
            }

            if (touchArea != null) {
                touchArea.setVisibility(View.GONE);

                if (useWindowManager) {
                    windowManager.removeView(touchArea);
                } else {
                    dragLayer.removeView(touchArea);
                }
                touchArea = null;
            }
        } catch (Exception e) {
        }

        if (SettingData.isEnableNotificationCenter(context)) {
            notificationCenter = new NotificationCenterView(context);
        }

        if (SettingData.getControlCenterEnable(context)) {
            controlCenter = new com.welrovan.controlcenter.ControlCenterView(context);
        }

        touchArea = new View(context);

        // Высота области захвата для смахивания
        int touchHeight = Utilities.pxFromDp(16f, context.getResources().getDisplayMetrics());
        // The strip height is converted from 16 dp, so on a 3x density display it is 48 px.
        ViewGroup.LayoutParams layoutParams;

        if (useWindowManager) {
            // The two branches differ only in the window type, chosen by whether the platform is
            // at least Oreo.
            if (Utilities.ATLEAST_OREO) {
                layoutParams = new WindowManager.LayoutParams(
                        -1,
                        touchHeight,
                        2038,
                        8,
                        -3
                );
            } else {
                layoutParams = new WindowManager.LayoutParams(
                        -1,
                        touchHeight,
                        2002,
                        8,
                        -3
                );
            }
            ((WindowManager.LayoutParams) layoutParams).gravity = 49; // top center
        } else {
            layoutParams = new FrameLayout.LayoutParams(-1, touchHeight);
            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) layoutParams;
            frameLp.gravity = 49;
            // Inside the drag layer, the strip is pushed down by the layer's top inset.
            frameLp.topMargin = dragLayer.getInsets().top;
        }

        touchArea.setBackgroundColor(0x00000000); // прозрачный
        touchArea.setOnTouchListener(new OverlayTouchListener(this));
        touchArea.setLayoutParams(layoutParams);
        touchArea.setVisibility(View.VISIBLE);

        // show() attaches nothing itself, so the strip takes touches only after this refresh runs.
        // Removing the pending task first means that several calls within 1200 ms lead to a single
        // refresh, scheduled by the last call.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1200L);
    }
}
