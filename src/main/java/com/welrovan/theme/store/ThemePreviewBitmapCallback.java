/*
 * Picasso target for the apply screen's preview: a loaded bitmap goes to previewImage and then to
 * activity.applyBitmapBackground, while a failure or the prepare step leaves the view unchanged.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 预览图加载回调——加载成功后更新预览 ImageView；加载失败时不做处理。
 */
final class ThemePreviewBitmapCallback implements Target {
    final ThemeApplyActivity activity;

    ThemePreviewBitmapCallback(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the preview keeps whatever it showed before.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        new StringBuilder("onBitmapLoaded: bitmap w=").append(bitmap.getWidth()).append(" bitmap h=").append(bitmap.getHeight());
        // The preview image is set first, then the background is derived from the same bitmap.
        activity.previewImage.setImageBitmap(bitmap);
        activity.applyBitmapBackground(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
