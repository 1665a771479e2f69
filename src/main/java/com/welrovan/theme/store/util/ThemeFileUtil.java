package com.welrovan.theme.store.util;

import com.model.s.launcher.util.FileUtil;

import java.io.File;

/**
 * The folder the store keeps its config and unpacked zip themes in, one folder per theme file name
 * (the launcher's FileUtil.THEME_FILE_PATH, where it reads zip themes).
 */
public final class ThemeFileUtil {

    public static final String themeDir = FileUtil.THEME_FILE_PATH;

    private ThemeFileUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    public static long length(File file) {
        return file.length();
    }
}
