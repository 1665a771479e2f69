/*
 * Animation listener that runs optional callbacks at the start and end of a preview background
 * scale animation. Each callback runs after the base class handler, and a null callback is
 * skipped.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconPreviewBackgroundScaleAnimatorListener extends AnimatorListenerAdapter {

  private final Runnable onStartRunnable;
  private final Runnable onEndRunnable;

  final FolderIcon.PreviewBackground background;

  FolderIconPreviewBackgroundScaleAnimatorListener(FolderIcon.PreviewBackground background,
      final Runnable onStartRunnable,
      final Runnable onEndRunnable) {
    this.background = background;
    this.onStartRunnable = onStartRunnable;
    this.onEndRunnable = onEndRunnable;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    if (onEndRunnable != null) {
      onEndRunnable.run();
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    if (onStartRunnable != null) {
      onStartRunnable.run();
    }
  }
}
