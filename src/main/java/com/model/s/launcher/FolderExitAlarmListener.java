/*
 * Calls Folder.completeDragExit whenever its alarm fires.
 */
package com.model.s.launcher;

final class FolderExitAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderExitAlarmListener(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void onAlarm() {
        this.folder.completeDragExit();
    }
}
