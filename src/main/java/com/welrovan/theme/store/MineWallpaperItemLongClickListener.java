package com.welrovan.theme.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.ThemeFileUtil;

/**
 * A long press on a wallpaper the user saved offers to delete it; the add tile and the theme
 * packs' wallpapers are left alone.
 */
final class MineWallpaperItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MineWallpaperView view;

    MineWallpaperItemLongClickListener(MineWallpaperView view) {
        this.view = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (position == 0) {
            return false;
        }
        final String path = view.wallpaperPaths.get(position - 1);
        if (!path.startsWith(StoreInitializer.wallpaperDir)) {
            return false;
        }
        new AlertDialog.Builder(view.activity)
                .setMessage(R.string.mine_wallpaper_delete)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ThemeFileUtil.delete(path);
                        view.wallpaperPaths = StoreInitializer.getWallpaperPaths();
                        view.adapter.notifyDataSetChanged();
                    }
                })
                .show();
        return true;
    }
}
