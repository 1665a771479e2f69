/*
 * Runnable whose run does nothing. SidebarHelper posts it straight to the handler.
 */
package com.model.sidebar;

final class PostNoOpRunnable implements Runnable
{
    @Override
    public final void run()
    {
    }
}
