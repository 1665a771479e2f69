/*
 * Per-frame updater that shrinks the accept rings by applying the accept ring formulas to one
 * minus the animated value, then redraws the cell layout.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderIconFolderRingAnimatorNeutralUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private final FolderIcon.FolderRingAnimator ringAnimator;

  private final int previewSize;

  FolderIconFolderRingAnimatorNeutralUpdateListener(FolderIcon.FolderRingAnimator ringAnimator, int previewSize) {
    this.ringAnimator = ringAnimator;
    this.previewSize = previewSize;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Inverting the value runs the growth backwards. A value of 0.25 with a preview size of 100
    // gives scale 0.75, an outer ring of 122.5 and an inner ring of 111.25.
    float scale = 1.0F - ((Float) animation.getAnimatedValue()).floatValue();
    ringAnimator.mOuterRingSize = ((1.0F + 0.3F * scale) * this.previewSize);
    ringAnimator.mInnerRingSize = ((1.0F + 0.15F * scale) * this.previewSize);
    if (ringAnimator.mCellLayout != null) {
      ringAnimator.mCellLayout.invalidate();
    }
  }
}
