/*
 * Mutable record for one theme cell: its key, its layout, its selection flag, which inflater
 * builds it, and the view inflated for it after loading.
 */
package com.model.widget.clock;

import android.view.View;

public final class ThemeItem {
    String themeKey;
    int layoutId;
    boolean selected;
    View view;
    boolean fromThemeInflater;

    public ThemeItem(int layoutId, String themeKey, boolean selected, boolean fromThemeInflater) {
        this.layoutId = layoutId;
        this.themeKey = themeKey;
        this.selected = selected;
        this.fromThemeInflater = fromThemeInflater;
    }
}
