package com.model.s.launcher;

/**
 * Go button on the parallel space tips dialog. It only closes the dialog.
 */
final class LauncherClosure15 implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final Launcher this$0;
    final ParallelSpaceTipsDialog val$dialog;

    LauncherClosure15(Launcher launcher, ParallelSpaceTipsDialog val$dialog) {
        this.this$0 = launcher;
        this.val$dialog = val$dialog;
    }

    public void onGoButtonClick() {
        this.val$dialog.dismiss();
    }
}
