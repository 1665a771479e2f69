/*
 * Runs when the brand-specific overlay-permission dialog closes. The one-element array is shared
 * with OverlayDialogClickListener, which sets it to true when the user heads to settings. If it is
 * still false, eye protection is switched off, canToggle is cleared, and whichever overlay
 * useToastOverlay selects is hidden.
 */
package com.welrovan.sidebar.adapter;

import android.content.DialogInterface;

import com.welrovan.sidebar.utils.ProtectionSettings;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ToolsAdapter adapter;
    final boolean[] openedSettings;

    DialogDismissListener(ToolsAdapter toolsAdapter, boolean[] openedSettings) {
        this.adapter = toolsAdapter;
        this.openedSettings = openedSettings;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!this.openedSettings[0]) {
            ProtectionSettings.setEyeProtectionEnabled(this.adapter.context, false);
            this.adapter.canToggle = false;
            if (this.adapter.useToastOverlay) {
                this.adapter.toastOverlay.hideOverlay();
            } else {
                this.adapter.dimOverlay.hideOverlay();
            }
        }
    }
}
