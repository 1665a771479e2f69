package com.welrovan.theme.store;

/**
 * The broadcast that a theme was installed (unpacked), on which the store's lists reload.
 */
public final class ThemeActionConstants {

    public static final String action = "action_installed_theme";

    private ThemeActionConstants() {
    }
}
