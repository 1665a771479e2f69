package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.android.pagetransforms.PageTransform;
import com.android.pagetransforms.TransformManager;
import com.model.s.launcher.allapps.HeaderElevationController;
import com.model.s.launcher.data.DrawerResortManager;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AlphabeticIndexCompat;
import com.model.s.launcher.util.WordLocaleUtils;
import com.model.s.launcher.widget.RulerView;
import com.model.s.launcher.widget.RulerViewTextToast;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The app drawer's content, inside AppsCustomizeTabHost. The settings choose its style: pages of
 * icons turned sideways ("Horizontal"), or one page holding a vertical grid ("Vertical"), a list
 * by category ("Vertical with category"), an N-style grid with a fast scroller ("N Style") or a
 * plain list. It shows the drawer's folders first, then the apps the launcher bound to it, less
 * the hidden ones and those kept in drawer folders, in the chosen sort: by name, newest or oldest
 * install first, the custom order saved by the sorter, most used first, or by icon colour (where
 * the colour bar can show one colour only). Typing on the search keyboard narrows it to the
 * matching apps; the A-Z ruler jumps to a letter. Tapping an app starts it (and counts the
 * launch for the "most used" sort); a long press picks it up to drop on the home screen.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
        View.OnKeyListener, DragSource, RulerView.OnRulerChangeListener, PagedViewIcon.PressedCallback {

    /** The content the drawer shows: there are only apps (widgets are in the edit-mode panel). */
    public enum ContentType { Applications }

    /** True on launchers that have no all-apps drawer (no all-apps button in the dock). */
    public static boolean DISABLE_ALL_APPS;

    static final int SORT_BY_NAME = 0;
    static final int SORT_BY_NEWEST_INSTALL = 1;
    static final int SORT_BY_OLDEST_INSTALL = 2;
    static final int SORT_CUSTOM = 3;
    static final int SORT_MOST_USED = 4;
    static final int SORT_BY_COLOR = 5;
    /** Set by the drawer menu's "Edit" while the pages are being rearranged. */
    static final int SORT_EDIT = 6;

    /** The colour groups of the colour bar, in the order of its buttons (0 is "all"). */
    static final int COLOR_RED = 1;
    static final int COLOR_YELLOW = 2;
    static final int COLOR_GREEN = 3;
    static final int COLOR_BLUE = 4;
    static final int COLOR_PURPLE = 5;
    static final int COLOR_BLACK = 6;

    private static final String SEARCH_POUND = "#";
    /** The ruler's first entry, the history icon, stands for the suggested apps at the top. */
    private static final String RULER_HISTORY = "1";
    private static final String RULER_CANCEL = "cancel_ruler";

    Launcher mLauncher;
    private DragController mDragController;
    private final LayoutInflater mLayoutInflater;

    /** Every app the launcher bound to the drawer. */
    private final ArrayList<AppInfo> mAllApps = new ArrayList<AppInfo>();
    /** The apps the drawer shows, in its order. */
    public ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    /** The most recently used apps, shown above the grid when the recent history is on. */
    public ArrayList<AppInfo> mSuggestApps = new ArrayList<AppInfo>();
    /** The apps have been bound at least once. */
    public boolean finishAllAppsBind;
    public boolean mIsEditMode;
    /** The page transition last applied to the pages. */
    private PageTransform mPageTransform;
    /** The drawer style is one of the vertical ones: a single page that scrolls down. */
    public boolean mIsScrollVertical;

    private String mOrientation = "Horizontal";
    private int mSortStyle = SORT_BY_NAME;
    /** The search text, or null while not searching. */
    private String mSearchQuery;
    private EditText mSearchInput;
    private final TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mSearchQuery != null) {
                setSearchQuery(s.toString());
            }
        }
    };

    private int mNumAppsPages;
    private int mContentWidth;
    private int mContentHeight;
    private PagedViewIcon mPressedIcon;
    private HeaderElevationController mElevationController;
    /** Shows the letter touched on the ruler, left of it. */
    private RulerViewTextToast mRulerToast;
    private final DrawerAppsAdapter mAppsAdapter = new DrawerAppsAdapter();

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
        mContentIsRefreshable = true;
        mFadeInAdjacentScreens = false;
    }

    @Override
    protected void init() {
        super.init();
        mCenterPagesVertically = false;
    }

    /**
     * Called by the launcher once its views exist: the drag controller starts the drags of the
     * icons picked up here.
     */
    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
    }

    public ContentType getContentType() {
        return ContentType.Applications;
    }

    public AppsCustomizeTabHost getTabHost() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof AppsCustomizeTabHost)) {
            parent = parent.getParent();
        }
        if (parent == null && mLauncher != null) {
            return mLauncher.mAppsCustomizeTabHost;
        }
        return (AppsCustomizeTabHost) parent;
    }

    public HeaderElevationController getElevationController() {
        if (mElevationController == null) {
            AppsCustomizeTabHost host = getTabHost();
            mElevationController = new HeaderElevationController(host != null && host.mTabsContainer != null
                    ? host.mTabsContainer : this);
        }
        return mElevationController;
    }

    public int getPageContentWidth() {
        return mContentWidth;
    }

    public boolean ismIsEditMode() {
        return mIsEditMode;
    }

    // ---- the apps --------------------------------------------------------------------------

    /**
     * The launcher binds all its apps here (and again after any change to them); the drawer keeps
     * a copy and shows them in its order.
     */
    public void setApps(ArrayList<AppInfo> list) {
        if (list == null) {
            return;
        }
        mAllApps.clear();
        mAllApps.addAll(list);
        finishAllAppsBind = true;
        rebuildShownApps();
        updatePageCountsAndInvalidateData();
        AppsCustomizeTabHost host = getTabHost();
        if (host != null) {
            host.showTabBar();
            host.refreshShowRulerView();
        }
    }

    /** Every app bound to the drawer, hidden ones included. */
    public ArrayList<AppInfo> getAppList() {
        return new ArrayList<AppInfo>(mAllApps);
    }

    /**
     * An edited icon or label (the icon editor, or the theme of one app) replaces the app's own.
     */
    public void resetComponentNameAppInfo(ComponentName componentName, Bitmap icon, String title) {
        for (AppInfo info : mAllApps) {
            if (info.componentName.equals(componentName)) {
                if (icon != null) {
                    info.iconBitmap = icon;
                }
                if (title != null) {
                    info.title = title;
                }
            }
        }
    }

    /** Shows the apps again from the settings and the drawer folders as they are now. */
    public void refreshAppsView() {
        if (!finishAllAppsBind) {
            return;
        }
        rebuildShownApps();
        updatePageCountsAndInvalidateData();
        AppsCustomizeTabHost host = getTabHost();
        if (host != null) {
            host.refreshShowRulerView();
        }
    }

    public void refreshAppsViewAfterChangeSort() {
        AppsCustomizeTabHost host = getTabHost();
        if (host != null) {
            host.mSortStyle = SettingData.getAppsSort(getContext());
        }
        refreshAppsView();
    }

    public void refreshAppsViewAfterChangeOrientation() {
        setCurrentPage(0);
        refreshAppsView();
    }

    /** Apps moved into or out of a drawer folder. */
    public void refreshAfterChangeFolderItem(ArrayList added, ArrayList removed) {
        refreshAppsView();
    }

    public void removeFolder(FolderInfo info) {
        LauncherModel.sAppsFolders.remove(info.id);
        refreshAppsView();
    }

    /**
     * The drawer content changed while it was off screen (a tap on the search box first brings it
     * up to date).
     */
    public void invalidateOnDataChange() {
        if (!isDataReady()) {
            requestLayout();
        } else {
            invalidatePageData(mCurrentPage, false);
        }
    }

    /** Back to the first page, out of search. */
    public void reset() {
        if (mSearchQuery != null) {
            removeSearch();
        }
        setCurrentPage(0);
    }

    /**
     * Works out from the settings which apps show and in which order: the drawer style, the hidden
     * apps, the apps kept in drawer folders, the sort, the search text and the colour filter.
     */
    private void rebuildShownApps() {
        Context context = getContext();
        mOrientation = SettingData.getDrawerOrientation(context);
        mIsScrollVertical = !"Horizontal".equals(mOrientation);
        mSortStyle = SettingData.getAppsSort(context);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mAllApps);
        Launcher.hideAndPfolderAppIfNeeds(context, apps);
        Launcher.folderAppIfNeeds(apps);
        sortApps(context, apps, mSortStyle);
        if (mSearchQuery != null) {
            apps = searchApps(context, apps, mSearchQuery);
        } else if (mSortStyle == SORT_BY_COLOR) {
            int color = SettingData.getColorChosen(context);
            if (color != 0) {
                Iterator<AppInfo> iterator = apps.iterator();
                while (iterator.hasNext()) {
                    if (colorGroupOf(iterator.next().iconBitmap) != color) {
                        iterator.remove();
                    }
                }
            }
        }
        mApps = apps;
        mSuggestApps = new ArrayList<AppInfo>();
        if (SettingData.getDrawerRecentHistoryEnable(context) && mSearchQuery == null) {
            List<String> recents = DrawerSortByFavoriteManager.getInstance(context)
                    .getRecentsFavoriteList(Math.max(1, mCellCountX));
            for (String component : recents) {
                for (AppInfo info : apps) {
                    if (info.componentName.flattenToString().equals(component)) {
                        mSuggestApps.add(info);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sorts the apps in the drawer's order for the sort style; the sorts by install time and use
     * keep name order among equals.
     */
    static void sortApps(Context context, ArrayList<AppInfo> apps, int sortStyle) {
        Collections.sort(apps, getNameComparator(context));
        switch (sortStyle) {
            case SORT_BY_NEWEST_INSTALL:
                Collections.sort(apps, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo a, AppInfo b) {
                        return Long.compare(b.firstInstallTime, a.firstInstallTime);
                    }
                });
                break;
            case SORT_BY_OLDEST_INSTALL:
                Collections.sort(apps, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo a, AppInfo b) {
                        return Long.compare(a.firstInstallTime, b.firstInstallTime);
                    }
                });
                break;
            case SORT_CUSTOM:
            case SORT_EDIT:
                sortByCustomOrder(context, apps);
                break;
            case SORT_MOST_USED:
                Collections.sort(apps, DrawerSortByFavoriteManager.getInstance(context).getComparator());
                break;
            case SORT_BY_COLOR:
                Collections.sort(apps, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo a, AppInfo b) {
                        return colorGroupOf(a.iconBitmap) - colorGroupOf(b.iconBitmap);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Name order as the A-Z ruler reads it: by the letter of each label's section ("#" first, a
     * Chinese label under the first letter of its pinyin), then by the label's sort key.
     */
    static Comparator<AppInfo> getNameComparator(Context context) {
        final AlphabeticIndexCompat index = new AlphabeticIndexCompat(context);
        final Comparator<ItemInfo> byTitle = LauncherModel.getAppNameComparator();
        final HashMap<AppInfo, String> sections = new HashMap<AppInfo, String>();
        final HashMap<AppInfo, String> sortKeys = new HashMap<AppInfo, String>();
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                int result = sectionOrder(sectionOf(a)) - sectionOrder(sectionOf(b));
                if (result == 0) {
                    result = sortKeyOf(a).compareTo(sortKeyOf(b));
                }
                return result != 0 ? result : byTitle.compare(a, b);
            }

            private String sectionOf(AppInfo info) {
                String section = sections.get(info);
                if (section == null) {
                    section = index.computeSectionName(info.title);
                    sections.put(info, section);
                }
                return section;
            }

            private String sortKeyOf(AppInfo info) {
                String key = sortKeys.get(info);
                if (key == null) {
                    String title = info.title == null ? "" : info.title.toString().trim();
                    key = title.isEmpty() ? "" : WordLocaleUtils.getIntance().getSortKey(title).toLowerCase();
                    sortKeys.put(info, key);
                }
                return key;
            }
        };
    }

    /** "#" first, then A to Z, then the letters of other alphabets in their own order. */
    private static int sectionOrder(String section) {
        if (TextUtils.isEmpty(section)) {
            return -1;
        }
        if (SEARCH_POUND.equals(section)) {
            return 0;
        }
        char c = section.charAt(0);
        return c >= 'A' && c <= 'Z' ? c - 'A' + 1 : c;
    }

    /**
     * The custom order saved by the sorter (DraggableGridViewPagerTestActivity); apps it does not
     * know yet come after the others, in name order.
     */
    private static void sortByCustomOrder(Context context, ArrayList<AppInfo> apps) {
        final HashMap<String, Integer> order = new HashMap<String, Integer>();
        for (DrawerResortManager.SortApps sortApps : DrawerResortManager.getInstance(context).getSortApps()) {
            order.put(sortApps.sComponentName, sortApps.sIndex);
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                Integer indexA = order.get(a.componentName.flattenToString());
                Integer indexB = order.get(b.componentName.flattenToString());
                if (indexA == null || indexB == null) {
                    return (indexA == null ? 1 : 0) - (indexB == null ? 1 : 0);
                }
                return indexA - indexB;
            }
        });
    }

    /**
     * The colour group of an icon by its average opaque colour: grey and dark icons are "black",
     * the others go by hue (red, yellow, green, blue, purple). A missing icon is "black".
     */
    static int colorGroupOf(Bitmap icon) {
        if (icon == null || icon.isRecycled()) {
            return COLOR_BLACK;
        }
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        int stepX = Math.max(1, icon.getWidth() / 16);
        int stepY = Math.max(1, icon.getHeight() / 16);
        for (int x = 0; x < icon.getWidth(); x += stepX) {
            for (int y = 0; y < icon.getHeight(); y += stepY) {
                int pixel = icon.getPixel(x, y);
                if (Color.alpha(pixel) > 128) {
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        if (count == 0) {
            return COLOR_BLACK;
        }
        float[] hsv = new float[3];
        Color.RGBToHSV((int) (red / count), (int) (green / count), (int) (blue / count), hsv);
        if (hsv[1] < 0.2f || hsv[2] < 0.25f) {
            return COLOR_BLACK;
        }
        float hue = hsv[0];
        if (hue < 20 || hue >= 330) {
            return COLOR_RED;
        } else if (hue < 70) {
            return COLOR_YELLOW;
        } else if (hue < 170) {
            return COLOR_GREEN;
        } else if (hue < 260) {
            return COLOR_BLUE;
        }
        return COLOR_PURPLE;
    }

    /**
     * The apps matching the search text, best matches first, as the quick search ranks them
     * (label, its words, their pinyin and pinyin initials). "#" (the pound key) lists the apps
     * whose label starts with a digit.
     */
    static ArrayList<AppInfo> searchApps(Context context, ArrayList<AppInfo> apps, String query) {
        ArrayList<AppInfo> result = new ArrayList<AppInfo>();
        if (SEARCH_POUND.equals(query)) {
            for (AppInfo info : apps) {
                if (!TextUtils.isEmpty(info.title) && QuickAppSearch.titleStartWithNumber(info)) {
                    result.add(info);
                }
            }
            return result;
        }
        if (query.trim().isEmpty()) {
            return apps;
        }
        QuickAppSearch.QuickSearchLoader loader = new QuickAppSearch.QuickSearchLoader(context, apps);
        loader.mQuery = query;
        return loader.loadInBackground();
    }

    // ---- search ----------------------------------------------------------------------------

    /**
     * The search keyboard took a key: from now on the drawer shows the apps matching the search
     * box, and follows it as it changes.
     */
    public void enterSearch() {
        if (mSearchInput == null) {
            AppsCustomizeTabHost host = getTabHost();
            if (host != null) {
                mSearchInput = (EditText) host.findViewById(R.id.search_keyboard_input);
            }
            if (mSearchInput != null) {
                mSearchInput.addTextChangedListener(mSearchWatcher);
            }
        }
        if (mSearchQuery == null) {
            mSearchQuery = "";
            setVisibility(VISIBLE);
        }
        AppsCustomizeTabHost host = getTabHost();
        if (host != null && host.mAppsCustomizeBg != null) {
            host.mAppsCustomizeBg.setAlpha(1f);
        }
    }

    /** Leaves search: every app shows again. */
    public void removeSearch() {
        if (mSearchQuery == null) {
            return;
        }
        mSearchQuery = null;
        setVisibility(VISIBLE);
        refreshAppsView();
        setCurrentPage(0);
    }

    private void setSearchQuery(String query) {
        if (TextUtils.equals(query, mSearchQuery)) {
            return;
        }
        mSearchQuery = query;
        refreshAppsView();
        setCurrentPage(0);
    }

    // ---- the A-Z ruler ---------------------------------------------------------------------

    /**
     * Jumps to the first app of the letter touched on the ruler; the history icon jumps to the
     * top, where the suggested apps are.
     */
    @Override
    public void onRulerChange(String letter) {
        if (TextUtils.isEmpty(letter) || RULER_CANCEL.equals(letter)) {
            return;
        }
        int folderCount = mSearchQuery == null ? getDrawerFolders().size() : 0;
        int position;
        if (RULER_HISTORY.equals(letter)) {
            position = 0;
        } else {
            int appIndex = indexOfSection(letter);
            if (appIndex < 0) {
                return;
            }
            position = folderCount + appIndex;
        }
        showRulerToast(letter);
        View page = getPageAt(getCurrentPage());
        if (mIsScrollVertical) {
            if (page instanceof AppsCustomizeCellLayoutVertical && !RULER_HISTORY.equals(letter)) {
                position += mSuggestApps.size();
            }
            if (page instanceof AppsCustomizeCellLayout) {
                ((AppsCustomizeCellLayout) page).jumpToPosition(position);
            }
        } else {
            int perPage = Math.max(1, mCellCountX * mCellCountY);
            snapToPage(position / perPage);
        }
    }

    /** Shows the letter (or the history icon) in a popup left of the finger on the ruler. */
    private void showRulerToast(String letter) {
        AppsCustomizeTabHost host = getTabHost();
        if (mLauncher == null || mLauncher.getDragLayer() == null || host == null || host.mRulerView == null) {
            return;
        }
        DragLayer dragLayer = mLauncher.getDragLayer();
        if (mRulerToast == null) {
            mRulerToast = new RulerViewTextToast(mLauncher, dragLayer);
        }
        RulerView ruler = host.mRulerView;
        int[] rulerLocation = new int[2];
        int[] dragLayerLocation = new int[2];
        ruler.getLocationInWindow(rulerLocation);
        dragLayer.getLocationInWindow(dragLayerLocation);
        int[] touched = ruler.getPosition();
        mRulerToast.show(new int[] {rulerLocation[0] - dragLayerLocation[0],
                rulerLocation[1] - dragLayerLocation[1] + ruler.getPaddingTop() + touched[1]}, letter);
    }

    @Override
    public void removeRulerChange() {
        AppsCustomizeTabHost host = getTabHost();
        if (host != null && host.mRulerView != null) {
            host.mRulerView.setPressed(false);
        }
    }

    /** The place of the first shown app listed under the letter, or -1 when none is. */
    private int indexOfSection(String letter) {
        AlphabeticIndexCompat index = new AlphabeticIndexCompat(getContext());
        for (int i = 0; i < mApps.size(); i++) {
            if (letter.equalsIgnoreCase(index.computeSectionName(mApps.get(i).title))) {
                return i;
            }
        }
        return -1;
    }

    /** The letters of the sections the shown apps fall in, in the drawer's order. */
    private String shownSections() {
        AlphabeticIndexCompat index = new AlphabeticIndexCompat(getContext());
        LinkedHashSet<String> sections = new LinkedHashSet<String>();
        for (AppInfo info : mApps) {
            String section = index.computeSectionName(info.title);
            if (!TextUtils.isEmpty(section)) {
                sections.add(section);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String section : sections) {
            sb.append(section);
        }
        return sb.toString();
    }

    // ---- pages -----------------------------------------------------------------------------

    /** The drawer's folders, by name. */
    static ArrayList<FolderInfo> getDrawerFolders() {
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>(LauncherModel.sAppsFolders.values());
        Collections.sort(folders, LauncherModel.getAppNameComparator());
        return folders;
    }

    /**
     * What the horizontal pages and the N-style grid show: the folders (not while searching),
     * then the apps.
     */
    ArrayList<ItemInfo> getPageItems() {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        if (mSearchQuery == null) {
            items.addAll(getDrawerFolders());
        }
        items.addAll(mApps);
        return items;
    }

    /**
     * While the pages scroll, the page transition the drawer settings chose (com.android.pagetransforms)
     * follows them. When another one is chosen, the pages are first set flat again: what the previous
     * one left (Cube's turn, Depth's scale and fade) would stay, as "Default" changes nothing.
     */
    @Override
    protected void screenScrolled(int screenCenter) {
        PageTransform transform = TransformManager.getInstance()
                .createTransform(SettingData.getDrawerTransitionEffect(getContext()));
        if (transform != mPageTransform) {
            mPageTransform = transform;
            for (int i = 0; i < getChildCount(); i++) {
                View page = getPageAt(i);
                page.setRotation(0f);
                page.setRotationY(0f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setAlpha(1f);
                page.setVisibility(VISIBLE);
            }
        }
        super.screenScrolled(screenCenter);
        if (transform != null) {
            transform.transformPage(this, screenCenter);
        }
    }

    private void updateGridSize() {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        Context context = getContext();
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int columns = landscape ? SettingData.getDrawerLandscapeGridColumn(context) : SettingData.getDrawerGridColumn(context);
        int rows = landscape ? SettingData.getDrawerLandscapeGridRow(context) : SettingData.getDrawerGridRow(context);
        mCellCountX = columns > 0 ? columns : Math.max(1, grid.allAppsNumCols);
        mCellCountY = rows > 0 ? rows : Math.max(1, grid.allAppsNumRows);
    }

    /**
     * The horizontal drawer needs as many pages as its items fill, at least one; the vertical
     * styles have a single page.
     */
    private void updatePageCounts() {
        if (mIsScrollVertical) {
            mNumAppsPages = 1;
        } else {
            int perPage = Math.max(1, mCellCountX * mCellCountY);
            mNumAppsPages = Math.max(1, (int) Math.ceil((float) getPageItems().size() / perPage));
        }
    }

    private void updatePageCountsAndInvalidateData() {
        if (mCellCountX > 0) {
            updatePageCounts();
        }
        if (!isDataReady()) {
            requestLayout();
        } else {
            updateGridSize();
            updatePageCounts();
            invalidatePageData(Math.min(mCurrentPage, mNumAppsPages - 1), false);
            updateRuler();
        }
    }

    private void updateRuler() {
        AppsCustomizeTabHost host = getTabHost();
        if (host != null && host.mRulerView != null) {
            host.mRulerView.changeValue(shownSections());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (!isDataReady() && finishAllAppsBind && width > 0 && height > 0) {
            setDataIsReady();
            setMeasuredDimension(width, height);
            mContentWidth = width - getPaddingLeft() - getPaddingRight();
            mContentHeight = height - getPaddingTop() - getPaddingBottom();
            updateGridSize();
            updatePageCounts();
            invalidatePageData(0, false);
            updateRuler();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void syncPages() {
        disablePagedViewAnimations();
        removeAllViews();
        if (mIsScrollVertical) {
            addView(createVerticalPage(), new PagedView.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        } else {
            for (int i = 0; i < mNumAppsPages; i++) {
                AppsCustomizeCellLayout layout = new AppsCustomizeCellLayout(mLauncher, this, "APPS");
                layout.setGridSize(mCellCountX, mCellCountY);
                addView(layout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        enablePagedViewAnimations();
        setPageIndicator(false);
    }

    /** The single page of a vertical drawer style. */
    private AppsCustomizeCellLayout createVerticalPage() {
        if ("Vertical with category".equals(mOrientation)) {
            return new AppsCustomizeCellLayoutVerticalCategory(mLauncher, this, "APPS");
        } else if (getContext().getString(R.string.pref_drawer_orientation_n_style).equals(mOrientation)) {
            return new AppsCustomizeCellLayoutNVertical(mLauncher, this, "APPS");
        } else if (getContext().getString(R.string.pref_drawer_orientation_list).equals(mOrientation)) {
            return new AppsCustomizeCellLayoutList(mLauncher, this, "APPS");
        }
        return new AppsCustomizeCellLayoutVertical(mLauncher, this, "APPS");
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        View layout = getPageAt(page);
        if (!(layout instanceof AppsCustomizeCellLayout)) {
            return;
        }
        if (mIsScrollVertical) {
            ((AppsCustomizeCellLayout) layout).syncPageItems();
        } else {
            syncAppsPageItems((AppsCustomizeCellLayout) layout, page);
        }
    }

    /**
     * Fills one horizontal page with its slice of the items, row by row (right to left in RTL):
     * with 4 columns item 5 of the page goes to column 1 of row 1.
     */
    private void syncAppsPageItems(AppsCustomizeCellLayout layout, int page) {
        ArrayList<ItemInfo> items = getPageItems();
        int perPage = mCellCountX * mCellCountY;
        int start = page * perPage;
        int end = Math.min(start + perPage, items.size());
        layout.removeAllViewsOnPage();
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int labelColor = SettingData.getDrawerIconLabelColor(getContext());
        for (int i = start; i < end; i++) {
            ItemInfo info = items.get(i);
            int index = i - start;
            int x = index % mCellCountX;
            int y = index / mCellCountX;
            if (isRtl) {
                x = mCellCountX - x - 1;
            }
            View view;
            if (info instanceof AppInfo) {
                PagedViewIcon icon = (PagedViewIcon) mLayoutInflater.inflate(R.layout.apps_customize_application, layout, false);
                icon.applyFromApplicationInfo((AppInfo) info, true, this);
                icon.setTextColor(labelColor);
                view = icon;
            } else {
                FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, layout, (FolderInfo) info);
                folderIcon.setTextVisible(true);
                folderIcon.setFolderIconNameColor(labelColor);
                view = folderIcon;
            }
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnTouchListener(this);
            view.setOnKeyListener(this);
            layout.addViewToCellLayout(view, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), false);
        }
        if (mIsEditMode) {
            layout.setScaleX(0.9f);
            layout.setScaleY(0.9f);
        }
    }

    /** The adapter behind a page; a change to it shows the drawer's apps again. */
    public BaseAdapter getAdapterForPage(AppsCustomizeCellLayout page) {
        return page.mParent == this ? mAppsAdapter : null;
    }

    /**
     * The drawer's list of shown apps as an adapter: the colour bar tells it of a new colour, and
     * the drawer then shows the apps of that colour.
     */
    private final class DrawerAppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PagedViewIcon icon = convertView instanceof PagedViewIcon ? (PagedViewIcon) convertView
                    : (PagedViewIcon) mLayoutInflater.inflate(R.layout.apps_customize_application, parent, false);
            icon.applyFromApplicationInfo(mApps.get(position), true, AppsCustomizePagedView.this);
            return icon;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            refreshAppsView();
        }
    }

    public void setPageBackgroundsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getBackground() != null) {
                getChildAt(i).getBackground().setAlpha(visible ? 255 : 0);
            }
        }
    }

    // ---- the edit mode ---------------------------------------------------------------------

    /** The drawer menu's "Edit" (and its dismiss button) switch the edit mode on and off. */
    public void appsModeChange() {
        mIsEditMode = !mIsEditMode;
        if (!mIsEditMode) {
            SettingData.setAppsSort(getContext(), SORT_CUSTOM);
        }
        refreshAppsViewAfterChangeSort();
    }

    /** In edit mode the pages shrink to 0.9 so that more of the neighbours shows. */
    public void enterEditModeAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().scaleX(0.9f).scaleY(0.9f).setDuration(200);
        }
    }

    public void exitEditModeAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().scaleX(1f).scaleY(1f).setDuration(200);
        }
    }

    // ---- the launcher's transitions --------------------------------------------------------

    /**
     * Before the drawer opens, a changed sort or style (the settings, the sorter) is applied.
     */
    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        if (!toWorkspace && finishAllAppsBind && (mSortStyle != SettingData.getAppsSort(getContext())
                || !mOrientation.equals(SettingData.getDrawerOrientation(getContext())))) {
            refreshAppsViewAfterChangeSort();
        }
    }

    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        if (toWorkspace) {
            reset();
        }
    }

    /** The first-run help of the drawer; this drawer has none to show. */
    public void showAllAppsCling() {
    }

    // ---- taps, keys and drags --------------------------------------------------------------

    @Override
    public void iconPressed(PagedViewIcon icon) {
        if (mPressedIcon != null && mPressedIcon != icon) {
            mPressedIcon.resetDrawableState();
        }
        mPressedIcon = icon;
    }

    /**
     * Starts the tapped app and counts the launch for the "most used" sort; a tapped drawer folder
     * opens. Taps start nothing in edit mode.
     */
    @Override
    public void onClick(View v) {
        if (mLauncher == null || mIsEditMode) {
            return;
        }
        if (v instanceof FolderIcon) {
            mLauncher.openFolder((FolderIcon) v);
        } else if (v.getTag() instanceof AppInfo) {
            AppInfo info = (AppInfo) v.getTag();
            mLauncher.startActivitySafely(v, info.intent, info);
            DrawerSortByFavoriteManager.getInstance(getContext()).insertOrUpdate(info.componentName);
        }
    }

    /** Enter on an icon starts it like a tap. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            onClick(v);
            return true;
        }
        return false;
    }

    /**
     * A long-pressed app is picked up: the drawer makes way for the home screen, where it can be
     * dropped.
     */
    @Override
    protected boolean beginDragging(View v) {
        if (mLauncher == null || !(v instanceof PagedViewIcon) || !super.beginDragging(v)) {
            return false;
        }
        mLauncher.mWorkspace.onDragStartedWithItem(v);
        mLauncher.mWorkspace.beginDragShared(v, this);
        mLauncher.lockScreenOrientation(false);
        mLauncher.enterSpringLoadedDragMode();
        return true;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * The picked-up app was dropped: on the home screen the launcher stays there; anywhere else
     * (or when it found no room) it comes back to the drawer.
     */
    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        cancelDragging();
        if (mLauncher == null) {
            return;
        }
        if (!success || target != mLauncher.mWorkspace) {
            mLauncher.exitSpringLoadedDragModeDelayed(success, false);
        }
        mLauncher.unlockScreenOrientation(false, false);
    }
}
