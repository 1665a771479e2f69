package com.model.s.launcher;

/**
 * Go button on the parallel space tips dialog. It only closes the dialog.
 */
final class LauncherParallelSpaceTipsGoListener implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final ParallelSpaceTipsDialog dialog;

    LauncherParallelSpaceTipsGoListener(Launcher launcher, ParallelSpaceTipsDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    public void onGoButtonClick() {
        this.dialog.dismiss();
    }
}
