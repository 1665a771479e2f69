/*
 * Per-frame updater that blends a preview background's scale and color multiplier from their start
 * values toward target values by the animated fraction, then invalidates the background.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderIconPreviewBackgroundScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private final FolderIcon.PreviewBackground background;

  private final float scale;
  private final float startScale;
  private final float multiplier;
  private final float startMultiplier;

  FolderIconPreviewBackgroundScaleUpdateListener(FolderIcon.PreviewBackground background, float scale,
      float startScale, float multiplier, float startMultiplier) {
    this.background = background;
    this.scale = scale;
    this.startScale = startScale;
    this.multiplier = multiplier;
    this.startMultiplier = startMultiplier;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float scaleAmount = animation.getAnimatedFraction();
    // Fraction 0.5 from a start scale of 1 to a target of 1.2 gives 1.1. At fraction 0 the start
    // value is used exactly, and at fraction 1 the target is used exactly.
    background.mScale = (startScale * (1.0F - scaleAmount) + scaleAmount * scale);
    background.mColorMultiplier = ((1.0F - scaleAmount) * startMultiplier + scaleAmount
        * multiplier);
    background.invalidate();
  }
}
