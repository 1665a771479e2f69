package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * The items of a folder of the iOS-style launchers, in pages of gridCountX x gridCountY cells
 * (the folder grid size setting) that scroll sideways: one CellLayout per page.
 *
 * Each item has a rank, its place in reading order over all pages; the item's cellX and cellY
 * are that rank over the grid's width (cellX = rank % gridCountX, cellY = rank / gridCountX), so
 * the rank of an item is stored with it. The rank's page is rank / (gridCountX x gridCountY).
 */
public class FolderPagedView extends PagedView {
    private static final int REORDER_ANIMATION_DURATION = 230;
    private static final int START_VIEW_REORDER_DELAY = 30;
    private static final float VIEW_REORDER_DELAY_FACTOR = 0.9f;

    private Folder mFolder;
    private int mGridCountX = 1;
    private int mGridCountY = 1;
    private int mMaxItemsPerPage = 1;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the folder it shows and the size of its pages. */
    void setFolder(Folder folder, int gridCountX, int gridCountY) {
        mFolder = folder;
        mGridCountX = Math.max(1, gridCountX);
        mGridCountY = Math.max(1, gridCountY);
        mMaxItemsPerPage = mGridCountX * mGridCountY;
    }

    int getGridCountX() {
        return mGridCountX;
    }

    int getGridCountY() {
        return mGridCountY;
    }

    /** The number of pages count items fill; an empty folder still has one. */
    int getPageCountFor(int count) {
        return Math.max(1, (count + mMaxItemsPerPage - 1) / mMaxItemsPerPage);
    }

    @Override
    public CellLayout getPageAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    /** Adds or removes pages (at the end) until there are as many as count items fill. */
    void setupContentDimensions(int count) {
        int pages = getPageCountFor(count);
        while (getChildCount() < pages) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(mGridCountX, mGridCountY);
            page.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            addView(page, new PagedView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        while (getChildCount() > pages) {
            removeViewAt(getChildCount() - 1);
        }
        if (getCurrentPage() >= pages) {
            setCurrentPage(pages - 1);
        }
    }

    /**
     * Lays the views out one after another in reading order, from rank 0, with pages enough for
     * count items (count may be more than the views, to leave places free at the end).
     */
    void arrangeChildren(ArrayList<View> views, int count) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = getPageAt(i);
            for (View v : views) {
                if (v.getParent() == page.getShortcutsAndWidgets()) {
                    page.removeView(v);
                }
            }
        }
        setupContentDimensions(Math.max(count, views.size()));
        for (int rank = 0; rank < views.size(); rank++) {
            View v = views.get(rank);
            addViewForRank(v, (ShortcutInfo) v.getTag(), rank);
        }
    }

    /** Puts the item's view at the rank's place (the pages must reach it) and gives the item that rank. */
    void addViewForRank(View view, ShortcutInfo item, int rank) {
        int pagePos = rank % mMaxItemsPerPage;
        int pageNo = rank / mMaxItemsPerPage;
        setRank(item, rank);
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(pagePos % mGridCountX, pagePos / mGridCountX, 1, 1);
        getPageAt(pageNo).addViewToCellLayout(view, -1, (int) item.id, lp, true);
    }

    private void setRank(ItemInfo item, int rank) {
        item.cellX = rank % mGridCountX;
        item.cellY = rank / mGridCountX;
    }

    /** The rank an item's cellX and cellY stand for. */
    int getRank(ItemInfo item) {
        return item.cellY * mGridCountX + item.cellX;
    }

    /** The view at a rank, or null when the place is empty. */
    View getViewAtRank(int rank) {
        int pageNo = rank / mMaxItemsPerPage;
        if (rank < 0 || pageNo >= getChildCount()) {
            return null;
        }
        int pagePos = rank % mMaxItemsPerPage;
        return getPageAt(pageNo).getShortcutsAndWidgets().getChildAt(pagePos % mGridCountX, pagePos / mGridCountX);
    }

    /** The number of items on all pages. */
    int getItemCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup items = getPageAt(i).getShortcutsAndWidgets();
            for (int j = 0; j < items.getChildCount(); j++) {
                if (items.getChildAt(j).getTag() instanceof ShortcutInfo) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Visits the items in reading order (page by page, row by row) until the operator says yes;
     * returns that item's view, or null.
     */
    View iterateOverItems(ItemOperator op) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = getPageAt(i);
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    View v = page.getShortcutsAndWidgets().getChildAt(x, y);
                    if (v != null && v.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) v.getTag(), v)) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The rank of the place under a point of this view (x from the left of the page shown, y from
     * the top), on the page shown or being snapped to.
     */
    int findNearestArea(int x, int y) {
        int page = getNextPage();
        CellLayout layout = getPageAt(page);
        int[] cell = new int[2];
        Folder.pointToCell(layout, x - layout.getLeft() + getScrollX(), y - layout.getTop(), cell);
        return page * mMaxItemsPerPage + cell[1] * mGridCountX + cell[0];
    }

    /** The page shown (or being snapped to). */
    public CellLayout getCurrentCellLayout() {
        return getPageAt(getNextPage());
    }

    public String getAccessibilityDescription() {
        return String.format(getContext().getString(R.string.folder_opened), mGridCountX, mGridCountY);
    }

    /**
     * The place at rank empty is free and an item is dragged over rank target: the items from the
     * one after empty up to target each move one place towards empty, which ends up at target.
     * Those on the page shown slide there; the others (on other pages, or changing page) jump.
     */
    public void realTimeReorder(int empty, int target) {
        if (empty == target) {
            return;
        }
        int direction = target > empty ? 1 : -1;
        int shownPage = getNextPage();
        int delay = 0;
        float delayAmount = START_VIEW_REORDER_DELAY;
        for (int rank = empty + direction; rank != target + direction; rank += direction) {
            View v = getViewAtRank(rank);
            if (v == null) {
                continue;
            }
            int to = rank - direction;
            int fromPage = rank / mMaxItemsPerPage;
            int toPage = to / mMaxItemsPerPage;
            ShortcutInfo item = (ShortcutInfo) v.getTag();
            if (fromPage == toPage && fromPage == shownPage) {
                int pagePos = to % mMaxItemsPerPage;
                if (getPageAt(toPage).animateChildToPosition(v, pagePos % mGridCountX, pagePos / mGridCountX,
                        REORDER_ANIMATION_DURATION, delay, true, true)) {
                    delay += delayAmount;
                    delayAmount *= VIEW_REORDER_DELAY_FACTOR;
                }
                // The move gave the item the cell on its page; it keeps its rank instead
                setRank(item, to);
            } else {
                getPageAt(fromPage).removeView(v);
                addViewForRank(v, item, to);
            }
        }
    }
}
