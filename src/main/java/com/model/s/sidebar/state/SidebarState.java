package com.model.s.sidebar.state;

/**
 * The state the launcher reports to the charging lock screen (ChargingManager's state listener):
 * whether the user counts as being in this launcher. The launcher always answers DEFAULT, so the
 * charging screen shows as it does when no launcher is asked.
 */
public final class SidebarState {
    public static final boolean DEFAULT = true;

    private SidebarState() {
    }
}
