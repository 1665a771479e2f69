package com.welrovan.theme.store.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Makes the store's folder before a store screen reads or writes themes in it.
 */
public final class StoreInitializer {

    /** The store's folder; its Wallpaper/ holds the wallpapers the user set, Cache/ the theme packs' ones. */
    public static final String basePath = ThemeFileUtil.themeDir;
    public static final String wallpaperDir = basePath + "Wallpaper/";

    private StoreInitializer() {
    }

    public static void init() {
        new File(ThemeFileUtil.themeDir).mkdirs();
        new File(wallpaperDir).mkdirs();
        new File(basePath + "Cache/").mkdirs();
    }

    /** The saved wallpapers and the theme packs' wallpapers, the newest first. */
    public static List<String> getWallpaperPaths() {
        List<File> files = new ArrayList<>();
        for (String dir : new String[]{wallpaperDir, basePath + "Cache/"}) {
            File[] found = new File(dir).listFiles();
            if (found != null) {
                for (File file : found) {
                    if (file.isFile() && file.length() > 0) {
                        files.add(file);
                    }
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }
}
