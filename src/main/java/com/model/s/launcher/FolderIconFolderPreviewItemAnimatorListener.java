/*
 * Lifecycle listener for a preview item animation that flags the clipped preview style provider as
 * animating between start and end, and forwards the end event to a wrapped listener.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconFolderPreviewItemAnimatorListener extends AnimatorListenerAdapter {

  private final FolderIcon.FolderPreviewItemAnim itemAnim;
  private final FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider;
  private final AnimatorListenerAdapter adapter;

  FolderIconFolderPreviewItemAnimatorListener(
      FolderIcon.FolderPreviewItemAnim itemAnim,
      FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider, AnimatorListenerAdapter listener) {
    this.itemAnim = itemAnim;
    this.provider = provider;
    this.adapter = listener;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    super.onAnimationCancel(animator);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    // The wrapped listener runs before mAnimating is cleared, so it still sees the provider as
    // animating. It must be non-null. A cancelled Animator still reports end, so the flag is also
    // reset after a cancel.
    adapter.onAnimationEnd(animator);
    provider.mAnimating = false;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    super.onAnimationStart(animator);
    provider.mAnimating = true;
  }
}
