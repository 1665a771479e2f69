/*
 * Handles a tap on the folder's add button: unless the prime-or-rate check takes the tap, it
 * either shows the desktop lock dialog or asks the launcher to add apps to this folder, logging
 * the feature use in both cases.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.UIUtil;

final class FolderAddButtonClickListener implements View.OnClickListener {
    final Folder folder;

    FolderAddButtonClickListener(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void onClick(View v) {
        // A true result from maybeShowPrimeRateDialog ends the tap here.
        if (!PrimeRateManager.maybeShowPrimeRateDialog(this.folder.mLauncher)) {
            // A locked desktop that has not been unlocked gets the lock dialog instead of the add
            // request.
            if (SettingData.getDesktopLockDesktop(this.folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(this.folder.mLauncher)) {
                UIUtil.showDesktopLockDialog(this.folder.mLauncher, this.folder.mLauncher.isAlreadyOpenLockDialog);
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
            } else {
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
            }
        }
    }
}
