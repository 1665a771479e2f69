/*
 * On any broadcast it rereads the wallpaper paths into the view and redraws the view's adapter. It
 * then unregisters the view's installReceiver and releases it through the view.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.util.StoreInitializer;

final class WallpaperChangeReceiver extends BroadcastReceiver {
    final MineWallpaperView wallpaperView;

    WallpaperChangeReceiver(MineWallpaperView mineWallpaperView) {
        wallpaperView = mineWallpaperView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        wallpaperView.wallpaperPaths = StoreInitializer.getWallpaperPaths();
        wallpaperView.adapter.notifyDataSetChanged();
        // This unregisters the view's installReceiver field, which is not necessarily this object,
        // before the view releases it.
        wallpaperView.activity.unregisterReceiver(wallpaperView.installReceiver);
        MineWallpaperView.releaseInstallReceiver(wallpaperView);
    }
}
