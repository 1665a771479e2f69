/*
 * Holds one selectable font with its package, paths and style, plus a display label and a
 * semicolon-separated form for saving in preferences.
 */
package com.model.s.launcher.data;

public final class SelfFontBean {
    public String mFontName = null;
    public String mFontPath = null;
    public String mPackageName = null;
    public String mPackagePath = null;
    public String mShowStr = null;
    public String mStyle = null;

    public SelfFontBean(String pkgPath, String pkgName, String path, String FontBase, String stype) {
        this.mPackagePath = pkgPath;
        this.mPackageName = pkgName;
        this.mFontPath = path;
        this.mFontName = FontBase;
        this.mStyle = stype;
        // Builds the label from the name, then [style] and [package] when each is present; for
        // example, name Sans with style Bold and no package gives Sans[Bold].
        StringBuffer stringBuffer = new StringBuffer();
        if (this.mFontName != null)
            stringBuffer.append(this.mFontName);
        if (this.mStyle != null) {
            stringBuffer.append("[");
            stringBuffer.append(this.mStyle);
            stringBuffer.append("]");
        }
        if (this.mPackageName != null) {
            stringBuffer.append("[");
            stringBuffer.append(this.mPackageName);
            stringBuffer.append("]");
        }
        this.mShowStr = stringBuffer.toString();

    }

    /**
     * Joins the fields as name;style;package;package path;font path; with a trailing semicolon.
     * The package part is left out when null, while a null style or path is written as the text
     * null. Example: Sans, Bold, no package, /p, /f gives Sans;Bold;/p;/f;.
     */
    public final String getSavePrefStr() {
        StringBuffer stringBuffer = new StringBuffer();
        if (this.mFontName != null) {
            stringBuffer.append(this.mFontName);
        }
        stringBuffer.append(";");
        stringBuffer.append(this.mStyle);
        if (this.mPackageName != null) {
            stringBuffer.append(";");
            stringBuffer.append(this.mPackageName);
        }
        stringBuffer.append(";");
        stringBuffer.append(this.mPackagePath);
        stringBuffer.append(";");
        stringBuffer.append(this.mFontPath);
        stringBuffer.append(";");
        return stringBuffer.toString();
    }

    /**
     * Returns the label built in the constructor; later changes to the fields do not update it.
     */
    public final String toString() {
        return this.mShowStr;
    }
}
