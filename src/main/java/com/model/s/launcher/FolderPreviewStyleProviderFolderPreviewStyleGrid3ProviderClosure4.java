package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderClosure4 extends AnimatorListenerAdapter {
    FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderClosure4(FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider) {
        this.provider = provider;
    }

    final FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider provider;

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.provider.isFirstPage = true;
    }
}
