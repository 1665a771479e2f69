/*
 * When the folder accept ring animation starts, this listener hides the preview background of the
 * ring's folder icon. It does nothing if there is no icon, if the folder uses a custom icon, or if
 * no background exists.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderIconFolderRingAnimatorAcceptStartListener extends AnimatorListenerAdapter {

  private final FolderIcon.FolderRingAnimator ringAnimator;

  FolderIconFolderRingAnimatorAcceptStartListener(FolderIcon.FolderRingAnimator ringAnimator) {
    this.ringAnimator = ringAnimator;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // The null test must come first, because getFolderInfo is called on the icon.
    if (ringAnimator.mFolderIcon == null || ringAnimator.mFolderIcon.getFolderInfo().customIcon) {
      return;
    }
    if (ringAnimator.mFolderIcon.mPreviewBackground == null) {
      return;
    }
    ringAnimator.mFolderIcon.mPreviewBackground
        .setVisibility(View.INVISIBLE);
  }
}
