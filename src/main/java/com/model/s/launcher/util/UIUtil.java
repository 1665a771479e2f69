package com.model.s.launcher.util;

import android.content.DialogInterface;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/** Window colours of the launcher's screens, and the dialog of the locked desktop. */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * Colours the window's status bar; {@code systemUiFlags} are added to the window's system UI
     * flags (0 adds none, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark status icons).
     */
    public static void setWindowStatusBarColor(Window window, int color, int systemUiFlags) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (systemUiFlags != 0) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | systemUiFlags);
        }
    }

    /** A nested preference screen opens in a dialog of its own; its status bar gets the colour. */
    public static void setPreferenceDialogStatusBarColor(PreferenceScreen screen, int color) {
        if (screen == null || screen.getDialog() == null) {
            return;
        }
        setWindowStatusBarColor(screen.getDialog().getWindow(), color, 0);
    }

    /**
     * The desktop is locked (setting "lock desktop"): adding to it is refused, and this dialog
     * says so and offers to unlock it until the lock is switched on again. The launcher's flag
     * keeps a second dialog from opening over an open one.
     */
    public static void showDesktopLockDialog(final Launcher launcher, boolean isAlreadyOpen) {
        if (isAlreadyOpen || launcher.isFinishing()) {
            return;
        }
        launcher.isAlreadyOpenLockDialog = true;
        final MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setTitle(R.string.desktop_locked_title)
                .setMessage(R.string.desktop_locked_message)
                .setPositiveButton(R.string.desktop_locked_unlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingData.setDesktopUnLockDesktop(launcher, true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        launcher.isAlreadyOpenLockDialog = false;
                    }
                });
        dialog.show();
    }
}
