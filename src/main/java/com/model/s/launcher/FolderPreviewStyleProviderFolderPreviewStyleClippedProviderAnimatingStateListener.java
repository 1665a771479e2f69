/*
 * Keeps the clipped provider's mAnimating flag in step with one animation, true from start and
 * false from end; only the end event goes on to the optional wrapped listener.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Tracks the provider's animating state and forwards the animation end to the wrapped listener, if any
final class FolderPreviewStyleProviderFolderPreviewStyleClippedProviderAnimatingStateListener extends AnimatorListenerAdapter {
    /**
     * listenerAdapter may be null; start and cancel are never forwarded to it.
     */
    FolderPreviewStyleProviderFolderPreviewStyleClippedProviderAnimatingStateListener(FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider, AnimatorListenerAdapter listenerAdapter) {
        this.provider = provider;
        this.listenerAdapter = listenerAdapter;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider;
    final AnimatorListenerAdapter listenerAdapter;
    @Override
    public final void onAnimationCancel(Animator animation) {
        // Nothing is reset here because Animator.cancel() goes on to call onAnimationEnd, which
        // clears mAnimating.
        super.onAnimationCancel(animation);
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is cleared before forwarding, so the wrapped listener already sees the provider
        // as not animating.
        this.provider.mAnimating = false;

        if (this.listenerAdapter != null) this.listenerAdapter.onAnimationEnd(animation);
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.provider.mAnimating = true;
    }
}
