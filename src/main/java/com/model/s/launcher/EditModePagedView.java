/*
 * Shows the launcher's edit-mode strip as a horizontally paged grid. Its pages list one of four
 * collections, chosen by mContentType: built-in tool entries, installed apps, widget entries or
 * wallpaper options. setup must run first, because mLauncher is used when pages are built, when
 * clicks are handled and when broadcasts arrive. The first onMeasure after mApps and mWidgets are
 * both non-empty fixes grid sizes, page counts and content size, and calls invalidatePageData;
 * syncPages builds empty page layouts and syncPageItems fills one page. Widget previews are made
 * by AppsCustomizeAsyncTask jobs, cached per widget id in mBitmapCache and applied when a job
 * completes, while mInTransition queues that work. Clicks add items to the workspace page nearest
 * the screen center or open a picker whose result comes back through the selectWidget receiver,
 * and a short press on a system widget preloads its host view for a possible drag, tracked by
 * mWidgetCleanupState.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s.launcher.util.Slog;
import com.model.s.launcher.widget.PendingAddShortcutInfo;
import com.model.s.launcher.widget.PendingAddWidgetInfo;
import com.model.wallpaper.TransparentWpaperService;
import com.model.wallpaper.WallpaperOptions;
import com.model.widget.clock.ClockSettingActivity;
import com.model.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.s.widget.rahmen.RahmenWidgetExtras;
import com.model.s.widget.rahmen.SelectRahmenActivity;
import com.model.core.widget.search.SearchWidgetView;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The view is its own click, key, drag-source, icon-press and short-press listener. The item views
 * built by the sync methods route their events back into this one object, so every handler below
 * must cope with any item type those methods put in a view's tag.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
        View.OnKeyListener, DragSource, PagedViewIcon.PressedCallback, PagedViewWidget.ShortPressListener {
    /**
     * While true, finished preview loads are parked in mDeferredSyncWidgetPageItems and new load
     * requests in mDeferredPrepareLoadWidgetPreviewsTasks instead of being applied or started.
     */
    boolean mInTransition;
    Launcher mLauncher;
    /**
     * Holds the widget entry from a click that needs a picker activity or a broadcast before it
     * can be placed. selectWidget hands it to completeAddKKWidget when the matching broadcast
     * arrives and then sets it back to null.
     */
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /**
     * Preview results that finished during a transition; the AsyncTaskPageData in here is not
     * cleaned up until it is synced.
     */
    ArrayList<AsyncTaskPageData> mDeferredSyncWidgetPageItems = new ArrayList();
    /**
     * Preview-load starts requested during a transition, kept as runnables that call
     * prepareLoadWidgetPreviewsTask with the page, items and cell size captured at request time.
     */
    ArrayList<Runnable> mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList();
    /**
     * Generated widget previews keyed by appWidgetId. loadWidgetPreviewsInBackground fills it from
     * worker threads and reads it first, so a page that is synced again reuses previews already
     * made instead of decoding them again.
     */
    HashMap<Integer, Bitmap> mBitmapCache;
    /**
     * Shared-preference flag set when the game-boost folder intro dialog is acknowledged; until it
     * is set, a click on that tool only shows the intro.
     */
    private final String KEY_EVER_INTRO_GAMEBOOST_FOLDER = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    /**
     * Shared-preference flag set when the super folder intro dialog is acknowledged; once set,
     * later clicks skip the intro and go through the premium check.
     */
    private final String KEY_EVER_INTRO_SUPER_FOLDER = "KEY_EVER_INTRO_SUPER_FOLDER";
    private final LayoutInflater mLayoutInflater;
    private final PackageManager mPackageManager;
    protected IconCache mIconCache;
    private DragController mDragController;
    private Canvas mCanvas;
    private int mContentWidth;
    private int mContentHeight;
    /**
     * Index of the item to reopen on, or -1 for none. onMeasure turns a non-negative value into a
     * start page, and onPageEndMoving resets it to -1.
     */
    private int mSaveInstanceStateItemIndex = -1;
    /**
     * Kept so cleanupWidgetPreloading can remove the posted inflate step if the preload is
     * abandoned before it runs.
     */
    private Runnable mInflateWidgetRunnable = null;
    /**
     * Kept so cleanupWidgetPreloading can remove the posted bind step if the preload is abandoned
     * before it runs.
     */
    private Runnable mBindWidgetRunnable = null;
    /**
     * Page counts per content type, computed together in updatePageCounts; syncPages builds
     * exactly this many pages for the active type.
     */
    private int mNumWidgetPages;
    private int mNumToolsPages;
    private int mNumAppsPages;
    private int mNumWallpaperPages;
    /**
     * Last icon that reported a press; its drawable state is reset when another icon is pressed.
     */
    private PagedViewIcon mPressedIcon;
    PagedViewCellLayout mWidgetSpacingLayout;
    WidgetPreviewLoader mWidgetPreviewLoader;
    /**
     * Preview tasks still running. A task leaves the list when it completes, when
     * prepareLoadWidgetPreviewsTask finds its page outside the window around the current page, or
     * in cancelAllTasks.
     */
    ArrayList<AppsCustomizeAsyncTask> mRunningTasks;
    /**
     * -1 when no widget preload is active, otherwise a WidgetCleanupState value telling
     * cleanupWidgetPreloading how much to release.
     */
    int mWidgetCleanupState = -1;
    /**
     * appWidgetId allocated by the preload bind step, or -1; it is deleted by
     * cleanupWidgetPreloading unless the widget was added.
     */
    int mWidgetLoadingId = -1;
    /**
     * Widget entry under the current short press. beginDragging refuses to drag a
     * PendingAddWidgetInfo while this is null, so a system widget can only be dragged after
     * onShortPress has run.
     */
    PendingAddWidgetInfo mCreateWidgetInfo = null;
    /**
     * Columns on a widget page; with mWidgetCountY it sets how many widget entries one page holds.
     */
    int mWidgetCountX;
    /**
     * Set while a widget drag is under way, so cleanUpShortPress leaves the preloaded widget
     * alone; onDropCompleted clears it.
     */
    private boolean mDraggingWidget = false;
    /**
     * Scratch rectangle filled by AppWidgetResizeFrame.getWidgetSizeRanges in onShortPress, reused
     * to avoid allocating on each press.
     */
    private Rect mTmpRect = new Rect();
    /**
     * Receives the four actions registered in setup. Each action passes mPendingAddKKWidgetInfo
     * and the widget id from the intent extras, 0 when the extra is absent, to
     * completeAddKKWidget; the frame action reads RahmenWidgetExtras.EXTRA_WIDGET_ID and the other
     * three read "appWidgetId". onClick stores the pending info before it starts the picker or
     * sends the broadcast, so a broadcast with no preceding click passes null.
     */
    private BroadcastReceiver selectWidget = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (RahmenWidgetExtras.ACTION_SELECT_RAHMEN_TO_PHOTO.equals(intent.getAction())) {
                EditModePagedView.this.mLauncher.completeAddKKWidget(EditModePagedView.this.mPendingAddKKWidgetInfo, intent.getIntExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, 0), false, false);
            } else if ("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE".equals(intent.getAction())) {
                EditModePagedView.this.mLauncher.completeAddKKWidget(EditModePagedView.this.mPendingAddKKWidgetInfo, intent.getIntExtra("appWidgetId", 0), false, false);
            } else if ("action_clock_view_update".equals(intent.getAction())) {
                EditModePagedView.this.mLauncher.completeAddKKWidget(EditModePagedView.this.mPendingAddKKWidgetInfo, intent.getIntExtra("appWidgetId", 0), false, false);
            } else if ("action_create_search_widget_view".equals(intent.getAction())) {
                EditModePagedView.this.mLauncher.completeAddKKWidget(EditModePagedView.this.mPendingAddKKWidgetInfo, intent.getIntExtra("appWidgetId", 0), false, false);
            }
            // Done with: a later clock theme change (the same broadcast) only redraws the clocks.
            EditModePagedView.this.mPendingAddKKWidgetInfo = null;
        }
    };
    /**
     * Tool entries built in the constructor; each carries a specialTag that onClick dispatches on.
     */
    ArrayList<AppInfo> mTools;
    /**
     * Installed apps, empty until setApps supplies a list; onMeasure waits for this to be
     * non-empty before the first page build.
     */
    ArrayList<AppInfo> mApps;
    /**
     * Widget entries in display order: three action entries first, then the custom widgets added
     * in the constructor.
     */
    ArrayList<Object> mWidgets;
    /**
     * Wallpaper options copied from WallpaperOptions.getWallpapers when the view is created.
     */
    ArrayList<Object> mWallpapers;
    /**
     * Gap in pixels between wallpaper cells, used both between columns and between rows.
     */
    private int mWallpaperWidthGap;
    private int mWallpaperCountX;
    private int mWallpaperCountY;
    /**
     * Gaps between widget cells, both set to the device profile's edge margin in the constructor.
     */
    private int mWidgetHeightGap;
    private int mWidgetWidthGap;
    private int mWidgetCountY;
    /**
     * One of the ContentType values; selects which list is shown, which page layout syncPages
     * builds and which string getCurrentPageDescription uses.
     */
    int mContentType;

    /**
     * Builds every list except the apps up front: tool entries, widget entries with fixed spans,
     * and wallpaper options. Apps arrive later through setApps and mLauncher through setup, so the
     * view cannot build pages until both have been supplied.
     */
    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContentType = ContentType.TOOL;
        this.mInTransition = false;
        this.mBitmapCache = new HashMap();
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mPackageManager = context.getPackageManager();
        this.mIconCache = LauncherAppState.getInstance().getIconCache();
        this.mCanvas = new Canvas();
        this.mRunningTasks = new ArrayList();
        this.mTools = new ArrayList();
        this.mApps = new ArrayList();

        AppInfo folderItem = null;
        AppInfo toolbox = null;
        AppInfo drawerMostuse = null;
        // Tool entries are created only when Utilities.IS_IOS_LAUNCHER is false, and are listed in
        // the order added: folder, tool box, most-used folder, game-boost folder, super folder,
        // private folder. Each entry's specialTag (256 to 261) is the value onClick matches to run
        // that tool.
        if (!Utilities.IS_IOS_LAUNCHER) {
            folderItem = new AppInfo();
            folderItem.title = this.getResources().getString(R.string.pref_folder_title);
            folderItem.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_folder_preview);
            folderItem.specialTag = 256;
            this.mTools.add(folderItem);

            toolbox = new AppInfo();
            toolbox.title = this.getResources().getString(R.string.tool_box_widget_title);
            toolbox.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_tool_box_preview);
            toolbox.specialTag = 261;
            this.mTools.add(toolbox);


            drawerMostuse = new AppInfo();
            drawerMostuse.title = getResources().getString(R.string.editmode_mostuse_folder_title);
            drawerMostuse.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_most_use_folder_preview);
            drawerMostuse.specialTag = 259;
            this.mTools.add(drawerMostuse);

            AppInfo gameboostFolder = new AppInfo();
            gameboostFolder.title = getResources().getString(R.string.editmode_gameboost_folder_title);
            gameboostFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_game_boost_folder_preview);
            gameboostFolder.specialTag = 260;
            this.mTools.add(gameboostFolder);


            AppInfo superDolfer = new AppInfo();
            superDolfer.title = getResources().getString(R.string.editmode_super_folder_title);
            superDolfer.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_super_folder_preview);
            superDolfer.specialTag = 257;
            this.mTools.add(superDolfer);

            AppInfo privateFolder = new AppInfo();
            privateFolder.title = getResources().getString(R.string.editmode_private_folder_title);
            privateFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_private_folder_preview);
            privateFolder.specialTag = 258;
            this.mTools.add(privateFolder);
        }

        // Starts from the widgets LauncherKKWidgetHost provides and appends fixed entries. Each
        // entry's appWidgetId (8087, 8089, 8091, 8090, 8092, 8093, 8096) is the key that onClick
        // and createCustomWidget switch on; spanX and spanY give the placement size and minSpanX
        // and minSpanY the smallest size.
        this.mWidgets = new ArrayList(LauncherKKWidgetHost.getKKWidgetInfo());
        LauncherAppWidgetInfo kkFrameworkWidgetInfo = new LauncherAppWidgetInfo(8087, 5);
        kkFrameworkWidgetInfo.spanX = 4;
        kkFrameworkWidgetInfo.spanY = 3;
        kkFrameworkWidgetInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        kkFrameworkWidgetInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        this.mWidgets.add(kkFrameworkWidgetInfo);
        LauncherAppWidgetInfo kkswitchWidgetInfo = new LauncherAppWidgetInfo(8089, 5);
        kkswitchWidgetInfo.spanX = 4;
        kkswitchWidgetInfo.spanY = 1;
        kkswitchWidgetInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.x;
        kkswitchWidgetInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.y;
        this.mWidgets.add(kkswitchWidgetInfo);
        LauncherAppWidgetInfo kkfreeStyleWidger = new LauncherAppWidgetInfo(8091, 5);
        kkfreeStyleWidger.spanX = 4;
        kkfreeStyleWidger.spanY = 4;
        kkfreeStyleWidger.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        kkfreeStyleWidger.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        this.mWidgets.add(kkfreeStyleWidger);
        LauncherAppWidgetInfo analogClockInfo = new LauncherAppWidgetInfo(8090, 5);
        analogClockInfo.spanX = 2;
        analogClockInfo.spanY = 2;
        analogClockInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        analogClockInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        this.mWidgets.add(analogClockInfo);
        LauncherAppWidgetInfo clockInfo = new LauncherAppWidgetInfo(8092, 5);
        clockInfo.spanX = 1;
        clockInfo.spanY = 1;
        clockInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        clockInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        this.mWidgets.add(clockInfo);
        LauncherAppWidgetInfo digitalClockInfo = new LauncherAppWidgetInfo(8093, 5);
        digitalClockInfo.spanX = 4;
        digitalClockInfo.spanY = 1;
        digitalClockInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.x;
        digitalClockInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.y;
        this.mWidgets.add(digitalClockInfo);
        LauncherAppWidgetInfo batteryInfo = new LauncherAppWidgetInfo(8096, 5);
        batteryInfo.spanX = 2;
        batteryInfo.spanY = 2;
        batteryInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_BATTERY.x;
        batteryInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_BATTERY.y;
        // The iOS model's own widgets (getKKWidgetInfo) hold the battery already.
        if (!Utilities.IS_IOS_LAUNCHER) {
            this.mWidgets.add(batteryInfo);
        }
        // Inserting at index 0 three times in the order -1002, -1001, -1000 leaves the list
        // starting -1000, -1001, -1002. With two entries per page the first page shows -1000 and
        // -1001 and the second starts with -1002; syncWidgetPageItems treats these three ids as
        // click-only entries.
        this.mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1002));
        this.mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1001));
        this.mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1000));
        // A copy of the option list, so the paging arithmetic in syncWallpaperPageItems works on a
        // list this view owns.
        this.mWallpapers = new ArrayList(WallpaperOptions.getWallpapers());
        this.mWallpaperWidthGap = 5;
        this.mWallpaperCountX = 3;
        this.mWallpaperCountY = 1;
        this.mWidgetHeightGap = LauncherAppState.getInstance().getDynamicGrid()
                .getDeviceProfile().edgeMarginPx;
        this.mWidgetWidthGap = this.mWidgetHeightGap;
        // A widget page holds mWidgetCountX × mWidgetCountY = 2 × 1 = 2 entries, and a wallpaper
        // page 3 × 1 = 3 options; updatePageCounts divides by these products.
        this.mWidgetCountX = 2;
        this.mWidgetCountY = 1;
        // Only measured in onMeasure with the page content size; it holds no items.
        this.mWidgetSpacingLayout = new PagedViewCellLayout(this.getContext());
        this.mFadeInAdjacentScreens = false;
        // For edit-mode styles 2, 3 and 4 the strip opens on tools, or on widgets when
        // IS_IOS_LAUNCHER is set. Any other style keeps the TOOL type already assigned above.
        int desktopEditmodeStyle = SettingData.getDesktopEditmodeStyle(context);
        if (desktopEditmodeStyle != 2 && desktopEditmodeStyle != 4 && desktopEditmodeStyle != 3) {
            Launcher.isGalaxySTheme();
        } else {
            this.mContentType = ContentType.TOOL;
            if (Utilities.IS_IOS_LAUNCHER) {
                this.mContentType = ContentType.WIDGET;
            }
        }

        // On API 16 and later, an importance of 0 (auto) is raised to 1 (yes), so accessibility
        // services always see the pages; an importance set in XML to something else is kept.
        if (Build.VERSION.SDK_INT >= 16 && this.getImportantForAccessibility() == 0) {
            this.setImportantForAccessibility(1);
        }

    }

    /**
     * Runs on a task's worker thread, or inline on the calling thread when task is null, as in the
     * immediate path of syncWidgetPageItems. It appends one bitmap per item to
     * data.generatedImages in item order, so onSyncWidgetPageItems can pair image i with child i.
     * A cancelled task stops early and leaves the list short, but the completion callback skips
     * cancelled tasks.
     */
    private void loadWidgetPreviewsInBackground(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        if (task != null) {
            android.os.Process.setThreadPriority(task.threadPriority);
        }
        ArrayList<Object> items = data.items;
        ArrayList<Bitmap> images = data.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (task != null) {
                // Stop loading if the task was cancelled, otherwise keep the priority up to date
                if (task.isCancelled()) {
                    return;
                }
                // Re-applied on each item because snapToPage, prepareLoadWidgetPreviewsTask and
                // onSyncWidgetPageItems change task.threadPriority while the task runs.
                android.os.Process.setThreadPriority(task.threadPriority);
            }
            // Items are expected to be LauncherAppWidgetInfo entries, as the constructor puts in
            // mWidgets; the cache key is their appWidgetId, so two entries with the same id share
            // one preview.
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) items.get(i);
            Bitmap preview = mBitmapCache.get(info.appWidgetId);
            if (preview == null) {
                WidgetPreviewLoader loader = mWidgetPreviewLoader;
                PackageManager packageManager = mLauncher.getPackageManager();
                String packageName = mLauncher.getPackageName();
                // The preview comes from the resource id LauncherKKWidgetHost gives for this
                // widget, limited to the loader's width for span 4 and drawn with a span of {4,
                // 4}. Because every entry uses the same limit, previews on a page come out at
                // comparable widths.
                int previewImage = LauncherKKWidgetHost.getPreviewImage(info);
                int maxWidth = loader.maxWidthForWidgetPreview(4);
                loader.maxHeightForWidgetPreview();
                preview = WidgetPreviewLoader.generateWidgetPreview(packageManager, packageName,
                        previewImage, maxWidth, null, new int[]{4, 4});
                mBitmapCache.put(info.appWidgetId, preview);
            }
            images.add(preview);
        }
    }

    /**
     * Applies a finished page of previews to that page's widget views by position, then refreshes
     * layers and task priorities. During a transition it only queues data, and data stays
     * uncleaned until it is synced.
     */
    private void onSyncWidgetPageItems(AsyncTaskPageData data) {
        if (mInTransition) {
            mDeferredSyncWidgetPageItems.add(data);
            return;
        }
        try {
            // The page may have been rebuilt as a different layout since the task started, for
            // example after setContentType; in that case nothing is applied, but the finally block
            // still cleans up data.
            View page = getPageAt(data.page);
            if (!(page instanceof PagedViewGridLayout)) {
                return;
            }
            PagedViewGridLayout layout = (PagedViewGridLayout) page;
            int count = data.items.size();
            Resources r = mLauncher.getResources();
            for (int i = 0; i < count; i++) {
                // Children are matched to images by index, which relies on syncWidgetPageItems
                // adding one view per item in item order; a missing child is skipped.
                PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                if (widget != null) {
                    Bitmap preview = data.generatedImages.get(i);
                    widget.applyPreview(new FastBitmapDrawable(preview));
                    widget.setWidgetNameColor(r.getColor(android.R.color.white));
                }
            }
            // Once the new previews are drawn, the visible pages get their hardware layers again
            // and the remaining tasks are re-ranked, since mRunningTasks has changed.
            enableHwLayersOnVisiblePages();
            for (AppsCustomizeAsyncTask task : mRunningTasks) {
                task.threadPriority = getThreadPriorityForPage(task.page);
            }
        } finally {
            // Runs on every exit after the transition check, including the early return for a
            // non-grid page, so each synced AsyncTaskPageData is handed to cleanup(false) once.
            data.cleanup(false);
        }
    }

    /**
     * Starts a background preview load for one page. Running tasks whose page lies outside the
     * associated window around mCurrentPage are cancelled and dropped first. Example with 10 pages
     * and current page 4: the window is pages 2 to 6, so a task for page 8 is cancelled and a task
     * for page 5 gets a recomputed priority.
     */
    private void prepareLoadWidgetPreviewsTask(int page, ArrayList<Object> widgets, int cellWidth, int cellHeight) {
        // Cancel the tasks of pages that are too far from the current page
        Iterator<AppsCustomizeAsyncTask> iterator = mRunningTasks.iterator();
        while (iterator.hasNext()) {
            AppsCustomizeAsyncTask task = iterator.next();
            int taskPage = task.page;
            if (taskPage >= getAssociatedLowerPageBound(mCurrentPage)
                    && taskPage <= getAssociatedUpperPageBound(mCurrentPage)) {
                task.threadPriority = getThreadPriorityForPage(taskPage);
                continue;
            }
            task.cancel(false);
            iterator.remove();
        }
        // Pages further from the shown page wait before loading: a load priority of 2 gives a 400
        // ms sleep, 0 gives none. Math.max keeps the delay non-negative.
        final int sleepMs = Math.max(0, getWidgetPageLoadPriority(page) * 200);
        AsyncTaskPageData data = new AsyncTaskPageData(page, widgets, cellWidth, cellHeight,
                new AsyncTaskCallback() {
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                        try {
                            // An interrupted sleep is ignored and the load goes ahead at once.
                            Thread.sleep(sleepMs);
                        } catch (InterruptedException ignored) {
                        }
                        loadWidgetPreviewsInBackground(task, data);
                    }
                },
                new AsyncTaskCallback() {
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                        // The finished task leaves mRunningTasks before the cancel check, so
                        // cancelled and completed tasks are both forgotten and cancelAllTasks
                        // never sees them again.
                        mRunningTasks.remove(task);
                        if (task.isCancelled()) {
                            return;
                        }
                        // Only tasks that were not cancelled apply their previews, which keeps a
                        // task cancelled by a page rebuild from writing into the new pages.
                        onSyncWidgetPageItems(data);
                    }
                }, mWidgetPreviewLoader);
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask(page,
                AsyncTaskPageData.Type.LoadWidgetPreviewData);
        task.threadPriority = getThreadPriorityForPage(page);
        // THREAD_POOL_EXECUTOR lets several pages load in parallel; each task carries its own
        // priority, which its worker re-applies per item.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AsyncTaskPageData[]{data});
        mRunningTasks.add(task);
    }

    /**
     * Returns how far the page lies from the page being shown, using mNextPage while a scroll is
     * under way. The loop leaves minDistanceFromCurrentPage at the distance of the last task in
     * mRunningTasks, or Integer.MAX_VALUE when there are none, and the result is the page distance
     * minus that value, floored at 0. Example: current page 3, last task on page 5 (distance 2),
     * page 6 (distance 3) gives 1; with no running tasks every page gives 0.
     */
    final int getWidgetPageLoadPriority(int page) {
        int curPage = this.mCurrentPage;
        if (this.mNextPage >= 0) {
            curPage = this.mNextPage;
        }

        int minDistanceFromCurrentPage = 2147483647;

        int distanceToPage;
        for (AppsCustomizeAsyncTask task : this.mRunningTasks) {
            minDistanceFromCurrentPage = Math.abs(task.page - curPage);
        }

        distanceToPage = Math.abs(page - curPage);
        return distanceToPage - Math.min(distanceToPage, minDistanceFromCurrentPage);
    }

    /**
     * Maps load priority to a process thread priority: 0 or less gives 1, just below the default
     * of 0, and anything higher gives 19, the lowest. In the example above, page 6 with priority 1
     * runs at 19.
     */
    final int getThreadPriorityForPage(int pageIndex) {
        int pageLoadPriority = this.getWidgetPageLoadPriority(pageIndex);
        return pageLoadPriority <= 0 ? 1 : 19;
    }

    /**
     * Sets the same visibility on each direct child of the layout.
     */
    private static void setVisibilityOnChildren(ViewGroup layout, int visibility) {
        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            layout.getChildAt(i).setVisibility(visibility);
        }

    }

    /**
     * Measures a new icon page at no more than the content size before it is added. Children are
     * set to GONE (8) during the measure so they do not affect it, then made visible again.
     */
    private void setupPage(AppsCustomizeCellLayout layout) {
        layout.setGridSize(this.mCellCountX, this.mCellCountY);
        setVisibilityOnChildren(layout, 8);
        // -2147483648 is MeasureSpec.AT_MOST, so the page may be smaller than mContentWidth by
        // mContentHeight but never larger.
        int widthSpec = MeasureSpec.makeMeasureSpec(this.mContentWidth, -2147483648);
        int heightSpec = MeasureSpec.makeMeasureSpec(this.mContentHeight, -2147483648);
        layout.setMinimumWidth(this.mContentWidth);
        layout.measure(widthSpec, heightSpec);
        setVisibilityOnChildren(layout, VISIBLE);
    }

    /**
     * Same measuring as setupPage for grid pages, which have no cell grid to set and no children
     * yet.
     */
    private void setupLayoutPage(View layout) {
        int widthSpec = MeasureSpec.makeMeasureSpec(this.mContentWidth, -2147483648);
        int heightSpec = MeasureSpec.makeMeasureSpec(this.mContentHeight, -2147483648);
        layout.setMinimumWidth(this.mContentWidth);
        layout.measure(widthSpec, heightSpec);
    }

    /**
     * Static, so callers without this view can show the notice that the private folder cannot be
     * removed; the button only closes the dialog.
     */
    public static void showPFolderUnRemoveNotifyDialog(Context context) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.notice).setMessage(R.string.private_folder_unremove_dialog_msg).
                setPositiveButton(R.string.got_it, null).show();
    }

    /**
     * Fills one icon page from packages in row-major order. Page p holds items p × n to p × n + n
     * − 1, where n is mCellCountX × mCellCountY, clipped to the list size. Example with a 4 × 2
     * grid and 11 tools: page 0 shows indices 0 to 7 and page 1 shows 8 to 10.
     */
    private void syncAppsPageItems(int page, ArrayList<AppInfo> packages) {
        boolean isRtl = this.isLayoutRtl();
        int numItemsPerPage = this.mCellCountX * this.mCellCountY;
        int startIndex = page * numItemsPerPage;
        int endIndex = Math.min(startIndex + numItemsPerPage, packages.size());
        if (page > 0) {
            endIndex = Math.min(startIndex + numItemsPerPage, packages.size());
        }

        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) this.getPageAt(page);
        // The page is emptied first, so syncing a page again lists its icons once instead of
        // adding to the old ones.
        layout.removeAllViewsOnPage();

        Resources r = this.mLauncher.getResources();
        for (int i = startIndex; i < endIndex; ++i) {
            int index = i - startIndex;
            AppInfo info = null;
            try {
                info = packages.get(i);
            } catch (Exception ignored) {
            }
            if (info != null) {
                PagedViewIcon icon = (PagedViewIcon) this.mLayoutInflater.inflate(R.layout.apps_customize_application, layout, false);
                icon.applyFromApplicationInfo(info, false, this);
                icon.setOnClickListener(this);
                icon.setOnKeyListener(this);
                icon.setTextColor(r.getColor(android.R.color.white));
                // Position within the page. Example with 4 columns: index 5 goes to column 1, row
                // 1; in right-to-left layout the column becomes 4 − 1 − 1 = 2, so rows fill from
                // the right.
                int x = index % this.mCellCountX;
                int y = index / this.mCellCountX;
                if (isRtl) {
                    x = this.mCellCountX - x - 1;
                }

                layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), false);
            }
        }

        this.enableHwLayersOnVisiblePages();
    }

    /**
     * Fills one wallpaper page. Cell width splits the padded content width across mWallpaperCountX
     * columns after removing the gaps between them: 1000 px of content with 3 columns and a gap of
     * 5 gives (1000 − 10) / 3 = 330 px. The height uses the same gap with mWallpaperCountY rows.
     */
    private void syncWallpaperPageItems(int page) {
        int numItemsPerPage = this.mWallpaperCountX * this.mWallpaperCountY;

        ArrayList<Object> items = new ArrayList<>();
        int contentWidth = this.mContentWidth - this.mPageLayoutPaddingLeft - this.mPageLayoutPaddingRight;
        int contentHeight = this.mContentHeight - this.mPageLayoutPaddingTop - this.mPageLayoutPaddingBottom;
        int cellWidth = (contentWidth - (this.mWallpaperCountX - 1) * this.mWallpaperWidthGap) / this.mWallpaperCountX;
        int cellHeight = (contentHeight - (this.mWallpaperCountY - 1) * this.mWallpaperWidthGap) / this.mWallpaperCountY;

        for (int i = page * numItemsPerPage; i < Math.min(page * numItemsPerPage + numItemsPerPage, this.mWallpapers.size()); ++i) {
            items.add(this.mWallpapers.get(i));
        }

        PagedViewGridLayout layout = (PagedViewGridLayout) this.getPageAt(page);
        // Column count comes from the grid layout's own cell count, which syncPages set to
        // mWallpaperCountX when it created the page.
        layout.setColumnCount(layout.getCellCountX());
        Resources r = this.mLauncher.getResources();

        for (int ix = 0; ix < items.size(); ++ix) {
            Object rawInfo = items.get(ix);
            PagedViewWidget widget = (PagedViewWidget) this.mLayoutInflater.inflate(R.layout.editmode_wallpaper, layout, false);
            // Only WallpaperOption entries get a preview, title and tag; any other object still
            // gets a view with listeners but no tag, and onClick then only plays the press
            // animation for it.
            if (rawInfo instanceof WallpaperOptions.WallpaperOption) {
                WallpaperOptions.WallpaperOption info = (WallpaperOptions.WallpaperOption) rawInfo;
                widget.applyPreview(new FastBitmapDrawable(BitmapFactory.decodeResource(this.getResources(), info.iconId)));
                TextView textView = (TextView) widget.findViewById(R.id.widget_name);
                if (textView != null) {
                    textView.setText(info.titleId);
                }

                widget.setWidgetNameColor(r.getColor(android.R.color.white));
                widget.setTag(info);
            }
            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);
            int cellXPos = ix % this.mWallpaperCountX;
            int cellYPos = ix / this.mWallpaperCountX;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(cellYPos, GridLayout.TOP), GridLayout.spec(cellXPos, GridLayout.TOP));
            params.width = cellWidth;
            params.height = cellHeight;
            // 8388659 is Gravity.START | Gravity.TOP, so each preview sits at the leading top
            // corner of its cell.
            params.setGravity(8388659);
            // Margins are added only before the second and later columns and rows, so the first
            // column and row sit flush with the page padding.
            if (cellXPos > 0) {
                params.leftMargin = this.mWallpaperWidthGap;
            }

            if (cellYPos > 0) {
                params.topMargin = this.mWallpaperWidthGap;
            }
            layout.addView(widget, params);
        }
    }

    /**
     * Fills one widget page with entry views, then defers preview generation until the page has
     * been laid out. The height budget subtracts 1.5 × the widget padding, matching the top
     * padding and half-padding bottom that syncPages gives widget pages. Example: 400 px of
     * content and 20 px of padding leave 370 px before page-layout padding, split across
     * mWidgetCountY rows.
     */
    private void syncWidgetPageItems(final int page, final boolean immediate) {
        int numItemsPerPage = this.mWidgetCountX * this.mWidgetCountY;
        final ArrayList<Object> items = new ArrayList<>();
        int contentWidth = this.mContentWidth - this.mPageLayoutPaddingLeft - this.mPageLayoutPaddingRight;
        final int cellWidth = (contentWidth - (this.mWidgetCountX - 1) * this.mWidgetWidthGap) / this.mWidgetCountX;
        int padding = this.getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
        int contentHeight = (int) (this.mContentHeight - padding * 1.5f) - this.mPageLayoutPaddingTop - this.mPageLayoutPaddingBottom;
        final int cellHeight = (contentHeight - (this.mWidgetCountY - 1) * this.mWidgetHeightGap) / this.mWidgetCountY;

        for (int index = page * numItemsPerPage; index < Math.min(page * numItemsPerPage + numItemsPerPage, this.mWidgets.size()); ++index) {
            items.add(this.mWidgets.get(index));
        }

        View view = this.getPageAt(page);
        // Returns without changes if this index holds another kind of page, as it does after a
        // content-type change.
        if (!(view instanceof PagedViewGridLayout)) {
            return;
        }

        final PagedViewGridLayout layout = (PagedViewGridLayout) view;
        // A page filled again lists its widgets once, as the icon pages do.
        layout.removeAllViewsOnPage();
        layout.setColumnCount(layout.getCellCountX());
        for (int i = 0; i < items.size(); ++i) {
            final Object rawInfo = items.get(i);
            PagedViewWidget widget = (PagedViewWidget) this.mLayoutInflater.inflate(R.layout.editmode_customize_widget, layout, false);
            ImageView previewImage = (ImageView) widget.findViewById(R.id.widget_preview);
            previewImage.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);
            PendingAddItemInfo createItemInfo = null;
            boolean shortcut = false;
            // Three kinds of entries are handled: an AppWidgetProviderInfo becomes a
            // PendingAddWidgetInfo with spans from Launcher and gets short-press preloading; a
            // ResolveInfo becomes a shortcut; a LauncherAppWidgetInfo becomes a
            // PendingAddKKWidgetInfo with its spans copied. The view's tag is what onClick,
            // onShortPress and beginDragging read back.
            if (rawInfo instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo widgetSpans = (AppWidgetProviderInfo) rawInfo;
                // The cast requires provider entries in mWidgets to be
                // LauncherAppWidgetProviderInfo instances, not plain AppWidgetProviderInfo.
                createItemInfo = new PendingAddWidgetInfo(this.mLauncher, (LauncherAppWidgetProviderInfo) rawInfo);
                int[] widgetSpans1 = Launcher.getSpanForWidget(this.mLauncher, widgetSpans);
                ((PendingAddWidgetInfo) createItemInfo).spanX = widgetSpans1[0];
                ((PendingAddWidgetInfo) createItemInfo).spanY = widgetSpans1[1];
                int[] minSpanXY = Launcher.getMinSpanForWidget(this.mLauncher, widgetSpans);
                ((PendingAddWidgetInfo) createItemInfo).minSpanX = minSpanXY[0];
                ((PendingAddWidgetInfo) createItemInfo).minSpanY = minSpanXY[1];
                widget.applyFromAppWidgetProviderInfo(widgetSpans, widgetSpans1, this.mWidgetPreviewLoader);
                widget.setTag(createItemInfo);
                widget.mShortPressListener = this;
            } else if (rawInfo instanceof ResolveInfo) {
                ResolveInfo widgetSpans2 = (ResolveInfo) rawInfo;
                createItemInfo = new PendingAddShortcutInfo(widgetSpans2.activityInfo);
                ((PendingAddShortcutInfo) createItemInfo).itemType = 1;
                ((PendingAddShortcutInfo) createItemInfo).componentName = new ComponentName(widgetSpans2.activityInfo.packageName, widgetSpans2.activityInfo.name);
                widget.applyFromResolveInfo(this.mPackageManager, widgetSpans2, this.mWidgetPreviewLoader);
                widget.setTag(createItemInfo);
            } else if (rawInfo instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo widgetSpans3 = (LauncherAppWidgetInfo) rawInfo;
                createItemInfo = new PendingAddKKWidgetInfo(widgetSpans3);
                ((PendingAddKKWidgetInfo) createItemInfo).itemType = 5;
                ((PendingAddKKWidgetInfo) createItemInfo).spanX = ((LauncherAppWidgetInfo) rawInfo).spanX;
                ((PendingAddKKWidgetInfo) createItemInfo).spanY = ((LauncherAppWidgetInfo) rawInfo).spanY;
                ((PendingAddKKWidgetInfo) createItemInfo).minSpanX = ((LauncherAppWidgetInfo) rawInfo).minSpanX;
                ((PendingAddKKWidgetInfo) createItemInfo).minSpanY = ((LauncherAppWidgetInfo) rawInfo).minSpanY;
                widget.applyFromLauncherAppWidgetInfo((LauncherAppWidgetInfo) rawInfo, this.mWidgetPreviewLoader);
                widget.setTag(createItemInfo);
                // The ids -1000, -1001 and -1002 are the action entries inserted first in the
                // constructor. Marking them as shortcuts gives them no short-press preload and no
                // long-click or touch listeners, so they can be clicked but not dragged.
                if (widgetSpans3.appWidgetId == -1000 || widgetSpans3.appWidgetId == -1001 || widgetSpans3.appWidgetId == -1002) {
                    shortcut = true;
                }

                if (!shortcut) {
                    widget.mShortPressListener = this;
                }
            }

            widget.setOnClickListener(this);
            if (!shortcut) {
                widget.setOnLongClickListener(this);
                widget.setOnTouchListener(this);
            }
            widget.setOnKeyListener(this);

            // The column is taken from the following index
            int x = (i + 1) % this.mWidgetCountX;
            int y = i / this.mWidgetCountX;

            // Row spec first, then column spec; each cell is aligned to the top of its grid row.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(y, GridLayout.TOP),
                    GridLayout.spec(x, GridLayout.TOP));
            params.width = cellWidth;
            params.height = cellHeight;
            params.setGravity(Gravity.CENTER);
            // A view in a later column gets a right margin of one gap; a column-0 view gets a left
            // margin of 1.1 gaps. Example with 2 columns and a 16 px gap: item 0 lands in column 1
            // with a 16 px right margin, item 1 in column 0 with a left margin of (int) 17.6 = 17
            // px.
            if (x > 0) {
                params.rightMargin = mWidgetWidthGap;
            } else {
                params.leftMargin = (int) (mWidgetWidthGap * 1.1F);
            }
            if (y > 0) {
                params.topMargin = mWidgetHeightGap;
            }
            layout.addView(widget, params);
        }

        // Preview sizes are known only after the page has laid out, so loading starts from its
        // first layout and the listener removes itself at the end to run once. An immediate sync
        // generates and applies previews on the calling thread, a transition queues the start, and
        // otherwise a background task is started.
        layout.setOnLayoutListener(new PagedViewGridLayout.OnLayoutListener() {
            @Override
            public void onLayout() {
                if (immediate) {
                    AsyncTaskPageData data = new AsyncTaskPageData(page, items, cellWidth, cellHeight,
                            null, null, mWidgetPreviewLoader);
                    loadWidgetPreviewsInBackground(null, data);
                    onSyncWidgetPageItems(data);
                } else if (mInTransition) {
                    mDeferredPrepareLoadWidgetPreviewsTasks.add(new Runnable() {
                        public void run() {
                            prepareLoadWidgetPreviewsTask(page, items, cellWidth, cellHeight);
                        }
                    });
                } else {
                    prepareLoadWidgetPreviewsTask(page, items, cellWidth, cellHeight);
                }
                layout.setOnLayoutListener(null);
            }
        });

    }

    /**
     * Fills one page for the active content type; any value other than TOOL, WIDGET or APP is
     * treated as wallpaper here, while syncPages throws for unknown values. The page indicator is
     * hidden when it has fewer than two children.
     */
    @Override
    public final void syncPageItems(int page, boolean immediate) {
        if (mContentType == ContentType.TOOL) {
            syncAppsPageItems(page, mTools);
        } else if (mContentType == ContentType.WIDGET) {
            syncWidgetPageItems(page, immediate);
        } else if (mContentType == ContentType.APP) {
            syncAppsPageItems(page, mApps);
        } else {
            syncWallpaperPageItems(page);
        }

        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void syncPages() {
        disablePagedViewAnimations();
        removeAllViews();
        // Cancelled tasks skip their completion work, so previews started for the old pages are
        // never written into the rebuilt pages by index.
        cancelAllTasks();
        Context context = getContext();
        if (mContentType == ContentType.TOOL) {
            for (int i = 0; i < mNumToolsPages; i++) {
                AppsCustomizeCellLayout layout = getAppsCustomizeCellLayout();
                setupPage(layout);
                addView(layout, new PagedView.LayoutParams(-1, -1));
            }
        } else if (mContentType == ContentType.APP) {
            for (int i = 0; i < mNumAppsPages; i++) {
                AppsCustomizeCellLayout layout = getAppsCustomizeCellLayout();
                setupPage(layout);
                addView(layout, new PagedView.LayoutParams(-1, -1));
            }
        } else if (mContentType == ContentType.WIDGET) {
            for (int i = 0; i < mNumWidgetPages; i++) {
                PagedViewGridLayout layout = new PagedViewGridLayout(context, mWidgetCountX, mWidgetCountY);
                int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                // Top padding is one widget padding and bottom padding half of one;
                // syncWidgetPageItems subtracts the same 1.5 × padding from the cell height.
                layout.setPadding(0, padding, 0, padding / 2);
                setupLayoutPage(layout);
                addView(layout, new PagedView.LayoutParams(-1, -1));
            }
        } else if (mContentType == ContentType.WALLPAPER) {
            for (int i = 0; i < mNumWallpaperPages; i++) {
                PagedViewGridLayout layout = new PagedViewGridLayout(context, mWallpaperCountX, mWallpaperCountY);
                setupLayoutPage(layout);
                addView(layout, new PagedView.LayoutParams(-1, -1));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        enablePagedViewAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAllTasks();
    }

    @Override
    protected final void init() {
        super.init();
        this.mCenterPagesVertically = false;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onChildViewAdded(child);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile deviceProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        setPadding(deviceProfile.edgeMarginPx, deviceProfile.edgeMarginPx * 2, deviceProfile.edgeMarginPx,
                deviceProfile.edgeMarginPx * 2);
    }

    /**
     * Zero until the first onMeasure with data ready has computed it.
     */
    public final int getPageContentWidth() {
        return this.mContentWidth;
    }

    @Override
    protected final void screenScrolled(int screenCenter) {
    }

    @Override
    protected final void setPageIndicator(boolean fillIn) {
        super.setPageIndicator(fillIn);
        PageIndicator indicator = this.getPageIndicator();
        if (indicator != null) {
            indicator.setmIndicatorType(PageIndicator.TYPE_NORMAL);
        }
    }

    @Override
    protected final int getAssociatedLowerPageBound(int page) {
        int count = getChildCount();
        return Math.max(Math.min(page - 2, count - Math.min(count, 5)), 0);
    }

    @Override
    protected final int getAssociatedUpperPageBound(int page) {
        int count = getChildCount();
        return Math.min(Math.max(page + 2, Math.min(count, 5) - 1), count - 1);
    }

    @Override
    protected final String getCurrentPageDescription() {
        int page = mNextPage != -1 ? mNextPage : mCurrentPage;
        int stringId = R.string.apps_customize_apps_scroll_format;
        int count;
        if (mContentType == ContentType.TOOL) {
            count = mNumToolsPages;
        } else if (mContentType == ContentType.APP) {
            count = mNumAppsPages;
        } else if (mContentType == ContentType.WIDGET) {
            stringId = R.string.apps_customize_widgets_scroll_format;
            count = mNumWidgetPages;
        } else if (mContentType == ContentType.WALLPAPER) {
            stringId = R.string.wallpapers_tab_label;
            count = mNumWallpaperPages;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        return String.format(getContext().getString(stringId), page + 1, count);
    }

    @Override
    public final void iconPressed(PagedViewIcon icon) {
        if (mPressedIcon != null) {
            mPressedIcon.resetDrawableState();
        }
        mPressedIcon = icon;
    }

    /**
     * On API 16 and later, gives hardware layers (type 2) to the visible pages and removes them
     * (type 0) from all others. When only one page is visible, the next page to the right, or else
     * the one to the left, also gets a layer. Example with 5 pages and page 2 visible: pages 2 and
     * 3 get layers; with the last page, 4, visible: pages 3 and 4.
     */
    final void enableHwLayersOnVisiblePages() {
        if (Build.VERSION.SDK_INT >= 16) {
            int childCount = this.getChildCount();
            this.getVisiblePages(this.mTempVisiblePagesRange);
            int leftScreen = this.mTempVisiblePagesRange[0];
            int rightScreen = this.mTempVisiblePagesRange[1];
            int secondLeftScreen;
            if (leftScreen == rightScreen) {
                // Also keep a layer on a neighbouring page
                if (rightScreen < childCount - 1) {
                    rightScreen++;
                    secondLeftScreen = rightScreen;
                } else if (leftScreen > 0) {
                    leftScreen--;
                    secondLeftScreen = leftScreen;
                } else {
                    secondLeftScreen = -1;
                }
            } else {
                secondLeftScreen = leftScreen + 1;
            }

            int i;
            for (i = 0; i < childCount; ++i) {
                View layout = this.getPageAt(i);
                // The first pass strips layers outside the range before the second pass adds them
                // inside it; the extra neighbour page keeps its layer even when shouldDrawChild
                // reports it hidden.
                if (leftScreen > i || i > rightScreen || i != secondLeftScreen && !this.shouldDrawChild(layout)) {
                    layout.setLayerType(0, null);
                }
            }

            for (i = 0; i < childCount; ++i) {
                View layout = this.getPageAt(i);
                if (leftScreen <= i && i <= rightScreen && (i == secondLeftScreen || this.shouldDrawChild(layout))) {
                    if (layout.getLayerType() != 2) {
                        layout.setLayerType(2, null);
                    }
                }
            }
        }

    }

    /**
     * While forced or while a page is moving, layers follow the visible pages. Otherwise, on API
     * 16 and later every CellLayout and grid page loses its layer, while earlier APIs keep
     * hardware layers on all of them.
     */
    private void updateChildrenLayersEnabled(boolean force) {
        boolean enableLayers = force || this.isPageMoving();
        int i;
        View layout;
        if (enableLayers) {
            this.enableHwLayersOnVisiblePages();
        } else {
            for (i = 0; i < this.getChildCount(); ++i) {
                layout = this.getChildAt(i);
                if (layout instanceof CellLayout) {
                    CellLayout cl = (CellLayout) layout;
                    if (Build.VERSION.SDK_INT >= 16) {
                        cl.enableHardwareLayer(false);
                    } else {
                        cl.enableHardwareLayer(true);
                    }
                } else if (layout instanceof PagedViewGridLayout) {
                    PagedViewGridLayout vgl = (PagedViewGridLayout) layout;
                    if (Build.VERSION.SDK_INT >= 16) {
                        vgl.setLayerType(0, null);
                    } else {
                        vgl.setLayerType(2, null);
                    }
                }
            }
        }

    }

    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        if (!this.isHardwareAccelerated()) {
            this.updateChildrenLayersEnabled(true);
        } else {
            int leftScreen;
            int rightScreen;
            if (this.mNextPage != -1) {
                leftScreen = this.mCurrentPage;
                rightScreen = this.mNextPage;
                this.enableChildrenCache(leftScreen, rightScreen);
            } else {
                leftScreen = this.mCurrentPage - 1;
                rightScreen = this.mCurrentPage + 1;
                this.enableChildrenCache(leftScreen, rightScreen);
            }
        }

    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        if (this.isHardwareAccelerated()) {
            this.updateChildrenLayersEnabled(false);
        } else {
            for (int i = 0; i < this.getChildCount(); ++i) {
                View layout = this.getChildAt(i);
                if (layout instanceof CellLayout) {
                    CellLayout cl = (CellLayout) layout;
                    cl.setChildrenDrawnWithCacheEnabled(false);
                    if (!this.isHardwareAccelerated()) {
                        cl.setChildrenDrawingCacheEnabled(false);
                    }
                } else if (layout instanceof PagedViewGridLayout) {
                    PagedViewGridLayout vgl = (PagedViewGridLayout) layout;
                    vgl.setChildrenDrawnWithCacheEnabled(false);
                    if (!this.isHardwareAccelerated()) {
                        vgl.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }

        this.mForceDrawAllChildrenNextFrame = true;
        this.mSaveInstanceStateItemIndex = -1;
    }

    /**
     * Turns on child drawing caches for the CellLayout and grid pages from fromPage to toPage
     * inclusive. The bounds are swapped if reversed and clamped to existing pages: from 5 to 3
     * with 4 pages covers page 3 only.
     */
    private void enableChildrenCache(int fromPage, int toPage) {
        if (fromPage > toPage) {
            int temp = fromPage;
            fromPage = toPage;
            toPage = temp;
        }

        int count = this.getChildCount();
        fromPage = Math.max(fromPage, 0);
        toPage = Math.min(toPage, count - 1);

        for (int i = fromPage; i <= toPage; ++i) {
            View layout = this.getChildAt(i);
            if (layout instanceof CellLayout) {
                CellLayout cl = (CellLayout) layout;
                cl.setChildrenDrawnWithCacheEnabled(true);
                cl.setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof PagedViewGridLayout) {
                PagedViewGridLayout vgl = (PagedViewGridLayout) layout;
                vgl.setChildrenDrawnWithCacheEnabled(true);
                vgl.setChildrenDrawingCacheEnabled(true);
            }
        }

    }

    /**
     * Uses mLauncher, so icon pages can only be built after setup has run.
     */
    private AppsCustomizeCellLayout getAppsCustomizeCellLayout() {
        return new AppsCustomizeCellLayout(mLauncher, this, null);
    }

    @Override
    public final View getPageAt(int index) {
        return this.getChildAt(this.indexToPage(index));
    }

    @Override
    protected final int indexToPage(int index) {
        return this.getChildCount() - index - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (!isDataReady() && !this.mApps.isEmpty() && !this.mWidgets.isEmpty()) {
            this.setDataIsReady();
            this.setMeasuredDimension(widthSize, heightSize);
            if (this.mWidgetPreviewLoader == null) {
                this.mWidgetPreviewLoader = new WidgetPreviewLoader(mLauncher,
                        LauncherAppState.getInstance().getIconCache());
            }

            this.mWidgetSpacingLayout.setPadding(this.mPageLayoutPaddingLeft,
                    this.mPageLayoutPaddingTop, this.mPageLayoutPaddingRight,
                    this.mPageLayoutPaddingBottom);
            // The grid size is set before updatePageCounts, which divides the tool and app counts
            // by mCellCountX × mCellCountY.
            this.mCellCountX = 4;
            this.mCellCountY = 2;
            if (this.mContentType == ContentType.WALLPAPER) {
                this.mCellCountX = 3;
                this.mCellCountY = 2;
            }

            this.updatePageCounts();
            this.mContentWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
            this.mContentHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
            int widthSpec = MeasureSpec.makeMeasureSpec(this.mContentWidth, -2147483648);
            int heightSpec = MeasureSpec.makeMeasureSpec(this.mContentHeight, -2147483648);
            this.mWidgetSpacingLayout.measure(widthSpec, heightSpec);
            int numItemsPerPage = 0;
            int page1;
            // A saved index within the apps maps through the 4 × 2 app grid: index 10 gives page
            // 10 / 8 = 1. A larger index is taken as a widget index after the apps: with 20 apps,
            // index 25 becomes 5 and page 5 / 2 = 2.
            if (this.mSaveInstanceStateItemIndex < 0) {
                page1 = 0;
            } else {
                int index = this.mSaveInstanceStateItemIndex;
                if (index < this.mApps.size()) {
                    numItemsPerPage = this.mCellCountX * this.mCellCountY;
                } else {
                    numItemsPerPage = this.mWidgetCountX * this.mWidgetCountY;
                    index -= this.mApps.size();
                }

                page1 = index / numItemsPerPage;
            }

            // Requests the page build starting at the chosen page; Math.max guards the page
            // against a negative value.
            this.invalidatePageData(Math.max(0, page1), false);
            int i;

            // Before API 16, every page is given a hardware layer (type 2) once here, since
            // enableHwLayersOnVisiblePages does nothing on those versions.
            if (Build.VERSION.SDK_INT < 16) {
                int childCount = this.getChildCount();

                for (i = 0; i < childCount; ++i) {
                    View layout = this.getPageAt(i);
                    layout.setLayerType(2, null);
                }
            }
        }

        // Runs on every measure, so the base class always measures the pages, whether or not data
        // is ready.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void overScroll(float amount) {
        // Over-scroll uses the accelerated effect.
        this.acceleratedOverScroll(amount);
    }

    /**
     * Each count is the list size divided by the items per page, rounded up; float division keeps
     * a partial page. Example: 6 tools on a 4 × 2 grid give ceil(0.75) = 1 page, and 11 widgets at
     * 2 per page give 6 pages. An empty list gives 0 pages.
     */
    private void updatePageCounts() {
        mNumWidgetPages = (int) Math.ceil((float) mWidgets.size() /
                (mWidgetCountX * mWidgetCountY));
        mNumToolsPages = (int) Math.ceil((float) mTools.size() /
                (mCellCountX * mCellCountY));
        mNumAppsPages = (int) Math.ceil((float) mApps.size() /
                (mCellCountX * mCellCountY));
        mNumWallpaperPages = (int) Math.ceil((float) mWallpapers.size() /
                (mWallpaperCountX * mWallpaperCountY));
    }

    /**
     * Each running task is cancelled with cancel(false), so a load already running continues until
     * its next isCancelled check. The task is dropped from the list, its page is flagged in
     * mDirtyPageContent, and a half-filled grid page is emptied. Both deferred queues are cleared,
     * so nothing from before the cancel is applied later.
     */
    private void cancelAllTasks() {
        Iterator<AppsCustomizeAsyncTask> iterator = mRunningTasks.iterator();
        while (iterator.hasNext()) {
            AppsCustomizeAsyncTask task = iterator.next();
            task.cancel(false);
            iterator.remove();
            mDirtyPageContent.set(task.page, true);
            View widget = getPageAt(task.page);
            if (widget instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) widget).removeAllViewsOnPage();
            }
        }

        this.mDeferredSyncWidgetPageItems.clear();
        this.mDeferredPrepareLoadWidgetPreviewsTasks.clear();
    }

    // Re-render and reload data, for hot-swapping content types
    public final void setContentType(int type) {
        // The current page is kept when the type does not change; a new type always opens on page
        // 0, since the old page number may not exist in the new list.
        int page = getCurrentPage();
        if (mContentType != type) {
            page = 0;
        }
        mContentType = type;
        invalidatePageData(page, false);
    }

    /**
     * Before data is ready, a layout is requested so the first-time setup in onMeasure builds the
     * pages; afterwards, running tasks are cancelled and the pages rebuilt with the new counts.
     */
    private void updatePageCountsAndInvalidateData() {
        updatePageCounts();
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelAllTasks();
            invalidatePageData();
        }
    }

    /**
     * A null list is ignored and the current apps stay. The elements are copied into this view's
     * own list, so changes the caller makes to its list later do not reach the pages.
     */
    public final void setApps(ArrayList<AppInfo> list) {
        if (list == null) {
            return;
        }
        if (mApps != null) {
            mApps.clear();
            mApps.addAll(list);
        } else {
            mApps = new ArrayList<AppInfo>(list);
        }
        updatePageCountsAndInvalidateData();
    }


    /**
     * Plain int constants for mContentType; syncPages and getCurrentPageDescription throw for any
     * other value.
     */
    public static final class ContentType {
        public static final int TOOL = 1;
        public static final int WIDGET = 2;
        public static final int APP = 3;
        public static final int WALLPAPER = 4;

        protected ContentType() {
        }
    }

    /**
     * Must be called before the view is measured with data or clicked, because page building,
     * clicks and the receiver all use mLauncher. The one selectWidget receiver is registered once
     * per action, and a single unregisterReceiver call in destory removes all four registrations.
     */
    public final void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
        registerSelectWidgetReceiver(new IntentFilter(RahmenWidgetExtras.ACTION_SELECT_RAHMEN_TO_PHOTO));
        registerSelectWidgetReceiver(new IntentFilter("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        registerSelectWidgetReceiver(new IntentFilter("action_clock_view_update"));
        registerSelectWidgetReceiver(new IntentFilter("action_create_search_widget_view"));
    }

    private void registerSelectWidgetReceiver(IntentFilter filter) {
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; this app's own broadcasts, such as the search-widget one sent in onClick,
        // still do.
        if (Build.VERSION.SDK_INT >= 33) {
            mLauncher.registerReceiver(selectWidget, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mLauncher.registerReceiver(selectWidget, filter);
        }
    }

    /**
     * Unregisters selectWidget; the exception from unregistering a receiver that was never
     * registered, or was already removed, is swallowed.
     */
    public final void destory() {
        try {
            mLauncher.unregisterReceiver(selectWidget);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected final boolean beginDragging(View v) {
        if (!super.beginDragging(v)) {
            return false;
        }

        if (v instanceof PagedViewIcon) {
            mLauncher.mWorkspace.onDragStartedWithItem(v);
            mLauncher.mWorkspace.beginDragShared(v, this);
        } else if (v instanceof PagedViewWidget) {
            this.mDraggingWidget = true;
            boolean scale = false;
            Bitmap b = null;
            float scect = 1.0f;
            Point preScale = null;
            ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
            PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();

            // With no preview drawable there is nothing to drag, so the widget-drag flag is
            // cleared and false is returned below.
            if (image.getDrawable() != null) {
                // Let's use different size of drawable based on whether it's a widget or shortcut
                if (createItemInfo instanceof PendingAddWidgetInfo) {
                    // The preloaded info from onShortPress is used rather than the view's tag; if
                    // no short press prepared one, the drag is refused.
                    PendingAddWidgetInfo createWidgetInfo = mCreateWidgetInfo;
                    if (createWidgetInfo == null) {
                        return false;
                    }
                    AppWidgetProviderInfo info = createWidgetInfo.info;
                    int spanX = createWidgetInfo.spanX;
                    int spanY = createWidgetInfo.spanY;
                    int[] estimatedSize = this.mLauncher.mWorkspace.estimateItemSize(spanX, spanY, true);
                    FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image.getDrawable();
                    // The drag width is 1.25 × the preview width, capped at the workspace estimate
                    // for the span. Example: a 200 px preview and a 300 px estimate give 250 px.
                    int width = Math.min((int) (previewDrawable.getIntrinsicWidth() * 1.25F), estimatedSize[0]);
                    int height = Math.min((int) (previewDrawable.getIntrinsicHeight() * 1.25F), estimatedSize[1]);
                    int[] previewSizeBeforeScale = new int[1];
                    Slog.logdebug("apply_widget", "apply_widget_00");
                    // previewSizeBeforeScale receives the unscaled preview width. scect is that
                    // width, capped at the loader limit for spanX, over the bitmap width: 240 /
                    // 250 gives 0.96. When the capped width is below the shown preview's width,
                    // preScale offsets the drag by half the difference: 200 and 160 give 20 px.
                    b = mWidgetPreviewLoader.generateWidgetPreview(info, width, null, previewSizeBeforeScale);
                    int previewWidthSize = Math.min(previewSizeBeforeScale[0], this.mWidgetPreviewLoader.maxWidthForWidgetPreview(spanX));
                    scect = (float) previewWidthSize / (float) b.getWidth();

                    if (previewWidthSize < previewDrawable.getIntrinsicWidth()) {
                        preScale = new Point((previewDrawable.getIntrinsicWidth() - previewWidthSize) / 2, 0);
                    }
                    createItemInfo = createWidgetInfo;
                } else if (createItemInfo instanceof PendingAddKKWidgetInfo) {
                    int spanX = createItemInfo.spanX;
                    int spanY = createItemInfo.spanY;
                    int[] limitedSpan = this.mLauncher.mWorkspace.estimateItemSize(spanX, spanY, true);
                    FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image.getDrawable();
                    int width = Math.min((int) (previewDrawable.getIntrinsicWidth() * 1.25F), limitedSpan[0]);
                    int height = Math.min((int) (previewDrawable.getIntrinsicHeight() * 1.25F), limitedSpan[1]);
                    Slog.logdebug("apply_widget", "apply_widget_00");
                    // Custom widgets are not dragged from here
                    return false;
                } else {
                    // Shortcut entries drag their full-resolution activity icon, drawn at its own
                    // intrinsic size, and always occupy a 1 × 1 span.
                    PendingAddShortcutInfo shortcutInfo = (PendingAddShortcutInfo) v.getTag();
                    Drawable icon = this.mIconCache.getFullResIcon(shortcutInfo.activityInfo);
                    int w = icon.getIntrinsicWidth();
                    int h = icon.getIntrinsicHeight();
                    b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    this.mCanvas.setBitmap(b);
                    this.mCanvas.save();
                    WidgetPreviewLoader.renderDrawableToBitmap(icon, b, 0, 0, w, h);
                    this.mCanvas.restore();
                    this.mCanvas.setBitmap(null);
                    createItemInfo.spanY = 1;
                    createItemInfo.spanX = 1;
                }

                // The drag outline is marked cacheable except for a PendingAddWidgetInfo whose
                // previewImage is 0.
                boolean cacheable =  !(createItemInfo instanceof PendingAddWidgetInfo) || ((PendingAddWidgetInfo) createItemInfo).previewImage != 0;
                // The workspace gets a same-size copy of the drag bitmap. Both bitmaps are
                // recycled right after startDrag returns, so neither callee may keep a reference
                // to them.
                Bitmap b1 = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), false);
                // Screen orientation stays locked for the drag; onDropCompleted unlocks it on the
                // failure path.
                this.mLauncher.lockScreenOrientation(false);
                this.mLauncher.mWorkspace.onDragStartedWithItem(createItemInfo, b1, cacheable);
                this.mDragController.startDrag(image, b, this, createItemInfo, DragController.DRAG_ACTION_COPY,
                        preScale, scect);
                b1.recycle();
                b.recycle();
                scale = true;

            } else {
                this.mDraggingWidget = false;
            }

            if (!scale) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof PagedViewIcon) {
            AppInfo info = (AppInfo) v.getTag();
            if (info.itemType == 1) {
                // Folder tool: opens the app chooser with nothing preselected and hidden apps
                // excluded, using request code 35.
                if (info.specialTag == 256) {
                    ArrayList<ComponentName> arrayList = new ArrayList<ComponentName>();
                    ABCChoseAppsActivity.startActivityForComponentNameResult(mLauncher, arrayList, SettingData.getHideAppsPkg(mLauncher),
                            mLauncher.getString(R.string.select_drawer_folder_apps_title), 35);
                    StatReporter.reportTypedStat(mLauncher, "EditModePageView", "Apps_Folder");
                } else if (info.specialTag == 257) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                    boolean everIntro = prefs.getBoolean(KEY_EVER_INTRO_SUPER_FOLDER, false);
                    if (!everIntro) {
                        final MaterialDialog dialog = new MaterialDialog(mLauncher);
                        dialog.setTitle(R.string.editmode_super_folder_title)
                                .setMessage(R.string.super_folder_intro_text)
                                .setNegativeButton(R.string.got_it, new View.OnClickListener() {
                                    public void onClick(View v) {
                                        PreferenceManager.getDefaultSharedPreferences(mLauncher).edit()
                                                .putBoolean(KEY_EVER_INTRO_SUPER_FOLDER, true).commit();
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        ArrayList<ComponentName> arrayListx = new ArrayList<ComponentName>();
                                        ABCChoseAppsActivity.startActivityForComponentNameResult(mLauncher, arrayListx, SettingData.getHideAppsPkg(mLauncher),
                                                mLauncher.getString(R.string.select_drawer_folder_apps_title), 36);
                                    }
                                });
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false).setCancel(false);
                    }
                    if (everIntro && !AppUtil.showPremiumDialog(mLauncher, "edit_mode")) {
                        LauncherSetting.GAOnPrimeFeatureEnable("EditModePagedView", "AddSuperFolder", mLauncher);
                        ArrayList<ComponentName> arrayListx = new ArrayList<ComponentName>();
                        ABCChoseAppsActivity.startActivityForComponentNameResult(mLauncher, arrayListx, SettingData.getHideAppsPkg(mLauncher),
                                mLauncher.getString(R.string.select_drawer_folder_apps_title), 36);
                    }
                    StatReporter.reportTypedStat(mLauncher, "EditModePageView", "Apps_Superfolder");
                } else if (info.specialTag == 258) {
                    if (!SettingData.getCommonEnablePrivateFolder(mLauncher)) {
                        MaterialDialog defaultDialog = new MaterialDialog(mLauncher).setTitle(R.string.notice)
                                .setMessage(R.string.private_folder_enable_dialog_msg)
                                .setPositiveButton(R.string.ok, null);
                        defaultDialog.show();
                    } else {
                        if (!LauncherModel.isHavePrivateFolder()) {
                            ArrayList<ComponentName> arrayList = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(mLauncher));
                            ABCChoseAppsActivity.startActivityForComponentNameResult(mLauncher, arrayList, null,
                                    mLauncher.getString(R.string.pref_common_select_application_title), 69);
                        } else {
                            MaterialDialog defaultDialog = new MaterialDialog(mLauncher).setTitle(R.string.notice)
                                    .setMessage(R.string.private_folder_ishave_dialog_msg)
                                    .setPositiveButton(R.string.got_it, null);
                            defaultDialog.show();
                        }
                    }
                    StatReporter.reportTypedStat(mLauncher, "EditModePageView", "Apps_PrivateFolder");
                } else if (info.specialTag == 259) {
                    if (LauncherModel.isHaveMostUseFolder()) {
                        MaterialDialog dialog = new MaterialDialog(mLauncher).setTitle(R.string.notice)
                                .setMessage(R.string.mostuse_folder_ishave_dialog_msg)
                                .setPositiveButton(R.string.got_it, null);
                        dialog.show();
                    } else {
                        List<String> drawerMostUseApps = DrawerSortByFavoriteManager.getInstance(mLauncher).getSortFavoriteList();
                        Workspace workspace = mLauncher.mWorkspace;
                        int page = workspace.getPageNearestToCenterOfScreen();
                        // -1 means no page is near the center, for example mid-scroll, so the page
                        // being scrolled to is used instead.
                        if (page == -1) {
                            page = workspace.getNextPage();
                        }
                        CellLayout currentlayout = (CellLayout) workspace.getChildAt(page);
                        long screenId = workspace.getIdForScreen(currentlayout);
                        // A negative screen id means the page has no saved screen, so nothing is
                        // added.
                        if (screenId < 0) {
                            return;
                        }
                        int[] pos = new int[2];
                        if (currentlayout.getVacantCell(pos, 1)) {
                            int x = pos[0];
                            int y = pos[1];
                            FolderInfo mostUseFolderInfo = new FolderInfo();
                            mostUseFolderInfo.title = mLauncher.getText(R.string.mostuse_folder_title);
                            LauncherModel.addItemToDatabase(mLauncher, mostUseFolderInfo, -100L, screenId, x, y);
                            Launcher.sFolders.put(mostUseFolderInfo.id, mostUseFolderInfo);
                            long folderId = mostUseFolderInfo.id;
                            String folderMostUseId = SettingData.getFolderMostUseKey(mLauncher);
                            // Each folder id is appended as ":id;", so an empty key becomes ":42;"
                            // and a second folder makes it ":42;:57;".
                            folderMostUseId = folderMostUseId + ":" + folderId + ";";
                            SettingData.setFolderMostUseKey(mLauncher, folderMostUseId);
                            FolderIcon view = FolderIcon.fromXml(R.layout.folder_icon_desktop, mLauncher, currentlayout, mostUseFolderInfo);
                            mLauncher.mWorkspace.addInScreen(view, -100L, screenId, x, y, 1, 1, mLauncher.isWorkspaceLocked());
                            mLauncher.mWorkspace.getParentCellLayoutForView(view).getShortcutsAndWidgets().measureChild(view);
                            String hidePkgs = SettingData.getHideAppsPkg(mLauncher);
                            String privatePkgs = SettingData.getCommonPrivateFolderApps(mLauncher);
                            // Walks the favourites from the last entry to the first, skipping
                            // empty entries. An app is left out when its package followed by ";"
                            // appears in the hidden list or its flattened component followed by
                            // ";" appears in the private list.
                            for (int i = drawerMostUseApps.size() - 1; i >= 0; i--) {
                                if (!drawerMostUseApps.get(i).isEmpty()) {
                                    ComponentName cn = ComponentName.unflattenFromString(drawerMostUseApps.get(i));
                                    ShortcutInfo sci = new ShortcutInfo(cn, mIconCache);
                                    if (!hidePkgs.contains(cn.getPackageName() + ";") && !privatePkgs.contains(cn.flattenToString() + ";")) {
                                        view.addItem(sci);
                                    }
                                }
                            }
                            FolderInfo folderInfo = view.getFolderInfo();
                            // When no favourite qualifies, every workspace shortcut in container
                            // -101 that is not an all-apps rank shortcut and has an intent with a
                            // component is added instead.
                            if (folderInfo.contents.size() == 0) {
                                for (int i = 0; i < LauncherModel.sBgWorkspaceItems.size(); i++) {
                                    ItemInfo item = LauncherModel.sBgWorkspaceItems.get(i);
                                    if (item instanceof ShortcutInfo
                                            && item.container == -101L
                                            && !mLauncher.isAllAppsShortcutRank((ShortcutInfo) item)) {
                                        boolean valid = true;
                                        if (item.getIntent() != null) {
                                            if (item.getIntent().getComponent() == null) {
                                                valid = false;
                                            }
                                        } else {
                                            valid = false;
                                        }

                                        if (valid) {
                                            ShortcutInfo sci = new ShortcutInfo(item.getIntent().getComponent(), mIconCache);
                                            view.addItem(sci);
                                        }
                                    }
                                }
                            }
                        } else {
                            mLauncher.showOutOfSpaceMessage(false);
                            return;
                        }
                    }
                } else if (info.specialTag == 260) {
                    // Game-boost folder tool: the first click only shows an intro that cannot be
                    // cancelled. Later clicks show a notice if a game folder id is already saved,
                    // and otherwise show a non-cancelable progress dialog that the task's
                    // onPostExecute dismisses.
                    boolean showGameBoostFolderIntro = false;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                    boolean everIntro = prefs.getBoolean(KEY_EVER_INTRO_GAMEBOOST_FOLDER, false);
                    if (!everIntro) {
                        final MaterialDialog dialog = new MaterialDialog(mLauncher);
                        dialog.setTitle(R.string.notice)
                                .setMessage(R.string.editmode_gameboost_folder_msg)
                                .setNegativeButton(R.string.got_it, new View.OnClickListener() {
                                    public void onClick(View v) {
                                        PreferenceManager.getDefaultSharedPreferences(mLauncher).edit()
                                                .putBoolean(KEY_EVER_INTRO_GAMEBOOST_FOLDER, true).commit();
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                        dialog.show();
                        dialog.setCancel(false);
                        dialog.setCanceledOnTouchOutside(false);
                        showGameBoostFolderIntro = false;
                    } else {
                        showGameBoostFolderIntro = true;
                    }
                    if (showGameBoostFolderIntro) {
                        if (SettingData.getFolderGameBoostKeyLong(mLauncher).length > 0) {
                            new MaterialDialog(mLauncher).setTitle(R.string.notice)
                                    .setMessage(R.string.game_folder_exist)
                                    .setPositiveButton(R.string.got_it, null)
                                    .show();
                        } else {
                            final ProgressDialog progressBar = new ProgressDialog(mLauncher, R.style.HoloLightAlertDialog);
                            progressBar.setMessage(getResources().getString(R.string.please_wait));
                            progressBar.show();
                            progressBar.setCancelable(false);
                            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    progressBar.dismiss();
                                }
                            };
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                        }
                    }
                    StatReporter.reportTypedStat(mLauncher, "EditModePageView", "Apps_GameBoostFolder");
                } else if (info.specialTag == 261) {
                    Resources r = mLauncher.getResources();
                    ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
                    ShortcutInfo si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_battery_icon), mLauncher));
                    si.title = r.getString(R.string.battery);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "battery");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_hide_app), mLauncher));
                    si.title = r.getString(R.string.menu_hide_app);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "hide_app");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_tool_box_app_manage), mLauncher));
                    si.title = r.getString(R.string.menu_appsmanager);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "apps_manager");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_tool_box_data_usage), mLauncher));
                    si.title = r.getString(R.string.switch_apnswitch);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "usage_data");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.tnine_search), mLauncher));
                    si.title = r.getString(R.string.t9_search);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "t9_search");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_edit_mode), mLauncher));
                    si.title = r.getString(R.string.shortcut_edit_mode);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "launcher_edit_mode");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_gestures), mLauncher));
                    si.title = r.getString(R.string.setting_guesture_and_buttons);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "gestures");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_switch), mLauncher));
                    si.title = r.getString(R.string.launcher_switch);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "setting_switch");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.desktop_unlock), mLauncher));
                    si.title = r.getString(R.string.setting_desktop_lock);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "desktop_lock_switch");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_feedback), mLauncher));
                    si.title = r.getString(R.string.feedback);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "feedback");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_eye_protection), mLauncher));
                    si.title = r.getString(R.string.eye_protection_mode);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "desktop_eye_protection");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_auto_folder), mLauncher));
                    si.title = r.getString(R.string.classify_app);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "classify_folder");
                    list.add(si);
                    si = new ShortcutInfo();
                    si.setIcon(Utilities.createIconBitmap(r.getDrawable(R.drawable.ic_mirror), mLauncher));
                    si.title = r.getString(R.string.mirror);
                    si.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "mirror");
                    list.add(si);

                    mLauncher.addToolboxFolder(list);
                }
            } else {
                // Any other icon is an app: it is added at a vacant 1 × 1 cell on the workspace
                // page nearest the screen center, with the same page fallback and screen-id check
                // as the folder tools; a full page shows the out-of-space message.
                Intent intent = info.intent;
                Workspace workspace = mLauncher.mWorkspace;
                int page = workspace.getPageNearestToCenterOfScreen();
                if (page == -1) {
                    page = workspace.getNextPage();
                }
                CellLayout currentlayout = (CellLayout) workspace.getChildAt(page);
                long pageId = workspace.getIdForScreen(currentlayout);
                if (pageId < 0) {
                    return;
                }
                int[] pos = new int[2];
                if (currentlayout.getVacantCell(pos, 1)) {
                    int x = pos[0];
                    int y = pos[1];
                    mLauncher.completeAddApplication(intent, -100L,
                            pageId, x, y);
                } else {
                    mLauncher.showOutOfSpaceMessage(false);
                    return;
                }
            }

        } else if (v instanceof PagedViewWidget) {
            // Any exception from the widget or wallpaper actions is swallowed, so the press
            // animation below still runs. A stat is reported only when a branch names a page.
            Object widgetInfo = v.getTag();
            try {
                String page = null;
                if (widgetInfo instanceof PendingAddKKWidgetInfo) {
                    LauncherAppWidgetInfo info1 = ((PendingAddKKWidgetInfo) widgetInfo).info;
                    // The three action entries open the system widget picker, the system action
                    // picker or the custom action list.
                    if (info1.appWidgetId == -1000) {
                        mLauncher.pickWidgetInLowSdk();
                        page = "Widget_SystemWidget";
                    } else if (info1.appWidgetId == -1001) {
                        mLauncher.pickActionInLowSdk();
                        page = "Widget_SystemAction";
                    } else if (info1.appWidgetId == -1002) {
                        GestureActionUtil.showKKAction(mLauncher, mLauncher.mWorkspace);
                        page = "Widget_KKShortcut";
                    } else if (info1.appWidgetId == 8087) {
                        // Frame, free-style, analog-clock and search entries keep the clicked info
                        // in mPendingAddKKWidgetInfo and check that the workspace page has room
                        // for the full span. Only then do they start their picker with the
                        // provider's next item id; selectWidget finishes the add when the picker's
                        // broadcast arrives.
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) widgetInfo;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            SelectRahmenActivity.startRahmenSelect(mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), false, false);
                        }
                    } else if (info1.appWidgetId == 8089) {
                        // Switch and boost entries, and any id not listed, are placed at once
                        // through createCustomWidget; the boost entry also sends its update
                        // broadcast after a successful add.
                        if (createCustomWidget(((PendingAddKKWidgetInfo) widgetInfo).info, widgetInfo, null)) {
                            page = "Widget_KKSwitchWidget";
                        }
                    } else if (info1.appWidgetId == 8091) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) widgetInfo;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            FreeStyleSelectStyleActivity.startSelectStyle(mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), false, false);
                        }
                    } else if (info1.appWidgetId == 8090) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) widgetInfo;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            ClockSettingActivity.start(mLauncher, 101, false, false);
                        }
                    } else if (info1.appWidgetId == 8092) {
                        if (createCustomWidget(((PendingAddKKWidgetInfo) widgetInfo).info, widgetInfo, null)) {
                            mLauncher.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                            page = "Widget_KKBoost";
                        }
                    } else if (info1.appWidgetId == 8081) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) widgetInfo;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            // The search entry needs no picker: it sends the broadcast itself, and
                            // selectWidget receives it and completes the add with the id carried
                            // here.
                            Intent searchIntent = new Intent("action_create_search_widget_view");
                            searchIntent.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                            searchIntent.putExtra(SearchWidgetView.dropWidgetKey, false);
                            mLauncher.sendBroadcast(searchIntent);
                        }
                    } else {
                        createCustomWidget(info1, widgetInfo, null);
                    }
                } else if (widgetInfo instanceof WallpaperOptions.WallpaperOption) {
                    WallpaperOptions.WallpaperOption option = (WallpaperOptions.WallpaperOption) widgetInfo;
                    // Wallpaper options dispatch on their type: a transparent live wallpaper, the
                    // system chooser for ACTION_SET_WALLPAPER, the launcher's own wallpaper
                    // screen, or a colour picker.
                    if (option.type == 54) {
                        AppUtil.startLiveWallpaper(mLauncher, TransparentWpaperService.class);
                        page = "Wallpaper_TransLive";
                    } else if (option.type == 49) {
                        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
                        mLauncher.startActivity(Intent.createChooser(pickWallpaper, mLauncher.getString(R.string.select_wallpaper)));
                        page = "Wallpaper_SystemList";
                    } else if (option.type == 48) {
                        mLauncher.startWallpaper();
                        page = "Wallpaper_SystemGird";
                    } else if (option.type == 50) {
                        // The colour picker starts from the saved wallpaper colour. Its change
                        // listener saves the new colour through SettingData and returns false, so
                        // the preference framework does not store the value itself.
                        final ColorPickerPreference desktopColorWallpaperPicker = new ColorPickerPreference(mLauncher);
                        desktopColorWallpaperPicker.setKey("pref_desktop_kk_color_wallpaper");
                        desktopColorWallpaperPicker.b(true);
                        desktopColorWallpaperPicker.a(true);
                        desktopColorWallpaperPicker.a(SettingData.getDesktopKKColorWallpaper(mLauncher));
                        desktopColorWallpaperPicker.a();
                        desktopColorWallpaperPicker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                SettingData.setDesktopKKColorWallpaper(mLauncher, (int) newValue);
                                return false;
                            }
                        });
                        page = "Wallpaper_KKColor";
                    }
                }
                if (page != null) {
                    StatReporter.reportTypedStat(mLauncher, "EditModePageView", page);
                }
            } catch (Exception e) {
            }

            // Press feedback: the preview moves down by dragViewOffsetY over 125 ms and back to 0
            // over 100 ms, with an accelerating interpolator, for every widget-view click.
            float dragViewOffsetY = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
            ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
            AnimatorSet pressedAnim = LauncherAnimUtils.createAnimatorSet();
            ValueAnimator iconAnim1 = LauncherAnimUtils.ofFloat(image, "translationY", dragViewOffsetY);
            iconAnim1.setDuration(125);
            ValueAnimator iconAnim2 = LauncherAnimUtils.ofFloat(image, "translationY", 0f);
            iconAnim2.setDuration(100);
            pressedAnim.play(iconAnim1).before(iconAnim2);
            pressedAnim.setInterpolator(new AccelerateInterpolator());
            pressedAnim.start();
        }
    }

    /**
     * Returns whether the workspace page nearest the screen center can fit spanX by spanY.
     * minWidth and minHeight only fill the array passed to findCellForSpan. A missing screen id or
     * layout returns false with no message, and no room shows the out-of-space message.
     */
    private boolean completeAddSpace(int minWidth, int minHeight, int spanX, int spanY) {
        int[] cellXY = new int[]{minWidth, minHeight};
        Workspace workspace = mLauncher.mWorkspace;
        int page = workspace.getPageNearestToCenterOfScreen();
        if (page == -1) {
            page = workspace.getNextPage();
        }
        CellLayout currentlayout = (CellLayout) workspace.getChildAt(page);
        long pageId = workspace.getIdForScreen(currentlayout);
        if (pageId < 0) {
            return false;
        }
        CellLayout dropLayout = mLauncher.getCellLayout(-100L, pageId);
        if (dropLayout == null) {
            return false;
        }
        boolean foundCell = dropLayout.findCellForSpan(cellXY, spanX, spanY);
        if (!foundCell) {
            mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(dropLayout));
            return false;
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Focus movement between items is handled by FocusHelper's apps-customize key rules.
        return FocusHelper.handleAppsCustomizeKeyEvent(v, keyCode, event);
    }

    @Override
    protected final void snapToPage(int whichPage, int velocity, int duration) {
        super.snapToPage(whichPage, velocity, duration);
        if (this.mRunningTasks == null) {
            return;
        }
        Iterator<AppsCustomizeAsyncTask> iterator = this.mRunningTasks.iterator();
        while (iterator.hasNext()) {
            AppsCustomizeAsyncTask task = iterator.next();
            int page = task.page;
            if ((this.mNextPage > this.mCurrentPage && page >= this.mCurrentPage)
                    || (this.mNextPage < this.mCurrentPage && page <= this.mCurrentPage)) {
                task.threadPriority = this.getThreadPriorityForPage(page);
            } else {
                task.threadPriority = 19;
            }
        }

    }

    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    /**
     * Cancels preview tasks and empties every page. Grid pages are also flagged in
     * mDirtyPageContent by page index, while icon pages are only emptied.
     */
    public final void clearAllWidgetPages() {
        cancelAllTasks();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View layout = getPageAt(i);
            if (layout instanceof PagedViewGridLayout) {
                PagedViewGridLayout widgetsLayout = (PagedViewGridLayout) layout;
                widgetsLayout.removeAllViewsOnPage();
                mDirtyPageContent.set(i, true);
            } else if (layout instanceof AppsCustomizeCellLayout) {
                AppsCustomizeCellLayout customizeCellLayout =
                        (AppsCustomizeCellLayout) layout;
                customizeCellLayout.removeAllViewsOnPage();
            }
        }
    }

    // DragSource interface methods

    @Override
    public final void onDropCompleted(View target, DropTarget.DragObject d, boolean success,
                                boolean finish) {
        if (success) {
            return;
        }
        if (!finish
                || (target != mLauncher.mWorkspace && !(target instanceof DeleteDropTarget))) {
            mLauncher.exitSpringLoadedDragMode();
        }
        mLauncher.unlockScreenOrientation(false, false);
        if (!finish) {
            boolean showOutOfSpaceMessage = false;
            if (target instanceof Workspace) {
                int pagePos = mLauncher.getCurrentWorkspaceScreen();
                CellLayout layout = (CellLayout) ((Workspace) target)
                        .getChildAt(pagePos);
                ItemInfo itemInfo = (ItemInfo) d.dragInfo;

                if (layout != null) {
                    CellLayout.calculateSpans(itemInfo);
                    showOutOfSpaceMessage = !layout.findCellForSpan(null,
                            itemInfo.spanX, itemInfo.spanY);
                }

            }

            if (showOutOfSpaceMessage) {
                mLauncher.showOutOfSpaceMessage(false);
            }

            d.deferDragViewCleanupPostAnimation = false;
        }

        cleanupWidgetPreloading(finish);
        mDraggingWidget = false;
    }

    /**
     * Prepares binding and inflating of a widget when its preview is pressed.
     */
    @Override
    public final void onShortPress(View v) {
        // Starts preloading a system widget when its preview is pressed. On API 17 and later the
        // allowed size range for its span is converted to bind options in dp, minus the host
        // padding. Example: 16 px of horizontal padding at density 2 takes 8 dp off the widths.
        if (mCreateWidgetInfo != null) {
            // prevent for overlapping requests
            cleanupWidgetPreloading(false);
        }
        PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();
        if (!(createItemInfo instanceof PendingAddWidgetInfo)) {
            // short press functionality currently not supported for shortcuts
            return;
        }
        mCreateWidgetInfo = (PendingAddWidgetInfo) createItemInfo;
        final PendingAddWidgetInfo createWidgetInfo = mCreateWidgetInfo;
        final AppWidgetProviderInfo info = createWidgetInfo.info;
        // Determine the widget spans and min resize spans.
        Bundle options = null;
        if (android.os.Build.VERSION.SDK_INT >= 17) {

            AppWidgetResizeFrame.getWidgetSizeRanges(mLauncher,
                    createWidgetInfo.spanX, createWidgetInfo.spanY, mTmpRect);

            // Update the widget sizes to convert to min/max widths and heights.
            Rect paddingRect = AppWidgetHostView.getDefaultPaddingForWidget(mLauncher,
                    createWidgetInfo.componentName, null);
            float appWidgetInfoDensity = getResources().getDisplayMetrics().density;
            int hPaddingDips = (int) ((paddingRect.left + paddingRect.right) / appWidgetInfoDensity);
            int vPaddingDips = (int) ((paddingRect.top + paddingRect.bottom) / appWidgetInfoDensity);

            options = new Bundle();
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, mTmpRect.left - hPaddingDips);
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, mTmpRect.top - vPaddingDips);
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, mTmpRect.right - hPaddingDips);
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, mTmpRect.bottom - vPaddingDips);
        }

        // A widget with a configure activity is not preloaded; its options are kept on the info
        // for use when it is added.
        if (info.configure != null) {
            createWidgetInfo.bindOptions = options;
            return;
        }

        // The preload moves from PRELOADING to BOUND when binding is allowed and then to INFLATED.
        // Both steps are posted to this view's message queue in that order, and the inflate step
        // does nothing unless binding succeeded.
        mWidgetCleanupState = WidgetCleanupState.WIDGET_PRELOADING;

        final Bundle bindOptions = options;
        mBindWidgetRunnable = new Runnable() {
            @Override
            public void run() {
                mWidgetLoadingId = mLauncher.getAppWidgetHost().allocateAppWidgetId();
                AppWidgetManager manager = AppWidgetManager.getInstance(mLauncher);
                boolean bound;
                if (bindOptions != null) {
                    bound = manager.bindAppWidgetIdIfAllowed(mWidgetLoadingId,
                            createWidgetInfo.componentName, bindOptions);
                } else {
                    bound = manager.bindAppWidgetIdIfAllowed(mWidgetLoadingId,
                            createWidgetInfo.componentName);
                }
                if (bound) {
                    mWidgetCleanupState = WidgetCleanupState.WIDGET_BOUND;
                }
            }
        };
        post(mBindWidgetRunnable);

        mInflateWidgetRunnable = new Runnable() {
            @Override
            public void run() {
                if (mWidgetCleanupState != WidgetCleanupState.WIDGET_BOUND) {
                    return;
                }
                AppWidgetHostView hostView = mLauncher.getAppWidgetHost().createView(getContext(),
                        mWidgetLoadingId, info);
                createWidgetInfo.boundWidget = hostView;
                mWidgetCleanupState = WidgetCleanupState.WIDGET_INFLATED;
                // The inflated host view waits invisible in the drag layer;
                // cleanupWidgetPreloading removes it again if the widget is not added.
                hostView.setVisibility(INVISIBLE);
                mLauncher.getDragLayer().addView(hostView);
            }
        };
        post(mInflateWidgetRunnable);
    }

    @Override
    public final void cleanUpShortPress() {
        if (!this.mDraggingWidget) {
            this.cleanupWidgetPreloading(false);
        }
    }

    /**
     * When the widget was not added, releases what the preload reached: pending posts for
     * PRELOADING, the allocated id and pending inflate for BOUND, and the id and host view for
     * INFLATED. When it was added, nothing is released. In both cases the state, id, info and
     * short-press target are reset.
     */
    private void cleanupWidgetPreloading(boolean widgetWasAdded) {
        if (!widgetWasAdded) {
            // The widget was not added, so release what the preloading has created
            PendingAddWidgetInfo pendingInfo = mCreateWidgetInfo;
            mCreateWidgetInfo = null;

            int state = mWidgetCleanupState;
            if (state == WidgetCleanupState.WIDGET_PRELOADING) {
                removeCallbacks(mBindWidgetRunnable);
                removeCallbacks(mInflateWidgetRunnable);
            } else if (state == WidgetCleanupState.WIDGET_BOUND) {
                if (mWidgetLoadingId != -1) {
                    mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
                }
                removeCallbacks(mInflateWidgetRunnable);
            } else if (state == WidgetCleanupState.WIDGET_INFLATED) {
                if (mWidgetLoadingId != -1) {
                    mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
                }
                AppWidgetHostView widget = pendingInfo.boundWidget;
                mLauncher.getDragLayer().removeView(widget);
            }
        }
        mWidgetCleanupState = -1;
        mWidgetLoadingId = -1;
        mCreateWidgetInfo = null;
        PagedViewWidget.resetShortPressTarget();
    }

    /**
     * Places a custom widget on the workspace page nearest the screen center at loc, or at {-1,
     * -1} when loc is null, with the entry's own span. A stat name is reported for listed ids
     * whatever the add returned, and the add's result is returned.
     */
    final boolean createCustomWidget(LauncherAppWidgetInfo info, Object modelItem,
                                     int[] loc) {
        int[] spanXY = new int[]{info.spanX, info.spanY};
        final Workspace workspace = mLauncher.mWorkspace;
        int page = workspace.getPageNearestToCenterOfScreen();
        if (page == -1) {
            page = workspace.getNextPage();
        }
        CellLayout currentlayout = (CellLayout) workspace.getChildAt(page);
        long pageId = workspace.getIdForScreen(currentlayout);
        if (pageId < 0) {
            return false;
        }
        // {-1, -1} is passed when the caller has no position, as every call in this class does.
        if (loc == null) {
            loc = new int[]{-1, -1};
        }
        boolean result = mLauncher.addKKWidgetFromDrop((PendingAddKKWidgetInfo) modelItem, -100L,
                pageId, loc, spanXY);
        Object[] object = null;
        // Ids without a case here, for example the action entries, report no stat.
        switch (info.appWidgetId) {
            case 8080:
                object = new Object[]{"KKCleaner", ""};
                break;
            case 8081:
                object = new Object[]{"KKSearch", ""};
                break;
            case 8083:
                object = new Object[]{"KKWeather", ""};
                break;
            case 8087:
                object = new Object[]{"KKFrame", ""};
                break;
            case 8089:
                object = new Object[]{"KKSwitch", ""};
                break;
            case 8090:
                object = new Object[]{"KKAnalogClock", ""};
                break;
            case 8091:
                object = new Object[]{"KKFreeStyle", ""};
                break;
            case 8092:
                object = new Object[]{"KKBoost", ""};
                break;
            case 8093:
                object = new Object[]{"KKDigitalClock", ""};
                break;
            case 8096:
                object = new Object[]{"Battery", ""};
                break;
        }
        if (object != null) {
            String name = object[0].toString();
            StatReporter.reportTypedStat(mLauncher, "EditModePageView", "Widget_" + name);
        }

        return result;
    }

    /**
     * Stages of a widget preload stored in mWidgetCleanupState; -1 outside these values means no
     * preload is active.
     */
    private static final class WidgetCleanupState {
        private static final int WIDGET_PRELOADING = 0;
        private static final int WIDGET_BOUND = 1;
        private static final int WIDGET_INFLATED = 2;
    }
}
