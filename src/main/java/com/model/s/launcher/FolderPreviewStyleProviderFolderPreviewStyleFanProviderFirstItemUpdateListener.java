/*
 * On each frame, moves the fan provider's first preview item from a start offset toward
 * finalParams by writing into the provider's shared mAnimParams, then redraws the folder icon.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderPreviewStyleProviderFolderPreviewStyleFanProviderFirstItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    FolderPreviewStyleProviderFolderPreviewStyleFanProviderFirstItemUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleFanProvider provider, float transX0, FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams, float transY0) {
        this.provider = provider;
        this.transX0 = transX0;
        this.finalParams = finalParams;
        this.transY0 = transY0;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleFanProvider provider;
    final float transX0;
    final FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams;
    final float transY0;
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float; t = 0 gives the start values and t = 1 gives
        // finalParams. Example: transX0 = 10, final transX = 30, t = 0.5 gives 10 + 20 * 0.5 = 20.
        float t = (float) animator.getAnimatedValue();
        this.provider.mAnimParams.transX = this.transX0 + ((this.finalParams.transX - this.transX0) * t);
        this.provider.mAnimParams.transY = this.transY0 + ((this.finalParams.transY - this.transY0) * t);
        // Scale has no stored start and begins at 1; a final scale of 0.5 at t = 0.5 gives 1 - 0.5
        // * 0.5 = 0.75.
        this.provider.mAnimParams.scale = 1.0F + ((this.finalParams.scale - 1.0F) * t);
        // The redraw lets the icon pick up the new mAnimParams.
        this.provider.mFolderIcon.invalidate();
    }
}
