package com.calvetec.util;

import android.os.Environment;

import com.calvetec.b.FileInfo;

import java.io.File;
import java.io.FileFilter;

/**
 * The file view's file helpers.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The primary storage's path. */
    public static String getSdDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** False for the storage's secure app container, which holds nothing the user may touch. */
    public static boolean isNormalFile(String path) {
        return !path.equals(getSdDirectory() + "/.android_secure");
    }

    /** Folders are always shown; files only where they can be read. */
    public static boolean shouldShowFile(String path) {
        File file = new File(path);
        return file.isDirectory() || file.canRead();
    }

    /** A row for the file; a folder counts the entries filter lets through, hidden ones only when showHidden. */
    public static FileInfo createFileInfo(File file, FileFilter filter, boolean showHidden) {
        FileInfo info = new FileInfo();
        info.fileName = file.getName();
        info.filePath = file.getPath();
        info.modifiedDate = file.lastModified();
        info.isDir = file.isDirectory();
        if (info.isDir) {
            File[] children = file.listFiles(filter);
            if (children != null) {
                for (File child : children) {
                    if (showHidden || !child.isHidden()) {
                        info.count++;
                    }
                }
            }
        } else {
            info.fileSize = file.length();
        }
        return info;
    }
}
