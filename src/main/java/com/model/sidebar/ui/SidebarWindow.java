/*
 * Shows and hides a side panel as a separate floating window through the WindowManager, sized to
 * the configured width and pinned to the left or right edge. show() builds the view tree once,
 * resets it, adds the container as a window, and then either slides it in or finishes at once
 * through onShowDone. hide() clears the shown flag, drops the dim and either slides out or removes
 * the window through onHideDone. The key and touch listeners read the shared shown flag and close
 * through the controller. setController must run before the first show, because createView and
 * both done callbacks use the controller.
 */
package com.model.sidebar.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.data.SettingData;
import com.model.sidebar.SampleListView;
import com.model.sidebar.SidebarConfig;
import com.model.sidebar.SidebarController;
import com.model.sidebar.SidebarHelper;
import com.model.s10.launcher.R;

public final class SidebarWindow {
    FrameLayout container;
    SidebarController controller;
    /**
     * Becomes true only in onShowDone, after any slide-in, and false at the very start of hide().
     */
    boolean shown;
    private WindowManager windowManager;
    private Context context;
    private View sidebarView;
    /**
     * Cleared by resetView on every show; read in onHideDone to decide whether to send a touch
     * cancel.
     */
    private boolean pendingHide;
    private SampleListView sampleListView;
    private Handler handler;
    private SidebarConfig settings;
    private LayoutInflater inflater;
    private TranslateAnimation slideAnimation;
    private AnimationSet animationSet;

    public SidebarWindow(Context context) {
        handler = new Handler();
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        settings = SidebarConfig.getInstance(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds params for a full-height phone-type translucent window of the configured width.
     * FLAG_DIM_BEHIND and the dim amount apply only when dimBehind is on, so the alpha argument is
     * ignored otherwise. hide() passes 0 to clear the dim before sliding out.
     */
    private WindowManager.LayoutParams createLayoutParams(float alpha) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                settings.getSidebarWidth(context),
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                settings.dimBehind ? WindowManager.LayoutParams.FLAG_DIM_BEHIND : 0,
                PixelFormat.TRANSLUCENT);
        if (settings.dimBehind) {
            lp.dimAmount = alpha;
        }
        lp.gravity = Gravity.TOP | getGravity();
        return lp;
    }

    /**
     * Slides by the full panel width over 200 ms. For side 0 (right edge) with width 300, opening
     * runs from x=300 to 0 and closing from 0 to 300; the other side uses -300. fillAfter keeps
     * the closed panel off-screen until the window is removed. The end listener is given the
     * direction, because show and hide do not call the done callbacks themselves when animating.
     */
    private void animateSlide(boolean open) {
        final int w = settings.getSidebarWidth(context);
        animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        slideAnimation = open
                ? (settings.side == 0 ? new TranslateAnimation(w, 0, 0, 0) :
                new TranslateAnimation(-w, 0, 0, 0))
                : (settings.side == 0 ? new TranslateAnimation(0, w, 0, 0) :
                new TranslateAnimation(0, -w, 0, 0));
        slideAnimation.setDuration(200);
        slideAnimation.setAnimationListener(new AnimationEndListener(this, open));
        animationSet.addAnimation(slideAnimation);
        sidebarView.startAnimation(animationSet);
    }

    /**
     * Runs only when container is null, so the inflated tree is reused across shows. It needs the
     * controller, whose panel is placed inside the list view. The outer FrameLayout is the window
     * root, and it owns the outside-touch and back-key listeners.
     */
    private synchronized void createView() {
        sidebarView = inflater.inflate(R.layout.new_view, null, false);
        int bgColor = SettingData.getSideBarBackgroundColor(context);
        sidebarView.setBackgroundColor(bgColor);
        sampleListView = sidebarView.findViewById(R.id.new_samplelistfragment);
        sampleListView.addView(controller.getSidebarPanel());
        sidebarView.setOnTouchListener(new SidebarTouchConsumer(this));
        container = new FrameLayout(context);
        container.addView(sidebarView);
        container.setOnTouchListener(new SidebarOutsideTouchListener(this));
        container.setOnKeyListener(new SidebarKeyListener(this));
    }

    /**
     * Restores full size, unit horizontal scale and visibility on every show, undoing any changes
     * to these views since the last one.
     */
    private synchronized void resetView() {
        sampleListView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        sampleListView.setScaleX(1);
        sampleListView.setVisibility(View.VISIBLE);
        sidebarView.setScaleX(1);
        pendingHide = false;
    }

    /**
     * Focus in touch mode is needed so the back key reaches the container's key listener. shown is
     * set before the state listener is told, so the listener sees the sidebar as shown.
     */
    final synchronized void onShowDone() {
        new StringBuilder("showDone ").append(System.currentTimeMillis());
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        container.postDelayed(new NoOpRunnable(this), 500);
        shown = true;
        controller.getStateListener().onShown();
    }

    /**
     * Removing the window may throw, for example if it is no longer attached; that is ignored so
     * the hidden callback still runs.
     */
    final synchronized void onHideDone() {
        new StringBuilder("hideDone ").append(System.currentTimeMillis());
        try {
            windowManager.removeView(container);
        } catch (Exception ignored) {
        }
        controller.getStateListener().onHidden();
        if (pendingHide && !settings.skipHideCallback) {
            SidebarHelper.sendTouchCancel(handler);
        }
    }

    // side 0 places the sidebar on the right edge
    private int getGravity() {
        return settings.side == 0 ? Gravity.RIGHT : Gravity.LEFT;
    }

    /**
     * Because shown stays false during the slide-in, a second call at that time passes this guard.
     * addView then throws, and the catch below removes and re-adds the window.
     */
    public final synchronized void show() {
        if (shown) {
            return;
        }
        if (null == container) {
            createView();
        }
        resetView();
        new StringBuilder("show ").append(System.currentTimeMillis());
        try {
            // When addView throws, the view is taken to be still attached: it is removed and added
            // again. If that also fails, the sidebar is not shown.
            windowManager.addView(container, createLayoutParams(settings.dimAmount));
        } catch (Exception e) {
            try {
                windowManager.removeView(container);
                windowManager.addView(container, createLayoutParams(settings.dimAmount));
            } catch (Exception retryFailed) {
                return;
            }
        }
        // Without animation the show completes synchronously.
        if (settings.animate) {
            animateSlide(true);
        } else onShowDone();

        // Reached only when the window was added; a failed retry returns before the open statistic
        // is reported.
        StatReporter.reportTypedStat(context, "Sidebar_everywhere", "open");
    }

    public final void setController(SidebarController controller) {
        this.controller = controller;
    }

    /**
     * Clearing shown first makes repeated hide calls during the slide-out return early. Dropping
     * the dim to 0 before sliding makes the dim vanish at the start instead of the end.
     */
    public final synchronized void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        try {
            if (settings.dimBehind) {
                windowManager.updateViewLayout(container, createLayoutParams(0));
            }
        } catch (Exception ignored) {
        }

        if (settings.animate) {
            animateSlide(false);
        } else onHideDone();

        StatReporter.reportTypedStat(context, "Sidebar_everywhere", "close");
    }

    public final boolean isShown() {
        return shown;
    }

    /**
     * Reapplies width, side and dim to the attached window; it does nothing while hidden, and any
     * failure is ignored.
     */
    public final void updateLayout() {
        try {
            if (shown) {
                windowManager.updateViewLayout(container, createLayoutParams(settings.dimAmount));
            }
        } catch (Exception ignored) {
        }
    }

}
