/*
 * Picasso target for the same preview as ThemePreviewBitmapCallback, except that a failed load
 * puts the static placeholderResId into previewImage instead of leaving the old image.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 预览图加载回调——加载失败时显示占位图，加载成功后更新预览 ImageView。
 */
final class ThemePreviewFallbackCallback implements Target {
    final ThemeApplyActivity activity;

    ThemePreviewFallbackCallback(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        activity.previewImage.setImageResource(ThemeApplyActivity.placeholderResId);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A loaded bitmap fills the preview and then drives applyBitmapBackground; the failure
        // path never calls it, so the background is unchanged then.
        activity.previewImage.setImageBitmap(bitmap);
        new StringBuilder("onBitmapLoaded: bitmap w=").append(bitmap.getWidth()).append(" bitmap h=").append(bitmap.getHeight());
        activity.applyBitmapBackground(bitmap);
    }

    /**
     * No placeholder is shown before loading; one appears only on failure.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
