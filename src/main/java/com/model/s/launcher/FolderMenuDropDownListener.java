/*
 * Acts on items picked from the folder's drop-down menu by item id: 0 requests adding apps, 1
 * sorts the items into reading order and saves that choice, 2 toggles the folder's make-cover
 * state, and 3 opens the background color picker; any other id is ignored. Each branch works on
 * the folder's launcher, its FolderInfo and values kept through SettingData.
 */
package com.model.s.launcher;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.UIUtil;
import com.model.s.launcher.widget.SimpleDropDownAdapter;
import com.model.s.launcher.widget.SimpleSpinner;

import java.util.Set;

final class FolderMenuDropDownListener implements SimpleSpinner.OnDropDownListener {
    final Folder folder;

    FolderMenuDropDownListener(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem data) {
        switch (data.id) {
            case 0:
                // Same flow as FolderAddButtonClickListener: a true result ends the tap, a locked
                // desktop shows the lock dialog, otherwise the launcher is asked to add apps.
                if (!PrimeRateManager.maybeShowPrimeRateDialog(this.folder.mLauncher)) {
                    if (SettingData.getDesktopLockDesktop(this.folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(this.folder.mLauncher)) {
                        UIUtil.showDesktopLockDialog(this.folder.mLauncher, this.folder.mLauncher.isAlreadyOpenLockDialog);
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                        return;
                    }
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                    this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
                    return;
                }
                return;
            case 1:
                // The folder id is stored as a string, e.g. id 42 as "42"; the contains check
                // writes the set back only when the id is new.
                Set<String> sortFolders = SettingData.getFolderSortSet(this.folder.mLauncher);
                if (!sortFolders.contains("" + this.folder.mInfo.id)) {
                    sortFolders.add("" + this.folder.mInfo.id);
                    SettingData.setFolderSortSet(this.folder.mLauncher, sortFolders);
                }
                // Items are reordered first; when mContent exists its placement is marked dirty,
                // its state reverted and mItemsInvalidated set, and the new positions are then
                // saved in one batch.
                this.folder.placeInReadingOrder(this.folder.mInfo.contents);
                if (this.folder.mContent != null) {
                    this.folder.mContent.setItemPlacementDirty(true);
                    this.folder.mContent.revertState();
                    this.folder.mItemsInvalidated = true;
                }
                this.folder.updateItemLocationsInDatabaseBatch();
                // An app library folder also passes its new reading order to its update listener,
                // when one is set.
                if (this.folder.isOSAppLibraryFolder && this.folder.updateAppLibraryFolderListener != null) {
                    this.folder.updateAppLibraryFolderListener.updateAppLibraryFolder(this.folder.getItemsInReadingOrder());
                    return;
                }
                return;
            case 2:
                // If isMakefolder is set and the prime-or-rate check passes, the flag is cleared
                // and ":" + id + ";" is appended to the stored make-cover key, e.g. key K and id 7
                // give K:7;. If the flag is not set, it is set, the id is removed from the key and
                // the preview background is refreshed.
                if (this.folder.mInfo.isMakefolder) {
                    if (!PrimeRateManager.showPrimeOrRate(this.folder.mLauncher)) {
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", this.folder.mLauncher);
                        this.folder.mInfo.isMakefolder = false;
                        SettingData.setFolderMakeCoverKey(this.folder.mLauncher, (SettingData.getFolderMakeCoverKey(this.folder.mLauncher) + ":") + this.folder.mInfo.id + ";");
                    }
                } else {
                    this.folder.mInfo.isMakefolder = true;
                    FolderInfo.removeMakeCoverKey(this.folder.mLauncher, this.folder.mInfo.id);
                    this.folder.mFolderIcon.setPreviewBackground(this.folder.mInfo);
                }
                // Both paths clear the icon's preview provider and reset mPreViewStyle to 0, even
                // when the prime-or-rate check stopped the toggle.
                this.folder.mFolderIcon.mPreviewProvider = null;
                this.folder.mFolderIcon.mPreViewStyle = 0;
                return;
            case 3:
                // Same picker as the color button, but changes are handled by FolderMenuColorChangeListener.
                if (!PrimeRateManager.showPrimeOrRate(this.folder.mLauncher)) {
                    ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this.folder.mLauncher);
                    colorPickerPreference.setKey("pref_folder_background_color");
                    colorPickerPreference.b(true);
                    colorPickerPreference.a(true);
                    colorPickerPreference.a(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
                    colorPickerPreference.a();
                    colorPickerPreference.setOnPreferenceChangeListener(new FolderMenuColorChangeListener(this));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
