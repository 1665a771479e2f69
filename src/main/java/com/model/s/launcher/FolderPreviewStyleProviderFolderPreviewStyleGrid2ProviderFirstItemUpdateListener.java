/*
 * Each frame, blends the Grid2 provider's first preview item from its start offsets to
 * finalParams, writes the result into the shared mAnimParams and invalidates the folder icon so it
 * is redrawn.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderFirstItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderFirstItemUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider, float transX0, FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams, float transY0) {
        this.provider = provider;
        this.transX0 = transX0;
        this.finalParams = finalParams;
        this.transY0 = transY0;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider;
    final float transX0;
    final FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams;
    final float transY0;
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float. t = 0 leaves the start offsets and t = 1 reaches
        // finalParams; e.g. transY0 = -8, final transY = 0, t = 0.25 gives -8 + 8 * 0.25 = -6.
        float t = (float) animator.getAnimatedValue();
        this.provider.mAnimParams.transX = this.transX0 + ((this.finalParams.transX - this.transX0) * t);
        this.provider.mAnimParams.transY = this.transY0 + ((this.finalParams.transY - this.transY0) * t);
        // Scale always starts from 1 rather than a stored value; final scale 0.6 at t = 0.5 gives
        // 1 - 0.4 * 0.5 = 0.8.
        this.provider.mAnimParams.scale = 1.0F + ((this.finalParams.scale - 1.0F) * t);
        this.provider.mFolderIcon.invalidate();
    }
}
