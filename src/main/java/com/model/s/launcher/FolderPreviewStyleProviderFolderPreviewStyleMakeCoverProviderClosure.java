// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderPreviewStyleProviderFolderPreviewStyleMakeCoverProviderClosure implements ValueAnimator.AnimatorUpdateListener {
    FolderPreviewStyleProviderFolderPreviewStyleMakeCoverProviderClosure(FolderPreviewStyleProvider provider, float transX0, FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams, float transY0) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        throw new UnsupportedOperationException("scaffold");
    }
}
