/*
 * Stores each instant slide value in the Grid3 provider's mCurrentPageItemsTransX and invalidates
 * the folder icon so the shifted items are drawn.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderInstantSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderInstantSlideUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; each value is used directly, with no clamping or
        // scaling.
        this.provider.mCurrentPageItemsTransX = (float) animator.getAnimatedValue();
        this.provider.mFolderIcon.invalidate();
    }
}
