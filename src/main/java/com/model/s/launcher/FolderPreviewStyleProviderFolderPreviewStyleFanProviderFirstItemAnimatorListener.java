/*
 * Marks the fan provider as animating for the life of one animation and relays start and end to a
 * second listener, updating mAnimating before each relay.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Tracks the provider's animating state and forwards start and end to the wrapped listener
final class FolderPreviewStyleProviderFolderPreviewStyleFanProviderFirstItemAnimatorListener extends AnimatorListenerAdapter {
    /**
     * listenerAdapter is used without a null check, so callers must pass a non-null one.
     */
    FolderPreviewStyleProviderFolderPreviewStyleFanProviderFirstItemAnimatorListener(FolderPreviewStyleProvider.FolderPreviewStyleFanProvider provider, AnimatorListenerAdapter listenerAdapter) {
        this.provider = provider;
        this.listenerAdapter = listenerAdapter;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleFanProvider provider;
    final AnimatorListenerAdapter listenerAdapter;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // No cancel override is needed: a cancelled Animator still reaches onAnimationEnd, so the
        // flag is cleared then too.
        this.provider.mAnimating = false;
        this.listenerAdapter.onAnimationEnd(animation);
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        this.provider.mAnimating = true;
        this.listenerAdapter.onAnimationStart(animation);
    }
}
