package com.welrovan.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A tap in the wallpaper list: the first tile picks images from the gallery, another tile opens
 * that wallpaper in WallpaperSetActivity to set it.
 */
final class MineWallpaperItemClickListener implements AdapterView.OnItemClickListener {

    final MineWallpaperView view;

    MineWallpaperItemClickListener(MineWallpaperView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (position == 0) {
            MineWallpaperView.pickWallpaperImages(view);
            return;
        }
        Intent intent = new Intent(view.activity, WallpaperSetActivity.class);
        intent.setData(Uri.fromFile(new File(view.wallpaperPaths.get(position - 1))));
        view.activity.startActivityForResult(intent, 1);
    }
}
