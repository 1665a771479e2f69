package com.calvetec.b;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

/**
 * Which entries of a folder the file view lists: hidden ones (names starting with '.') only while the setting
 * shows them.
 */
public final class FileFilterProvider {
    private final FileFilter filter = new HiddenFilter();

    public FileFilterProvider(Context context) {
    }

    public FileFilter getFilter() {
        return filter;
    }

    private static final class HiddenFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return FileSettings.getInstance().isShowHidden() || !file.getName().startsWith(".");
        }
    }
}
