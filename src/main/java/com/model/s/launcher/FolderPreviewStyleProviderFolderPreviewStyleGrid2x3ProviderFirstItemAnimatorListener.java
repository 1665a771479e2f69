/*
 * Holds the Grid2x3 provider's mAnimating flag true between start and end of one animation and
 * relays both events to a second listener, changing the flag before each relay.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Tracks the provider's animating state and forwards start and end to the wrapped listener
final class FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderFirstItemAnimatorListener extends AnimatorListenerAdapter {
    /**
     * listenerAdapter is called with no null check, so callers must supply one.
     */
    FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderFirstItemAnimatorListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider provider, AnimatorListenerAdapter listenerAdapter) {
        this.provider = provider;
        this.listenerAdapter = listenerAdapter;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider provider;
    final AnimatorListenerAdapter listenerAdapter;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancel also ends here, since Animator follows onAnimationCancel with onAnimationEnd,
        // so the flag is always reset.
        this.provider.mAnimating = false;
        this.listenerAdapter.onAnimationEnd(animation);
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        this.provider.mAnimating = true;
        this.listenerAdapter.onAnimationStart(animation);
    }
}
