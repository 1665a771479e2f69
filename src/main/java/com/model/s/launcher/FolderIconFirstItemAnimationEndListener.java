/*
 * Animation listener that runs an optional completion callback when an animation ends.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconFirstItemAnimationEndListener extends AnimatorListenerAdapter {

  final Runnable onCompleteRunnable;

  final FolderIcon folderIcon;

  FolderIconFirstItemAnimationEndListener(FolderIcon folderIcon, final Runnable onCompleteRunnable) {
    this.folderIcon = folderIcon;
    this.onCompleteRunnable = onCompleteRunnable;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // A null runnable is allowed, and the end event then does nothing.
    if (onCompleteRunnable != null) {
      onCompleteRunnable.run();
    }
  }
}
