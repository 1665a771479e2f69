/*
 * Tracks a folder's close animation: at start it announces the close for accessibility and sets
 * mState to 1; at the end it finishes the close, may drop the layer, and sets mState to 0.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.model.s10.launcher.R;

final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;
    final boolean isUnableHardware;

    FolderCloseAnimatorListener(Folder folder2, boolean z) {
        this.folder = folder2;
        this.isUnableHardware = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.folder.onCloseComplete();
        // The layer type goes back to none (0) only when isUnableHardware is false.
        if (!this.isUnableHardware) {
            this.folder.setLayerType(0, null);
        }
        this.folder.mState = 0;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.folder.sendCustomAccessibilityEvent(this.folder.getContext().getString(R.string.folder_closed));
        this.folder.mState = 1;
    }
}
