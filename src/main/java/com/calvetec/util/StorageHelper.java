package com.calvetec.util;

/**
 * The secondary (removable) storage, which the junk cleaner scans besides the primary one. The system names it in
 * the SECONDARY_STORAGE variable, a list of paths separated by ':'.
 */
public final class StorageHelper {
    private static StorageHelper instance;

    public static StorageHelper getInstance() {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance;
    }

    /** The first secondary storage, or null when there is none. */
    public StorageInfo getStorageInfo() {
        String paths = System.getenv("SECONDARY_STORAGE");
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        return new StorageInfo(paths.split(":")[0]);
    }

    public static final class StorageInfo {
        private final String path;

        StorageInfo(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
