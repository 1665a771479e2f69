package com.model.s.launcher;

import android.content.Context;

/**
 * One page of the app drawer (and of the edit-mode panel). On the horizontal drawer its paged view
 * fills its cells with icons and folders; the vertical styles (grid, categories, N style, list)
 * are subclasses that replace the cells with one scrolling view and fill it themselves in
 * syncPageItems. mTabtag names the drawer tab the page belongs to: only "APPS" pages list apps.
 */
public class AppsCustomizeCellLayout extends CellLayout implements Page {
    /** The paged view this page belongs to; null for a page made from a Context alone. */
    PagedViewWithDraggableItems mParent;
    public CharSequence mTabtag;

    public AppsCustomizeCellLayout(Context context) {
        super(context);
    }

    public AppsCustomizeCellLayout(Launcher launcher, PagedViewWithDraggableItems pagedView, String tabTag) {
        super(launcher);
        mParent = pagedView;
        mTabtag = tabTag;
    }

    @Override
    public int getPageChildCount() {
        return getShortcutsAndWidgets().getChildCount();
    }

    /**
     * Takes the icons off the page and frees its cells; the page's layer goes with them.
     */
    @Override
    public void removeAllViewsOnPage() {
        getShortcutsAndWidgets().removeAllViewsInLayout();
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
        setLayerType(LAYER_TYPE_NONE, null);
        requestLayout();
        invalidate();
    }

    /**
     * The vertical pages scroll their list to the item at this place in the drawer's order. A
     * horizontal page shows a fixed slice of the order, so its paged view turns to the page
     * instead and this does nothing.
     */
    public void jumpToPosition(int position) {
    }

    /**
     * The vertical pages fill their list from the paged view here. The icons of a horizontal page
     * are placed by its paged view, so this does nothing.
     */
    public void syncPageItems() {
    }
}
