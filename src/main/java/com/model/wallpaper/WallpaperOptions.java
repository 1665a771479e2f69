package com.model.wallpaper;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wallpaper choices of the edit mode's wallpaper page, in their order there. Each one's type
 * is what the edit mode runs when it is tapped: the launcher's wallpaper picker, the system's
 * wallpaper apps, a plain colour, or the transparent (camera) live wallpaper.
 */
public final class WallpaperOptions {
    public static final int TYPE_LAUNCHER_PICKER = 48;
    public static final int TYPE_SYSTEM_LIST = 49;
    public static final int TYPE_COLOR = 50;
    public static final int TYPE_TRANSPARENT_LIVE = 54;

    private static final List<WallpaperOption> WALLPAPERS;

    static {
        List<WallpaperOption> list = new ArrayList<>();
        list.add(new WallpaperOption(TYPE_LAUNCHER_PICKER, R.drawable.wallpaper_option_launcher, R.string.wallpaper_option_launcher));
        list.add(new WallpaperOption(TYPE_SYSTEM_LIST, R.drawable.wallpaper_option_system, R.string.wallpaper_option_system));
        list.add(new WallpaperOption(TYPE_COLOR, R.drawable.wallpaper_option_color, R.string.wallpaper_option_color));
        list.add(new WallpaperOption(TYPE_TRANSPARENT_LIVE, R.drawable.wallpaper_option_transparent, R.string.wallpaper_option_transparent));
        WALLPAPERS = Collections.unmodifiableList(list);
    }

    private WallpaperOptions() {
    }

    public static List<WallpaperOption> getWallpapers() {
        return WALLPAPERS;
    }

    public static final class WallpaperOption {
        public final int type;
        public final int iconId;
        public final int titleId;

        WallpaperOption(int type, int iconId, int titleId) {
            this.type = type;
            this.iconId = iconId;
            this.titleId = titleId;
        }
    }
}
