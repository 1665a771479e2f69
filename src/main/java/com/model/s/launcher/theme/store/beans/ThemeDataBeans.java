/*
 * Mutable holder for one theme-store entry; a new one starts not applied, with mNewHotType 0.
 */
package com.model.s.launcher.theme.store.beans;

public final class ThemeDataBeans {
    public ThemeDataBeans() {
        mIsApply = false;
        mNewHotType = 0;
    }

    public String mImgFilePath;
    public String mImgUrl;
    public String mImgZipUrl;
    public boolean mIsApply;
    public boolean mIsNewStyleTheme;
    public int mNewHotType;
    public int mPosition;
    public String mThemeName;
    public String mThemePackageName;
}
