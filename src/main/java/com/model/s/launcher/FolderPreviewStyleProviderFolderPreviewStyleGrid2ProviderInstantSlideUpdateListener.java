/*
 * Copies each value of the instant slide animator into the Grid2 provider's
 * mCurrentPageItemsTransX and asks the folder icon to redraw with it.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderInstantSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderInstantSlideUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; each value is stored unchanged, with no clamping
        // or scaling.
        this.provider.mCurrentPageItemsTransX = (float) animator.getAnimatedValue();
        this.provider.mFolderIcon.invalidate();
    }
}
