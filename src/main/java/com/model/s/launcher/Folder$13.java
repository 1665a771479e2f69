package com.model.s.launcher;

final class Folder$13 implements OnAlarmListener {
    final Folder folder;

    Folder$13(Folder folder2) {
        this.folder = folder2;
    }

    /**
     * Alarm callback that finishes the drag exit from the folder.
     */
    @Override
    public final void onAlarm() {
        this.folder.completeDragExit();
    }
}
