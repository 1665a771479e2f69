/*
 * Per-frame updater that grows the folder accept rings from the animated value and then redraws
 * the cell layout. At a value of 1, the outer ring is 1.3 times the preview size and the inner
 * ring is 1.15 times.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderIconFolderRingAnimatorAcceptUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private final FolderIcon.FolderRingAnimator ringAnimator;

  private final int previewSize;

  FolderIconFolderRingAnimatorAcceptUpdateListener(FolderIcon.FolderRingAnimator ringAnimator, int previewSize) {
    this.ringAnimator = ringAnimator;
    this.previewSize = previewSize;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float scale = ((Float) animation.getAnimatedValue()).floatValue();
    // A value of 0.5 with a preview size of 100 gives an outer ring of 115 and an inner ring of
    // 107.5.
    ringAnimator.mOuterRingSize = ((1.0F + 0.3F * scale) * this.previewSize);
    ringAnimator.mInnerRingSize = ((1.0F + 0.15F * scale) * this.previewSize);
    if (ringAnimator.mCellLayout != null) {
      ringAnimator.mCellLayout.invalidate();
    }
  }
}
