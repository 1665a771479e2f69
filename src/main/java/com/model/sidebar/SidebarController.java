package com.model.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.model.s.launcher.setting.data.SettingData;
import com.model.sidebar.ui.SidebarPanel;
import com.model.sidebar.ui.SidebarWindow;

/**
 * Sidebar controller class that manages handle and panel: the edge handle (a thin window at the
 * screen's edge; touching it opens the sidebar), the sliding window (SidebarWindow) and the panel
 * of recent apps it shows (SidebarPanel). LauncherService drives it from its RecentsReceiver.
 */
public final class SidebarController
{

    /** Context of the controller */
    private Context context;

    /** Instance of handle */
    private Handle handle;

    /** The window that slides over the screen with the panel in it */
    private SidebarWindow window;

    /** Told by the window when it has slid in or out */
    private final StateListener stateListener = new StateListener();

    /** Set once the sidebar is switched off: the handle stays away. */
    private boolean destroyed;

    /** Instance of panel */
    private SidebarPanel panel;

    /**
     * Sidebar configuration
     */
    private SidebarConfig config;

    /**
     * Builds the handle and panel and links both back to this controller.
     */
    public SidebarController(Context aContext)
    {
        context = aContext;

        // Retrieve the singleton SidebarConfig instance
        config = SidebarConfig.getInstance(context);

        // Instantiate handle and panel
        handle = new Handle();
        window = new SidebarWindow(context);
        window.setController(this);
        panel = new SidebarPanel(context);
        panel.setController(this);
    }

    /**
     * Show hidden sidebar and hide handle.
     */
    public final void showOverlay()
    {
        // Acts only while the handle is visible, so repeated calls do nothing.
        if (handle.isShown())
        {
            panel.setVisible(true);
            handle.hide();
        }
    }

    public final void applyStyle(final String sidebarStyle)
    {
        panel.applyStyle(sidebarStyle);
    }

    /**
     * Hide visible sidebar and show handle.
     */
    public final void hideSidebar()
    {
        // Acts only while the handle is hidden, mirroring showOverlay.
        if (!handle.isShown())
        {
            panel.setVisible(false);
            handle.show();
        }
    }

    /**
     * Check if handle is shown.
     */
    public final boolean isHandleShown()
    {
        return handle.isShown();
    }

    /**
     * Force update sidebar content on demand.
     */
    public final void refreshSidebar()
    {
        panel.refresh();
    }

    /**
     * Slide the sidebar in over the screen, with the recent apps reloaded; the handle goes away
     * while it shows.
     */
    public final void show()
    {
        panel.refresh();
        panel.setVisible(true);
        handle.hide();
        window.show();
    }

    /** Slide the sidebar out; the handle comes back when it is gone (StateListener.onHidden). */
    public final void hide()
    {
        window.hide();
    }

    public final boolean isShowing()
    {
        return window.isShown();
    }

    public final Handle getHandle()
    {
        return handle;
    }

    public final StateListener getStateListener()
    {
        return stateListener;
    }

    /** A touch outside the sidebar or the back key closes it, the way a fling on it does. */
    public final void closeSidebar()
    {
        sendHideOverlayBroadcast();
    }

    /** The preferences were reloaded into the config: the handle follows its switch and place. */
    public final void onPrefsChanged(String key)
    {
        handle.hide();
        if (config.dragHandleEnabled && !window.isShown())
        {
            handle.show();
        }
        window.updateLayout();
    }

    /** The screen turned: the handle and the window are laid out again for its new size. */
    public final void onConfigurationChanged()
    {
        config.loadPreferences(context, android.preference.PreferenceManager.getDefaultSharedPreferences(context));
        onPrefsChanged(null);
    }

    /** The sidebar is switched off: the handle and the panel go. */
    public final void destroy()
    {
        destroyed = true;
        handle.hide();
        release();
    }

    public final SidebarPanel getSidebarPanel()
    {
        return this.panel;
    }

    /**
     * Release all views.
     */
    public final void release()
    {
        // A visible handle gets its layout updated here rather than being removed.
        if (handle.isShown())
        {
            handle.updateLayout();
        }

        // Detaching only when attached avoids removing a view that is not in the window.
        if (panel.isAttached())
        {
            panel.detach();
        }
    }

    public final void sendHideOverlayBroadcast()
    {
        // The same hide-overlay action is sent by SampleListView on a fling.
        Intent i = new Intent("com.model.s10.launcher.toucher.ACTION_HIDE_OVERLAY");
        context.sendBroadcast(i);
    }

    /** Told by SidebarWindow when its slide has ended. */
    public final class StateListener
    {
        public final void onShown()
        {
        }

        public final void onHidden()
        {
            panel.setVisible(false);
            if (config.dragHandleEnabled && !destroyed)
            {
                handle.show();
            }
        }
    }

    /**
     * The edge handle: a thin window on the sidebar's side of the screen, at the configured height
     * and place, in the handle colour and opacity. Touching it opens the sidebar.
     */
    public final class Handle
    {
        private View view;
        private boolean shown;

        public final synchronized void show()
        {
            if (shown)
            {
                return;
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (view == null)
            {
                view = new View(context);
                view.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            // The first tap on the handle also explains it, until "Got it".
                            if (SettingData.getSidebarEverywhereHandleOnclickFirst(context)
                                    && !SidebarEverywhereHandleOnclickDialog.shown)
                            {
                                context.startActivity(new Intent(context, SidebarEverywhereHandleOnclickDialog.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            context.sendBroadcast(new Intent("com.model.s10.launcher.toucher.ACTION_SHOW_OVERLAY"));
                            return true;
                        }
                        return false;
                    }
                });
            }
            int color = config.handleColor == config.transparentColor ? Color.GRAY : config.handleColor;
            view.setBackgroundColor(color);
            view.setAlpha(config.handleOpacity);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    Math.round(12 * config.density), config.handleHeight,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP | (config.side == 0 ? Gravity.RIGHT : Gravity.LEFT);
            lp.y = config.getHandleStartPixels();
            try
            {
                wm.addView(view, lp);
                shown = true;
            }
            catch (Exception ignored)
            {
            }
        }

        public final synchronized void hide()
        {
            if (!shown)
            {
                return;
            }
            shown = false;
            try
            {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            }
            catch (Exception ignored)
            {
            }
        }

        public final boolean isShown()
        {
            return shown;
        }

        /** Places the handle again after a change of the config. */
        public final void updateLayout()
        {
            if (shown)
            {
                hide();
                show();
            }
        }
    }
}
