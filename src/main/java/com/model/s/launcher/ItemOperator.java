package com.model.s.launcher;

import android.view.View;

/**
 * A test applied to the items of a grid (a folder's, a page's) one by one, with the item's view:
 * the walk over the items stops at the first item it says yes to.
 */
public interface ItemOperator {
    boolean evaluate(ItemInfo info, View view);
}
