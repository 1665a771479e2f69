// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleStackProviderClosure2 extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleStackProviderClosure2(FolderPreviewStyleProvider provider, AnimatorListenerAdapter listenerAdapter) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        throw new UnsupportedOperationException("scaffold");
    }
}
