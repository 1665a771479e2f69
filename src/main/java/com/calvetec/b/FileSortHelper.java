package com.calvetec.b;

import java.util.Comparator;

/**
 * The file view's orders, folders always first: by name (the default), size, date (newest first) or type
 * (extension), named by the SortMethod setting.
 */
public final class FileSortHelper {
    public Comparator<FileInfo> getComparator() {
        return getComparator("name");
    }

    public Comparator<FileInfo> getComparator(String method) {
        return new FileComparator(method);
    }

    private static final class FileComparator implements Comparator<FileInfo> {
        private final String method;

        FileComparator(String method) {
            this.method = method;
        }

        @Override
        public int compare(FileInfo a, FileInfo b) {
            if (a.isDir != b.isDir) {
                return a.isDir ? -1 : 1;
            }
            int order = 0;
            if ("size".equals(method)) {
                order = Long.compare(b.fileSize, a.fileSize);
            } else if ("date".equals(method)) {
                order = Long.compare(b.modifiedDate, a.modifiedDate);
            } else if ("type".equals(method)) {
                order = extension(a.fileName).compareToIgnoreCase(extension(b.fileName));
            }
            return order != 0 ? order : a.fileName.compareToIgnoreCase(b.fileName);
        }

        private static String extension(String name) {
            int dot = name.lastIndexOf('.');
            return dot < 0 ? "" : name.substring(dot + 1);
        }
    }
}
