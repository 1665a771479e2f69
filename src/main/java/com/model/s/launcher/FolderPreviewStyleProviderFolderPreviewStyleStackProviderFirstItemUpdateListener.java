package com.model.s.launcher;

import android.animation.ValueAnimator;

/**
 * Moves the first item of the stack style from where it stood as an app icon (transX0, transY0,
 * full size) to its place in the preview (finalParams), as the animated value goes from 0 to 1.
 */
final class FolderPreviewStyleProviderFolderPreviewStyleStackProviderFirstItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    FolderPreviewStyleProviderFolderPreviewStyleStackProviderFirstItemUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleStackProvider provider, float transX0, FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams, float transY0) {
        this.provider = provider;
        this.transX0 = transX0;
        this.finalParams = finalParams;
        this.transY0 = transY0;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleStackProvider provider;
    final float transX0;
    final FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams;
    final float transY0;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float t = (float) animator.getAnimatedValue();
        this.provider.mAnimParams.transX = this.transX0 + ((this.finalParams.transX - this.transX0) * t);
        this.provider.mAnimParams.transY = this.transY0 + ((this.finalParams.transY - this.transY0) * t);
        this.provider.mAnimParams.scale = 1.0F + ((this.finalParams.scale - 1.0F) * t);
        this.provider.mFolderIcon.invalidate();
    }
}
