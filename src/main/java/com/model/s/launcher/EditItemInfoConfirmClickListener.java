/*
 * Applies the edits from the item edit dialog when confirm is pressed, reading the new label from
 * the dialog's text field and the icon from the shared EditItemInfo's icon view. Shortcuts and
 * apps are handed to EditItemInfo.updateItemInfo, while folders are updated on screen and their
 * changed columns written to the database in one call. After either branch the drawer flag is
 * reset, the icon editor is destroyed and the dialog dismissed.
 */
package com.model.s.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.model.s.launcher.setting.data.SettingData;

    final class EditItemInfoConfirmClickListener implements View.OnClickListener {
        final EditItemInfo editItemInfo;
        final EditText labelEditText;

        EditItemInfoConfirmClickListener(EditItemInfo editItemInfo, EditText labelEditText) {
            this.editItemInfo = editItemInfo;
            this.labelEditText = labelEditText;
        }

        public final void onClick(View view) {
            String str = this.labelEditText.getText().toString();
            // Comparing the typed text with mLastName sets mTextChange, so retyping the same label
            // counts as no change and the title is not written back.
            this.editItemInfo.mTextChange = !this.editItemInfo.mLastName.equals(str);
            // Items that are neither shortcuts nor apps land here; only a folder with a changed
            // title or icon is updated, and any other type is left as it is while the dialog still
            // closes.
            if (!(this.editItemInfo.mItemInfo instanceof ShortcutInfo) && !(this.editItemInfo.mItemInfo instanceof AppInfo)) {
                if (this.editItemInfo.mItemInfo instanceof FolderInfo && this.editItemInfo.mItemInfo != null && (this.editItemInfo.mTextChange || this.editItemInfo.mIconChange) && this.editItemInfo.mItemInfo instanceof FolderInfo) {
                    if (this.editItemInfo.mIconChange) {
                        // The preview gets a mutable ARGB_8888 copy, so the folder view holds its
                        // own bitmap rather than the one shown in the editor's icon view.
                        Bitmap bitmap = ((BitmapDrawable) this.editItemInfo.mIconView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        ImageView imageView = (ImageView) this.editItemInfo.mView.findViewById(com.model.s10.launcher.R.id.preview_background);
                        imageView.setPadding(10, 10, 10, 10);
                        imageView.setImageBitmap(bitmap);
                    }
                    if (this.editItemInfo.mTextChange) {
                        this.editItemInfo.mItemInfo.title = str;
                        ((FolderIcon) this.editItemInfo.mView).onTitleChanged(str);
                        ((FolderIcon) this.editItemInfo.mView).mFolder.mFolderName.setText(str);
                    }
                    // Only changed fields are put, so an unchanged title or icon keeps its stored
                    // value.
                    ContentValues contentValues = new ContentValues();
                    if (this.editItemInfo.mTextChange)
                        contentValues.put("title", str);
                    if (this.editItemInfo.mIconChange) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.editItemInfo.mIconView.getDrawable();
                        if (bitmapDrawable != null) {
                            Bitmap bitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            byte[] iconBytes = ItemInfo.flattenBitmap(bitmap);
                            // When the edit applies in the drawer, or the bitmap cannot be
                            // flattened to bytes, the folder falls back to its resource icon;
                            // otherwise the bytes are stored with iconType 2 and the copy is kept
                            // as the folder's custom bitmap.
                            if (this.editItemInfo.isApplyInDrawer || iconBytes == null) {
                                contentValues.put("iconType", "iconResource");
                                ((FolderInfo)this.editItemInfo.mItemInfo).customIcon = false;
                            } else {
                                contentValues.put("iconType", Integer.valueOf(2));
                                contentValues.put("icon", iconBytes);
                                ((FolderInfo)this.editItemInfo.mItemInfo).customIcon = true;
                                ((FolderInfo)this.editItemInfo.mItemInfo).bitmapIcon = bitmap;
                            }
                        }
                    }
                    // Writes the collected columns for this folder through the launcher model's
                    // update helper.
                    LauncherModel.updateItemInDatabaseHelper(this.editItemInfo.mLauncher, contentValues, this.editItemInfo.mItemInfo);
                }
            } else {
                // Shortcuts and apps leave label and icon handling to updateItemInfo; search
                // keywords are reindexed with the new label only when the edit applies in the
                // drawer.
                this.editItemInfo.updateItemInfo(str);
                if (this.editItemInfo.isApplyInDrawer)
                    EditItemInfo.reindexSearchKeywords(this.editItemInfo, this.editItemInfo.mItemInfo, str);
            }
            // Any icon change, whatever the item type, sets the folder icon preview style setting
            // to "line".
            if (this.editItemInfo.mIconChange)
                SettingData.setFolderIconPreviewStyle(this.editItemInfo.mLauncher, "line");
            // Cleared before closing so the next edit session starts with the drawer flag off.
            this.editItemInfo.isApplyInDrawer = false;
            this.editItemInfo.mLauncher.destoryIconEditor();
            this.editItemInfo.mMaterialDialog.dismiss();
        }
    }
