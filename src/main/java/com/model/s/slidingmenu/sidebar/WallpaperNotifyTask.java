/*
 * Tells the wallpaper adapter of the callback's owner view that its data changed.
 */
package com.model.s.slidingmenu.sidebar;

final class WallpaperNotifyTask implements Runnable {

    final WallpaperRefreshCallback owner;

    WallpaperNotifyTask(WallpaperRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapter.notifyDataSetChanged();
    }
}
