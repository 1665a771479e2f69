/*
 * Per-frame updater for a folder preview item animation. On each frame it moves the item's drawing
 * translation and scale from start values, captured when the listener was built, toward the final
 * values held by the item animation. It then invalidates the folder icon so the new values are
 * drawn.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderIconFolderPreviewItemAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private final FolderIcon.FolderPreviewItemAnim itemAnim;

  private final FolderPreviewStyleProvider.PreviewItemDrawingParams drawingParams;

  private final float startTransX;
  private final float startTransY;
  private final float startScale;

  final FolderIcon folderIcon;

  FolderIconFolderPreviewItemAnimUpdateListener(
      FolderIcon.FolderPreviewItemAnim itemAnim,
      FolderPreviewStyleProvider.PreviewItemDrawingParams drawingParams, float startTransX, float startTransY,
      float startScale, FolderIcon folderIcon) {
    this.itemAnim = itemAnim;
    this.drawingParams = drawingParams;
    this.startTransX = startTransX;
    this.startTransY = startTransY;
    this.startScale = startScale;
    this.folderIcon = folderIcon;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float fraction = animation.getAnimatedFraction();
    // The final values are read from itemAnim on every frame. With start 0, final 40 and fraction
    // 0.25, transX becomes 10.
    drawingParams.transX = (startTransX + fraction * (itemAnim.finalTransX - startTransX));
    drawingParams.transY = (startTransY + fraction * (itemAnim.finalTransY - startTransY));
    drawingParams.scale = (startScale + fraction * (itemAnim.finalScale - startScale));
    folderIcon.invalidate();
  }
}
