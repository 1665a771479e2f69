/*
 * Sets the Grid3 provider's isFirstPage flag once the slide-away animation has finished.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderSlideAwayEndListener extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderSlideAwayEndListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Set on end, not start, so isFirstPage becomes true only after the last frame; a cancel
        // ends here too.
        this.provider.isFirstPage = true;
    }
}
