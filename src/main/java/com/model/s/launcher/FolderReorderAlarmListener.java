/*
 * Carries out a pending reorder when the alarm fires: with a paged view it calls realTimeReorder
 * with mEmptyCellRank and mTargetRank; otherwise the folder reorders between mEmptyCell and
 * mTargetCell.
 */
package com.model.s.launcher;

final class FolderReorderAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderReorderAlarmListener(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void onAlarm() {
        if (this.folder.mFolderPagedView != null) {
            this.folder.mFolderPagedView.realTimeReorder(this.folder.mEmptyCellRank, this.folder.mTargetRank);
            // The target rank becomes the new empty rank, so the next reorder starts from it.
            this.folder.mEmptyCellRank = this.folder.mTargetRank;
            return;
        }
        this.folder.realTimeReorder(this.folder.mEmptyCell, this.folder.mTargetCell);
    }
}
