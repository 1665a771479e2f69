/*
 * Destroys the launcher's icon editor whenever the edit dialog is dismissed by any route, not only
 * through the confirm and cancel buttons, which also destroy it before dismissing.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

    final class EditItemInfoDialogDismissListener implements DialogInterface.OnDismissListener {
        final EditItemInfo editItemInfo;

        EditItemInfoDialogDismissListener(EditItemInfo editItemInfo) {
            this.editItemInfo = editItemInfo;
        }

        public final void onDismiss(DialogInterface dialog) {
            this.editItemInfo.mLauncher.destoryIconEditor();
        }
    }
