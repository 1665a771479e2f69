/*
 * When an image load succeeds, takes the bitmap shown in themePreview and blurs it into
 * wallpaperPreview. It then shows that view and sets resultPending, so a running spin stops at its
 * next repeat.
 */
package com.model.lottery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.model.teaching.blurfilter.BlurHelper;
import com.squareup.picasso.Callback;

final class LotteryBlurCallback extends Callback.EmptyCallback {

    LotteryBlurCallback(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onSuccess() {
        if (activity.themePreview.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) activity.themePreview.getDrawable()).getBitmap();
            if (bitmap != null) {
                BlurHelper.blurIntoView(bitmap, activity.wallpaperPreview);
                // 0 is the value of View.VISIBLE.
                activity.wallpaperPreview.setVisibility(0);
                activity.resultPending = true;
            }
        }
    }

    final LotteryActivity activity;
}
