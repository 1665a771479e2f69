/*
 * Reacts to a choice in the icon source list: position 0 restores the default icon, positions 1 to
 * 3 open an image picker, and position 4 opens a theme picker whose result goes to
 * EditItemInfoThemeCallback. The selection dialog is dismissed first in every case. Picked images
 * come back to the launcher with request code 14, and the crop flags on the shared EditItemInfo
 * are set here before the picker starts.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.ThemePicker;
import com.model.s.launcher.dialog.MaterialDialog;

    final class EditItemInfoIconSourceItemClickListener implements AdapterView.OnItemClickListener {
        final EditItemInfo editItemInfo;
        final MaterialDialog selectMaterialDialog;

        EditItemInfoIconSourceItemClickListener(EditItemInfo editItemInfo, MaterialDialog selectMaterialDialog) {
            this.editItemInfo = editItemInfo;
            this.selectMaterialDialog = selectMaterialDialog;
        }

        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            this.selectMaterialDialog.dismiss();
            if (position != 0) {
                if (position != 1) {
                    // Position 2 skips both flag assignments and opens the picker with the crop
                    // flags left as they are.
                    if (position != 2) {
                        if (position != 3) {
                            if (position == 4) {
                                ThemePicker themeManager = new ThemePicker();
                                themeManager.setThemeMode();
                                themeManager.show(this.editItemInfo.mLauncher, new EditItemInfoThemeCallback(this));
                            }
                            // Any position other than 0 to 4 does nothing beyond dismissing the
                            // list.
                            return;
                        }
                        // Position 3 keeps the circle setting and only derives isNoCrop from the
                        // current isCropAsCircle before falling through to the picker.
                        this.editItemInfo.isNoCrop = !this.editItemInfo.isCropAsCircle;
                    }
                } else {
                    // Position 1 calls enableCropAsCircle before deriving isNoCrop from
                    // isCropAsCircle.
                    EditItemInfo.enableCropAsCircle(this.editItemInfo);
                    this.editItemInfo.isNoCrop = !this.editItemInfo.isCropAsCircle;
                }
                try {
                    Intent intent = new Intent().setType("image/*");
                    // API 19 and later use ACTION_PICK, older releases ACTION_GET_CONTENT; either
                    // is wrapped in a chooser titled with the select_image string.
                    if (Build.VERSION.SDK_INT >= 19) {
                        intent.setAction("android.intent.action.PICK");
                    } else {
                        intent.setAction("android.intent.action.GET_CONTENT");
                    }
                    Utilities.startActivityForResultSafely(this.editItemInfo.mLauncher, Intent.createChooser(intent, this.editItemInfo.mLauncher.getString(com.model.s10.launcher.R.string.select_image)), 14);
                } catch (Exception exception) {}
                return;
            }
            EditItemInfo.restoreDefaultIcon(this.editItemInfo);
        }
    }
