/*
 * When the instant slide finishes, chains into the Grid2 provider's slide-away of the current page
 * by calling animateSlideAwayCurrent(false).
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderInstantSlideEndListener extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderInstantSlideEndListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider provider;

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after a cancel as well, so a cancelled slide still starts
        // the slide-away.
        this.provider.animateSlideAwayCurrent(false);
    }
}
