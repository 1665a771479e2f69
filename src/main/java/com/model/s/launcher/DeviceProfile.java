/*
 * Computes the pixel geometry of the home screen from display size, resources and stored user
 * settings, then applies it to the launcher's views. The nine-argument constructor only records a
 * template profile. The resource-driven constructor builds the live one: it interpolates label
 * text size from the templates, sizes desktop and dock icons, calls updateFromConfiguration for
 * orientation-dependent values, re-derives cell, hotseat and folder sizes, and writes some
 * defaults back to SettingData. layout(Launcher) turns the fields into layout params and padding
 * for the search bar, workspace, hotseat, page indicator and overview panel. Many fields are
 * shared mutable state: secondSetWorkspacePadding zeroes hotseat and indicator heights and sets
 * statusBarHeightDifference, and later steps of layout read the altered values.
 */
package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.model.s.launcher.data.UserFonts;
import com.model.s.launcher.graphics.IconNormalizer;
import com.model.s.launcher.notificationbadge.badge.BadgeRenderer;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s10.launcher.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class DeviceProfile {

    /**
     * Has no methods; it serves only as the element type of mListeners.
     */
    public interface LauncherLayoutChangeListener {
    }

    /**
     * Icon edge length, in dp, that getLauncherIconDensity assumes an app's icon resource is drawn
     * at for each density.
     */
    private static final float ICON_SIZE_DEFINED_IN_APP_DP = 48f;

    /**
     * Multiplier for the hotseat side padding, mapped from the dock width margin setting by
     * getHotseatWidthMarginScale; both updateFromConfiguration and layout refresh it.
     */
    float hotseatWidthMarginScale;
    public boolean isLandscape;
    boolean isTablet;
    boolean isLargeTablet;
    /**
     * Read from resources; together with landscape orientation it selects the vertical bar layout,
     * where the hotseat runs along the right edge and the search bar space along the left.
     */
    boolean transposeLayoutWithOrientation;
    String name;
    float minWidthDps;
    float minHeightDps;
    /**
     * Kept as floats; the code casts them to int wherever a whole count is needed, as for folder
     * and drawer sizes.
     */
    public float numRows;
    public float numColumns;
    float iconSize;
    float iconTextSize;
    float numHotseatIcons;
    float hotseatIconSize;
    public int availableWidthPx;
    int widthPx;
    public int iconSizePx;
    int iconTextSizePx;
    int hotseatIconSizePx;
    int hotseatBarHeightPx;
    int hotseatCellWidthPx;
    int hotseatCellHeightPx;
    /**
     * Index of the middle column, numColumns / 2 truncated, e.g. 2 for a five-column grid.
     */
    int hotseatAllAppsRank;
    int pageIndicatorHeightPx;
    int hotseatPageIndicatorHeightPx;
    int allAppsNumRows;
    int allAppsNumCols;
    int allAppsPortraitGridNumRows;
    int allAppsPortraitGridNumCols;
    int allAppsLandscapeGridNumRows;
    int allAppsLandscapeGridNumCols;
    public int cellWidthPx;
    public int cellHeightPx;
    public int edgeMarginPx;
    int desiredWorkspaceLeftRightMarginPx;
    public int availableHeightPx;
    Rect defaultWidgetPadding;
    public int heightPx;
    int fillResIconDpi;
    int folderCellWidthPx;
    int folderCellHeightPx;
    /**
     * Negative edge margin; subtracting it twice makes folder icons two edge margins larger than
     * desktop icons.
     */
    int folderBackgroundOffset;
    int folderIconSizePx;
    int folderNumRows;
    int folderNumColumns;
    public float drawerTextSize;
    float drawerTextSmall;
    float drawerTextDefautl;
    float desktopTextSize;
    float folderTextSize;
    int searchBarSpaceMaxWidthPx;
    int searchBarSpaceWidthPx;
    int searchBarHeightPx;
    int searchBarSpaceHeightPx;
    /**
     * Extra top offset equal to the status bar height minus one edge margin, set only when the
     * notification bar is hidden and the transparent-status-bar clone setting is on; zero
     * otherwise.
     */
    int showTransparentStatusBarH;
    /**
     * Holds each listener at most once; see addLauncherLayoutChangedListener.
     */
    private ArrayList<LauncherLayoutChangeListener> mListeners = new ArrayList<>();
    public Typeface typeface;
    public int typefaceStyle;
    public BadgeRenderer mBadgeRenderer;
    boolean hotseatShowSearch;

    /**
     * Plain Euclidean distance, used both to order template profiles and to weight them during
     * interpolation.
     */
    static float dist(PointF p0, PointF p1) {
        return (float) Math.sqrt((p1.x - p0.x) * (p1.x - p0.x)
                + (p1.y - p0.y) * (p1.y - p0.y));
    }

    /**
     * Template profile. The folder grid starts as a copy of the desktop grid, truncated to int.
     */
    DeviceProfile(String name, float minWidthDps, float minHeightDps,
                  float numRows, float numColumns, float iconSize, float iconTextSize,
                  float numHotseatIcons, float hotseatIconSize) {

        // An even hotseat count is rejected unless AppsCustomizePagedView.DISABLE_ALL_APPS is set,
        // e.g. 4 throws and 5 passes.
        if (!AppsCustomizePagedView.DISABLE_ALL_APPS && (numHotseatIcons % 2 == 0)) {
            throw new RuntimeException("All Device Profiles must have an odd number" +
                    " of hotseat spaces");
        }

        this.name = name;
        this.minWidthDps = minWidthDps;
        this.minHeightDps = minHeightDps;
        this.numRows = numRows;
        this.numColumns = numColumns;
        this.folderNumRows = (int) this.numRows;
        this.folderNumColumns = (int) this.numColumns;
        this.iconSize = iconSize;
        this.iconTextSize = iconTextSize;
        this.numHotseatIcons = numHotseatIcons;
        this.hotseatIconSize = hotseatIconSize;
    }

    /**
     * Builds the live profile. Steps run in a fixed order: icon size, icon density, interpolated
     * text size, dock sizes, updateFromConfiguration, then search bar, cell, hotseat and folder
     * sizes that depend on them. Several SettingData values are persisted along the way, so
     * building a profile has lasting side effects.
     */
    DeviceProfile(Context context, ArrayList<DeviceProfile> allProfiles, float minWidthDps, float minHeightDps,
                  int widthPx, int heightPx, int availableWidthPx, int availableHeightPx, Resources res) {
        Resources r = res;
        DisplayMetrics dm = r.getDisplayMetrics();
        ArrayList<DeviceProfileQuery> points =
                new ArrayList<DeviceProfileQuery>();

        transposeLayoutWithOrientation =
                r.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);

        this.minWidthDps = minWidthDps;
        this.minHeightDps = minHeightDps;

        // Widget default padding is looked up for a component named after this class; where
        // getDefaultPaddingForWidget does not exist the NoSuchMethodError is caught and zero
        // padding is used.
        ComponentName cn = new ComponentName(context.getPackageName(),
                this.getClass().getName());
        try {
            defaultWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, cn, null);
        } catch (NoSuchMethodError e) {
            defaultWidgetPadding = new Rect(0, 0, 0, 0);
        }
        edgeMarginPx = r.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        // On phones the workspace side margin is twice the edge margin, before widget padding is
        // subtracted in getWorkspacePadding.
        desiredWorkspaceLeftRightMarginPx = 2 * edgeMarginPx;
        pageIndicatorHeightPx = r.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        hotseatPageIndicatorHeightPx = r.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);

        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);

        // The base icon size in dp comes from config_icon_size and is then overridden or adjusted
        // in sequence, so later adjustments stack; e.g. the launcher_model_s10 model with scaling
        // enabled gets config_icon_size_s plus 5, and the board match adds 6 more.
        iconSize = r.getInteger(R.integer.config_icon_size);
        if (Utilities.IS_IOS_LAUNCHER) {
            iconSize = r.getInteger(R.integer.config_icon_size_i);
            // Screens whose shorter side is at most 480dp take 2dp off.
            if (Math.min(minWidthDps, minHeightDps) <= 480) {
                iconSize -= 2;
            }
        }
        if (SettingData.getLauncherModel(context).equals("launcher_model_s10")) {
            iconSize = r.getInteger(R.integer.config_icon_size_s);
            if (IconNormalizer.getInstance(context).isScaleEnable()) {
                iconSize = iconSize + 5;
            }
        }
        if (TextUtils.equals(Build.BOARD, "bullhead")) {
            iconSize = iconSize + 6;
        }

        if (!isTablet) {
            // Diagonal in inches is diagonal pixels over xdpi; e.g. 1080x2160 at xdpi 400 gives
            // about 2415 / 400 = 6.04, above 5.5, so an icon size of 50 becomes 56.
            double d = Math.sqrt(heightPx * heightPx + widthPx * widthPx);
            double d1 = dm.xdpi;
            Double.isNaN(d1);
            double val = d / d1;
            if ((float) val > 5.5) {
                double d2 = iconSize;
                Double.isNaN(d2);
                iconSize = (float) (d2 * 1.12);
            }
            // Landscape takes a further 5dp off after the scale.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                iconSize = iconSize - 5;
            }
        }

        iconSizePx = DynamicGrid.pxFromDp(iconSize, dm);

        // Picks the resource density to load icons at, so that their 48dp artwork is larger than
        // this pixel size.
        fillResIconDpi = getLauncherIconDensity(iconSizePx);

        // Each template contributes its (minWidthDps, minHeightDps) point and its icon text size.
        points.clear();
        for (DeviceProfile p : allProfiles) {
            points.add(new DeviceProfileQuery(p.minWidthDps, p.minHeightDps, p.iconTextSize));
        }
        // Text size is interpolated from the nearest templates and lowered by 1 before conversion
        // from sp to pixels.
        iconTextSize = invDistWeightedInterpolate(minWidthDps, minHeightDps, points) - 1;
        iconTextSizePx = DynamicGrid.pxFromSp(iconTextSize, dm);

        numHotseatIcons = SettingData.getDockIconNum(context);
        // -1 marks an unset dock width margin default. The default becomes "0" for 7 or more dock
        // icons (8 on tablets) and "2" below that, and is stored both as the default and as the
        // current value.
        if (SettingData.getDockWidthMarginDefault(context) == -1) {
            boolean tablet = LauncherApplication.getContext().getResources().getBoolean(R.bool.is_tablet);
            String val = "0";
            if (numHotseatIcons < (tablet ? 8 : 7)) {
                val = "2";
            }
            SettingData.setDockWidthMarginDefault(context, val);
            SettingData.setDockWidthMargin(context, val);
        }
        // Dock icon size follows the same chain as desktop icons and is then multiplied by the
        // dock size setting; the board bonus of 6, the s10 scale bonus of 5 and the large-screen
        // 1.12 factor are all applied after that multiplication.
        hotseatIconSize = r.getInteger(R.integer.config_dock_size);
        if (Utilities.IS_IOS_LAUNCHER) {
            hotseatIconSize = r.getInteger(R.integer.config_dock_size_i);
        }
        if (SettingData.getLauncherModel(context).equals("launcher_model_s10")) {
            hotseatIconSize = r.getInteger(R.integer.config_dock_size_s);
        }
        hotseatIconSize *= SettingData.getDockIconSize(context);
        if (TextUtils.equals(Build.BOARD, "bullhead")) {
            hotseatIconSize = hotseatIconSize + 6;
        }
        if (SettingData.getLauncherModel(context).equals("launcher_model_s10")
                && IconNormalizer.getInstance(context).isScaleEnable()) {
            hotseatIconSize += 5;
        }
        if (!isTablet) {
            double d = Math.sqrt(heightPx * heightPx + widthPx * widthPx);
            double d1 = dm.xdpi;
            Double.isNaN(d1);
            double val = d / d1;
            if ((float) val > 5.5) {
                double d2 = hotseatIconSize;
                Double.isNaN(d2);
                hotseatIconSize = (float) (d2 * 1.12);
            }
        }
        hotseatIconSizePx = DynamicGrid.pxFromDp(hotseatIconSize, dm);
        hotseatAllAppsRank = (int) (numColumns / 2f);

        // Runs before cellWidthPx and the final icon size are set here, so the hotseat and folder
        // values it computes are recomputed below from the final sizes.
        updateFromConfiguration(res, widthPx, heightPx, availableWidthPx, availableHeightPx, context, false);

        searchBarSpaceMaxWidthPx = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
        searchBarHeightPx = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        // The search bar is capped at its max-width resource and never exceeds the screen width.
        searchBarSpaceWidthPx = Math.min(searchBarSpaceMaxWidthPx, this.widthPx);
        searchBarSpaceHeightPx = searchBarHeightPx + (2 * edgeMarginPx);

        Paint p = new Paint();
        p.setTextSize(iconTextSizePx);
        Paint.FontMetrics fm = p.getFontMetrics();
        cellWidthPx = iconSizePx;
        // Cell height is the icon plus one label line, measured with font metrics at the label
        // text size.
        cellHeightPx = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);

        // An orientation argument of 0 means landscape and 1 means portrait.
        Rect padding = getWorkspacePadding(isLandscape ? 0 : 1);

        // Only with Utilities.IS_IOS_LAUNCHER and while no default row count is stored: rows start
        // at 6 and drop until an icon fills at most 60% of a row's height. E.g. 1200px of usable
        // height and 150px icons give 200px rows (0.75), then 240px (0.625), then 300px (0.5), so
        // 4 rows are stored.
        if (Utilities.IS_IOS_LAUNCHER && !PreferenceManager.getDefaultSharedPreferences(context).contains("pref_desktop_grid_row_size_default")) {
            int heightSpace = (availableHeightPx - padding.top - padding.bottom);
            //宽高比例
            float rate_iw = 1.0f;
            int rows = 6;
            //容器高度
            heightSpace = heightSpace / rows;

            while (iconSizePx * rate_iw / (float) heightSpace > 0.6f) {
                rows--;
                heightSpace = (availableHeightPx - padding.top - padding.bottom) / rows;
            }

            SettingData.setDesktopGridRowDefault(context, rows);
            numRows = rows;
        }

        // When the rows plus padding overflow the available height, the overflow is spread over
        // the rows and taken off the icon. E.g. 5 rows of 200px plus 300px of padding is 1300
        // against 1250 available, so each icon shrinks by ceil(50 / 5) = 10px and iconSize is
        // converted back to dp.
        int maxHeight = (int) (numRows * cellHeightPx)
                + padding.top + padding.bottom;

        if (maxHeight > availableHeightPx) {
            int diff = maxHeight - availableHeightPx;
            int cellHeightModify = (int) Math.ceil((float) diff / numRows);
            iconSizePx = iconSizePx - cellHeightModify;
            iconSize = DynamicGrid.dpiFromPx(iconSizePx, dm);
            cellWidthPx = iconSizePx;
            cellHeightPx = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);
        }

        // Dock height setting 1, 2 or 3 scales only the edge-margin part of the bar; on all-screen
        // devices that scale grows by another 20%.
        float barScale = getHotseatBarHeightScale(SettingData.getDockHeight(context));
        if (Utilities.isAllScreenDevice(context)) {
            barScale *= 1.2f;
        }
        // With dock labels shown in portrait, the cell gains a label line and the bar gains the
        // text size plus four scaled edge margins.
        if (SettingData.getShowDockAppLabel(context) && !isLandscape) {
            hotseatCellWidthPx = iconSizePx;
            hotseatCellHeightPx = hotseatCellWidthPx + (int) Math.ceil(fm.bottom - fm.top);
            hotseatBarHeightPx = (int) (iconSizePx + iconTextSizePx + (4 * edgeMarginPx) * barScale);
        } else {
            hotseatCellWidthPx = iconSizePx;
            hotseatCellHeightPx = iconSizePx;
            // barScale multiplies only the margin term; e.g. a 150px icon, 8px margin and scale 2
            // give 150 + 16 * 2 = 182px.
            hotseatBarHeightPx = (int) (iconSizePx + (2 * edgeMarginPx) * barScale);
        }

        // When the dock search bar is enabled, its fixed height is added to the bar.
        hotseatShowSearch = SettingData.isShowHotseatSearchBar(context);
        if(hotseatShowSearch) {
            hotseatBarHeightPx += r.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
        }

        // Height of the whole bottom band: dock, both page indicators and two edge margins, stored
        // in SettingData.
        int sideBarH = hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx + (2 * edgeMarginPx);

        SettingData.setSideBarHotseatHeight(context, sideBarH);


        // Folder cells are the desktop cell plus three edge margins in width and one and a half in
        // height.
        folderCellWidthPx = cellWidthPx + (3 * edgeMarginPx);
        folderCellHeightPx = cellHeightPx + (int) (1.5f * edgeMarginPx);
        folderBackgroundOffset = -edgeMarginPx;
        // With the negative offset this is iconSizePx plus two edge margins, e.g. 150 + 16 = 166,
        // then 179 after the 1.08 factor because the compound assignment truncates to int.
        folderIconSizePx = iconSizePx - (2 * folderBackgroundOffset);
        if (Utilities.IS_IOS_LAUNCHER) {
            folderIconSizePx *= 1.08f;
        }
        // Only portrait applies the preview-style ratio here.
        if (!isLandscape) {
            resetFolderSize(context);
        }

        // Each text size is the interpolated label size times its own user scale; the drawer's
        // small size is 90% of the scaled drawer size.
        desktopTextSize = iconTextSize * SettingData.getDesktopTextSize(context);
        drawerTextSize = iconTextSize * SettingData.getDrawerTextSize(context);
        drawerTextSmall = drawerTextSize * 0.9f;
        drawerTextDefautl = drawerTextSize;
        folderTextSize = iconTextSize * SettingData.getFolderTextSize(context);

        // The folder cell scale only enlarges; values at or below 1 leave the cells unchanged.
        float folderIconScale = SettingData.getFolderIconScale(context);
        if (folderIconScale > 1.0f) {
            folderCellWidthPx = (int) (folderCellWidthPx * folderIconScale);
            folderCellHeightPx = (int) (folderCellHeightPx * folderIconScale);
        }

        typeface = UserFonts.getTypefaceFromPref(context);
        typefaceStyle = UserFonts.getTypefaceStyleFromPref(context);

        showTransparentStatusBarH = 0;
        if (SettingData.getDesktopHideNotificationBar(context) && SettingData.getDesktopTransparentStatusBarClone(context)) {
            showTransparentStatusBarH = GestureActionUtil.getStatusBarHeight(context) - edgeMarginPx;
        }
        // Created last, so it is sized from the final, possibly shrunk, icon size.
        mBadgeRenderer = new BadgeRenderer(iconSizePx);
    }

    /**
     * Scales folderIconSizePx in place, so callers rebuild it from iconSizePx first; two calls in
     * a row would apply the ratio twice. Preview background 5 or 7 gives 0.97 (1.08 on small
     * phones), minus 0.09 (0.2 when small) for preview style 6; any other background gives 0.95,
     * or 0.86 for style 6. E.g. background 5, normal phone, style 6: 166 * 0.88 = 146.
     */
    private void resetFolderSize(Context context) {
        float ratios = 1.0F;
        boolean small = Utilities.isSmallPhone(context);

        if (SettingData.getFolderPreviewBackground(context) == 5 || SettingData.getFolderPreviewBackground(context) == 7) {
            ratios = small ? 1.08F : 0.97F;
            if (SettingData.getFolderPreviewStyle(context) == 6) {
                double d = ratios;
                double d1 = small ? 0.2f : 0.09d;
                Double.isNaN(d);
                ratios = (float) (d - d1);
            }
        } else {
            ratios = 0.95F;
            if (SettingData.getFolderPreviewStyle(context) == 6) {
                ratios = 0.86F;
            }
        }

        folderIconSizePx = (int) (folderIconSizePx * ratios);
    }

    /**
     * A listener already present is ignored, so repeated registration keeps one entry.
     */
    public void addLauncherLayoutChangedListener(LauncherLayoutChangeListener callback) {
        if(!mListeners.contains(callback)) {
            mListeners.add(callback);
        }
    }

    /**
     * Does nothing if the listener is absent.
     */
    public void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener callback) {
        if(mListeners.contains(callback)) {
            mListeners.remove(callback);
        }
    }

    /**
     * Maps the dock height setting to a bar-margin multiplier: 1, 2 and 3 map to themselves, any
     * other value to 1.
     */
    private static float getHotseatBarHeightScale(int hotseatHeight) {
        switch (hotseatHeight) {
            case 1:
                return 1.0f;
            case 2:
                return 2.0f;
            case 3:
                return 3.0f;
        }
        return 1.0f;
    }

    /**
     * Maps the dock width margin setting to a padding multiplier: 0, 1, 2 and 3 give 0, 0.5, 1 and
     * 1.5; anything else gives 1.
     */
    private static float getHotseatWidthMarginScale(int hotseatWidthMargin) {
        switch (hotseatWidthMargin) {
            case 0:
                return 0f;
            case 1:
                return 0.5f;
            case 2:
                return 1.0f;
            case 3:
                return 1.5f;
        }
        return 1.0f;
    }

    /**
     * Maps a desktop margin setting to a multiplier: 0, 1 and 2 map to themselves, others to 1.
     * Callers square the result, so setting 2 yields four edge margins.
     */
    private static float getSwitchMargin(int type) {
        switch (type) {
            case 0:
                return 0f;
            case 1:
                return 1.0f;
            case 2:
                return 2.0f;
        }
        return 1.0f;
    }

    /**
     * Returns the lowest listed density at which a 48dp icon is larger than requiredSize, or the
     * highest density if none is. The loop walks down from the top and overwrites the index
     * whenever the size still exceeds requiredSize. E.g. for 100px the sizes are 36, 48, about 64,
     * 72, 96, 144 and 192, so DENSITY_XXHIGH (144px) is returned.
     */
    public static int getLauncherIconDensity(int requiredSize) {
        // Densities typically defined by an app.
        int[] density = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};

        int interestedDensityIndex = density.length - 1;
        for (int i = interestedDensityIndex; i >= 0; i--) {
            float layoutSize = ICON_SIZE_DEFINED_IN_APP_DP * density[i] / DisplayMetrics.DENSITY_DEFAULT;
            if (layoutSize > requiredSize) {
                interestedDensityIndex = i;
            }
        }
        return density[interestedDensityIndex];
    }

    final boolean isPhone() {
        return !isTablet && !isLargeTablet;
    }

    // orientation 0 is landscape, 1 is portrait
    final Rect getWorkspacePadding(int orientation) {
        Rect padding = new Rect();

        // In the vertical bar layout the search bar space is on the left and the hotseat on the
        // right, so they become the side paddings.
        if (orientation == 0 && transposeLayoutWithOrientation) {
            padding.set(searchBarSpaceHeightPx, edgeMarginPx, hotseatBarHeightPx, edgeMarginPx);
        } else if (isTablet) {
            // Pad the left and right of the workspace to ensure consistent spacing
            // between all icons
            int width = (orientation == 0 ? Math.max(widthPx, heightPx)
                    : Math.min(widthPx, heightPx));
            // The tablet gap divides the width left after margins and cells by 2 * (numColumns +
            // 1). E.g. width 1600, margin 16 and 5 columns of 200px give (1600 - 32 - 1000) / 12 =
            // 47, so each side gets 63px.
            int gap = (int) ((width - 2 * edgeMarginPx - (numColumns * cellWidthPx)) / (2 * (numColumns + 1)));
            padding.set(edgeMarginPx + gap, searchBarSpaceHeightPx,
                    edgeMarginPx + gap, hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx);
        } else {
            // Pad the top and bottom of the workspace with search/hotseat bar sizes
            padding.set(desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left,
                    searchBarSpaceHeightPx,
                    desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.right,
                    hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx);
        }
        return padding;
    }

    public final boolean isVerticalBarLayout() {
        return isLandscape && transposeLayoutWithOrientation;
    }

    /**
     * The vertical bar layout puts the hotseat in a strip one bar wide at the right edge;
     * otherwise it is the bottom strip, left open downward with Integer.MAX_VALUE.
     */
    final Rect getHotseatRect() {
        if (isVerticalBarLayout()) {
            return new Rect(availableWidthPx - hotseatBarHeightPx, 0, availableWidthPx, availableHeightPx);
        } else {
            return new Rect(0, availableHeightPx - hotseatBarHeightPx,
                    availableWidthPx, Integer.MAX_VALUE);
        }
    }

    /**
     * Refreshes orientation, device class, screen sizes, hotseat bar, all-apps grid and folder
     * sizes. If isUpdateDrawerConfig is set and any stored drawer default is 0, it also computes
     * and persists default drawer grids.
     */
    final void updateFromConfiguration(Resources resources, int wPx, int hPx,
                                       int awPx, int ahPx, Context context, boolean isUpdateDrawerConfig) {
        isLandscape = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        isTablet = resources.getBoolean(R.bool.is_tablet);
        isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        widthPx = wPx;
        heightPx = hPx;
        availableWidthPx = awPx;
        availableHeightPx = ahPx;

        Paint p = new Paint();
        p.setTextSize(iconTextSizePx);
        Paint.FontMetrics fm = p.getFontMetrics();

        float barScale = getHotseatBarHeightScale(SettingData.getDockHeight(context));
        // Same hotseat formula as in the constructor but without the all-screen 1.2 factor; the
        // dock search bar height is added only in portrait.
        if (SettingData.getShowDockAppLabel(context) && !isLandscape) {
            hotseatCellWidthPx = iconSizePx;
            hotseatCellHeightPx = hotseatCellWidthPx + (int) Math.ceil(fm.bottom - fm.top);
            hotseatBarHeightPx = (int) (iconSizePx + iconTextSizePx + (4 * edgeMarginPx) * barScale);
        } else {
            hotseatCellWidthPx = iconSizePx;
            hotseatCellHeightPx = iconSizePx;
            hotseatBarHeightPx = (int) (iconSizePx + (2 * edgeMarginPx) * barScale);
        }

        if(hotseatShowSearch && !isLandscape) {
            hotseatBarHeightPx += resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
        }

        hotseatWidthMarginScale = getHotseatWidthMarginScale(SettingData.getDockWidthMargin(context));

        Rect padding = getWorkspacePadding(isLandscape ? 0 : 1);
        int pageIndicatorOffsetPx = resources.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);
        int tabBarHeight = resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height)
                + resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top);

        // Landscape drawer rows count the icon-plus-label-plus-two-margin cells that fit in the
        // height left after the tab bar, indicator offset and four margins; e.g. (1000 - 100 - 20
        // - 32) / (150 + 40 + 16) = 848 / 206 = 4.
        if (isLandscape) {
            allAppsNumRows = (availableHeightPx - tabBarHeight - pageIndicatorOffsetPx - (4 * edgeMarginPx))
                    / (iconSizePx + iconTextSizePx + (2 * edgeMarginPx));
        } else {
            // The portrait drawer has one more row than the desktop. Search bar sizes are
            // refreshed here, after padding was already computed from the earlier values.
            allAppsNumRows = (int) numRows + 1;
            searchBarSpaceMaxWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
            searchBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
            searchBarSpaceWidthPx = Math.min(searchBarSpaceMaxWidthPx, widthPx);
            searchBarSpaceHeightPx = searchBarHeightPx + (2 * edgeMarginPx);

        }
        // Columns count the icons with two margins each that fit across the width left after
        // workspace padding and two margins; integer division floors.
        allAppsNumCols = (availableWidthPx - padding.left - padding.right - (2 * edgeMarginPx))
                / (iconSizePx  + (2 * edgeMarginPx));


        // Rebuilt from iconSizePx first, because both branches below scale it in place.
        folderIconSizePx = iconSizePx - (2 * folderBackgroundOffset);
        if (Utilities.IS_IOS_LAUNCHER) {
            folderIconSizePx *= 1.08f;
        }
        folderCellWidthPx = cellWidthPx + (3 * edgeMarginPx);
        folderCellHeightPx = cellHeightPx + (int) (1.5f * edgeMarginPx);
        // Landscape phones scale folder icons by 0.98 (1.0 on small phones, 1.05 for preview
        // background 5 or 7) and folder cells by 0.9.
        if (isLandscape && !isTablet) {
            float ratios = Utilities.isSmallPhone(context) ? 1.0F : 0.98F;
            if (SettingData.getFolderPreviewBackground(context) ==  5 || SettingData.getFolderPreviewBackground(context) == 7) {
                ratios =  1.05F;
            }
            folderIconSizePx = (int) (folderIconSizePx * ratios);
            folderCellWidthPx = (int) (folderCellWidthPx * 0.9f);
            folderCellHeightPx = (int) (folderCellHeightPx * 0.9f);
        } else {
            resetFolderSize(context);
        }

        // Defaults are computed only when requested and only if at least one of the four stored
        // drawer defaults is 0.
        if (isUpdateDrawerConfig && (SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size") == 0
                || SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size") == 0
                || SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0
                || SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0)) {
            if (isPhone()) {
                // Phone
                allAppsPortraitGridNumRows = 5;
                allAppsPortraitGridNumCols = 4;
                if (Utilities.isSixInChPhone(context) || Utilities.isAllScreenDevice(context)) {
                    allAppsPortraitGridNumRows += 1;
                }
                // The landscape grid is estimated with the axes swapped: rows from
                // availableWidthPx and columns from availableHeightPx.
                allAppsLandscapeGridNumRows = (availableWidthPx - tabBarHeight - pageIndicatorOffsetPx
                        - (4 * edgeMarginPx)) / (iconSizePx + iconTextSizePx + (2 * edgeMarginPx));
                allAppsLandscapeGridNumCols = (availableHeightPx - padding.top - padding.bottom
                        - (2 * edgeMarginPx)) / (iconSizePx + (2 * edgeMarginPx));
            } else {
                // Tablet
                if (isLargeTablet) {
                    allAppsPortraitGridNumRows = 6;
                    allAppsPortraitGridNumCols = 5;
                    allAppsLandscapeGridNumRows = 5;
                    allAppsLandscapeGridNumCols = 6;
                } else {
                    // Small tablets derive the drawer from the desktop grid; e.g. 5x5 gives
                    // portrait 5 rows by 4 columns and landscape 3 rows by 6 columns, since the
                    // landscape rows end up as columns minus one.
                    allAppsPortraitGridNumRows = (int) numRows;
                    allAppsPortraitGridNumCols = (int) numColumns -1;
                    allAppsLandscapeGridNumRows = allAppsPortraitGridNumCols;
                    allAppsLandscapeGridNumCols = allAppsPortraitGridNumRows+1;
                    allAppsLandscapeGridNumRows = allAppsLandscapeGridNumRows-1;
                }
            }

            // Zero counts are not stored; the portrait row count is raised to at least 5 before it
            // is stored.
            if(allAppsPortraitGridNumRows != 0){
                allAppsPortraitGridNumRows = allAppsPortraitGridNumRows < 5 ? 5 : allAppsPortraitGridNumRows;
                SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size", allAppsPortraitGridNumRows);
            }
            if(allAppsPortraitGridNumCols != 0){
                SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size", allAppsPortraitGridNumCols);
            }
            if(allAppsLandscapeGridNumRows != 0){
                SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size", allAppsLandscapeGridNumRows);
            }
            if(allAppsLandscapeGridNumCols != 0){
                SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", allAppsLandscapeGridNumCols);
            }
        }
    }

    /**
     * Inverse-distance weighting over the three templates nearest to (width, height); the list is
     * sorted in place by distance. An exact match returns that template's value at once; otherwise
     * each of the three adds its value times its weight over the weight sum. E.g. templates at
     * distances 1 and 2 with values 12 and 14 weigh 1 and 1/32, giving (12 + 14/32) / (1 + 1/32) ≈
     * 12.06. An empty list yields 0.
     */
    private float invDistWeightedInterpolate(float width, float height, ArrayList<DeviceProfileQuery> points) {
        float weights = 0;
        final PointF xy = new PointF(width, height);

        Collections.sort(points, new Comparator<DeviceProfileQuery>() {
            @Override
            public int compare(DeviceProfileQuery a, DeviceProfileQuery b) {
                float distA = dist(xy, a.dimens);
                float distB = dist(xy, b.dimens);
                return Float.compare(distA, distB);
            }
        });

        // Weights are summed first because the second loop divides each term by the total.
        for (int i = 0; i < points.size(); i++) {
            DeviceProfileQuery q = points.get(i);
            if (i < 3) {
                float w = getWeight(xy, q.dimens);
                if (w == Float.POSITIVE_INFINITY) {
                    return q.value;
                }
                weights += w;
            }
        }

        float q = 0;
        for (int i = 0; i < points.size(); i++) {
            DeviceProfileQuery d = points.get(i);
            if (i < 3) {
                q += (getWeight(xy, d.dimens) * d.value) / weights;
            }
        }
        return q;
    }

    /**
     * Weight falls with the fifth power of distance, so the closest template dominates. Zero
     * distance returns infinity, which invDistWeightedInterpolate treats as an exact match.
     */
    private static float getWeight(PointF a, PointF b) {
        float sqrt = dist(a, b);
        if (sqrt == 0) {
            return Float.POSITIVE_INFINITY;
        }
        return (float) (1.0f / Math.pow(sqrt, 5));
    }

    /**
     * Overwrites padding with values that include the user's margin settings and returns the same
     * Rect; it also moves lp's side margins in the vertical bar layout. It changes this profile
     * too: hiding the indicator zeroes both indicator heights, a hidden dock zeroes
     * hotseatBarHeightPx, and a hidden notification bar with no search bar sets
     * statusBarHeightDifference to the status bar height. Later code in layout reads these changed
     * fields.
     */
    public Rect secondSetWorkspacePadding(int orientation, Rect padding, Launcher launcher, FrameLayout.LayoutParams lp) {
        boolean transposeLayout = (orientation == 0 && transposeLayoutWithOrientation);
        boolean searchBottom = SettingData.getShowSearchBar(launcher);

        // Both multipliers are squared below, so settings 0, 1 and 2 give 0, 1 and 4 edge margins.
        final float hMargin = getSwitchMargin(SettingData.getDesktopHorizontalMargin(launcher));
        final float vMargin = getSwitchMargin(SettingData.getDesktopVerticalMargin(launcher));

        // -1 cancels one vMargin in the phone bottom term. It becomes 0 only when both the dock
        // and the indicator are hidden; e.g. vMargin 1 then adds one margin at the bottom instead
        // of none.
        int addHeight = -1;
        if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
            pageIndicatorHeightPx = 0;
            hotseatPageIndicatorHeightPx = 0;
        }
        boolean showDock = SettingData.getDockEnableDock(launcher);
        if (!showDock) {
            // Before the bar height is zeroed, a third of it shifts the workspace toward the
            // right, where the hotseat was.
            if (transposeLayout) {
                lp.rightMargin -= (hotseatBarHeightPx/3);
                lp.leftMargin += (hotseatBarHeightPx/3);
            }
            hotseatBarHeightPx = 0;
            if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
                addHeight = 0;
            }
        }

        if (Build.VERSION.SDK_INT >= 16 && SettingData.getDesktopHideNotificationBar(launcher) && !SettingData.getShowSearchBar(launcher)) {
            statusBarHeightDifference = GestureActionUtil.getStatusBarHeight(launcher);
        }

        int left;
        int top;
        int right;
        int bottom;
        if (transposeLayout) {
            // The navigation bar height resource is added to the right padding only on phones at
            // API 16 or later; a missing resource leaves it at 0.
            int navBarHeight = 0;
            try {
                navBarHeight = launcher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
                if (isTablet || isLargeTablet || Build.VERSION.SDK_INT < 16) {
                    navBarHeight = 0;
                }
            } catch (Exception ignored) { }
            if (searchBottom) {
                // With the search bar on the left, the left padding is the search bar space plus
                // edgeMarginPx * (hMargin² - 1), so setting 1 adds nothing beyond the bar.
                left = searchBarSpaceHeightPx + (int) (edgeMarginPx * (hMargin * hMargin - 1));
                top = (int) (edgeMarginPx * vMargin * vMargin - statusBarHeightDifference + showTransparentStatusBarH);
                right = (int) (edgeMarginPx * hMargin * hMargin + hotseatBarHeightPx) + navBarHeight;
                bottom = pageIndicatorHeightPx * 2 + (int) (edgeMarginPx * vMargin * vMargin);
            } else {
                left = (int) (edgeMarginPx * hMargin * hMargin);
                top = (int) (edgeMarginPx * vMargin * vMargin - statusBarHeightDifference + showTransparentStatusBarH);
                right = (int) (edgeMarginPx * hMargin * hMargin + hotseatBarHeightPx) + navBarHeight;
                bottom = pageIndicatorHeightPx * 2 + (int) (edgeMarginPx * vMargin * vMargin);
                // Without the search bar, the workspace shifts left by a third of the search bar
                // space.
                lp.rightMargin += (searchBarSpaceHeightPx / 3);
                lp.leftMargin -= (searchBarSpaceHeightPx / 3);
            }
            padding.set(left, top, right, bottom);

        } else if (isTablet) {
            int width = (orientation == 0 ? Math.max(widthPx, heightPx)
                    : Math.min(widthPx, heightPx));
            if (searchBottom) {
                left = (int) (edgeMarginPx * hMargin * hMargin);
                // The top uses (vMargin² - 1) margins on top of the search bar space, minus the
                // hidden status bar and plus the transparent offset.
                top = searchBarSpaceHeightPx + (int) (edgeMarginPx * ((vMargin * vMargin) - 1)) - statusBarHeightDifference + showTransparentStatusBarH;
                right = left;
                bottom = hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx;
            } else {
                left = (int) (edgeMarginPx * hMargin * hMargin);
                top = (int) (edgeMarginPx * vMargin * vMargin) - statusBarHeightDifference + showTransparentStatusBarH;
                right = left;
                bottom = hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx;
            }
            padding.set(left, top, right, bottom);

        } else {
            // With Utilities.IS_IOS_LAUNCHER, 30dp more is reserved at the bottom.
            int addbottom = 0;
            if (Utilities.IS_IOS_LAUNCHER) {
                addbottom = Utilities.pxFromDp(30, launcher.getResources().getDisplayMetrics());
            }

            if (searchBottom) {
                // Phone margins scale desiredWorkspaceLeftRightMarginPx minus the widget's left
                // padding; e.g. a 16px base, 2px widget padding and hMargin setting 2 give 14 * 4
                // = 56px per side.
                left = (int) ((desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left) * hMargin * hMargin);
                top = (int) ((desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left) * (vMargin * vMargin - 1)) + searchBarSpaceHeightPx;
                right = left;
                bottom = addbottom + hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx + (int) (((desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left)) * (vMargin + addHeight));
            } else {
                left = (int) ((desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left) * hMargin * hMargin);
                top = (int) ((desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left) * vMargin * vMargin);
                right = left;
                bottom = addbottom + hotseatBarHeightPx + pageIndicatorHeightPx + hotseatPageIndicatorHeightPx + (int) (((desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.left)) * (vMargin + addHeight));
            }
            // After the search bar choice, the hidden status bar space is taken off the top and
            // the transparent-status-bar offset is added.
            top = top - statusBarHeightDifference + showTransparentStatusBarH;

            // Pad the top and bottom of the workspace with search/hotseat bar sizes
            padding.set(left, top, right, bottom);
        }
        return padding;
    }

    /**
     * Floored even split; a count of 0 returns the full width instead of dividing by zero.
     */
    public static int calculateCellWidth(int width, int countX) {
        if (countX == 0) {
            return width;
        }
        return width / countX;
    }

    /**
     * Same rule as calculateCellWidth, applied to rows.
     */
    public static int calculateCellHeight(int height, int countY) {
        if (countY == 0) {
            return height;
        }
        return height / countY;
    }
    /**
     * Top offset removed from workspace and search bar padding. layout sets it to two edge margins
     * when the notification bar is hidden, and secondSetWorkspacePadding may replace it with the
     * full status bar height.
     */
    int statusBarHeightDifference;

    /**
     * Starts from the platform's config_showNavigationBar resource. The qemu.hw.mainkeys system
     * property, read through reflection, then overrides it: "1" means no bar and "0" means a bar.
     * A brand check at API 26+ also forces true when the global force_fsg_nav_bar setting is
     * nonzero. Any exception is swallowed and the value found so far is kept.
     */
    private static boolean hasNavBar(Resources res){
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar=false;
        if (id > 0) {
            hasNavBar= res.getBoolean(id);
        }

        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Override xml if overrides that exist
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            }

            // Xiaomi full screen gesture setting
            if(TextUtils.equals("Xiaomi", Build.BRAND) && Build.VERSION.SDK_INT >= 26){
                int force_fsg_nav_bar = Settings.Global.getInt(LauncherApplication.getContext().getContentResolver(), "force_fsg_nav_bar", 0);
                if (force_fsg_nav_bar != 0) {
                    hasNavBar = true;
                }
            }
        } catch (Exception e) {
        }

        return hasNavBar;
    }

    /**
     * Returns the platform navigation_bar_height only when hasNavBar reports a bar, else 0.
     */
    private static int getNavBarHeight(Resources res){
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if(id > 0 && hasNavBar(res)){
            return res.getDimensionPixelSize(id);
        }else{
            return 0;
        }
    }

    /**
     * Applies this profile to the views in order: search bar, search box, voice button, workspace,
     * hotseat, page indicator and overview panel. The workspace step comes before the hotseat and
     * indicator steps because secondSetWorkspacePadding may zero hotseatBarHeightPx and the
     * indicator heights that those steps read.
     */
    public void layout(Launcher launcher) {
        // True in the vertical bar layout, where the search bar stands as a column on the left.
        final boolean searchBottom = isVerticalBarLayout();

        // Reset on each pass so a value from an earlier layout does not carry over.
        statusBarHeightDifference = 0;
        if (Build.VERSION.SDK_INT >= 16 && SettingData.getDesktopHideNotificationBar(launcher)) {
            statusBarHeightDifference = edgeMarginPx * 2;
        }

        // Search bar background styles 3 and 4 use overlay padding: the search bar keeps only
        // right padding and, in portrait, the workspace loses its side padding.
        boolean searchOverlay = (SettingData.getSearchBarBg(launcher) == 3 || SettingData.getSearchBarBg(launcher) == 4);

        // Layout the search bar space
        View searchBar = launcher.mSearchDropTargetBar;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
        if (searchBottom) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.width = searchBarSpaceHeightPx;
            lp.height = LayoutParams.MATCH_PARENT;
            // Vertical bar: a full-height column as wide as the search bar space, padded by two
            // edge margins at top and bottom, with the top reduced by statusBarHeightDifference.
            searchBar.setPadding(0, (edgeMarginPx * 2) - statusBarHeightDifference + showTransparentStatusBarH, 0, edgeMarginPx * 2);

        } else {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.width = searchBarSpaceWidthPx;
            lp.height = searchBarSpaceHeightPx + showTransparentStatusBarH;
            Rect padding = getWorkspacePadding(isLandscape ? 0 : 1);
            if (searchOverlay) {
                searchBar.setPadding(0, 0, padding.right, 0);
            }else {
                // Top padding applies only when the search bar setting is on; bottom padding
                // equals statusBarHeightDifference.
                searchBar.setPadding(padding.left, SettingData.getShowSearchBar(launcher) ? (edgeMarginPx * 2) - statusBarHeightDifference + showTransparentStatusBarH :  0, padding.right, statusBarHeightDifference);
            }
        }
        searchBar.setLayoutParams(lp);

        View qSearchBar = launcher.getQsbBar();
        ViewGroup.LayoutParams gqp = qSearchBar.getLayoutParams();
        gqp.width = LayoutParams.MATCH_PARENT;
        gqp.height = LayoutParams.MATCH_PARENT;
        qSearchBar.setLayoutParams(gqp);

        View voiceButton = launcher.findViewById(R.id.voice_button_proxy);
        if (voiceButton != null) {
            if (!searchBottom) {
                lp = (FrameLayout.LayoutParams) voiceButton.getLayoutParams();
                lp.gravity = Gravity.END | Gravity.TOP;
                // The voice button width is the gap on one side of the centred search bar plus two
                // icon widths; e.g. a 1080px screen, an 800px bar and 150px icons give 140 + 300 =
                // 440.
                lp.width = ((widthPx - searchBarSpaceWidthPx) / 2) + (iconSizePx * 2);
                lp.height = searchBarSpaceHeightPx;
            }
        }

        // Layout the workspace
        View pageIndicator;
        pageIndicator = launcher.findViewById(R.id.page_indicator);
        View ww = launcher.findViewById(R.id.workspace);
        lp = (FrameLayout.LayoutParams) ww.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        // secondSetWorkspacePadding writes into this same Rect, so padding and sw are one object,
        // and the overview panel math below sees the margin-adjusted values.
        Rect padding = getWorkspacePadding(isLandscape ? 0 : 1);
        Rect sw = secondSetWorkspacePadding(isLandscape ? 0 : 1, padding, launcher, lp);
        ww.setPadding(sw.left, sw.top, sw.right, sw.bottom);

        // Overlay search in portrait drops the side padding but keeps the computed top and bottom.
        if (!isLandscape && searchOverlay) {
            ww.setPadding(0, sw.top, 0, sw.bottom);
        }
        ww.setLayoutParams(lp);


        Hotseat hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        // A hidden dock is set GONE; secondSetWorkspacePadding has already zeroed its bar height.
        if (!SettingData.getDockEnableDock(launcher)) {
            hotseat.setVisibility(View.GONE);
        }
        lp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        hotseatWidthMarginScale = getHotseatWidthMarginScale(SettingData.getDockWidthMargin(launcher));

        if (searchBottom) {
            lp.width = hotseatBarHeightPx;
            lp.height = LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;

        } else if (isTablet) {
            int gap;
            int width = widthPx - 2 * edgeMarginPx;
            // The gap equals the tablet gap in getWorkspacePadding. iconGap spreads what remains
            // of the grid width after the dock cells over numHotseatIcons - 1 gaps, floored at 0;
            // e.g. 5 columns of 200px, gap 47 and 5 dock cells of 150px give (1000 + 188 - 750) /
            // 4 = 109.
            gap = (int) ((width - (numColumns * cellWidthPx)) / (2 * (numColumns + 1)));
            int iconGap = (int) Math.max(0, (((int) ((cellWidthPx * numColumns) + (gap * (numColumns - 1)))) - (hotseatCellWidthPx * numHotseatIcons)) / (numHotseatIcons - 1));

            lp.gravity = Gravity.BOTTOM;
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = hotseatBarHeightPx;

            // Side padding is two edge margins plus both gaps, times the width margin scale;
            // setting 0 removes it.
            hotseat.setPadding((int) (((2 * edgeMarginPx) + gap + iconGap) * hotseatWidthMarginScale), 0, (int) (((2 * edgeMarginPx) + gap + iconGap) * hotseatWidthMarginScale), (2 * edgeMarginPx));

        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = hotseatBarHeightPx;

            if (Utilities.IS_IOS_LAUNCHER) {
                // lp.height is an int, so the 1.2 factor is truncated.
                lp.height *= 1.2f;
            }
            // Adds the search bar height to the hotseat's current bottom padding.
            if(hotseatShowSearch) {
                hotseat.setPadding(hotseat.getPaddingLeft(), hotseat.getPaddingTop(), hotseat.getPaddingRight(), (int)(hotseat.getPaddingBottom() +  launcher.getResources().getDimension(R.dimen.dynamic_grid_search_bar_height)));
            }
        }
        hotseat.setLayoutParams(lp);

        if (pageIndicator != null) {
            lp = (FrameLayout.LayoutParams) pageIndicator.getLayoutParams();
            // A hidden indicator collapses to zero size.
            if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
                lp.width = 0;
                lp.height = 0;
            }else {
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = LayoutParams.WRAP_CONTENT;

                if (!searchBottom) {
                    // The page indicator sits above the hotseat by a resource margin, 2.5dp on
                    // six-inch phones, plus 22dp with Utilities.IS_IOS_LAUNCHER.
                    int bottomMarginPx = (int) launcher.getResources().getDimension(R.dimen.page_indicator_bottom_margin);
                    if (Utilities.isSixInChPhone(launcher)) {
                        bottomMarginPx = Utilities.pxFromDp(2.5f, launcher.getResources().getDisplayMetrics());
                    }
                    lp.bottomMargin = hotseatBarHeightPx + bottomMarginPx;
                    if (Utilities.IS_IOS_LAUNCHER) {
                        lp.bottomMargin += Utilities.pxFromDp(22f, launcher.getResources().getDisplayMetrics());
                    }
                }
            }
            pageIndicator.setLayoutParams(lp);
        }

        if (!isLandscape) {
            boolean showLabel = SettingData.getShowDockAppLabel(launcher);
            View overviewPanel = launcher.findViewById(R.id.overview_panel);

            if (showLabel) {
                SettingData.getDockHeight(launcher);
            }

            Resources resources = launcher.getResources();
            // The status bar height comes from the platform dimen, or 0 if that is absent.
            int statusBarHeight = 0;
            int statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarResId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarResId);
            }


            // Workspace height excludes the top padding other than the search bar space, the
            // bottom padding, and the status and navigation bars; e.g. a 2000px screen, top 100,
            // no search bar, bottom 300, status bar 60 and no nav bar give 1540, and a 70% shrink
            // setting scales that to 1078.
            int sbh = SettingData.getShowSearchBar(launcher) ? searchBarSpaceHeightPx : 0;
            int absoluteWorkspaceHeight = heightPx - (padding.top - sbh) - padding.bottom
                    - statusBarHeight - getNavBarHeight(resources);
            int scaledWorkspaceHeight = (int) (absoluteWorkspaceHeight
                    * ((float) resources.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f));

            ViewGroup.LayoutParams opp = overviewPanel.getLayoutParams();
            // cessationHeight is the shrunk height of the workspace plus its bottom padding; h is
            // half the screen left over, and f is a third of the page offset resource minus h plus
            // the status bar.
            int cessationHeight = (int) (((float) resources.getInteger(
                    R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f) * 1.0f *
                    (padding.bottom + absoluteWorkspaceHeight));
            int h = (heightPx - cessationHeight) / 2;
            float f = (resources.getDimension(R.dimen.overview_mode_page_offset) - h + statusBarHeight) / 3f;
            // The panel gets the screen minus the shrunk workspace, the status bar twice, the nav
            // bar, half the shrink loss and f, plus the top padding.
            opp.height = (heightPx - scaledWorkspaceHeight - statusBarHeight
                    - getNavBarHeight(resources)
                    - ((absoluteWorkspaceHeight - scaledWorkspaceHeight) / 2) - (int) f - statusBarHeight + padding.top);
            int padSide = 0;
            overviewPanel.setPadding(padSide, 0, padSide, 0);

        } else {
            Resources resources = launcher.getResources();
            int navBarHeight = getNavBarHeight(resources);
            boolean isSmallPhone = Utilities.isSmallPhone(launcher);
            // Landscape without a search bar: with no nav bar the right padding is the panel
            // resource; with a nav bar it is pl, which is that resource on small phones and 0
            // otherwise. The delete panel gets the same right padding.
            if (!SettingData.getShowSearchBar(launcher)) {
                View panel = launcher.mOverviewPanel;
                int pl = isSmallPhone ? resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_right) : 0;
                int pr = navBarHeight != 0 ? pl : resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_right);
                int pb = resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
                panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), pr, pb);

                View overviewDelPanel = launcher.getOverviewDelePanel();
                overviewDelPanel.setPadding(overviewDelPanel.getPaddingLeft(), overviewDelPanel.getPaddingTop(), pr, overviewDelPanel.getPaddingBottom());
            } else {
                // With the search bar, the left padding is the left resource (0 on small phones)
                // only when a nav bar exists, else 0; the delete panel copies it.
                View searchPanelView = launcher.mOverviewPanel;
                int pl = isSmallPhone ? 0 : resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_left);
                int pr = navBarHeight != 0 ? pl : 0;
                int pb = resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
                searchPanelView.setPadding(pr, searchPanelView.getPaddingTop(), searchPanelView.getPaddingRight(), pb);

                View overviewDelPanel = launcher.getOverviewDelePanel();
                overviewDelPanel.setPadding(pr, overviewDelPanel.getPaddingTop(), searchPanelView.getPaddingRight(), overviewDelPanel.getPaddingBottom());
            }
        }
        // Empties Utilities.S_ICON_SIZE_MAP at the end of every layout pass.
        Utilities.S_ICON_SIZE_MAP.clear();
    }
}
