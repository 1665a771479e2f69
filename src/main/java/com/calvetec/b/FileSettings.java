package com.calvetec.b;

/**
 * The file view's settings: whether hidden files (names starting with '.') are shown.
 */
public final class FileSettings {
    private static FileSettings instance;
    private boolean showHidden;

    public static FileSettings getInstance() {
        if (instance == null) {
            instance = new FileSettings();
        }
        return instance;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }
}
