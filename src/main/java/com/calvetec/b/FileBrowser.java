package com.calvetec.b;

/**
 * Which folder the file view shows, within its root, and in which order.
 */
public final class FileBrowser {
    public enum Mode {
        VIEW
    }

    private final FileViewCallback callback;
    private final FileSortHelper sortHelper = new FileSortHelper();
    private String rootPath = "/";
    private String currentPath = "/";
    private Mode mode = Mode.VIEW;

    public FileBrowser(FileViewCallback callback) {
        this.callback = callback;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
        this.currentPath = rootPath;
    }

    /** No path means the root. */
    public void setCurrentPath(String path) {
        this.currentPath = path == null ? rootPath : path;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Lists the current folder again. */
    public void refresh() {
        callback.listDirectory(currentPath, sortHelper);
    }
}
