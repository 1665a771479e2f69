/*
 * Handler bound to a MineThemeView; every message goes straight to the default Handler processing,
 * so none has its own effect.
 */
package com.welrovan.theme.store;

import android.os.Handler;
import android.os.Message;

final class ThemeViewHandler extends Handler {
    final MineThemeView themeView;

    ThemeViewHandler(MineThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
