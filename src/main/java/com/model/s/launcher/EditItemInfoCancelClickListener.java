/*
 * Handles the cancel button of the item edit dialog: it discards any temporary bitmap and pending
 * name held on the shared EditItemInfo, resets the drawer flag, tears down the icon editor and
 * closes the dialog.
 */
package com.model.s.launcher;

import android.view.View;

    final class EditItemInfoCancelClickListener implements View.OnClickListener {
        final  EditItemInfo editItemInfo;

        EditItemInfoCancelClickListener(EditItemInfo editItemInfo) {
            this.editItemInfo = editItemInfo;
        }

        public final void onClick(View view) {
            if (this.editItemInfo.tempBmp != null)
                EditItemInfo.clearTempBitmap(this.editItemInfo);
            this.editItemInfo.tempName = null;
            this.editItemInfo.isApplyInDrawer = false;
            this.editItemInfo.mLauncher.destoryIconEditor();
            this.editItemInfo.mMaterialDialog.dismiss();
        }
    }
