/*
 * Supplies a grid's items by index: count, item, view and reordering.
 */
package com.model.switchwidget.util;

import android.view.View;

public interface GridItemAdapter {
    int getCount();

    Object getItem(int i);

    void moveItem(int i, int i2);

    View getView(int i);
}
