/*
 * Tracks a folder's open animation. At start it announces the opened folder for accessibility,
 * sets mState to 1 and makes the background transparent; at the end it sets mState to 2 and runs
 * any onCompleteRunnable. When Utilities.IS_IOS_LAUNCHER is false it also handles the first-run
 * cling, focuses the first child and drops the layers.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.model.s10.launcher.R;

final class FolderOpenAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenAnimatorListener(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.folder.mState = 2;
        if (this.folder.onCompleteRunnable != null) {
            this.folder.onCompleteRunnable.run();
        }
        if (!Utilities.IS_IOS_LAUNCHER) {
            Cling drawnCling = this.folder.mLauncher.showFirstRunFoldersCling();
            // Order matters: scrim, then folder, then cling are brought to front, leaving the
            // cling above the folder and the folder above the scrim.
            if (drawnCling != null) {
                drawnCling.bringScrimToFront();
                this.folder.bringToFront();
                drawnCling.bringToFront();
            }
            this.folder.setFocusOnFirstChild();
            this.folder.setLayerType(0, null);
            this.folder.mFolderView.setLayerType(0, null);
        }
        // Applies only to a toolbox folder whose removeToolboxTip call returns true.
        if (this.folder.mInfo.isToolboxfolder && this.folder.mLauncher.removeToolboxTip()) {
            // The ring view goes to the paged view's current page when one exists, otherwise to
            // mContent.
            if (this.folder.mFolderPagedView != null) {
                CellLayout cellLayout = this.folder.mFolderPagedView.getCurrentCellLayout();
                if (cellLayout != null) {
                    cellLayout.addRingViewToCellLayoutAndAnimation();
                }
            } else if (this.folder.mContent != null) {
                this.folder.mContent.addRingViewToCellLayoutAndAnimation();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.folder.mFolderPagedView != null) {
            this.folder.sendCustomAccessibilityEvent(this.folder.mFolderPagedView.getAccessibilityDescription());
        } else {
            // Without a paged view the message is filled from mContent's X and Y counts, e.g. 3
            // and 4.
            this.folder.sendCustomAccessibilityEvent(String.format(this.folder.getContext().getString(R.string.folder_opened), new Object[]{Integer.valueOf(this.folder.mContent.getCountX()), Integer.valueOf(this.folder.mContent.getCountY())}));
        }
        this.folder.mState = 1;
        if (this.folder.getBackground() != null) {
            this.folder.getBackground().setAlpha(0);
        }
    }
}
