package com.model.s.launcher;

import android.content.DialogInterface;

    final class EditItemInfoClosure5 implements DialogInterface.OnDismissListener {
        final EditItemInfo editItemInfo;

        EditItemInfoClosure5(EditItemInfo editItemInfo) {
            this.editItemInfo = editItemInfo;
        }

        /**
         * Tears down the icon editor however the dialog is dismissed, not only through its
         * buttons.
         */
        public final void onDismiss(DialogInterface dialog) {
            this.editItemInfo.mLauncher.destoryIconEditor();
        }
    }
