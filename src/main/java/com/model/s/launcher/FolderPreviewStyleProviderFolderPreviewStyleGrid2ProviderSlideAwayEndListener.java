/*
 * Sets the Grid2 provider's isFirstPage flag once the slide-away animation has finished.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderSlideAwayEndListener extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderSlideAwayEndListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Set on end, not start, so isFirstPage turns true only after the last frame; a cancel
        // lands here too.
        this.provider.isFirstPage = true;
    }
}
