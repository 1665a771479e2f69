/*
 * Corner styles that getPath switches on: CROP draws a straight cut, ROUND a quarter arc, SQUIRCLE
 * a cubic curve.
 */
package com.model.s.launcher.icon;

public enum CornerType {
    CROP("CROP", 0),
    ROUND("ROUND", 1),
    SQUIRCLE("SQUIRCLE", 2);
    private String type;
    private int flag;

    CornerType(String type, int flag)
    {
        this.type = type;
        this.flag = flag;
    }
}
