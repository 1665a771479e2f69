/*
 * When the wallpaper load reports its result, this posts one more adapter refresh to the view's
 * handler a second later.
 */
package com.model.s.slidingmenu.sidebar;

import com.lib.http.ResultCallback;

final class WallpaperRefreshCallback implements ResultCallback {

    final WallpaperSuggestView owner;

    WallpaperRefreshCallback(WallpaperSuggestView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.handler.postDelayed(new WallpaperNotifyTask(this), 1000);
    }
}
