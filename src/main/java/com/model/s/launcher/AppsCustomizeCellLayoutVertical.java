/*
 * Replaces the inherited paged cell layout with one vertically scrolling GridView that holds every
 * item of the tab. syncPageItems clears the grid and builds a list for a new adapter: folders
 * sorted by collated title, then the parent's apps, and only on the "APPS" tab. It also gives the
 * adapter the suggested apps. While the grid scrolls, the section names of the first and last
 * visible items light the ruler, and the scroll offset drives the header elevation controller. The
 * ruler and the alphabetic index are looked up once, at the end of the constructor.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.model.s.launcher.allapps.HeaderElevationController;
import com.model.s.launcher.util.AlphabeticIndexCompat;
import com.model.s.launcher.util.WordLocaleUtils;
import com.model.s.launcher.widget.RulerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class AppsCustomizeCellLayoutVertical extends AppsCustomizeCellLayout {
    RulerView rulerView;
    public Launcher mLauncher;
    AlphabeticIndexCompat mIndex;
    private AppsCustomizeVerticalAdapter mAdapter;
    HeaderElevationController mElevationController;

    /**
     * Overrides the three protected scroll metrics as public methods. Each one delegates to
     * GridView, so their values are unchanged; onScroll reads the offset to drive header
     * elevation.
     */
    final class AppsCustomizeVerticalContainer extends GridView {
        public AppsCustomizeVerticalContainer(Context context) {
            super(context);
        }

        public int computeVerticalScrollRange() {
            return super.computeVerticalScrollRange();
        }

        public int computeVerticalScrollOffset() {
            return super.computeVerticalScrollOffset();
        }

        public int computeVerticalScrollExtent() {
            return super.computeVerticalScrollExtent();
        }
    }
    AppsCustomizeVerticalContainer mShortcutsAndWidgets;

    /**
     * removeAllViews clears anything the superclass constructor added, so the grid ends up as this
     * layout's only child. Each column is as wide as the larger of the cell width and cell height,
     * and the column count comes from allAppsNumCols.
     */
    public AppsCustomizeCellLayoutVertical(Launcher launcher, AppsCustomizePagedView parent, String tabTag) {
        super(launcher, parent, tabTag);
        mLauncher = launcher;
        removeAllViews();
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        final int allAppsCellCountX = grid.allAppsNumCols;
        mElevationController = ((AppsCustomizePagedView) mParent).getElevationController();
        mShortcutsAndWidgets = new AppsCustomizeVerticalContainer(mLauncher);
        final AppsCustomizeVerticalContainer children = mShortcutsAndWidgets;
        children.setGravity(Gravity.CENTER);
        children.setColumnWidth(Math.max(grid.cellWidthPx, grid.cellHeightPx));
        children.setNumColumns(allAppsCellCountX);
        children.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // An AbsListView's children are only its visible item views, so child 0 and child
            // visibleItemCount - 1 are the first and last visible items. For example, with 12
            // items visible these are children 0 and 11. If nothing is visible, getChildAt(-1)
            // returns null and the ruler receives two empty strings.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = children.getChildAt(0);
                View end = children.getChildAt(visibleItemCount - 1);
                String firstStr = "",lastStr = "";
                if (first != null && first.getTag() instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) first.getTag();
                    // The alphabetic index, when present, names the section; otherwise the first
                    // letter from WordLocaleUtils is used.
                    firstStr = mIndex != null ? mIndex.computeSectionName(info.title) : WordLocaleUtils.getIntance()
                                .getFirstLetter((String) info.title);
                }
                if (end != null && end.getTag() instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) end.getTag();
                    lastStr = mIndex != null ? mIndex.computeSectionName(info.title) : WordLocaleUtils.getIntance()
                            .getFirstLetter((String) info.title);
                }
                if (rulerView != null) {
                    rulerView.lightRuler(firstStr, lastStr, false);
                }
                mElevationController.onScrolled(mShortcutsAndWidgets.computeVerticalScrollOffset());
                // The search keyboard view is removed only once the grid has scrolled so that the
                // first visible position is no longer 0.
                if (Utilities.IS_CREATIVE_LAUNCHER && mParent != null) {
                    AppsCustomizeTabHost host = ((AppsCustomizePagedView) mParent).getTabHost();
                    if (host != null) {
                        if (firstVisibleItem != 0) {
                            host.tryRemoveSearchKBView();
                        }
                    }
                }
            }
        });
        addView(mShortcutsAndWidgets);
        // rulerView stays null when there is no tab host, which is why onScroll checks it before
        // use.
        AppsCustomizeTabHost host = ((AppsCustomizePagedView) mParent).getTabHost();
        if (host != null) {
            rulerView = host.mRulerView;
        }
        mIndex = launcher.getAlphabeticIndexCompat();
    }

    public GridView getAppsCustomizeVerticalContainer() {
        return mShortcutsAndWidgets;
    }

    /**
     * mAdapter is created in syncPageItems, so this does nothing before the first sync. It passes
     * true, while syncPageItems passes false.
     */
    public void updateSuggestAppInfos() {
        AppsCustomizePagedView paged = (AppsCustomizePagedView) mParent;
        if (mAdapter != null) {
            if (paged != null) {
                mAdapter.updateSuggestInfos(paged.mSuggestApps, true);
            }
        }
    }

    @Override
    public int getPageChildCount() {
        // The whole page is one scrolling grid, so it counts as a single child.
        return 1;
    }

    @Override
    public void jumpToPosition(int index) {
        // The index is an adapter position. On the APPS tab, folders come before apps, so low
        // positions land on folders.
        mShortcutsAndWidgets.setSelection(index);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        // Only the item views currently laid out get caches, because a GridView creates views just
        // for its visible rows.
        final int count = mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = mShortcutsAndWidgets.getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            if (enabled) {
                view.buildDrawingCache(true);
            }
        }
    }

    @Override
    public void removeAllViewsOnPage() {
        // Undoes the setup from syncPageItems: it drops the hardware layer or turns off cached
        // child drawing. removeAllViewsInLayout then detaches the items without requesting a new
        // layout pass.
        if (mShortcutsAndWidgets.isHardwareAccelerated()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mShortcutsAndWidgets.setLayerType(LAYER_TYPE_NONE, null);
            }
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        mShortcutsAndWidgets.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        // Top and bottom padding come from the nine-patch padding, while left and right are fixed
        // at 5 and 15. The grid is null until the constructor assigns it, so a background set
        // before that point only affects this view. This variant also passes the padding to the
        // elevation controller; setBackground does not.
        if (d instanceof NinePatchDrawable) {
            Rect r = new Rect();
            d.getPadding(r);
            AppsCustomizeVerticalContainer children = mShortcutsAndWidgets;
            if (children != null) {
                children.setPadding(5, r.top, 15, r.bottom);
                mElevationController.updateBackgroundPadding(r);
            }
        }
    }

    @Override
    public void setBackground(Drawable d) {
        super.setBackground(d);
        if (d instanceof NinePatchDrawable) {
            Rect r = new Rect();
            d.getPadding(r);
            AppsCustomizeVerticalContainer children = mShortcutsAndWidgets;
            if (children != null) {
                children.setPadding(5, r.top, 15, r.bottom);
            }
        }
    }

    @Override
    public void syncPageItems() {
        if (mShortcutsAndWidgets == null) {
            return;
        }
        removeAllViewsOnPage();
        AppsCustomizePagedView parent = (AppsCustomizePagedView) mParent;
        ArrayList<Object> list = new ArrayList<Object>();
        ArrayList<FolderInfo> sortList = new ArrayList<FolderInfo>();
        // Any tab other than "APPS" leaves both lists empty, so the adapter gets no items.
        if (TextUtils.equals(mTabtag, "APPS")) {
            list.addAll(parent.mApps);
            sortList = getFolderInfoList();
        }

        ArrayList<Object> newList = new ArrayList<Object>();
        // Folders go first and apps after them, and jumpToPosition relies on this order.
        newList.addAll(sortList);
        newList.addAll(list);
        mAdapter = new AppsCustomizeVerticalAdapter(newList, mLauncher, ((AppsCustomizePagedView) mParent),
                mShortcutsAndWidgets);
        // Suggestions are given to the adapter before it is attached to the grid.
        mAdapter.updateSuggestInfos(parent.mSuggestApps,false);
        mShortcutsAndWidgets.setAdapter(mAdapter);
        mAdapter.setGridView(mShortcutsAndWidgets);
        // With hardware acceleration the grid gets a hardware layer; without it, child drawing
        // caches are turned on instead.
        if (mShortcutsAndWidgets.isHardwareAccelerated()) {
            mShortcutsAndWidgets.setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
        }
    }

    @Override
    public void setGridSize(int x, int y) {
        super.setGridSize(x, y);
    }

    /**
     * Copies the folders in LauncherModel.sAppsFolders and sorts them with the default locale's
     * Collator on trimmed titles. For example, " Games" and "Tools" are compared as "Games" and
     * "Tools", and "Games" sorts first.
     */
    private ArrayList<FolderInfo> getFolderInfoList() {
        ArrayList<FolderInfo> sortList = new ArrayList<FolderInfo>();
        for (FolderInfo folderInfo : LauncherModel.sAppsFolders.values()) {
            sortList.add(folderInfo);
        }
        Collections.sort(sortList, new Comparator<FolderInfo>() {

            @Override
            public int compare(FolderInfo left, FolderInfo right) {
                return Collator.getInstance().compare(left.title.toString().trim(),right.title.toString().trim());
            }

        });
        return sortList;
    }
}
