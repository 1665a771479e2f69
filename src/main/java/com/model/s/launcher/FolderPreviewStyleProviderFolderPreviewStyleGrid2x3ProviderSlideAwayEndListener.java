/*
 * Sets the Grid2x3 provider's isFirstPage flag when the slide-away animation finishes.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderSlideAwayEndListener extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderSlideAwayEndListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider provider;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Done on end rather than start, so the flag flips only after the final frame; a cancel
        // also reaches here.
        this.provider.isFirstPage = true;
    }
}
