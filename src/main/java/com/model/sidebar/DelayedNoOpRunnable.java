/*
 * Runnable whose run does nothing. SidebarHelper posts it with a 20 ms delay.
 */
package com.model.sidebar;

final class DelayedNoOpRunnable implements Runnable
{
    @Override
    public final void run()
    {
    }
}
