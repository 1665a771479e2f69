/*
 * Reloads the view's installed themes and then caches their wallpapers, in that order, on
 * whichever thread runs it.
 */
package com.welrovan.theme.store;

final class ReloadRunnable implements Runnable {
    final MineWallpaperView wallpaperView;

    ReloadRunnable(MineWallpaperView mineWallpaperView) {
        wallpaperView = mineWallpaperView;
    }

    @Override
    public final void run() {
        MineWallpaperView.loadInstalledThemes(wallpaperView);
        MineWallpaperView.cacheThemeWallpapers(wallpaperView);
    }
}
