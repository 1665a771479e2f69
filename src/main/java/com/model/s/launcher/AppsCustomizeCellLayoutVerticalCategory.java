/*
 * Shows the launcher's app drawer page as one vertically scrolling pinned-header list grouped into
 * categories, either by first letter of the app title or by how long ago each app was installed.
 * The constructor builds the list, hooks its scroll events to the tab host's ruler and the
 * parent's elevation controller, and, on API 15 to 19, resizes the fast-scroll overlay through
 * reflection. syncPageItems rebuilds a fresh CategoryAdapter from the parent's app list and the
 * app-folder map, picking the grouping from the tab host's sort style, then attaches it with a
 * pinned side header. Background setters push nine-patch padding into the list.
 */
package com.model.s.launcher;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.allapps.HeaderElevationController;
import com.model.s.launcher.list.PinnedHeaderListView;
import com.model.s.launcher.util.AlphabeticIndexCompat;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.WordLocaleUtils;
import com.model.s.launcher.widget.RulerView;
import com.model.s10.launcher.R;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class AppsCustomizeCellLayoutVerticalCategory extends AppsCustomizeCellLayout {
    /**
     * Replaced on every syncPageItems call and null until the first one, which is why the scroll
     * listener checks it before use.
     */
    CategoryAdapter mCategoryAdapter;
    HeaderElevationController mElevationController;
    private AlphabeticIndexCompat mIndex;
    private Launcher mLauncher;
    PinnedHeaderListView mShortcutsAndWidgets;
    /**
     * Device profile read once in the constructor; its cell size is handed to the adapter and used
     * to size the pinned header.
     */
    private DeviceProfile grid;
    /**
     * Taken from the tab host at construction and left null when there is no host, so every use is
     * null-checked.
     */
    RulerView rulerView;

    public AppsCustomizeCellLayoutVerticalCategory(Launcher launcher, AppsCustomizePagedView parent, String tag) {
        super(launcher, parent, tag);
        this.mLauncher = launcher;
        AppsCustomizeTabHost host = ((AppsCustomizePagedView) this.mParent).getTabHost();
        if (host != null) {
            this.rulerView = host.mRulerView;
        }
        this.mIndex = this.mLauncher.getAlphabeticIndexCompat();
        // Clears whatever the superclass constructor added, so the list created below becomes the
        // only child of this layout.
        removeAllViews();
        this.grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        this.mShortcutsAndWidgets = new PinnedHeaderListView(this.mLauncher);
        this.mShortcutsAndWidgets.setDivider(null);
        this.mElevationController = ((AppsCustomizePagedView) this.mParent).getElevationController();
        this.mShortcutsAndWidgets.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The elevation controller is fed the raw scroll offset on every scroll callback,
                // before any adapter checks, so the header shadow tracks the list even while the
                // list is empty.
                AppsCustomizeCellLayoutVerticalCategory.this.mElevationController.onScrolled(AppsCustomizeCellLayoutVerticalCategory.this.mShortcutsAndWidgets.computeVerticalScrollOffset());
                if (AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter == null || firstVisibleItem >= AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getCount()) {
                    return;
                }
                // For example, firstVisibleItem 4 with visibleItemCount 6 gives lastVisibleItem 9;
                // the ruler is only lit when that row is still inside the adapter.
                int lastVisibleItem = (firstVisibleItem + visibleItemCount) - 1;
                if (lastVisibleItem < AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getCount()) {
                    int firstPK = AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getSectionForPosition(firstVisibleItem);
                    int lastPK = AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getSectionForPosition(lastVisibleItem);
                    // Both section indices must fall inside the sections array before their titles
                    // are read, otherwise the ruler is left unchanged.
                    if (firstPK >= 0 && firstPK < AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getSections().length && lastPK >= 0 && lastPK < AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getSections().length) {
                        String firstLetter = (String) AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getSectionTitle(firstPK);
                        String lastLetter = (String) AppsCustomizeCellLayoutVerticalCategory.this.mCategoryAdapter.getSectionTitle(lastPK);
                        if (AppsCustomizeCellLayoutVerticalCategory.this.rulerView != null) {
                            AppsCustomizeCellLayoutVerticalCategory.this.rulerView.lightRuler(firstLetter, lastLetter, false);
                        }
                    }
                    // Once the list has moved away from its first row, the tab host is asked to
                    // drop its search keyboard view; this runs only on the creative launcher
                    // build.
                    if (Utilities.IS_CREATIVE_LAUNCHER && AppsCustomizeCellLayoutVerticalCategory.this.mParent != null) {
                        AppsCustomizeTabHost host = ((AppsCustomizePagedView) AppsCustomizeCellLayoutVerticalCategory.this.mParent).getTabHost();
                        if (host != null && firstVisibleItem != 0) {
                            host.tryRemoveSearchKBView();
                        }
                    }
                }
            }
        });
        addView(this.mShortcutsAndWidgets);
        this.mShortcutsAndWidgets.setFastScrollEnabled(false);
        this.mShortcutsAndWidgets.setFastScrollAlwaysVisible(false);
        // Scrollbar style and position constants from the Android View API; position 2 puts the
        // vertical scrollbar on the right.
        this.mShortcutsAndWidgets.setScrollBarStyle(33554432);
        this.mShortcutsAndWidgets.setVerticalScrollbarPosition(2);
        // Only API 15 to 19 take this path, which reaches into the framework's private
        // fast-scroller fields by name; on other versions the overlay keeps its default size.
        if (Build.VERSION.SDK_INT <= 19 && Build.VERSION.SDK_INT > 14) {
            int scrollbarSize = (int) getResources().getDimension(R.dimen.fastscroll_overlay_size);
            Field field = null;
            Object fastscroller = null;
            try {
                field = AbsListView.class.getDeclaredField("mFastScroller");
                field.setAccessible(true);
                fastscroller = field.get(this.mShortcutsAndWidgets);
            } catch (Exception ex) {
            }
            // If the fast scroller field or its value cannot be read, the constructor stops here,
            // since every later step needs that object.
            if (field == null || fastscroller == null) {
                return;
            }
            // Each private field is set in its own try block, so a field missing on one platform
            // version does not stop the others from being applied.
            try {
                Field field2 = field.getType().getDeclaredField("mOverlaySize");
                field2.setAccessible(true);
                field2.set(fastscroller, Integer.valueOf(scrollbarSize));
            } catch (Exception ex) {
            }
            try {
                Field field2 = field.getType().getDeclaredField("mOverlayWidth");
                field2.setAccessible(true);
                field2.set(fastscroller, Integer.valueOf(scrollbarSize));
            } catch (Exception ex) {
            }
            try {
                Field field2 = field.getType().getDeclaredField("mOverlayHeight");
                field2.setAccessible(true);
                field2.set(fastscroller, Integer.valueOf(scrollbarSize));
            } catch (Exception ex) {
            }
            try {
                Field field2 = field.getType().getDeclaredField("mPaint");
                field2.setAccessible(true);
                ((Paint) field2.get(fastscroller)).setTextSize((float) (scrollbarSize / 2));
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Throwable th) {
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final int getPageChildCount() {
        // The whole page is the single list view, so the page reports one child no matter how many
        // apps it shows.
        return 1;
    }

    @Override
    public final void jumpToPosition(int position) {
        // The incoming position is turned into a list row by the adapter's getSectionForChild
        // before the list is scrolled to it; the cast assumes the list's adapter is a
        // CategoryAdapter.
        this.mShortcutsAndWidgets.setSelection(((CategoryAdapter) this.mShortcutsAndWidgets.getAdapter()).getSectionForChild(position));
    }

    @Override
    protected final void setChildrenDrawingCacheEnabled(boolean enabled) {
        // Works on the list's current row views rather than on this layout's own children;
        // enabling also builds each row's cache at once.
        int childCount = this.mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.mShortcutsAndWidgets.getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            if (enabled) {
                view.buildDrawingCache(true);
            }
        }
    }

    @Override
    public final void setGridSize(int cellCountX, int cellCountY) {
        super.setGridSize(cellCountX, cellCountY);
    }

    @Override
    public final void syncPageItems() {
        if (this.mShortcutsAndWidgets == null) {
            return;
        }
        // Old rows and layer settings are torn down before the adapter is replaced, so no row view
        // from the previous adapter stays attached.
        removeAllViewsOnPage();
        System.gc();
        AppsCustomizePagedView parent = (AppsCustomizePagedView) this.mParent;
        ArrayList<AppInfo> apps = new ArrayList();
        ArrayList<FolderInfo> folders = new ArrayList();
        // Only the tab tagged APPS receives apps and folders; any other tag ends up with an empty
        // adapter.
        if (TextUtils.equals(this.mTabtag, "APPS")) {
            apps.addAll(parent.mApps);
            folders = getFolderInfoList();
        }
        this.mCategoryAdapter = new CategoryAdapter(this.mLauncher, this.mShortcutsAndWidgets);
        int sortStyle = parent.getTabHost().mSortStyle;
        this.mCategoryAdapter.setCellDimensions(getWidthGap(), getHeightGap(), this.grid);
        // Sort style 1 and 2 group by install age (newest first and oldest first), any other value
        // groups by letter.
        switch (sortStyle) {
            case 1:
                bindAdapterbyTime(this.mCategoryAdapter, apps, folders, 1);
                break;
            case 2:
                bindAdapterbyTime(this.mCategoryAdapter, apps, folders, 2);
                break;
            default:
                bindAdapterbyLetter(this.mCategoryAdapter, apps, folders);
                break;
        }
        // Sections are built only after every category has been added, so the adapter's section
        // lookup used by the scroll listener reflects the full data.
        this.mCategoryAdapter.makeSections();
        TextView v = (TextView) LayoutInflater.from(this.mLauncher).inflate(R.layout.pinned_header_listview_side_header, this.mShortcutsAndWidgets, false);
        this.mShortcutsAndWidgets.setPinnedHeaderView(v);
        v.setWidth(this.grid.cellWidthPx);
        // The pinned header is one cell wide and 40 px taller than one cell.
        v.setHeight(this.grid.cellHeightPx + 40);
        this.mShortcutsAndWidgets.setAdapter(this.mCategoryAdapter);
        this.mShortcutsAndWidgets.setEnableHeaderTransparencyChanges();
        // With hardware acceleration the row drawing caches are turned on; without it the list is
        // given layer type 2, the hardware layer.
        if (this.mShortcutsAndWidgets.isHardwareAccelerated()) {
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
            return;
        }
        this.mShortcutsAndWidgets.setLayerType(2, null);
    }

    private void bindAdapterbyTime(CategoryAdapter adapter, ArrayList<AppInfo> allApps, ArrayList<FolderInfo> folderInfos, int sortType) {
        long installedTime;
        Resources res = this.mLauncher.getResources();
        // Folders, when present, always form the first category, ahead of the time buckets in
        // either order.
        if (folderInfos.size() > 0) {
            adapter.addCategory(res.getString(R.string.category_installed_folder), new ArrayList<ItemInfo>(folderInfos));
        }
        ArrayList<ItemInfo> todayList = new ArrayList();
        ArrayList<ItemInfo> lastWeekList = new ArrayList();
        ArrayList<ItemInfo> lastMonthList = new ArrayList();
        ArrayList<ItemInfo> longAgoList = new ArrayList();
        Iterator it = allApps.iterator();
        while (it.hasNext()) {
            AppInfo app = (AppInfo) it.next();
            if (app != null) {
                installedTime = app.firstInstallTime;
                // Age is now minus first install time in milliseconds; an app installed three days
                // ago has an age of 259200000, which is over one day (86400000) but within seven
                // days (604800000), so it lands in the one-week bucket. A negative age falls into
                // today.
                final long current = System.currentTimeMillis() - installedTime;
                if (current <= 86400000) {
                    todayList.add(app);
                } else if (current <= 604800000) {
                    lastWeekList.add(app);
                } else if (current <= 2592000000L) {
                    lastMonthList.add(app);
                } else {
                    longAgoList.add(app);
                }
            }
        }
        // Sort type 2 adds the buckets oldest first; otherwise they are added newest first. Empty
        // buckets are never added.
        if (sortType == 2) {
            if (longAgoList.size() > 0) {
                adapter.addCategory(res.getString(R.string.category_installed_long_ago), longAgoList);
            }
            if (lastMonthList.size() > 0) {
                adapter.addCategory(res.getString(R.string.category_installed_one_month), lastMonthList);
            }
            if (lastWeekList.size() > 0) {
                adapter.addCategory(res.getString(R.string.category_installed_one_week), lastWeekList);
            }
            if (todayList.size() > 0) {
                adapter.addCategory(res.getString(R.string.category_installed_today), todayList);
                return;
            }
            return;
        }
        if (todayList.size() > 0) {
            adapter.addCategory(res.getString(R.string.category_installed_today), todayList);
        }
        if (lastWeekList.size() > 0) {
            adapter.addCategory(res.getString(R.string.category_installed_one_week), lastWeekList);
        }
        if (lastMonthList.size() > 0) {
            adapter.addCategory(res.getString(R.string.category_installed_one_month), lastMonthList);
        }
        if (longAgoList.size() > 0) {
            adapter.addCategory(res.getString(R.string.category_installed_long_ago), longAgoList);
        }
    }

    private void bindAdapterbyLetter(CategoryAdapter adapter, ArrayList<AppInfo> allApps, ArrayList<FolderInfo> folderInfos) {
        // Folders are always placed under "#", added before any app, even when the folder list is
        // empty.
        adapter.addCategory("#", new ArrayList<ItemInfo>(folderInfos));
        WordLocaleUtils index = WordLocaleUtils.getIntance();
        AlphabeticIndexCompat mIndex = this.mLauncher.getAlphabeticIndexCompat();
        Iterator it = allApps.iterator();
        while (it.hasNext()) {
            AppInfo info = (AppInfo) it.next();
            if (info != null) {
                CharSequence title = info.title;
                String label;
                if (TextUtils.isEmpty(title)) {
                    label = "#".toUpperCase();
                } else {
                    // The launcher's alphabetic index is preferred; the word-locale sort key is
                    // used only when that index is null.
                    String str = mIndex != null ? mIndex.computeSectionName(title.toString()) : index.getSortKey(title.toString());
                    // An app whose section name comes back empty is skipped and does not appear in
                    // any category.
                    if (TextUtils.isEmpty(str)) {
                        continue;
                    } else {
                        label = str.substring(0, 1);
                        int code = label.codePointAt(0);
                        // Labels that AppUtil.isDigital accepts, and a leading non-breaking space,
                        // are folded into "#"; any other first character is upper-cased, so a
                        // section name starting with b becomes category B.
                        if (AppUtil.isDigital(label) || code == '\u00a0') {
                            label = "#".toUpperCase();
                        } else {
                            label = label.toUpperCase();
                        }
                    }
                }
                adapter.addCategory(label, info);
            }
        }
    }

    private ArrayList<FolderInfo> getFolderInfoList() {
        ArrayList<FolderInfo> folderInfoList = new ArrayList();
        // Collects every folder in the model's static app-folder map.
        for (FolderInfo folderInfo : LauncherModel.sAppsFolders.values()) {
            folderInfoList.add(folderInfo);
        }
        Collections.sort(folderInfoList, new Comparator() {
            @Override
            public final int compare(Object lhs, Object rhs) {
                FolderInfo lhs2 = (FolderInfo) lhs;
                FolderInfo rhs2 = (FolderInfo) rhs;
                // Folders are ordered by their trimmed titles using the default locale's Collator,
                // so leading or trailing spaces do not affect the order.
                return Collator.getInstance().compare(lhs2.title.toString().trim(), rhs2.title.toString().trim());
            }
        });
        return folderInfoList;
    }

    @Override
    public final void removeAllViewsOnPage() {
        // Undoes the settings syncPageItems applied: on hardware-accelerated lists the layer is
        // reset to none from API 16 up, otherwise cached drawing of children is switched off.
        if (this.mShortcutsAndWidgets.isHardwareAccelerated()) {
            if (Build.VERSION.SDK_INT >= 16) {
                this.mShortcutsAndWidgets.setLayerType(0, null);
            }
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        // Uses removeAllViewsInLayout so the rows are detached without requesting a new layout
        // pass.
        this.mShortcutsAndWidgets.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= 16) {
            setLayerType(0, null);
        }
    }

    @Override
    @Deprecated
    public final void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // Only a nine-patch background supplies padding here; the list takes its top and bottom
        // padding from it with fixed left and right padding of 5 and 15.
        if (background instanceof NinePatchDrawable) {
            Rect bgPadding = new Rect();
            background.getPadding(bgPadding);
            // The list field is null until the constructor assigns it, so a background set before
            // then only changes the background itself.
            if (this.mShortcutsAndWidgets != null) {
                this.mShortcutsAndWidgets.setPadding(5, bgPadding.top, 15, bgPadding.bottom);
                // Unlike setBackground below, this path also passes the nine-patch padding to the
                // elevation controller.
                this.mElevationController.updateBackgroundPadding(bgPadding);
            }
        }
    }

    @Override
    public final void setBackground(Drawable background) {
        super.setBackground(background);
        if (background instanceof NinePatchDrawable) {
            Rect bgPadding = new Rect();
            background.getPadding(bgPadding);
            if (this.mShortcutsAndWidgets != null) {
                this.mShortcutsAndWidgets.setPadding(5, bgPadding.top, 15, bgPadding.bottom);
            }
        }
    }

    /**
     * Exposes the inner list so callers can work on the list itself rather than on this page.
     */
    public final ListView getCategoryListView() {
        return this.mShortcutsAndWidgets;
    }
}
