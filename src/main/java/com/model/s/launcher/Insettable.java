package com.model.s.launcher;

import android.graphics.Rect;

/**
 * A view that keeps its content clear of the system bars: the launcher hands it the insets of
 * its window.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
