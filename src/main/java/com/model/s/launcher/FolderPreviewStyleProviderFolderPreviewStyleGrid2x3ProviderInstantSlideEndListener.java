/*
 * When the instant slide ends, begins the Grid2x3 provider's slide-away of the current page
 * through animateSlideAwayCurrent(false).
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderInstantSlideEndListener extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderInstantSlideEndListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider provider;

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This also runs after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel, so the slide-away follows either way.
        this.provider.animateSlideAwayCurrent(false);
    }
}
