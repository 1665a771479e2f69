package com.model.sidebar;

import android.content.Context;
import android.content.Intent;

import com.model.sidebar.ui.SidebarPanel;
import com.model.sidebar.ui.SidebarWindow;

/**
 * Sidebar controller class that manages handle and panel
 */
public final class SidebarController
{

    /** Context of the controller */
    private Context context;

    /** Instance of handle */
    private SidebarWindow handle;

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
        handle = new SidebarWindow(context);
        handle.setController(this);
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
}
