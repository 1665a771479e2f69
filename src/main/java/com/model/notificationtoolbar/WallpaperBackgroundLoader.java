package com.model.notificationtoolbar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.s10.launcher.R;

/**
 * Sets the panel background to a centered crop of the current wallpaper. It falls back to a
 * default drawable when nothing usable is available or anything throws.
 */
final class WallpaperBackgroundLoader implements Runnable {
    final NotificationCenterView view;

    WallpaperBackgroundLoader(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void run() {
        try {
            Bitmap currentWallpaper = WallpaperUtils.getWallpaper(this.view.getContext());
            if (currentWallpaper != null) {
                // Crop example: a 1440x2960 wallpaper on a 1080x2220 view starts at x = 360/2 - 1
                // = 179 and y = 740/2 - 1 = 369, with size 1080x2220. When the wallpaper is
                // smaller than the view, the offsets clamp to 0 and the size to the wallpaper's
                // own.
                this.view.blurredWallpaper = new BitmapDrawable(Bitmap.createBitmap(currentWallpaper, Math.max(0, ((currentWallpaper.getWidth() - this.view.getWidth()) / 2) - 1), Math.max(0, ((currentWallpaper.getHeight() - this.view.getHeight()) / 2) - 1), Math.min(this.view.getWidth(), currentWallpaper.getWidth()), Math.min(this.view.getHeight(), currentWallpaper.getHeight())));
            }
            // A null wallpaper leaves any earlier blurredWallpaper in place, so a crop from a
            // previous run is reused before the default is chosen.
            if (this.view.blurredWallpaper != null) {
                this.view.setBackgroundDrawable(this.view.blurredWallpaper);
            } else {
                this.view.setBackgroundResource(R.drawable.guide_wallpaper_default);
            }

        } catch (Exception e) {
            e.printStackTrace();

            this.view.setBackgroundResource(R.drawable.guide_wallpaper_default);

        }
    }
}
