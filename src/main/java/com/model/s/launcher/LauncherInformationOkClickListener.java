/*
 * Click handler for a dialog's confirm button. When the link type is 1, it hands the stored link
 * to AppUtil.gotoGooglePlayByUrl; for every link type it then dismisses the dialog.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.AppUtil;

final class LauncherInformationOkClickListener implements View.OnClickListener {
    final Launcher launcher;
    final int linkType;
    final String link;
    final MaterialDialog dialog;

    LauncherInformationOkClickListener(Launcher launcher, int linkType, String link, MaterialDialog dialog) {
        this.launcher = launcher;
        this.linkType = linkType;
        this.link = link;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any other link type only closes the dialog.
        if (this.linkType == 1) {
            AppUtil.gotoGooglePlayByUrl(this.launcher, this.link);
        }
        this.dialog.dismiss();
    }
}
