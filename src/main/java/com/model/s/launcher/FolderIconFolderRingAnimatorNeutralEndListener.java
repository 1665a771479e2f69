/*
 * When the ring's neutral animation ends, this listener asks the cell layout to hide the accept
 * ring for this animator and shows the folder icon's preview background again.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderIconFolderRingAnimatorNeutralEndListener extends AnimatorListenerAdapter {

  private final FolderIcon.FolderRingAnimator ringAnimator;

  FolderIconFolderRingAnimatorNeutralEndListener(FolderIcon.FolderRingAnimator ringAnimator) {
    this.ringAnimator = ringAnimator;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (ringAnimator.mCellLayout != null) {
      ringAnimator.mCellLayout.hideFolderAccept(ringAnimator);
    }
    // A missing icon or a missing background skips only the visibility change; the hide call has
    // already run.
    if (ringAnimator.mFolderIcon == null || ringAnimator.mFolderIcon.mPreviewBackground == null) {
      return;
    }
    ringAnimator.mFolderIcon.mPreviewBackground.setVisibility(View.VISIBLE);
  }
}
