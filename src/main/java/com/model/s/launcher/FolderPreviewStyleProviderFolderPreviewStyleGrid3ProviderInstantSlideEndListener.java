/*
 * When the instant slide animation ends, starts the Grid3 provider's slide-away of the current
 * page through animateSlideAwayCurrent(false).
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderInstantSlideEndListener extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderInstantSlideEndListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider;

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A cancelled slide also arrives here, since Animator calls onAnimationEnd after
        // onAnimationCancel, so the slide-away still starts.
        this.provider.animateSlideAwayCurrent(false);
    }
}
