package com.model.s.launcher;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.analytics.tracker.AnalyticsTracker;
import com.example.search.SearchActivity;
import com.garnolia.ad.AdManager;
import com.lib.ch.ChargingVersionService;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.blur.BlurWallpaperProvider;
import com.model.s.launcher.blur.LauncherRootBlurView;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.notificationbadge.NotificationBadgeListener;
import com.model.s.launcher.notificationbadge.StatusBarView;
import com.model.s.launcher.notificationbadge.badge.BadgeInfo;
import com.model.s.launcher.notificationbadge.badge.PackageKey;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.update.InfoCenterConfigService;
import com.model.s.launcher.util.AlphabeticIndexCompat;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.AutoChangeColorUtil;
import com.model.s.launcher.util.ClassifyUtil;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s.launcher.widget.AlertWidgetView;
import com.model.s.launcher.widget.HotseatCellLayout;
import com.model.s.launcher.widget.PendingAddWidgetInfo;
import com.model.slidingmenu.BaseActivity;
import com.welrovan.sidebar.view.DimOverlayManager;
import com.welrovan.sidebar.view.PermissionDialog;
import com.welrovan.sidebar.view.ToastOverlayManager;
import com.model.s10.launcher.R;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import services.ControlCenterService;

/**
 * The home screen: the desktop pages (Workspace) with their dock (Hotseat) and page indicator in the
 * drag layer, the app drawer (AppsCustomizeTabHost), the search bar that turns into the delete and edit
 * targets while an icon is dragged, and the edit-mode (overview) panel. It sits on the sliding menu of
 * BaseActivity.
 * <p>
 * On creation it sizes the grid (DeviceProfile), builds those views and asks the model to load; the
 * model then binds the pages, the icons, folders and widgets, and the list of all apps through the
 * LauncherModel.Callbacks methods. Binds that arrive while the activity is paused wait until it
 * resumes. A tap on an icon starts its app (startActivitySafely), a tap on a folder opens it, a long
 * press picks an icon up for dragging or, on an empty spot, enters edit mode. Other parts of the app
 * talk to it through the broadcasts its receiver (LauncherBroadcastReceiver) listens for.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        LauncherModel.Callbacks {
    static final String TAG = "Launcher";

    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_APPLICATION = 6;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_PICK_WALLPAPER = 10;
    static final int REQUEST_BIND_APPWIDGET = 11;
    /** The user's answer to binding the widget a gesture shows (openWidgetView). */
    static final int REQUEST_BIND_GESTURE_APPWIDGET = 13;
    /** The result of IOSSelectUsedAppsActivity (the "select your used apps" step of the tidy). */
    static final int REQUEST_SELECT_USED_APPS = 301;
    public static int REQUEST_SETTING_CHOOSE_ACTIVITY = 12;

    private static final int APPWIDGET_HOST_ID = 1024;
    private static final int GESTURE_APPWIDGET_HOST_ID = 2048;

    /** The delay after which an edit-mode button does its job, once its press has been seen. */
    public static long SCALE_ANIMATION_DELAYED = 300;
    /** How long new icons wait before they bounce in. */
    public static long NEW_APPS_ANIMATION_DELAY = 500;
    private static final int NEW_APPS_PAGE_MOVE_DELAY = 500;
    private static final int EXIT_SPRINGLOADED_MODE_SHORT_TIMEOUT = 300;
    private static final int EXIT_SPRINGLOADED_MODE_LONG_TIMEOUT = 600;
    private static final int RESTORE_SCREEN_ORIENTATION_DELAY = 500;
    /** How long the desktop waits, after a usage-stats refusal, before asking again (ms). */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The launcher's own shortcuts ("com.model.s10.launcher://launcher_setting") use this scheme. */
    public static String URI_SCHEMA = "com.model.s10.launcher";
    public static String ACTION_UPDATA_COLOR_WALLPAPER = "com.model.s10.launcher.ACTION_UPDATA_COLOR_WALLPAPER";
    public static String ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY = "extra_color_wallpaper";
    public static String KEY_FISRT_SHOW_ADD_ICON_TIP = "key_first_show_add_icon_tip";
    private static final String KEY_FIRST_SHOW_TOOLBOX_TIP = "key_first_show_toolbox_tip";
    private static final String KEY_SHOWN_REQUEST_PERMISSION = "key_shown_request_permission_view";
    private static final String KEY_SET_DEFAULT_POPUP_SHOWN = "key_set_default_popup_shown";
    private static final String KEY_RESUME_COUNT = "key_launcher_resume_count";
    private static final String KEY_INFORMATION_VERSION_SHOWN = "key_information_version_shown";
    private static final String KEY_USAGE_STATS_REFUSED_TIME = "key_usage_stats_refused_time";
    private static final String FOLDER_CLING_DISMISSED_KEY = "cling_gel.folder.dismissed";
    private static final String WORKSPACE_CLING_DISMISSED_KEY = "cling_gel.workspace.dismissed";
    private static final String LOCALE_CONFIGURATION_FILE = "launcher.preferences";

    /** Apps that run other apps in a second space; their shortcuts get the parallel-space tip. */
    public static String[] PARALLEL_SPACE_PKGS = {"com.lbe.parallel.intl", "com.parallel.space.lite",
            "com.excelliance.multiaccounts"};

    public static boolean ALL_APPS_PULL_UP;
    public static boolean DRAWER_NIGHT_MODE;
    public static boolean isCircle;
    public static boolean isEnableAllowSwipeLeft;
    public static boolean isFontShadows;
    public static boolean isGoogleNow;
    public static boolean isGuestMode;
    public static boolean isGuesturesDock;
    public static boolean isGuesturesMakeCover;
    public static boolean isShowTeachingView;
    public static boolean isSmallPhone;
    public static int laterCount;
    public static int mClickAppItemTimes;
    public static boolean mShowAd = true;
    public static HashMap<Long, FolderInfo> sFolders = new HashMap<Long, FolderInfo>();
    public static LocaleConfiguration sLocaleConfiguration;

    public enum State { NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED }

    /** The locale and mobile network last seen, kept in a private file across starts. */
    public static class LocaleConfiguration {
        public String locale;
        public int mcc = -1;
        public int mnc = -1;

        public LocaleConfiguration() {
        }
    }

    /** What the page left of the first one does when it shows (the Google or the global search). */
    public interface CustomContentCallbacks {
        void onShow();
    }

    /** Follows the vertical scroll of the search bar's page. */
    public interface QSBScroller {
    }

    /**
     * The notification counts of the apps, by package: what the icons show as badges. The notification
     * listener's posts land here through the workspace (putBadgeInfo), and the icons read them.
     */
    public static final class BadgeDataProvider {
        private final HashMap<PackageKey, BadgeInfo> mBadges = new HashMap<PackageKey, BadgeInfo>();

        public BadgeInfo getBadgeInfoForItem(ItemInfo info) {
            PackageKey key = new PackageKey(null);
            if (info == null || !key.updateFromItemInfo(info)) {
                return null;
            }
            return mBadges.get(key);
        }

        /** The apps that have a count (a copy). */
        public ArrayList<PackageKey> getPackageKeys() {
            return new ArrayList<PackageKey>(mBadges.keySet());
        }

        public void putBadgeInfo(PackageKey key, BadgeInfo badge) {
            if (badge == null) {
                mBadges.remove(key);
            } else {
                mBadges.put(key, badge);
            }
        }
    }

    public State mState = State.WORKSPACE;
    public AnimatorSet mStateAnimation;
    /** The direction of the running state animation (back to the desktop, or to the drawer). */
    private boolean mTransitionToWorkspace;

    public Workspace mWorkspace;
    public ViewGroup mLauncherView;
    public DragLayer mDragLayer;
    public DragController mDragController;
    private Hotseat mHotseat;
    public View mOverviewPanel;
    private View mOverviewDelePanel;
    public View mOverviewCreateFolderTip;
    public View mOverviewDragPageTip;
    public SearchDropTargetBar mSearchDropTargetBar;
    private View mQsbBar;
    public AppsCustomizeTabHost mAppsCustomizeTabHost;
    public AppsCustomizePagedView mAppsCustomizeContent;
    public EditModePagedView mEditModePagedView;
    public OSAppLibraryLayout libraryLayout;
    public StatusBarView statusBar;

    public LauncherModel mModel;
    public IconCache mIconCache;
    public SharedPreferences mSharedPrefs;
    private LayoutInflater mInflater;
    private AppWidgetManager mAppWidgetManager;
    private LauncherAppWidgetHost mAppWidgetHost;
    private AppWidgetHost mGestureWidgetHost;
    private final BadgeDataProvider mBadgeDataProvider = new BadgeDataProvider();
    private AlphabeticIndexCompat mAlphabeticIndexCompat;
    public BlurWallpaperProvider mBlurWallpaperProvider;
    private EditItemInfo mEditItemInfo;
    private CustomContentCallbacks mCustomContentCallbacks;
    private QSBScroller mQsbScroller;

    /** The item being added (its container, screen and cell) while a widget is configured. */
    public ItemInfo mPendingAddInfo = new ItemInfo();
    public PendingAddWidgetInfo mPendingAddWidgetInfo;
    private int mPendingAddWidgetId = -1;
    public int[] addCustomWidgetCell;
    public boolean isAddCustomWidget;

    /** The widgets and shortcut activities of the device, as loaded last. */
    public ArrayList<Object> mWidgetsAndShortcuts;
    public ArrayList<Object> mWidgetsModel;
    public ArrayList<Object> mAlertWidgetViewCache = new ArrayList<Object>();
    /** The drawer's apps without the hidden ones: what the quick search and the edit mode list. */
    public ArrayList<AppInfo> mDrawerShowApps = new ArrayList<AppInfo>();

    private boolean mPaused = true;
    private boolean mWorkspaceLoading = true;
    /** The update dialog is open (showUpdateDialogIfNewer). */
    private boolean mUpdateDialogShowing;
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<Runnable>();
    /**
     * The launcher's main-thread handler. The status bar copy sends it message 3001 for the notification
     * icons it shows: arg1 -1 adds the bitmap in obj, another arg1 removes the icon at that index.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what != 3001 || statusBar == null) {
                return;
            }
            if (msg.arg1 == -1 && msg.obj instanceof Bitmap) {
                statusBar.addNotificationCloneBitmap((Bitmap) msg.obj);
            } else if (msg.arg1 >= 0) {
                statusBar.removeNotificationCloneBitmap(msg.arg1);
            }
        }
    };
    private final Runnable mBuildLayersRunnable = new LauncherBuildLayersRunnable(this);
    private BroadcastReceiver mReceiver;
    private BroadcastReceiver mTimeTickReceiver;
    private BroadcastReceiver mEyeProtectionReceiver;
    private BroadcastReceiver mNightModeReceiver;

    public Handler mGAEveryDayHandler;
    public Runnable mGAEveryDayRunnable;

    public Intent controlCenterService;
    public DockGesturesInfo dockGesturesInfo;
    public EditModeGuide editModeGuideView;
    public View hideAppNotice;
    public View mAddAppTipView;
    public View mToolboxTipView;
    public View mSidebarGuide;
    public View mTeachView;
    private View mRequestPermissionView;
    private Cling mFolderCling;
    private LauncherRootBlurView mWorkspaceBlurView;
    private LauncherRootBlurView mFolderBlurView;
    private View mLoadingView;
    public Dialog cancelClassifyFolderDialog;
    public DimOverlayManager mManager;
    public ToastOverlayManager mEyeViewToast;

    public boolean isAllResetIndicator;
    public boolean isAlreadyOpenLockDialog;
    public boolean isLongClickEditMode;
    public boolean isShowNotification;
    public boolean isShowStatusBarClone;
    public boolean isVerticalBarLayout;
    public boolean mHasFocus;
    public boolean mThemeHasFocus;
    /** Whether the next "align icons" tap packs the icons toward the top-left (else bottom-right). */
    public boolean[] leftUp = new boolean[]{true};
    public int mCurOverviewEditMode;
    public int mNotificationBarStatue;
    /** How far the whole home screen is moved down (the one-hand reach mode). */
    public int moveY;
    /** The configuration the views were made for (the changes the manifest lets through). */
    private int mLastUiMode;
    private float mLastFontScale;
    /** Set while the home screen moves down or back; cleared when the move is applied. */
    boolean mLauncherViewMoving;
    /** The user refused usage access in the dialog; the 15-day tidy then does not ask again today. */
    boolean mUsageStatsRefused;
    public String phone_icon_name;
    public String phone_icon_name_default;
    public String sms_icon_name;
    public String sms_icon_name_default;

    // ---- creation -------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application sets the context in its main process; a launcher in another one sets it here.
        LauncherAppState.setApplicationContext(getApplicationContext());
        LauncherAppState app = LauncherAppState.getInstance();
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        loadSettingFlags();
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof LauncherApplication) {
            ((LauncherApplication) getApplication()).addLauncher(this);
        }

        // The grid is sized from the display before any view that reads it is made.
        DeviceProfile grid = initGrid(app);

        mModel = app.getModel();
        mModel.initialize(this);
        mIconCache = app.getIconCache();
        mDragController = new DragController(this);
        mInflater = getLayoutInflater();
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        mGestureWidgetHost = new AppWidgetHost(this, GESTURE_APPWIDGET_HOST_ID);
        mGestureWidgetHost.startListening();
        // The dock and some widgets draw the blurred wallpaper as they are inflated.
        mBlurWallpaperProvider = new BlurWallpaperProvider(this);
        mCustomContentCallbacks = new LauncherGoogleSearchContentCallbacks(this);
        mQsbScroller = new LauncherQsbOffsetScroller(this);

        checkForLocaleChange();
        setContentView(R.layout.launcher);
        setupViews();
        showTermsView();
        grid.layout(this);
        isVerticalBarLayout = grid.isVerticalBarLayout();

        mModel.startLoader(true, -1);
        registerReceivers();
        // The apps chosen for the missed calls and unread messages, as the chooser's broadcast hands them on.
        mReceiver.onReceive(this, new Intent("com.model.s10.launcher.ACTION_UPDATE_UNREAD"));
        // The notification listener's posts and removals reach the icons' badges through this launcher.
        com.model.s.launcher.notificationbadge.ShowBadgeListenerService.setNotificationsChangedListener(
                new NotificationBadgeListener(this));

        mGAEveryDayHandler = new Handler();
        mGAEveryDayRunnable = new LauncherDailyUsageStatsRunnable(this);
        mGAEveryDayHandler.post(mGAEveryDayRunnable);
        LauncherApplication.post(new LauncherOldUserVersionRunnable(this));
        if (SettingData.getDrawerBgColorStyle(this).equals("Blur wallpaper") || SettingData.getIsFolderBlur(this)) {
            LauncherApplication.post(new LauncherStartupWallpaperBlurRunnable(this));
        }
        startControlCenterService(new LauncherControlCenterServiceCreateConnection(this));
        if (Utilities.ATLEAST_MARSHMALLOW && !mSharedPrefs.getBoolean(KEY_SHOWN_REQUEST_PERMISSION, false)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            showRequestPermissionView();
        }
        // A restart for a drawer setting (which sets the flag) comes back once with the drawer showing.
        if (SettingData.getIsDrawerOpen(this)) {
            SettingData.setIsDrawerOpen(this, false);
            showAllApps(false, false);
        }
        StatReporter.reportSimpleStat(this, "launcher_create");
    }

    /** The settings the static flags mirror, read once per launcher start. */
    private void loadSettingFlags() {
        DRAWER_NIGHT_MODE = SettingData.getNightModeEnable(this) && SettingData.getNightModeDrawer(this);
        isCircle = TextUtils.equals("Circle", mSharedPrefs.getString("pref_drawer_transition_animation", ""));
        ALL_APPS_PULL_UP = SettingData.getGuestureSwipeUp(this) == 4;
        isEnableAllowSwipeLeft = mSharedPrefs.getBoolean("pref_desktop_enable_allow_swipe_left", false);
        isGuesturesDock = !TextUtils.isEmpty(SettingData.getDockAppUpAndDown(this));
        isGuesturesMakeCover = !TextUtils.isEmpty(SettingData.getFolderMakeCoverKey(this));
        isGuestMode = SettingData.getCommonEnableGuestMode(this);
        isFontShadows = mSharedPrefs.getBoolean("pref_desktop_font_shadows", true);
        isShowNotification = SettingData.getDesktopShowNotification(this);
        isShowStatusBarClone = SettingData.getDesktopTransparentStatusBarClone(this);
    }

    private DeviceProfile initGrid(LauncherAppState app) {
        mLastUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        mLastFontScale = getResources().getConfiguration().fontScale;
        Display display = getWindowManager().getDefaultDisplay();
        Point smallestSize = new Point();
        Point largestSize = new Point();
        Point realSize = new Point();
        display.getCurrentSizeRange(smallestSize, largestSize);
        display.getRealSize(realSize);
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        DeviceProfile grid = app.initDynamicGrid(this, Math.min(smallestSize.x, smallestSize.y),
                Math.min(largestSize.x, largestSize.y), realSize.x, realSize.y, dm.widthPixels, dm.heightPixels);
        grid.folderNumRows = SettingData.getMaxFolderGridRow(this);
        grid.folderNumColumns = SettingData.getMaxFolderGridColumn(this);
        return grid;
    }

    /** Finds the views of launcher.xml and joins them to the drag controller. */
    private void setupViews() {
        final DragController dragController = mDragController;
        mLauncherView = (ViewGroup) findViewById(R.id.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        mDragLayer.setup(this, dragController);

        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        if (mHotseat != null) {
            mHotseat.setup(this);
        }

        mOverviewPanel = findViewById(R.id.overview_panel);
        mOverviewDelePanel = findViewById(R.id.overview_dele_panel);
        View widgetButton = findViewById(R.id.widget_button);
        widgetButton.setOnClickListener(new LauncherWidgetButtonClickListener(this));
        View wallpaperButton = findViewById(R.id.wallpaper_button);
        wallpaperButton.setOnClickListener(new LauncherWallpaperButtonClickListener(this));
        View settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new LauncherSettingsButtonClickListener(this));
        settingsButton.setOnLongClickListener(new LauncherSettingsButtonLongClickListener(this));
        findViewById(R.id.diy_desktop_button).setOnClickListener(new LauncherDiyDesktopButtonClickListener(this));
        findViewById(R.id.launcher_setting_button).setOnClickListener(new LauncherOwnSettingsButtonClickListener(this));
        View tidyButton = findViewById(R.id.tidy_button);
        tidyButton.setOnClickListener(this);
        tidyButton.setOnLongClickListener(new LauncherTidyButtonLongClickListener(this));
        mOverviewDragPageTip = findViewById(R.id.overview_align_icon_tip);
        mOverviewDragPageTip.setOnClickListener(new LauncherAlignIconTipClickListener(this));
        mOverviewDragPageTip.setOnLongClickListener(new LauncherAlignIconTipLongClickListener(this));
        mOverviewCreateFolderTip = findViewById(R.id.overview_create_folder_tip);
        mOverviewCreateFolderTip.setOnClickListener(new LauncherCreateFolderTipClickListener(this));

        mWorkspace.setHapticFeedbackEnabled(false);
        mWorkspace.setOnLongClickListener(this);
        mWorkspace.setup(dragController);
        dragController.addDragListener(mWorkspace);

        mSearchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.qsb_bar);
        mQsbBar = findViewById(R.id.qsb_search_bar);
        mSearchDropTargetBar.setOnLongClickListener(new LauncherSearchBarLongClickListener(this));
        View pageIndicator = findViewById(R.id.page_indicator);
        if (pageIndicator != null) {
            pageIndicator.setOnLongClickListener(new LauncherPageIndicatorLongClickListener(this));
        }
        // The search field opens the search once its ripple has run; the rest of the bar at once.
        ((com.example.search.view.RippleView) findViewById(R.id.search_button_container))
                .setRippleCallback(new LauncherSearchRippleCallback(this));
        mQsbBar.setOnClickListener(new LauncherQsbBarClickListener(this));
        View voiceButton = findViewById(R.id.voice_button_container);
        if (voiceButton != null) {
            voiceButton.setOnClickListener(new LauncherVoiceButtonClickListener(this));
        }
        View allAppsButton = findViewById(R.id.all_apps_button);
        if (allAppsButton != null) {
            allAppsButton.setOnClickListener(new LauncherAllAppsButtonClickListener(this));
        }

        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeTabHost.findViewById(
                R.id.apps_customize_pane_content);
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setup(this, dragController);
        }

        dragController.setDragScroller(mWorkspace);
        dragController.addDropTarget(mWorkspace);
        mSearchDropTargetBar.setup(this, dragController);

        if (isShowStatusBarClone && SettingData.getDesktopHideNotificationBar(this)) {
            setStatusBarCloneVisibility(Boolean.TRUE);
        }
    }

    private void registerReceivers() {
        mReceiver = new LauncherBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        String pkg = getPackageName();
        filter.addAction("com.model.s10.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
        filter.addAction("com.model.s10.launcher.ACTION_HIDE_APPS_CHANGE");
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction("com.model.s10.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
        filter.addAction("com.model.s10.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT");
        filter.addAction("com.model.s10.launcher.ACTION_APPLY_THEME");
        filter.addAction("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE");
        filter.addAction("com.model.s10.launcher.ACTION_UPDATE_UNREAD");
        filter.addAction("com.model.s10.launcher.ACTION_UNREAD_UPDATE_APP");
        filter.addAction("com.model.s10.launcher.ACTION_GROUPS_CHANGE");
        filter.addAction("com.model.s10.launcher.ACTION_ALL_APPS");
        filter.addAction(pkg + ".VERSION_CONTROL_ACTION");
        filter.addAction(pkg + ".UPDATE_DESKTOP_DRAWER_AD.ACTION");
        filter.addAction(pkg + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION");
        filter.addAction("com.model.s10.launcher_editinfo_action");
        filter.addAction("com.model.s10.launcher.action_register_notification_listener");
        filter.addAction("com.model.s10.launcher.wallpaper_save_w_h_ACTION");
        filter.addAction(pkg + "_ACTION_FOCUS_STATE");
        filter.addAction(pkg + ".ACTION_SEND_TO_DESKTOP");
        filter.addAction(pkg + ".ACTION_PISITIONING");
        filter.addAction("com.model.s10.launcher.refreshwallpaper1");
        filter.addAction("com.model.s10.launcher.refreshwallpaper2");
        filter.addAction("com.model.s10.launcher.themerefresh");
        filter.addAction("com.model.s10.launcher.request_camera_permisson");
        filter.addAction("com.model.s10.launcher.remove_control_center_panel");
        filter.addAction("com.model.s10.launcher.open_control_center");
        filter.addAction("com.model.s10.launcher.open_control_center_service");
        filter.addAction("com.model.s10.launcher.open_control_center_setting");
        filter.addAction("com.model.s10.launcher.show_request_dialog_ios");
        filter.addAction("com.model.s10.launcher.show_set_default_dialog_ios");
        filter.addAction("com.model.s10.launcher.customSort");
        filter.addAction("com.model.s10.launcher.control_center_change_dark_mode");
        filter.addAction(ACTION_UPDATA_COLOR_WALLPAPER);
        registerReceiverCompat(mReceiver, filter);

        mTimeTickReceiver = new LauncherTimeTickReceiver(this);
        mNightModeReceiver = new LauncherNightModeReceiver(this);
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiverCompat(mTimeTickReceiver, timeFilter);
        registerReceiverCompat(mNightModeReceiver, new IntentFilter(timeFilter));
        mEyeProtectionReceiver = new LauncherEyeProtectionReceiver(this);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiverCompat(mEyeProtectionReceiver, screenFilter);
    }

    /** Only this app and the system send the hub's actions, so the receivers are exported to none. */
    private void registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    // ---- lifecycle ------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        AnalyticsTracker.onResume(this);
        if (mBindOnResumeCallbacks.size() > 0) {
            // Binds that arrived while paused run now, in the order they came.
            ArrayList<Runnable> callbacks = new ArrayList<Runnable>(mBindOnResumeCallbacks);
            mBindOnResumeCallbacks.clear();
            for (Runnable r : callbacks) {
                r.run();
            }
        }
        if (mWorkspace != null) {
            mWorkspace.post(mBuildLayersRunnable);
        }
        if (SettingData.getDesktopHideNotificationBar(this)) {
            mHandler.postDelayed(new LauncherHideNotificationBarRunnable(this), 200);
        }
        startControlCenterService(new LauncherControlCenterServiceResumeConnection(this));
        int resumes = mSharedPrefs.getInt(KEY_RESUME_COUNT, 0) + 1;
        mSharedPrefs.edit().putInt(KEY_RESUME_COUNT, resumes).apply();
        if (resumes >= 3 && !mSharedPrefs.getBoolean(KEY_SET_DEFAULT_POPUP_SHOWN, false)
                && !Utilities.isDefaultLauncher(this)) {
            mSharedPrefs.edit().putBoolean(KEY_SET_DEFAULT_POPUP_SHOWN, true).apply();
            showSetDefaultPopup();
        }
        showInformationIfNew();
        showUpdateDialogIfNewer();
        if (SettingData.getThemeApplyFinish(this) || LauncherSetting.mRestartLauncher) {
            // Back from the store with a new theme, or from the settings with a new launcher style: the
            // launcher starts again, so it is drawn in it.
            SettingData.setThemeApplyFinish(this, false);
            AnalyticsTracker.restartApplication(getApplicationContext());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        AnalyticsTracker.onPause(this);
        mDragController.cancelDrag();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mGAEveryDayHandler != null) {
            mGAEveryDayHandler.removeCallbacks(mGAEveryDayRunnable);
        }
        unregisterQuietly(mReceiver);
        unregisterQuietly(mTimeTickReceiver);
        unregisterQuietly(mNightModeReceiver);
        unregisterQuietly(mEyeProtectionReceiver);
        try {
            mAppWidgetHost.stopListening();
            mGestureWidgetHost.stopListening();
        } catch (NullPointerException ex) {
            Log.w(TAG, "problem while stopping AppWidgetHost during Launcher destruction", ex);
        }
        mModel.initialize(null);
        if (mWorkspace != null) {
            mWorkspace.removeCallbacks(mBuildLayersRunnable);
        }
        mDragController = null;
    }

    private void unregisterQuietly(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /** HOME pressed again: back to the desktop and its default page, closing what is open on it. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            getWindow().closeAllPanels();
            final boolean alreadyOnHome = mHasFocus && ((intent.getFlags()
                    & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            if (mWorkspace == null) {
                return;
            }
            Folder openFolder = mWorkspace.getOpenFolder();
            if (alreadyOnHome && mState == State.WORKSPACE && openFolder == null) {
                mWorkspace.moveToDefaultScreen();
            }
            closeFolder();
            exitSpringLoadedDragMode();
            if (mWorkspace.isInOverviewMode()) {
                mWorkspace.post(new LauncherExitOverviewRunnable(this));
            } else if (alreadyOnHome) {
                showWorkspace(true);
            } else {
                showWorkspace(false);
            }
            View v = getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isAllAppsVisible()) {
            showWorkspace(true);
        } else if (mWorkspace.getOpenFolder() != null) {
            closeFolder();
        } else if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(true);
        } else if (getSlidingMenu().isMenuShowing()) {
            getSlidingMenu().showContent(true);
        } else if (moveY != 0) {
            moveLauncherView(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != mLastUiMode && SettingData.getColorModeAuto(this)) {
            // The system's dark mode switched while the colours follow it: the views are made again.
            mHandler.post(new LauncherRecreateRunnable(this));
        } else if (newConfig.fontScale != mLastFontScale) {
            // The grid's text and icon sizes come from the process-wide profile: start again.
            mHandler.post(new LauncherFontScaleExitRunnable(this));
        }
        mLastUiMode = uiMode;
        mLastFontScale = newConfig.fontScale;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onSearchRequested() {
        if (TextUtils.equals(SettingData.getDesktopSearchPage(this), "google_search_page")) {
            mCustomContentCallbacks.onShow();
        } else {
            SearchActivity.launch(this, TextUtils.equals(SettingData.getDesktopSearchPage(this), "enhanced_search_page"), false);
        }
        return true;
    }

    /** The search bar's search (0) and voice (1) buttons, on the dock or the desktop. */
    public static void onSearchRequested(int type, Launcher launcher) {
        if (type == 1) {
            launcher.startVoice();
        } else {
            launcher.onSearchRequested();
        }
        StatReporter.reportTypedStat(launcher, "search_bar_click", type == 1 ? "voice" : "search");
    }

    // ---- binding (LauncherModel.Callbacks) -------------------------------------------------------

    /**
     * A bind that comes while the activity is paused waits for onResume; true when it was put off.
     * With deletePreviousRunnables, an earlier copy of the same runnable waiting there is dropped.
     */
    private boolean waitUntilResume(Runnable run, boolean deletePreviousRunnables) {
        if (mPaused) {
            if (deletePreviousRunnables) {
                while (mBindOnResumeCallbacks.remove(run)) {
                }
            }
            mBindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    private boolean waitUntilResume(Runnable run) {
        return waitUntilResume(run, false);
    }

    @Override
    public int getCurrentWorkspaceScreen() {
        return mWorkspace != null ? mWorkspace.getCurrentPage() : 0;
    }

    /** The model is about to bind everything again: the pages and the dock are emptied. */
    @Override
    public void startBinding() {
        mWorkspaceLoading = true;
        mBindOnResumeCallbacks.clear();
        mWorkspace.removeAllWorkspaceScreens();
        if (mHotseat != null) {
            mHotseat.setScreenNum(1);
        }
        showLoadingView();
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (Long screenId : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
        if (orderedScreenIds.isEmpty()) {
            mWorkspace.addExtraEmptyScreen();
        }
    }

    /** Puts the desktop and dock items from start to end on their pages. */
    @Override
    public void bindItems(final ArrayList<ItemInfo> shortcuts, final int start, final int end,
            final boolean forceAnimateIcons) {
        if (waitUntilResume(new LauncherBindItemsRunnable(this, shortcuts, start, end, forceAnimateIcons))) {
            return;
        }
        final AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        final Collection<Animator> bounceAnims = new ArrayList<Animator>();
        final boolean animateIcons = forceAnimateIcons && !mWorkspaceLoading;
        Workspace workspace = mWorkspace;
        long newShortcutsScreenId = -1;
        for (int i = start; i < end; i++) {
            final ItemInfo item = shortcuts.get(i);
            if (item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT && mHotseat == null) {
                continue;
            }
            switch (item.itemType) {
                case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
                case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT: {
                    View shortcut = createShortcut((ShortcutInfo) item);
                    workspace.addInScreen(shortcut, item.container, item.screenId, item.cellX, item.cellY, 1, 1);
                    if (animateIcons) {
                        shortcut.setAlpha(0f);
                        shortcut.setScaleX(0f);
                        shortcut.setScaleY(0f);
                        bounceAnims.add(createNewAppBounceAnimation(shortcut, i));
                        newShortcutsScreenId = item.screenId;
                    }
                    break;
                }
                case LauncherSettings.Favorites.ITEM_TYPE_FOLDER:
                case LauncherSettings.Favorites.ITEM_TYPE_PRIVATE_FOLDER: {
                    FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon_desktop, this,
                            (ViewGroup) workspace.getChildAt(workspace.getCurrentPage()), (FolderInfo) item);
                    workspace.addInScreen(newFolder, item.container, item.screenId, item.cellX, item.cellY, 1, 1);
                    sFolders.put(item.id, (FolderInfo) item);
                    break;
                }
                default:
                    break;
            }
        }
        if (animateIcons && newShortcutsScreenId > -1) {
            long currentScreenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getNextPage());
            final int newScreenIndex = mWorkspace.getPageIndexForScreenId(newShortcutsScreenId);
            final Runnable startBounceAnimRunnable = new LauncherNewAppsBounceRunnable(this, anim, bounceAnims);
            if (newShortcutsScreenId != currentScreenId) {
                // The new icons are on another page: it is shown first, then they bounce in.
                mWorkspace.postDelayed(new LauncherNewScreenSnapRunnable(this, newScreenIndex, startBounceAnimRunnable),
                        NEW_APPS_PAGE_MOVE_DELAY);
            } else {
                mWorkspace.postDelayed(startBounceAnimRunnable, NEW_APPS_ANIMATION_DELAY);
            }
        }
        workspace.requestLayout();
    }

    private ValueAnimator createNewAppBounceAnimation(View v, int i) {
        ValueAnimator bounceAnim = LauncherAnimUtils.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("alpha", 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        bounceAnim.setDuration(450);
        bounceAnim.setStartDelay(i * 85);
        bounceAnim.setInterpolator(new SmoothPagedView.OvershootInterpolator());
        return bounceAnim;
    }

    /** The folders' contents are already in the FolderInfos; they are kept for the drawer's lookups. */
    @Override
    public void bindFolders(final HashMap<Long, FolderInfo> folders) {
        if (waitUntilResume(new LauncherBindFoldersRunnable(this, folders))) {
            return;
        }
        sFolders.putAll(folders);
    }

    /** Puts a widget of the desktop on its page: an app's widget, or one of the launcher's own. */
    @Override
    public void bindAppWidget(final LauncherAppWidgetInfo item) {
        if (waitUntilResume(new LauncherBindAppWidgetRunnable(this, item))) {
            return;
        }
        final Workspace workspace = mWorkspace;
        if (item.itemType == LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET) {
            View view = LauncherKKWidgetHost.createView(this, item.appWidgetId, item, item.id);
            if (view == null) {
                return;
            }
            view.setTag(item);
            workspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
            return;
        }
        final AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(item.appWidgetId);
        if (appWidgetInfo == null) {
            // The provider went away while the launcher was not running.
            LauncherModel.deleteItemFromDatabase(this, item);
            return;
        }
        AppWidgetHostView hostView = mAppWidgetHost.createView(this, item.appWidgetId, appWidgetInfo);
        hostView.setTag(item);
        workspace.addInScreen(hostView, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        workspace.requestLayout();
    }

    /** Everything of the desktop is bound: what waited for it is shown. */
    @Override
    public void finishBindingItems(final boolean upgradePath) {
        if (waitUntilResume(new LauncherFinishBindingItemsRunnable(this, upgradePath))) {
            return;
        }
        mWorkspaceLoading = false;
        mWorkspace.post(new LauncherOnFinishBindingItemsRunnable(this));
        hideLoadingView();
        showFirstTips();
        // Not under the terms page: after its GO, the guide's return starts the walk-through (onActivityResult).
        if (mSharedPrefs.getBoolean("pref_is_show_teaching_view", true) && Utilities.IS_IOS_LAUNCHER
                && !mSharedPrefs.getBoolean("pref_is_first_run_welcome", false)) {
            mHandler.postDelayed(new LauncherShowTeachingViewRunnable(this), 500);
        }
        if (!AppUtil.isPrimeUser(this)) {
            mHandler.post(new LauncherRewardAdsPreloadRunnable(this));
        }
        // The notifications showing as the launcher starts count on the icons now bound (on the apps chosen for them).
        firstIsUnreadNotification(true);
        loadWidgets();
    }

    /** Runs after the binds of the pages are all laid out. */
    public void onFinishBindingItems() {
        if (mWorkspace == null) {
            return;
        }
        mWorkspace.stripEmptyScreens();
        if (mWorkspace.getChildCount() == 0) {
            mWorkspace.addExtraEmptyScreen();
        }
    }

    /** The drawer gets the apps; the ones not hidden are what quick search and edit mode list. */
    @Override
    public void bindAllApplications(final ArrayList<AppInfo> apps) {
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(apps);
        }
        updateDrawerShowApps(apps);
        if (getApplication() instanceof LauncherApplication) {
            ArrayList<com.example.search.model.SearchAppInfo> list = new ArrayList<com.example.search.model.SearchAppInfo>();
            for (AppInfo info : apps) {
                com.example.search.model.SearchAppInfo entry = new com.example.search.model.SearchAppInfo();
                entry.label = String.valueOf(info.title);
                entry.intent = info.intent;
                entry.path = info.componentName == null ? null : info.componentName.getPackageName();
                entry.icon = new BitmapDrawable(getResources(), info.iconBitmap);
                entry.data = info;
                list.add(entry);
            }
            ((LauncherApplication) getApplication()).setAllApps(list);
        }
    }

    private void updateDrawerShowApps(ArrayList<AppInfo> apps) {
        String hidden = SettingData.getHideAppsPkg(this);
        mDrawerShowApps.clear();
        for (AppInfo info : apps) {
            if (info.componentName == null || !hidden.contains(info.componentName.getPackageName() + ";")) {
                mDrawerShowApps.add(info);
            }
        }
        if (mEditModePagedView != null) {
            mEditModePagedView.setApps(mDrawerShowApps);
        }
    }

    /**
     * Apps were installed, or the loader finished (all lists empty): new pages and items go to the
     * desktop, and new apps to the drawer.
     */
    @Override
    public void bindAppsAdded(final ArrayList<Long> newScreens, final ArrayList<ItemInfo> addNotAnimated,
            final ArrayList<ItemInfo> addAnimated, final ArrayList<AppInfo> addedApps) {
        if (waitUntilResume(new LauncherBindAppsAddedRunnable(this, newScreens, addNotAnimated, addAnimated, addedApps))) {
            return;
        }
        if (newScreens != null) {
            for (Long screenId : newScreens) {
                mWorkspace.insertNewWorkspaceScreen(screenId);
            }
        }
        if (addNotAnimated != null && !addNotAnimated.isEmpty()) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (addAnimated != null && !addAnimated.isEmpty()) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
        }
        mWorkspace.removeExtraEmptyScreen();
        if (addedApps != null && !addedApps.isEmpty()) {
            if (mAppsCustomizeContent != null) {
                mAppsCustomizeContent.setApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
            }
            updateDrawerShowApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
            SettingData.setGaOnedayInstallAppTimes(this, SettingData.getGaOnedayInstallAppTimes(this) + addedApps.size());
        }
    }

    /** Apps were updated: their icons and titles change on the desktop and in the drawer. */
    @Override
    public void bindAppsUpdated(final ArrayList<AppInfo> apps) {
        if (waitUntilResume(new LauncherBindAppsUpdatedRunnable(this, apps))) {
            return;
        }
        if (mWorkspace != null) {
            mWorkspace.updateShortcuts(apps);
        }
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
        }
        updateDrawerShowApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
    }

    /**
     * Packages were removed: their items leave the desktop and the dock, and a folder they leave
     * empty goes with them.
     */
    @Override
    public void bindComponentsRemoved(final ArrayList<String> packageNames, final ArrayList<AppInfo> appInfos,
            final boolean packageRemoved) {
        if (waitUntilResume(new LauncherBindComponentsRemovedRunnable(this, packageNames, appInfos, packageRemoved))) {
            return;
        }
        if (packageRemoved) {
            mWorkspace.removeItemsByPackageName(packageNames);
        } else {
            HashSet<ComponentName> cns = new HashSet<ComponentName>();
            for (AppInfo info : appInfos) {
                cns.add(info.componentName);
            }
            mWorkspace.removeItemsByComponentName(cns);
        }
        // A desktop folder left empty by the removal goes too.
        for (FolderInfo folder : new ArrayList<FolderInfo>(sFolders.values())) {
            if (folder.contents.isEmpty() && folder.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                View v = mWorkspace.getViewForTag(folder);
                if (v instanceof FolderIcon) {
                    sFolders.remove(folder.id);
                    ValueAnimator out = LauncherAnimUtils.ofPropertyValuesHolder(v,
                            PropertyValuesHolder.ofFloat("scaleX", 0f), PropertyValuesHolder.ofFloat("scaleY", 0f));
                    out.addListener(new LauncherRemoveDesktopFolderListener(this, (FolderIcon) v, folder));
                    out.start();
                }
            }
        }
        for (FolderInfo folder : new ArrayList<FolderInfo>(LauncherModel.sAppsFolders.values())) {
            if (folder.contents.isEmpty() && mAppsCustomizeContent != null) {
                LauncherModel.sAppsFolders.remove(folder.id);
                ValueAnimator out = ValueAnimator.ofFloat(1f, 0f);
                out.addListener(new LauncherRemoveDrawerFolderListener(this, folder));
                out.start();
            }
        }
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
        }
        updateDrawerShowApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
        if (packageRemoved) {
            SettingData.setGaOnedayUninstallAppTimes(this, SettingData.getGaOnedayUnistallAppTimes(this) + packageNames.size());
        }
        if (mDragController.isDragging()) {
            mDragController.cancelDrag();
        }
    }

    @Override
    public void onPageBoundSynchronously(int page) {
        mWorkspace.setCurrentPage(page);
    }

    /**
     * Reads the device's widgets on the worker thread; the launcher takes them when it is in front.
     * The per-package list answers ACTION_ADD_CUSTOM_WIDGET_EVENT.
     */
    private void loadWidgets() {
        LauncherApplication.post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Object> widgets = new ArrayList<Object>();
                try {
                    for (AppWidgetProviderInfo info : mAppWidgetManager.getInstalledProviders()) {
                        widgets.add(LauncherAppWidgetProviderInfo.fromProviderInfo(Launcher.this, info));
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "no widgets", e);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWidgetsModel = widgets;
                        if (!waitUntilResume(new LauncherBindWidgetsModelRunnable(Launcher.this), true)) {
                            bindWidgetsModel(mWidgetsModel);
                        }
                    }
                });
            }
        });
    }

    /** The widgets of the device, as the model read them: the per-package lists are rebuilt. */
    public void bindWidgetsModel(Object model) {
        mWidgetsAndShortcuts = (ArrayList<Object>) model;
        mWidgetsModel = null;
        if (!waitUntilResume(new LauncherBindPackagesUpdatedRunnable(this), true)) {
            new LauncherBindPackagesUpdatedRunnable(this).run();
        }
    }

    public void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        if (widgetsAndShortcuts == null) {
            return;
        }
        HashMap<String, List<AppWidgetProviderInfo>> cache = new HashMap<String, List<AppWidgetProviderInfo>>();
        for (Object o : widgetsAndShortcuts) {
            if (o instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo info = (AppWidgetProviderInfo) o;
                String pkg = info.provider.getPackageName();
                List<AppWidgetProviderInfo> list = cache.get(pkg);
                if (list == null) {
                    list = new ArrayList<AppWidgetProviderInfo>();
                    cache.put(pkg, list);
                }
                list.add(info);
            }
        }
        synchronized (LauncherModel.sWidgetCache) {
            LauncherModel.sWidgetCache.clear();
            LauncherModel.sWidgetCache.putAll(cache);
        }
    }

    /** The view of a desktop or dock icon: taps start its app (onClick). */
    View createShortcut(ShortcutInfo info) {
        return createShortcut(R.layout.application,
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
    }

    View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        BubbleTextView favorite = (BubbleTextView) mInflater.inflate(layoutResId, parent, false);
        favorite.applyFromShortcutInfo(info, mIconCache);
        favorite.setOnClickListener(this);
        return favorite;
    }

    // ---- taps -----------------------------------------------------------------------------------

    /** A tap on a desktop or dock icon starts its app; on a folder opens it. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tidy_button) {
            showTidyAppsDialog();
            return;
        }
        if (v.getWindowToken() == null || mWorkspace == null) {
            return;
        }
        if (!mWorkspace.isFinishedSwitchingState()) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) tag;
            final Intent intent = info.intent;
            if (intent == null) {
                return;
            }
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            boolean success = startActivitySafely(v, intent, tag);
            if (success && v instanceof BubbleTextView) {
                mClickAppItemTimes++;
            } else if (!success && info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                    && info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                    && intent.getComponent() != null && !AppUtil.isInstalledPackage(this,
                    intent.getComponent().getPackageName())) {
                // A dock app that is no longer there: another app is chosen to take its place.
                showReplaceShortcutDialog(v);
            }
        } else if (tag instanceof FolderInfo) {
            if (v instanceof FolderIcon) {
                handleFolderClick((FolderIcon) v, false);
            }
        }
    }

    /**
     * A long press on an icon picks it up for dragging; on an empty spot it enters edit mode.
     * Presses on the dock's and desktop's cells come here through their CellLayout's tag.
     */
    @Override
    public boolean onLongClick(View v) {
        if (isWorkspaceLocked() || mState != State.WORKSPACE || mDragController.isDragging()) {
            return false;
        }
        if (!(v instanceof CellLayout)) {
            v = (View) v.getParent().getParent();
        }
        if (!(v.getTag() instanceof CellLayout.CellInfo)) {
            return true;
        }
        CellLayout.CellInfo longClickCellInfo = (CellLayout.CellInfo) v.getTag();
        final View itemUnderLongClick = longClickCellInfo.cell;
        if (itemUnderLongClick == null) {
            if (!mWorkspace.isInOverviewMode()) {
                performLongClickAction(this);
            }
        } else if (!(itemUnderLongClick instanceof Folder)) {
            isLongClickEditMode = true;
            mWorkspace.startDrag(longClickCellInfo);
        }
        return true;
    }

    /** The long press on an empty spot of the home screen: into edit mode. */
    public static void performLongClickAction(Launcher launcher) {
        if (launcher.mWorkspace == null || launcher.isWorkspaceLocked()) {
            return;
        }
        launcher.mWorkspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        if (!launcher.mWorkspace.isInOverviewMode()) {
            launcher.mWorkspace.enterOverviewMode();
            StatReporter.reportTypedStat(launcher, "202006_edit_mode", "long_press");
        }
    }

    /** Starts the activity of an icon; false when it could not be started. */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        boolean success = false;
        try {
            success = startActivity(v, intent, tag);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
        return success;
    }

    boolean startActivity(View v, Intent intent, Object tag) {
        Uri data = intent.getData();
        if (data != null && TextUtils.equals(data.getScheme(), URI_SCHEMA) && intent.getComponent() == null) {
            // One of the launcher's own entries ("com.model.s10.launcher://launcher_setting").
            return startLauncherAction(data.getHost());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.getComponent() != null && isAppLock(this, intent.getComponent())) {
                // The unlock screen starts the app once the pattern is drawn.
                return false;
            }
            Bundle opts = null;
            if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
                opts = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getMeasuredWidth(),
                        v.getMeasuredHeight()).toBundle();
            }
            startActivity(intent, opts);
            SettingData.setGaOnedayOpenappTimes(this, SettingData.getGaOnedayOpenappTimes(this) + 1);
            return true;
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent, e);
        }
        return false;
    }

    /** The launcher's own entries, by the host of their "com.model.s10.launcher://host" intent. */
    private boolean startLauncherAction(String action) {
        if (action == null) {
            return false;
        }
        switch (action) {
            case "launcher_setting":
                startSettings();
                return true;
            case "launcher_edit_mode":
                overviewModeWithAddEdit();
                return true;
            case "hide_app":
                HideAppsShowActivity.startActivity(this, 1001);
                return true;
            case "classify_folder":
                showClassifyDialog();
                return true;
            case "gestures":
                GestureActionUtil.startGestureAndButtons(this);
                return true;
            case "add_app_icon":
                showAllApps(true, true);
                return true;
            case "feedback":
                startActivity(new Intent("feedback.intent.openactivity").setPackage(getPackageName()));
                return true;
            case "desktop_lock_switch":
                SettingData.setDesktopUnLockDesktop(this, !SettingData.getDesktopUnLockDesktop(this));
                return true;
            case "mirror":
                startActivity(new Intent(this, com.welrovan.mirror.MirrorActivity.class));
                return true;
            default:
                Log.w(TAG, "no launcher action " + action);
                return false;
        }
    }

    /**
     * Whether the app is locked: a hidden app while hidden apps are locked by the pattern. The unlock
     * screen is then started for it, and it opens the app when the pattern is drawn.
     */
    public static boolean isAppLock(Context context, ComponentName componentName) {
        if (!AppUtil.isAppLocked(context, componentName)) {
            return false;
        }
        UnlockPatternActivity.startUnlockActivity(context, 1103, componentName.flattenToString(), null);
        return true;
    }

    /** A dock icon whose app is gone is given one of the installed apps instead. */
    private void showReplaceShortcutDialog(View v) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
        String[] titles = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            titles[i] = String.valueOf(apps.get(i).title);
        }
        new AlertDialog.Builder(this).setTitle(R.string.replace_dock_app_title)
                .setItems(titles, new LauncherReplaceShortcutClickListener(this, apps, v)).show();
    }

    // ---- folders --------------------------------------------------------------------------------

    public void handleFolderClick(FolderIcon folderIcon, boolean fromGesture) {
        final FolderInfo info = folderIcon.getFolderInfo();
        Folder openFolder = mWorkspace.getOpenFolder();
        if (openFolder != null && openFolder.mInfo == info) {
            // A second tap on the icon of the open folder closes it.
            closeFolder();
            return;
        }
        closeFolder();
        openFolder(folderIcon);
        SettingData.setGaOnedayOpenFolderTimes(this, SettingData.getGaOnedayOpenFolderTimes(this) + 1);
        if (fromGesture) {
            StatReporter.reportTypedStat(this, "dock_gesture", "open_folder");
        }
    }

    /** Opens the folder of the icon over the desktop. */
    public void openFolder(FolderIcon folderIcon) {
        if (SettingData.getIsFolderBlur(this)) {
            // The blur goes in under the folder, which is added after it.
            addBlurFolder();
        }
        openFolder(folderIcon.mFolder);
    }

    /** Opens the folder in the drag layer, where it takes drops while it shows. */
    public void openFolder(Folder folder) {
        folder.mInfo.opened = true;
        if (folder.getParent() == null) {
            mDragLayer.addView(folder);
            mDragController.addDropTarget(folder);
        }
        folder.animateOpen();
        folder.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public void closeFolder() {
        Folder folder = mWorkspace != null ? mWorkspace.getOpenFolder() : null;
        if (folder != null) {
            closeFolder(folder);
        }
    }

    void closeFolder(Folder folder) {
        folder.mInfo.opened = false;
        View icon = mWorkspace.getViewForTag(folder.mInfo);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
        folder.animateClosed();
        removeBlurFolder();
    }

    /**
     * "Add apps" of a folder: the drawer's picker is opened for it; the apps chosen there join it
     * (addAppsToFolder).
     */
    public void requestAddAppsToFolder(FolderInfo folderInfo) {
        Intent intent = new Intent(this, AppsSelectActivity.class);
        intent.putExtra("extra_folder_id", folderInfo.id);
        ArrayList<ComponentName> selected = new ArrayList<ComponentName>();
        for (ShortcutInfo item : folderInfo.contents) {
            if (item.intent != null && item.intent.getComponent() != null) {
                selected.add(item.intent.getComponent());
            }
        }
        intent.putParcelableArrayListExtra("extra_selected_apps", selected);
        Utilities.startActivityForResultSafely(this, intent, REQUEST_PICK_APPLICATION);
    }

    /** A new empty folder at the cell (two icons were dropped on each other). */
    public FolderIcon addFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        final FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, folderInfo, container, screenId, cellX, cellY);
        sFolders.put(folderInfo.id, folderInfo);
        FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon_desktop, this, layout, folderInfo);
        mWorkspace.addInScreen(newFolder, container, screenId, cellX, cellY, 1, 1);
        return newFolder;
    }

    /** The apps (ComponentNames) join the folder, after the ones it holds. */
    public void addAppsToFolder(FolderInfo folderInfo, List list, boolean fromDrawer) {
        if (folderInfo == null || list == null) {
            return;
        }
        for (Object o : list) {
            ComponentName cn = o instanceof ComponentName ? (ComponentName) o
                    : (o instanceof AppInfo ? ((AppInfo) o).componentName : null);
            if (cn == null) {
                continue;
            }
            ShortcutInfo item = new ShortcutInfo(cn, mIconCache);
            LauncherModel.addOrMoveItemInDatabase(this, item, folderInfo.id, 0,
                    folderInfo.contents.size() % getDeviceProfile().folderNumColumns,
                    folderInfo.contents.size() / getDeviceProfile().folderNumColumns);
            folderInfo.add(item);
        }
        if (fromDrawer && mAppsCustomizeContent != null) {
            mAppsCustomizeContent.refreshAppsView();
        }
    }

    /** The apps of the toolbox go into one folder on the current page. */
    public void addToolboxFolder(ArrayList<ShortcutInfo> shortcuts) {
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        if (layout == null || !layout.findCellForSpan(cell, 1, 1)) {
            showOutOfSpaceMessage(false);
            return;
        }
        long screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage());
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getString(R.string.tool_box_widget_title);
        LauncherModel.addItemToDatabase(this, folderInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                screenId, cell[0], cell[1]);
        FolderInfo.addToolboxFolderKey(this, folderInfo.id);
        folderInfo.isToolboxfolder = true;
        sFolders.put(folderInfo.id, folderInfo);
        FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon_desktop, this, layout, folderInfo);
        mWorkspace.addInScreen(folderIcon, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1], 1, 1);
        for (int i = 0; i < shortcuts.size(); i++) {
            ShortcutInfo item = shortcuts.get(i);
            LauncherModel.addOrMoveItemInDatabase(this, item, folderInfo.id, 0,
                    i % getDeviceProfile().folderNumColumns, i / getDeviceProfile().folderNumColumns);
            folderInfo.add(item);
        }
        mSharedPrefs.edit().putBoolean(KEY_FIRST_SHOW_TOOLBOX_TIP, true).apply();
        // The toolbox's apps leave the system folder, then the page closes its gaps.
        mWorkspace.post(new LauncherToolboxSystemFolderTidyRunnable(this, shortcuts));
    }

    /** Badge of the folder holding the app whose unread count changed. */
    public static void updateFolderBadge(Launcher launcher, String componentName) {
        if (componentName == null || launcher.mWorkspace == null) {
            return;
        }
        ComponentName cn = ComponentName.unflattenFromString(componentName);
        for (FolderInfo folder : sFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                if (item.intent != null && cn != null && cn.equals(item.intent.getComponent())) {
                    View v = launcher.mWorkspace.getViewForTag(folder);
                    if (v != null) {
                        v.invalidate();
                    }
                }
            }
        }
    }

    /** Puts into the folders the drawer's apps that belong in one. */
    public static void folderAppIfNeeds(ArrayList<AppInfo> apps) {
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                removeAppOf(apps, item);
            }
        }
    }

    /**
     * The apps in a drawer folder leave the list; when keepSelected, the selected ones stay in it
     * even if a folder holds them.
     */
    public static void folderSelectAppIfNeeds(ArrayList<AppInfo> apps, ArrayList<ComponentName> selected,
            boolean keepSelected) {
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                ComponentName cn = item.intent == null ? null : item.intent.getComponent();
                if (keepSelected && cn != null && selected != null && selected.contains(cn)) {
                    continue;
                }
                removeAppOf(apps, item);
            }
        }
    }

    /** The hidden apps, the apps of the private folder and, in guest mode, its chosen apps leave the list. */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        String hidden = SettingData.getHideAppsPkg(context);
        ArrayList<ComponentName> privateApps = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(context));
        String guestHidden = isGuestMode ? SettingData.getCommonSetHiddenAppsForGuestMode(context) : "";
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo info = apps.get(i);
            if (info.componentName == null) {
                continue;
            }
            if (hidden.contains(info.componentName.getPackageName() + ";") || privateApps.contains(info.componentName)
                    || guestHidden.contains(info.componentName.flattenToString() + ";")) {
                apps.remove(i);
            }
        }
    }

    private static void removeAppOf(ArrayList<AppInfo> apps, ShortcutInfo item) {
        ComponentName cn = item.intent == null ? null : item.intent.getComponent();
        if (cn == null) {
            return;
        }
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (cn.equals(apps.get(i).componentName)) {
                apps.remove(i);
            }
        }
    }

    // ---- states: desktop, drawer, spring-loaded, edit mode ----------------------------------------

    public boolean isAllAppsVisible() {
        return mState == State.APPS_CUSTOMIZE || mState == State.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    /** Opens the app drawer over the desktop. */
    public void showAllApps(boolean animated, boolean resetPageToZero) {
        if (mState != State.WORKSPACE || mAppsCustomizeTabHost == null) {
            return;
        }
        closeFolder();
        if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(false);
        }
        if (resetPageToZero) {
            mAppsCustomizeTabHost.reset();
        }
        showAppsCustomizeHelper(animated, false);
        mAppsCustomizeTabHost.requestFocus();
        mState = State.APPS_CUSTOMIZE;
        StatReporter.reportSimpleStat(this, "open_drawer");
    }

    void showWorkspace(boolean animated) {
        showWorkspace(animated, null);
    }

    /** Back to the desktop from the drawer (or from spring-loaded mode). */
    void showWorkspace(boolean animated, Runnable onCompleteRunnable) {
        if (mState != State.WORKSPACE) {
            mWorkspace.setVisibility(View.VISIBLE);
            hideAppsCustomizeHelper(Workspace.State.NORMAL, animated, false, onCompleteRunnable);
        } else if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
        mState = State.WORKSPACE;
    }

    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
            mStateAnimation.setDuration(0);
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
    }

    /**
     * The drawer comes in over the desktop: as a circle growing from the bottom (isCircle), sliding up
     * (ALL_APPS_PULL_UP) or zooming in.
     */
    private void showAppsCustomizeHelper(final boolean animated, final boolean springLoaded) {
        cancelStateAnimation();
        final View fromView = mWorkspace;
        final AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        final AppsCustomizePagedView content = mAppsCustomizeContent;
        // The drawer's background, a sibling under it, shows with it; the drawer knows it before its
        // first layout too, so that it stays out of the views hidden under the open drawer.
        final View revealView = findViewById(R.id.apps_customize_bg);
        toView.mAppsCustomizeBg = revealView;
        revealView.setVisibility(View.VISIBLE);
        mWorkspace.changeState(Workspace.State.SMALL, animated);
        if (!animated) {
            revealView.setAlpha(1f);
            toView.setTranslationX(0f);
            toView.setTranslationY(0f);
            toView.setScaleX(1f);
            toView.setScaleY(1f);
            toView.setAlpha(1f);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            if (!springLoaded) {
                mSearchDropTargetBar.hideSearchBar();
            }
            dispatchOnLauncherTransitionPrepare(fromView, false, false);
            dispatchOnLauncherTransitionStart(fromView, false, false);
            dispatchOnLauncherTransitionEnd(fromView, false, false);
            dispatchOnLauncherTransitionPrepare(toView, false, false);
            dispatchOnLauncherTransitionStart(toView, false, false);
            dispatchOnLauncherTransitionEnd(toView, false, false);
            return;
        }
        mStateAnimation = LauncherAnimUtils.createAnimatorSet();
        mTransitionToWorkspace = false;
        final AnimatorSet stateAnimation = mStateAnimation;
        dispatchOnLauncherTransitionPrepare(fromView, true, false);
        dispatchOnLauncherTransitionPrepare(toView, true, false);
        if (isCircle) {
            final View page = content == null ? null : content.getPageAt(content.getCurrentPage());
            final View contentView = toView.mContent;
            toView.setVisibility(View.VISIBLE);
            toView.setAlpha(0f);
            revealView.setVisibility(View.VISIBLE);
            revealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ValueAnimator reveal = ValueAnimator.ofFloat(0f, 1f);
            reveal.addUpdateListener(new LauncherShowAllAppsStepUpdateListener(this, fromView, toView));
            reveal.setDuration(400);
            reveal.setInterpolator(new DecelerateInterpolator(1.5f));
            stateAnimation.play(reveal);
            stateAnimation.play(ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f).setDuration(300));
            stateAnimation.play(ObjectAnimator.ofFloat(revealView, "alpha", 0f, 1f).setDuration(300));
            stateAnimation.addListener(new LauncherShowAllAppsRevealAnimatorListener(this, fromView, toView, toView.mTabsContainer.getBackground(),
                    (com.reveal.widget.RevealBackgroundView) revealView, page, contentView, content));
            dispatchOnLauncherTransitionStart(fromView, true, false);
            dispatchOnLauncherTransitionStart(toView, true, false);
            toView.post(new LauncherShowAllAppsRevealStartRunnable(this, stateAnimation));
            return;
        }
        Runnable startAnimRunnable;
        if (ALL_APPS_PULL_UP) {
            // The drawer slides up from the bottom edge, opaque again after a close faded it out.
            toView.setTranslationY(mDragLayer.getHeight());
            toView.setAlpha(1f);
            ObjectAnimator slide = ObjectAnimator.ofFloat(toView, "translationY", mDragLayer.getHeight(), 0f);
            slide.setDuration(350);
            slide.setInterpolator(new DecelerateInterpolator(1.5f));
            slide.addUpdateListener(new LauncherShowAllAppsStepUpdateListener(this, fromView, toView));
            stateAnimation.play(slide);
            stateAnimation.addListener(new LauncherShowAllAppsSlideAnimatorListener(this, toView, fromView, true));
            startAnimRunnable = new LauncherShowAllAppsSlideStartRunnable(this, stateAnimation, fromView, true, toView);
        } else {
            final float scale = 0.7f;
            setPivotsForZoom(toView);
            toView.setScaleX(scale);
            toView.setScaleY(scale);
            toView.setAlpha(0f);
            toView.setVisibility(View.VISIBLE);
            ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f), PropertyValuesHolder.ofFloat("scaleY", 1f));
            scaleAnim.setDuration(350);
            scaleAnim.setInterpolator(new LogDecelerateInterpolator(100));
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f);
            alphaAnim.setDuration(250);
            alphaAnim.setInterpolator(new DecelerateInterpolator(1.5f));
            alphaAnim.addUpdateListener(new LauncherShowAllAppsZoomStepUpdateListener(this, fromView, toView));
            stateAnimation.play(scaleAnim);
            stateAnimation.play(alphaAnim);
            stateAnimation.addListener(new LauncherShowAllAppsZoomAnimatorListener(this, toView, fromView, true));
            startAnimRunnable = new LauncherShowAllAppsZoomStartRunnable(this, stateAnimation, toView, scale, fromView, true);
        }
        revealView.setAlpha(0f);
        stateAnimation.play(ObjectAnimator.ofFloat(revealView, "alpha", 0f, 1f).setDuration(250));
        if (toView.getMeasuredWidth() == 0 || mWorkspace.getMeasuredWidth() == 0) {
            // Not laid out yet: the animation starts after the first layout.
            ViewTreeObserver observer = toView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(ALL_APPS_PULL_UP
                    ? new LauncherShowAllAppsSlideLayoutListener(this, startAnimRunnable, toView)
                    : new LauncherShowAllAppsZoomLayoutListener(this, startAnimRunnable, toView));
        } else {
            startAnimRunnable.run();
        }
    }

    /** The drawer leaves, and the desktop comes back in toState. */
    private void hideAppsCustomizeHelper(Workspace.State toState, final boolean animated,
            final boolean springLoaded, final Runnable onCompleteRunnable) {
        cancelStateAnimation();
        final AppsCustomizeTabHost fromView = mAppsCustomizeTabHost;
        final View toView = mWorkspace;
        final AppsCustomizePagedView content = mAppsCustomizeContent;
        final View revealView = findViewById(R.id.apps_customize_bg);
        mWorkspace.changeState(toState, animated);
        if (!animated) {
            revealView.setVisibility(View.INVISIBLE);
            fromView.setVisibility(View.GONE);
            dispatchOnLauncherTransitionPrepare(fromView, false, true);
            dispatchOnLauncherTransitionStart(fromView, false, true);
            dispatchOnLauncherTransitionEnd(fromView, false, true);
            dispatchOnLauncherTransitionPrepare(toView, false, true);
            dispatchOnLauncherTransitionStart(toView, false, true);
            dispatchOnLauncherTransitionEnd(toView, false, true);
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            if (toState == Workspace.State.NORMAL) {
                onWorkspaceShown();
            }
            return;
        }
        mStateAnimation = LauncherAnimUtils.createAnimatorSet();
        mTransitionToWorkspace = true;
        final AnimatorSet stateAnimation = mStateAnimation;
        dispatchOnLauncherTransitionPrepare(fromView, true, true);
        dispatchOnLauncherTransitionPrepare(toView, true, true);
        if (isCircle) {
            final View page = content == null ? null : content.getPageAt(content.getCurrentPage());
            ValueAnimator shrink = ValueAnimator.ofFloat(0f, 1f);
            shrink.setDuration(300);
            shrink.addUpdateListener(new LauncherHideAllAppsShrinkStepUpdateListener(this, fromView, toView));
            shrink.addUpdateListener(new LauncherHideAllAppsShrinkWorkspaceUpdateListener(this));
            stateAnimation.play(shrink);
            stateAnimation.play(ObjectAnimator.ofFloat(fromView, "alpha", 1f, 0f).setDuration(250));
            stateAnimation.addListener(new LauncherHideAllAppsRevealAnimatorListener(this, (com.reveal.widget.RevealBackgroundView) revealView,
                    fromView, toView, onCompleteRunnable, page, fromView.mContent, content, toState));
            dispatchOnLauncherTransitionStart(fromView, true, true);
            dispatchOnLauncherTransitionStart(toView, true, true);
            fromView.post(new LauncherHideAllAppsRevealStartRunnable(this, stateAnimation));
            return;
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(fromView, "alpha", 1f, 0f);
        alphaAnim.setDuration(250);
        alphaAnim.setInterpolator(new AccelerateInterpolator(1.5f));
        ValueAnimator workspaceFade = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
        workspaceFade.addUpdateListener(new LauncherHideAllAppsWorkspaceFadeUpdateListener(this));
        stateAnimation.play(alphaAnim);
        stateAnimation.play(ObjectAnimator.ofFloat(revealView, "alpha", 1f, 0f).setDuration(250));
        stateAnimation.play(workspaceFade);
        if (!ALL_APPS_PULL_UP) {
            setPivotsForZoom(fromView);
            stateAnimation.play(ObjectAnimator.ofPropertyValuesHolder(fromView,
                    PropertyValuesHolder.ofFloat("scaleX", 0.7f), PropertyValuesHolder.ofFloat("scaleY", 0.7f))
                    .setDuration(250));
        } else {
            stateAnimation.play(ObjectAnimator.ofFloat(fromView, "translationY", 0f, mDragLayer.getHeight())
                    .setDuration(300));
        }
        stateAnimation.addListener(new LauncherHideAllAppsAnimatorListener(this, fromView, toView, onCompleteRunnable));
        fromView.post(new LauncherHideAllAppsStartRunnable(this, stateAnimation, fromView, toView));
    }

    /** The zoom of the drawer is about the centre of its bottom edge's neighbourhood. */
    static void setPivotsForZoom(View view) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
    }

    /** The state animation ended: it is let go. */
    void onStateAnimationEnd() {
        mStateAnimation = null;
    }

    /** The desktop is back in its normal state: its search bar and dock show again. */
    void onWorkspaceShown() {
        mSearchDropTargetBar.showSearchBar();
        mWorkspace.setHotseatPageIndicatorAlpha(1f);
        mWorkspace.requestFocus();
    }

    void dispatchOnLauncherTransitionPrepare(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionPrepare(this, animated, toWorkspace);
        }
    }

    void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated, toWorkspace);
        }
        // Update the workspace transition step as well
        dispatchOnLauncherTransitionStep(v, 0f);
    }

    /** The transition start from a posted start runnable, in the direction of the running transition. */
    void dispatchOnLauncherTransitionStart(View v, boolean animated) {
        dispatchOnLauncherTransitionStart(v, animated, mTransitionToWorkspace);
    }

    public static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(t);
        }
    }

    public void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
        // Update the workspace transition step as well
        dispatchOnLauncherTransitionStep(v, 1f);
    }

    /** A drag from the drawer shows the desktop under it, to drop on. */
    public void enterSpringLoadedDragMode() {
        if (isAllAppsVisible()) {
            hideAppsCustomizeHelper(Workspace.State.SPRING_LOADED, true, true, null);
            mState = State.APPS_CUSTOMIZE_SPRING_LOADED;
        }
    }

    public void exitSpringLoadedDragModeDelayed(final boolean successfulDrop, boolean extendedDelay) {
        if (mState != State.APPS_CUSTOMIZE_SPRING_LOADED) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successfulDrop) {
                    // The item was dropped on the desktop: the desktop stays and the drawer goes.
                    mAppsCustomizeTabHost.setVisibility(View.GONE);
                    showWorkspace(true, new LauncherNoOpRunnable(Launcher.this));
                } else {
                    exitSpringLoadedDragMode();
                }
            }
        }, extendedDelay ? EXIT_SPRINGLOADED_MODE_LONG_TIMEOUT : EXIT_SPRINGLOADED_MODE_SHORT_TIMEOUT);
    }

    public void exitSpringLoadedDragMode() {
        if (mState == State.APPS_CUSTOMIZE_SPRING_LOADED) {
            showAppsCustomizeHelper(true, true);
            mState = State.APPS_CUSTOMIZE;
        }
    }

    public void lockScreenOrientation(boolean animateArrow) {
        setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void unlockScreenOrientation(boolean immediate, boolean animateArrow) {
        if (immediate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            mHandler.postDelayed(new LauncherUnlockOrientationRunnable(this), RESTORE_SCREEN_ORIENTATION_DELAY);
        }
    }

    /** The desktop is locked against changes (edit mode, drags) while loading or by the setting. */
    public boolean isWorkspaceLocked() {
        return mWorkspaceLoading || SettingData.getDesktopLockDesktop(this);
    }

    /** Edit mode with its panel of widgets, wallpapers and tools. */
    public void overviewModeWithAddEdit() {
        ensureEditModePagedView();
        if (!mWorkspace.isInOverviewMode()) {
            mWorkspace.enterOverviewMode(true);
        }
        mEditModePagedView.setVisibility(View.VISIBLE);
        mCurOverviewEditMode = SettingData.getDesktopEditmodeStyle(this);
    }

    /** The edit panel is made when edit mode first needs it, in the overview panel. */
    private void ensureEditModePagedView() {
        if (mEditModePagedView == null) {
            mEditModePagedView = new EditModePagedView(this, null);
            mEditModePagedView.setup(this, mDragController);
            ((ViewGroup) mOverviewPanel).addView(mEditModePagedView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.edit_mode_panel_height)));
            mEditModePagedView.setApps(mDrawerShowApps);
        }
    }

    /** The widget tab of the edit panel. */
    public void openWidgetAction() {
        showWidgetsView(true);
    }

    /** Back to the widgets of edit mode (the widget setup screens return here). */
    public void showWidgetsView(boolean animated) {
        overviewModeWithAddEdit();
        mEditModePagedView.setContentType(EditModePagedView.ContentType.WIDGET);
        if (!animated) {
            return;
        }
        cancelStateAnimation();
        mStateAnimation = LauncherAnimUtils.createAnimatorSet();
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        fade.addUpdateListener(new LauncherShowWidgetsWorkspaceFadeUpdateListener(this));
        mStateAnimation.play(fade);
        mStateAnimation.play(ObjectAnimator.ofFloat(mEditModePagedView, "alpha", 0f, 1f).setDuration(200));
        mStateAnimation.addListener(new LauncherShowWidgetsAnimatorListener(this, mWorkspace, mEditModePagedView));
        mStateAnimation.start();
    }

    /** The wallpaper tab of the edit panel. */
    public void showWallpaper() {
        overviewModeWithAddEdit();
        mEditModePagedView.setContentType(EditModePagedView.ContentType.WALLPAPER);
    }

    /** The system's wallpaper picker. */
    public void startWallpaper() {
        final Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        Utilities.startActivityForResultSafely(this, Intent.createChooser(pickWallpaper,
                getText(R.string.chooser_wallpaper)), REQUEST_PICK_WALLPAPER);
    }

    /** The launcher's settings. */
    public void startSettings() {
        startActivity(new Intent(this, LauncherSetting.class));
    }

    /** The system's widget picker (for the "system widget" entry of edit mode). */
    public void pickWidgetInLowSdk() {
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        preparePendingAddInfo(mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage()));
        Utilities.startActivityForResultSafely(this, pickIntent, REQUEST_PICK_APPWIDGET);
    }

    /** The system's shortcut picker (for the "system action" entry of edit mode). */
    public void pickActionInLowSdk() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pickIntent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        preparePendingAddInfo(mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage()));
        Utilities.startActivityForResultSafely(this, pickIntent, REQUEST_PICK_SHORTCUT);
    }

    /**
     * Where the item the user picks next goes: the given page, in the first free place of the
     * item's own size (its cell and span are found when it comes).
     */
    public void preparePendingAddInfo(long screenId) {
        resetAddInfo();
        mPendingAddInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        mPendingAddInfo.screenId = screenId;
    }

    /** Another app's widget becomes this launcher's widget (from the gesture's widget chooser). */
    public void openWidgetView(ComponentName componentName) {
        if (componentName == null) {
            return;
        }
        int appWidgetId = mGestureWidgetHost.allocateAppWidgetId();
        if (mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, componentName)) {
            AlertWidgetView view = new AlertWidgetView(this, appWidgetId,
                    mAppWidgetManager.getAppWidgetInfo(appWidgetId));
            mAlertWidgetViewCache.add(Integer.valueOf(appWidgetId));
            mSharedPrefs.edit().putString("KEY_GESTURE_WIDGET_CN_ID", mSharedPrefs.getString("KEY_GESTURE_WIDGET_CN_ID", "")
                    + componentName.flattenToString() + ":" + appWidgetId + ";").apply();
            new AlertDialog.Builder(this).setView(view).show();
        } else {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, componentName);
            startActivityForResult(intent, REQUEST_BIND_GESTURE_APPWIDGET);
        }
    }

    /** The iOS App Library: a page of all apps in category folders, over the desktop. */
    public void openAppLibrary() {
        if (libraryLayout == null) {
            libraryLayout = new OSAppLibraryLayout(this);
            mDragLayer.addView(libraryLayout);
        }
        libraryLayout.setVisibility(View.VISIBLE);
        libraryLayout.bringToFront();
        libraryLayout.refresh();
    }

    // ---- adding items: widgets and shortcuts ----------------------------------------------------

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** The host of the widgets the gestures show over the desktop. */
    public AppWidgetHost getGestureWidgetHost() {
        return mGestureWidgetHost;
    }

    /** The next widget added comes from the "add custom widget" broadcast, at addCustomWidgetCell. */
    public static void markAddingCustomWidget(Launcher launcher) {
        launcher.isAddCustomWidget = true;
    }

    private void resetAddInfo() {
        mPendingAddInfo = new ItemInfo();
        mPendingAddInfo.container = ItemInfo.NO_ID;
        mPendingAddInfo.screenId = -1;
        mPendingAddInfo.cellX = mPendingAddInfo.cellY = -1;
        mPendingAddInfo.spanX = mPendingAddInfo.spanY = -1;
        mPendingAddInfo.minSpanX = mPendingAddInfo.minSpanY = -1;
        mPendingAddInfo.dropPos = null;
    }

    /** An app's widget was dropped: it is bound (asking the user when needed), configured and placed. */
    public void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        resetAddInfo();
        mPendingAddInfo.container = info.container = container;
        mPendingAddInfo.screenId = info.screenId = screenId;
        mPendingAddInfo.minSpanX = info.minSpanX;
        mPendingAddInfo.minSpanY = info.minSpanY;
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        if (span != null) {
            mPendingAddInfo.spanX = span[0];
            mPendingAddInfo.spanY = span[1];
        }
        AppWidgetHostView hostView = info.boundWidget;
        if (hostView != null) {
            addAppWidgetImpl(hostView.getAppWidgetId(), info, hostView);
            return;
        }
        int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
        boolean success = mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.componentName, info.bindOptions);
        if (success) {
            addAppWidgetImpl(appWidgetId, info, null);
        } else {
            mPendingAddWidgetInfo = info;
            mPendingAddWidgetId = appWidgetId;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
        }
    }

    private void addAppWidgetImpl(int appWidgetId, PendingAddWidgetInfo info, AppWidgetHostView boundWidget) {
        AppWidgetProviderInfo appWidgetInfo = info.info;
        if (appWidgetInfo != null && appWidgetInfo.configure != null) {
            mPendingAddWidgetInfo = info;
            mPendingAddWidgetId = appWidgetId;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            Utilities.startActivityForResultSafely(this, intent, REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(appWidgetId, info.container, info.screenId, boundWidget, info);
            exitSpringLoadedDragModeDelayed(true, false);
        }
    }

    /** The widget is ready: it gets its cell, is stored and shows on the page. */
    public void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
            PendingAddWidgetInfo info) {
        AppWidgetProviderInfo appWidgetInfo = info != null && info.info != null ? info.info
                : mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        CellLayout layout = getCellLayout(container, screenId);
        if (appWidgetInfo == null || layout == null) {
            return;
        }
        int[] minSpanXY = getMinSpanForWidget(this, appWidgetInfo);
        int[] spanXY = getSpanForWidget(this, appWidgetInfo);
        int[] cellXY = new int[2];
        boolean foundCellSpan;
        if (isAddCustomWidget && addCustomWidgetCell != null) {
            cellXY[0] = addCustomWidgetCell[0];
            cellXY[1] = addCustomWidgetCell[1];
            // The broadcast's span, as addAppWidgetFromDrop kept it.
            if (mPendingAddInfo.spanX > 0 && mPendingAddInfo.spanY > 0) {
                spanXY[0] = mPendingAddInfo.spanX;
                spanXY[1] = mPendingAddInfo.spanY;
            }
            foundCellSpan = true;
        } else if (mPendingAddInfo.cellX >= 0 && mPendingAddInfo.cellY >= 0) {
            cellXY[0] = mPendingAddInfo.cellX;
            cellXY[1] = mPendingAddInfo.cellY;
            if (mPendingAddInfo.spanX > 0 && mPendingAddInfo.spanY > 0) {
                spanXY[0] = mPendingAddInfo.spanX;
                spanXY[1] = mPendingAddInfo.spanY;
            }
            foundCellSpan = true;
        } else {
            foundCellSpan = layout.findCellForSpan(cellXY, spanXY[0], spanXY[1]);
        }
        isAddCustomWidget = false;
        addCustomWidgetCell = null;
        if (!foundCellSpan) {
            if (appWidgetId != -1) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            showOutOfSpaceMessage(isHotseatLayout(layout));
            return;
        }
        LauncherAppWidgetInfo launcherInfo = new LauncherAppWidgetInfo(appWidgetId, LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET);
        launcherInfo.providerName = appWidgetInfo.provider;
        launcherInfo.spanX = spanXY[0];
        launcherInfo.spanY = spanXY[1];
        launcherInfo.minSpanX = minSpanXY[0];
        launcherInfo.minSpanY = minSpanXY[1];
        LauncherModel.addItemToDatabase(this, launcherInfo, container, screenId, cellXY[0], cellXY[1]);
        if (hostView == null) {
            hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
        }
        hostView.setTag(launcherInfo);
        hostView.setVisibility(View.VISIBLE);
        mWorkspace.addInScreen(hostView, container, screenId, cellXY[0], cellXY[1], launcherInfo.spanX, launcherInfo.spanY);
        resetAddInfo();
    }

    /** One of the launcher's own widgets was dropped at the cell: false when it does not fit there. */
    public boolean addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        resetAddInfo();
        mPendingAddInfo.container = info.container = container;
        mPendingAddInfo.screenId = info.screenId = screenId;
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        if (span != null) {
            info.spanX = span[0];
            info.spanY = span[1];
        }
        CellLayout layout = getCellLayout(container, screenId);
        if (layout == null) {
            return false;
        }
        if (cell == null || cell[0] < 0 || cell[1] < 0) {
            int[] found = new int[2];
            if (!layout.findCellForSpan(found, info.spanX, info.spanY)) {
                showOutOfSpaceMessage(isHotseatLayout(layout));
                return false;
            }
            mPendingAddInfo.cellX = found[0];
            mPendingAddInfo.cellY = found[1];
        }
        completeAddKKWidget(info, info.info.appWidgetId, true, true);
        return true;
    }

    /**
     * The launcher's widget is made and placed at the pending cell; its setup screens come back here
     * with the id they gave it.
     */
    public void completeAddKKWidget(PendingAddKKWidgetInfo info, int appWidgetId, boolean fromDrop, boolean exitSpringLoaded) {
        if (info == null) {
            return;
        }
        long container = mPendingAddInfo.container != ItemInfo.NO_ID ? mPendingAddInfo.container : info.container;
        long screenId = mPendingAddInfo.screenId >= 0 ? mPendingAddInfo.screenId : info.screenId;
        if (screenId < 0) {
            // Set up from the edit panel: the widget goes to the page on the screen.
            container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getNextPage());
        }
        CellLayout layout = getCellLayout(container, screenId);
        int[] cellXY = new int[]{mPendingAddInfo.cellX, mPendingAddInfo.cellY};
        if ((cellXY[0] < 0 || cellXY[1] < 0) && (layout == null || !layout.findCellForSpan(cellXY, info.spanX, info.spanY))) {
            showOutOfSpaceMessage(layout != null && isHotseatLayout(layout));
            return;
        }
        LauncherAppWidgetInfo launcherInfo = new LauncherAppWidgetInfo(info.info.appWidgetId,
                LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET);
        launcherInfo.spanX = info.spanX;
        launcherInfo.spanY = info.spanY;
        launcherInfo.minSpanX = info.minSpanX;
        launcherInfo.minSpanY = info.minSpanY;
        LauncherModel.addItemToDatabase(this, launcherInfo, container, screenId, cellXY[0], cellXY[1]);
        // The widgets with their own settings keep them under the id their setup screen gave.
        long id = fromDrop ? launcherInfo.id : appWidgetId;
        View view = LauncherKKWidgetHost.createView(this, info.info.appWidgetId, launcherInfo, id);
        if (view != null) {
            view.setTag(launcherInfo);
            mWorkspace.addInScreen(view, container, screenId, cellXY[0], cellXY[1], launcherInfo.spanX, launcherInfo.spanY);
        }
        resetAddInfo();
        if (exitSpringLoaded) {
            exitSpringLoadedDragModeDelayed(true, false);
        }
    }

    /** A shortcut activity was dropped: it is asked for its shortcut, which goes to the cell. */
    public void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        resetAddInfo();
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        Intent createShortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        createShortcutIntent.setComponent(componentName);
        Utilities.startActivityForResultSafely(this, createShortcutIntent, REQUEST_CREATE_SHORTCUT);
    }

    /** An app goes to the given cell (the edit panel's app list). */
    public void completeAddApplication(Intent data, long container, long screenId, int cellX, int cellY) {
        CellLayout layout = getCellLayout(container, screenId);
        if (layout == null || data.getComponent() == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo(data.getComponent(), mIconCache);
        info.intent = AppInfo.makeLaunchIntent(data.getComponent());
        info.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        LauncherModel.addItemToDatabase(this, info, container, screenId, cellX, cellY);
        mWorkspace.addInScreen(createShortcut(info), container, screenId, cellX, cellY, 1, 1);
    }

    /** A shortcut an app made (ACTION_CREATE_SHORTCUT) goes to the pending cell. */
    private void completeAddShortcut(Intent data, long container, long screenId, int cellX, int cellY) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            return;
        }
        CellLayout layout = getCellLayout(container, screenId);
        int[] cell = new int[]{cellX, cellY};
        if ((cellX < 0 || cellY < 0) && (layout == null || !layout.findCellForSpan(cell, 1, 1))) {
            showOutOfSpaceMessage(layout != null && isHotseatLayout(layout));
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        info.intent = intent;
        info.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        info.setIcon(icon != null ? Utilities.createIconBitmap(new BitmapDrawable(getResources(), icon), this)
                : mIconCache.getIcon(intent, UserHandleCompat.myUserHandle()));
        LauncherModel.addItemToDatabase(this, info, container, screenId, cell[0], cell[1]);
        mWorkspace.addInScreen(createShortcut(info), container, screenId, cell[0], cell[1], 1, 1);
    }

    /** The cells a widget takes by default. */
    public static int[] getSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return getSpanForWidget(launcher, info.provider, info.minWidth, info.minHeight);
    }

    /** The fewest cells a widget may be resized to. */
    public static int[] getMinSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return getSpanForWidget(launcher, info.provider, info.minResizeWidth, info.minResizeHeight);
    }

    private static int[] getSpanForWidget(Context context, ComponentName component, int minWidth, int minHeight) {
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context, component, null);
        int requiredWidth = minWidth + padding.left + padding.right;
        int requiredHeight = minHeight + padding.top + padding.bottom;
        DeviceProfile grid = getDeviceProfile();
        int cellWidth = Math.max(1, (int) (grid.availableWidthPx / Math.max(1f, grid.numColumns)));
        int cellHeight = Math.max(1, (int) (grid.availableHeightPx / Math.max(1f, grid.numRows + 1)));
        int spanX = Math.max(1, (int) Math.ceil(requiredWidth / (float) cellWidth));
        int spanY = Math.max(1, (int) Math.ceil(requiredHeight / (float) cellHeight));
        return new int[]{Math.min(spanX, (int) grid.numColumns), Math.min(spanY, (int) grid.numRows)};
    }

    /** The page (or the dock) of the container and screen. */
    public CellLayout getCellLayout(long container, long screenId) {
        if (container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            return mHotseat != null ? mHotseat.getLayout() : null;
        }
        return mWorkspace.getScreenWithId(screenId);
    }

    public boolean isHotseatLayout(CellLayout layout) {
        return layout instanceof HotseatCellLayout || (mHotseat != null && layout != null && layout == mHotseat.getLayout());
    }

    /** The all-apps entry of the dock (it takes no drop and is not moved). */
    public boolean isAllAppsShortcutRank(ShortcutInfo info) {
        return info != null && info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                && info.intent != null && info.intent.getData() != null
                && TextUtils.equals(info.intent.getData().getScheme(), URI_SCHEMA)
                && TextUtils.equals(info.intent.getData().getHost(), "all_apps");
    }

    public void showOutOfSpaceMessage(boolean isHotseatLayout) {
        int strId = isHotseatLayout ? R.string.hotseat_out_of_space : R.string.out_of_space;
        Toast.makeText(this, getString(strId), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LauncherLoadingTermsView.REQUEST_CODE_SELECT_APPS
                && mSharedPrefs.getBoolean("pref_is_show_teaching_view", true)) {
            // Back from the guide that the terms page's GO started: the first-run walk-through plays on the home screen.
            mHandler.postDelayed(new LauncherShowTeachingViewRunnable(this), 500);
        }
        if (requestCode == 1001) {
            // Back from the hidden apps: the gesture that opened them hid the home screen meanwhile.
            mDragLayer.setVisibility(View.VISIBLE);
        }
        if (resultCode == RESULT_OK && requestCode == 1101) {
            HideAppsShowActivity.startActivity(this, 1001);
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 1102) {
            com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
            return;
        }
        if (resultCode == RESULT_OK && (requestCode == 1105 || requestCode == 1106)) {
            // Guest mode goes on (1105) or off (1106); while on, its chosen apps leave the drawer.
            isGuestMode = requestCode == 1105;
            mSharedPrefs.edit().putBoolean("pref_common_enable_guest_mode", isGuestMode).apply();
            mAppsCustomizeContent.refreshAppsView();
            return;
        }
        if (requestCode == REQUEST_BIND_APPWIDGET) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : mPendingAddWidgetId;
            if (resultCode == RESULT_CANCELED) {
                completeTwoStageWidgetDrop(RESULT_CANCELED, appWidgetId);
            } else if (resultCode == RESULT_OK && mPendingAddWidgetInfo != null) {
                addAppWidgetImpl(appWidgetId, mPendingAddWidgetInfo, null);
            }
            return;
        }
        if (requestCode == REQUEST_BIND_GESTURE_APPWIDGET) {
            // Bound by the user: the gesture's widget shows as openWidgetView shows one bound at once.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            AppWidgetProviderInfo info = appWidgetId < 0 ? null : mAppWidgetManager.getAppWidgetInfo(appWidgetId);
            if (resultCode == RESULT_OK && info != null) {
                mAlertWidgetViewCache.add(Integer.valueOf(appWidgetId));
                mSharedPrefs.edit().putString("KEY_GESTURE_WIDGET_CN_ID", mSharedPrefs.getString("KEY_GESTURE_WIDGET_CN_ID", "")
                        + info.provider.flattenToString() + ":" + appWidgetId + ";").apply();
                new AlertDialog.Builder(this).setView(new AlertWidgetView(this, appWidgetId, info)).show();
            } else if (appWidgetId >= 0) {
                mGestureWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            return;
        }
        if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : mPendingAddWidgetId;
            if (appWidgetId < 0 || resultCode == RESULT_CANCELED) {
                completeTwoStageWidgetDrop(RESULT_CANCELED, appWidgetId);
                mHandler.post(new LauncherExitSpringLoadedRunnable(this, RESULT_CANCELED));
            } else {
                completeTwoStageWidgetDrop(resultCode, appWidgetId);
            }
            return;
        }
        if (requestCode == REQUEST_PICK_SHORTCUT && resultCode == RESULT_OK && data != null) {
            Utilities.startActivityForResultSafely(this, data, REQUEST_CREATE_SHORTCUT);
            return;
        }
        if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK && data != null) {
            completeAddShortcut(data, mPendingAddInfo.container, mPendingAddInfo.screenId,
                    mPendingAddInfo.cellX, mPendingAddInfo.cellY);
            resetAddInfo();
            return;
        }
        if (requestCode == REQUEST_PICK_APPLICATION && resultCode == RESULT_OK && data != null) {
            FolderInfo folder = LauncherModel.findFolderById((int) data.getLongExtra("extra_folder_id", -1));
            addAppsToFolder(folder, data.getParcelableArrayListExtra("extra_selected_apps"), false);
            return;
        }
        if (requestCode == 20206 && resultCode == RESULT_OK) {
            showTidyConfirmDialog();
            return;
        }
        if (requestCode == REQUEST_SETTING_CHOOSE_ACTIVITY && resultCode == RESULT_OK) {
            // A chosen setting takes effect on a new start.
            mHandler.postDelayed(new LauncherChooseSettingExitRunnable(this), 300);
        }
    }

    /** The second step of adding an app's widget (bound or configured) is over. */
    private void completeTwoStageWidgetDrop(int resultCode, int appWidgetId) {
        if (resultCode == RESULT_OK) {
            AppWidgetHostView layout = mAppWidgetHost.createView(this, appWidgetId,
                    mAppWidgetManager.getAppWidgetInfo(appWidgetId));
            new LauncherCompleteAddAppWidgetRunnable(this, appWidgetId, layout, resultCode).run();
        } else if (resultCode == RESULT_CANCELED && appWidgetId >= 0) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
        }
        mPendingAddWidgetId = -1;
    }

    // ---- getters --------------------------------------------------------------------------------

    public static DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public SharedPreferences getSharedPrefs() {
        return mSharedPrefs;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /** The search box of the search bar. */
    public View getQsbBar() {
        return mQsbBar;
    }

    /** The edit-mode panel's delete row (landscape). */
    public View getOverviewDelePanel() {
        return mOverviewDelePanel;
    }

    public BadgeDataProvider getBadgeDataProvider() {
        return mBadgeDataProvider;
    }

    public AlphabeticIndexCompat getAlphabeticIndexCompat() {
        if (mAlphabeticIndexCompat == null) {
            mAlphabeticIndexCompat = new AlphabeticIndexCompat(this);
        }
        return mAlphabeticIndexCompat;
    }

    /** The icon editor of the desktop or drawer icon v (rename, change the icon). */
    public EditItemInfo createEditItemInfo(View v, State fromState) {
        destoryIconEditor();
        mEditItemInfo = new EditItemInfo(this, v, mIconCache, fromState);
        return mEditItemInfo;
    }

    public EditItemInfo getEditItemInfo() {
        return mEditItemInfo;
    }

    public void destoryIconEditor() {
        mEditItemInfo = null;
    }

    /** The dominant colour of an icon (for the App Library's folder backgrounds). */
    public static int getIconColor(Bitmap bitmap) {
        if (bitmap == null) {
            return Color.WHITE;
        }
        Bitmap one = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = one.getPixel(0, 0);
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Whether hour1:min1 is at or after hour2:min2. */
    public static boolean isBigger(int hour1, int min1, int hour2, int min2) {
        return hour1 > hour2 || (hour1 == hour2 && min1 >= min2);
    }

    /** Whether the theme in use is the Galaxy S one (its edit mode opens the system settings). */
    public static boolean isGalaxySTheme() {
        Context context = LauncherApplication.getContext();
        return context != null && TextUtils.equals(SettingData.getLauncherModel(context), "launcher_model_s10")
                && TextUtils.equals(SettingData.getThemePackageName(context), "com.model.s10.launcher");
    }

    /** The ads of the desktop may show again (after the user left the ad popup). */
    public static void setShowAd() {
        mShowAd = true;
    }

    /** The settings screen checks that the app it runs in is this launcher's package. */
    public static void checkPkg(LauncherSetting launcherSetting) {
        AppUtil.checkPackageName(launcherSetting);
    }

    // ---- search ---------------------------------------------------------------------------------

    /** Hands the apps last opened (newest first) to the search screen's recent apps; its callers open it. */
    public void setRecentAppsToSearchPage() {
        LauncherApplication app = (LauncherApplication) getApplication();
        ArrayList<com.example.search.model.SearchAppInfo> recent = new ArrayList<com.example.search.model.SearchAppInfo>();
        for (String component : DrawerSortByFavoriteManager.getInstance(this).getRecentsFavoriteList(8)) {
            for (com.example.search.model.SearchAppInfo info : app.getAllApps()) {
                if (info.intent != null && info.intent.getComponent() != null
                        && component.equals(info.intent.getComponent().flattenToString())) {
                    recent.add(info);
                }
            }
        }
        app.setRecentApps(recent);
        StatReporter.reportTypedStat(this, "search_page", "recent_apps");
    }

    /** The search widget's search (after setRecentAppsToSearchPage): the search screen. */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        SearchActivity.launch(this, false, false);
    }

    /** The drawer's quick search of apps. */
    public void showQuickSearch() {
        if (!isAllAppsVisible()) {
            showAllApps(true, false);
        }
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.enterSearch();
        }
    }

    public void initiateSearch(boolean selectText, boolean globalSearch) {
        if (globalSearch) {
            onSearchRequested();
        } else {
            showQuickSearch();
        }
    }

    public void startVoice() {
        startVoiceSearchActivity();
    }

    public void startVoiceSearchActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GestureActionUtil.openGoogleVoice(this);
        }
    }

    /** The search bar's clock (search bar styles 3 and 4 show the time). */
    public void updateSearchTime() {
        TextView time = (TextView) findViewById(R.id.search_bar_time);
        if (time != null) {
            time.setText(android.text.format.DateFormat.getTimeFormat(this).format(new java.util.Date()));
        }
    }

    // ---- notification badges and the status bar ------------------------------------------------

    /** The notification listener is (re)connected, so that the icons' badges follow notifications. */
    public void registerBadgeListener() {
        Intent intent = new Intent(this, com.model.s.launcher.notificationbadge.ShowBadgeListenerService.class);
        try {
            startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "badge listener", e);
        }
    }

    /**
     * The apps chosen for the missed calls and the unread messages changed: the apps showing a count,
     * and those the badged apps' counts go to (getUnreadApp), count again, so the counts move.
     */
    public void firstIsUnreadNotification(boolean first) {
        HashSet<String> apps = new HashSet<String>();
        for (PackageKey key : mBadgeDataProvider.getPackageKeys()) {
            apps.add(key.mPackageName);
        }
        for (String badged : GestureActionUtil.initStringData(SettingData.getShowBadgeApps(this))) {
            if (!badged.isEmpty()) {
                apps.add(getUnreadApp(badged));
            }
        }
        for (String app : apps) {
            NotificationBadgeListener.showCount(this, app, NotificationBadgeListener.countNotifications(this, app, -1));
        }
    }

    /**
     * The app whose icon counts this app's notifications: the missed calls are the notifications of
     * the default phone app and the unread messages those of the default messages app, and each
     * count shows on the app chosen for it; any other app counts its own. Telecom's missed calls are
     * the contacts app's, as ShowBadgeListenerService takes them.
     */
    public String getUnreadApp(String packageName) {
        if (packageName.equals("com.android.server.telecom")) {
            packageName = "com.android.contacts";
        }
        if (packageName.equals(packageOf(phone_icon_name_default)) && packageOf(phone_icon_name) != null) {
            return packageOf(phone_icon_name);
        }
        if (packageName.equals(packageOf(sms_icon_name_default)) && packageOf(sms_icon_name) != null) {
            return packageOf(sms_icon_name);
        }
        return packageName;
    }

    /** The package of an app stored as "package;class;...", or null for none. */
    private static String packageOf(String app) {
        return TextUtils.isEmpty(app) ? null : GestureActionUtil.initStringData(app)[0];
    }

    /** Shows or hides the system status bar (the desktop's "hide notification bar" setting). */
    public void setNotificationBar(boolean hide) {
        SettingData.setDesktopHideNotificationBar(this, hide);
        if (hide) {
            hideNotificationBar();
        } else {
            showNotificationBar();
        }
    }

    public void hideNotificationBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mNotificationBarStatue = 1;
        if (isShowStatusBarClone) {
            setStatusBarCloneVisibility(Boolean.TRUE);
        }
    }

    public void showNotificationBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mNotificationBarStatue = 0;
        setStatusBarCloneVisibility(Boolean.FALSE);
    }

    /** The launcher's own copy of the status bar, drawn while the system one is hidden. */
    public void setStatusBarCloneVisibility(Boolean visible) {
        if (visible.booleanValue() && statusBar == null) {
            statusBar = (StatusBarView) mInflater.inflate(R.layout.status_bar_clone, mDragLayer, false);
            mDragLayer.addView(statusBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    GestureActionUtil.getStatusBarHeight(this), Gravity.TOP));
        }
        if (statusBar != null) {
            statusBar.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    }

    /** The notifications the status bar copy showed are cleared from it. */
    public void clearStatusBarCloneNotification() {
        if (statusBar != null) {
            statusBar.removeNotificationCloneBitmap(Integer.MAX_VALUE);
        }
    }

    /** The colours of the labels, dock and folders follow the wallpaper's lightness (the "auto" mode). */
    public void autoColorModeByWallpaperChange() {
        if (SettingData.getColorModeAuto(this)) {
            AutoChangeColorUtil.syncGetWallpaperPalette(this, new LauncherAutoColorPaletteCallback(this));
        }
    }

    // ---- blur -----------------------------------------------------------------------------------

    /** The blurred wallpaper with the colour over it. */
    public Bitmap getLauncherBlur(int color) {
        Bitmap blur = com.welrovan.theme.store.util.WallpaperUtils.getBlurWallpaperBitmap(this);
        if (blur == null) {
            return null;
        }
        Bitmap copy = blur.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copy).drawColor(color);
        return copy;
    }

    /** A blurred picture of the wallpaper over the desktop (under what opens next: control center). */
    public void addBlurWorkspace(int color) {
        removeBlurWorkspace();
        mWorkspaceBlurView = new LauncherRootBlurView(this);
        Bitmap blur = getLauncherBlur(color);
        mWorkspaceBlurView.setBackgroundDrawable(blur != null ? new BitmapDrawable(getResources(), blur)
                : new ColorDrawable(0x99000000));
        mDragLayer.addView(mWorkspaceBlurView);
    }

    public void removeBlurWorkspace() {
        if (mWorkspaceBlurView != null) {
            LauncherRootBlurView view = mWorkspaceBlurView;
            mWorkspaceBlurView = null;
            ObjectAnimator out = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(200);
            out.addListener(new LauncherRemoveBlurWorkspaceListener(this, view));
            out.start();
        }
    }

    private void addBlurFolder() {
        removeBlurFolder();
        mFolderBlurView = new LauncherRootBlurView(this);
        Bitmap blur = getLauncherBlur(0x33000000);
        mFolderBlurView.setBackgroundDrawable(blur != null ? new BitmapDrawable(getResources(), blur)
                : new ColorDrawable(0x66000000));
        mDragLayer.addView(mFolderBlurView);
    }

    public void removeBlurFolder() {
        if (mFolderBlurView != null) {
            LauncherRootBlurView view = mFolderBlurView;
            mFolderBlurView = null;
            ObjectAnimator out = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(200);
            out.addListener(new LauncherRemoveBlurFolderListener(this, view));
            out.start();
        }
    }

    // ---- the one-hand reach mode ----------------------------------------------------------------

    /** The whole home screen moves down by y (0 moves it back), so its top is in reach of the thumb. */
    public void moveLauncherView(int y) {
        if (mLauncherViewMoving) {
            return;
        }
        mLauncherViewMoving = true;
        final int from = moveY;
        moveY = y;
        TranslateAnimation move = new TranslateAnimation(0, 0, 0, y - from);
        move.setDuration(250);
        move.setFillAfter(true);
        mLauncherView.startAnimation(move);
        mHandler.postDelayed(new LauncherMoveViewEndRunnable(this), 250);
    }

    // ---- tidying the desktop --------------------------------------------------------------------

    /** The tidy choices of edit mode: pick the used apps, tidy the unused ones, classify, A-Z. */
    void showTidyAppsDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .a(R.string.tidy_app_icons_title)
                .items(getResources().getStringArray(R.array.tidy_app_icons_choices))
                .a(0, new LauncherTidyAppsChoiceCallback(this))
                .e(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new LauncherTidyAppsDialogCallback(this))
                .g();
    }

    /** After the used apps were picked: the tidy runs, with or without a folder for the rarely used. */
    private void showTidyConfirmDialog() {
        View content = mInflater.inflate(R.layout.tidy_confirm_dialog, null);
        CheckBox tidyIconWithRarely = (CheckBox) content.findViewById(R.id.tidy_icon_with_rarely);
        tidyIconWithRarely.setOnCheckedChangeListener(new LauncherTidyRarelyCheckedListener(this, tidyIconWithRarely));
        com.model.s.launcher.dialog.MaterialDialog dialog = new com.model.s.launcher.dialog.MaterialDialog(this);
        dialog.setTitle(R.string.tidy_app_icons_title).setContentView(content);
        dialog.setPositiveButton(android.R.string.ok, new LauncherTidyConfirmOkClickListener(this, tidyIconWithRarely));
        dialog.setNegativeButton(android.R.string.cancel, new LauncherTidyConfirmCancelClickListener(this, dialog));
        dialog.show();
    }

    /** Apps unused for 15 days leave the desktop's pages (into the "rarely used" folder when asked). */
    public void tidyUnusedApps(boolean tidyUnused) {
        StatReporter.reportTypedStat(this, "tidy", tidyUnused ? "rarely_folder" : "no_folder");
        new Thread(new LauncherTidyUnusedAppsRunnable(this, tidyUnused), "tidyUnusedApps").start();
    }

    /**
     * The 15-day tidy needs the usage statistics: without access the user is asked for it first (true),
     * unless they refused it today.
     */
    boolean requestUsageStatsIfNeeded() {
        if (hasUsageStatsAccess()) {
            return false;
        }
        long refused = mSharedPrefs.getLong(KEY_USAGE_STATS_REFUSED_TIME, 0);
        if (mUsageStatsRefused && System.currentTimeMillis() - refused < DAY) {
            Toast.makeText(this, R.string.usage_access_needed, Toast.LENGTH_SHORT).show();
            return true;
        }
        showRequestUsageStatsDialog(this);
        return true;
    }

    private boolean hasUsageStatsAccess() {
        android.app.AppOpsManager appOps = (android.app.AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName()) == android.app.AppOpsManager.MODE_ALLOWED;
    }

    public static void showRequestUsageStatsDialog(Launcher launcher) {
        launcher.mSharedPrefs.edit().putLong(KEY_USAGE_STATS_REFUSED_TIME, System.currentTimeMillis()).apply();
        new com.afollestad.materialdialogs.MaterialDialog.Builder(launcher)
                .a(R.string.usage_access_title)
                .c(R.string.usage_access_needed)
                .e(R.string.usage_access_allow)
                .negativeText(android.R.string.cancel)
                .callback(new LauncherUsageStatsDialogCallback(launcher))
                .g();
    }

    /** The "classify" tidy, asked first: apps into folders by their kind. */
    void showClassifyDialog() {
        if (Utilities.IS_IOS_LAUNCHER) {
            com.model.s.launcher.dialog.MaterialDialog dialog = new com.model.s.launcher.dialog.MaterialDialog(this);
            dialog.setTitle(R.string.classify_folder_title).setMessage(R.string.classify_folder_message);
            dialog.setPositiveButton(android.R.string.ok, new LauncherClassifyOkClickListener(this, dialog));
            dialog.setNegativeButton(android.R.string.cancel, new LauncherClassifyCancelClickListener(this, dialog));
            dialog.show();
        } else {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .a(R.string.classify_folder_title)
                    .c(R.string.classify_folder_message)
                    .e(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .e()
                    .callback(new LauncherClassifyDialogCallback(this))
                    .g();
        }
    }

    /**
     * The apps of the pages after the first are put into folders by their kind (ClassifyUtil), then
     * the folders and the rest are laid out from the second page; the launcher starts again on them.
     */
    void classifyApps() {
        StatReporter.reportTypedStat(this, "tidy", "classify");
        final long firstScreenId = mWorkspace.getScreenIdForPageIndex(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ShortcutInfo> apps = new ArrayList<ShortcutInfo>();
                synchronized (LauncherModel.sBgLock) {
                    for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
                        if (item instanceof ShortcutInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                                && item.screenId != firstScreenId && ((ShortcutInfo) item).intent != null
                                && ((ShortcutInfo) item).intent.getComponent() != null) {
                            apps.add((ShortcutInfo) item);
                        }
                    }
                }
                ArrayList<ComponentName> components = new ArrayList<ComponentName>();
                for (ShortcutInfo info : apps) {
                    components.add(info.intent.getComponent());
                }
                HashMap<String, ArrayList<ComponentName>> categories = ClassifyUtil.analyzeApps(Launcher.this, components);
                for (String category : categories.keySet()) {
                    ArrayList<ComponentName> members = categories.get(category);
                    if (members.size() < 2) {
                        // One app of its kind stays where it is.
                        continue;
                    }
                    FolderInfo folder = new FolderInfo();
                    folder.title = category;
                    LauncherModel.addItemToDatabase(Launcher.this, folder, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                            mWorkspace.getScreenIdForPageIndex(1), 0, 0);
                    FolderInfo.addClassifyFolderId(Launcher.this, category, folder.id);
                    int rank = 0;
                    for (ShortcutInfo info : apps) {
                        if (members.contains(info.intent.getComponent())) {
                            int cols = getDeviceProfile().folderNumColumns;
                            LauncherModel.moveItemInDatabase(Launcher.this, info, folder.id, 0, rank % cols, rank / cols);
                            rank++;
                        }
                    }
                }
                mModel.flushWorkerThread();
                new LauncherClassifyLayoutRunnable(Launcher.this).run();
            }
        }, "classifyApps").start();
    }

    /** The icons of the pages after the first are sorted A-Z from the second page, folders opened up. */
    void sortAppsAToZ() {
        StatReporter.reportTypedStat(this, "tidy", "a_z");
        final boolean[] noClassify = new boolean[]{false};
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.tidy_in_progress));
        dialog.setOnCancelListener(new LauncherSortAToZCancelListener(this, noClassify));
        cancelClassifyFolderDialog = dialog;
        dialog.show();
        new Thread(new LauncherSortAToZRunnable(this, noClassify), "sortAppsAToZ").start();
    }

    // ---- first-run guides, tips and clings ------------------------------------------------------

    /** While the first load runs, a ripple shows over the empty desktop. */
    private void showLoadingView() {
        if (mLoadingView != null || !mSharedPrefs.getBoolean("pref_is_first_run_welcome", false)) {
            return;
        }
        mLoadingView = mInflater.inflate(R.layout.launcher_loading_ripple, mLauncherView, false);
        mLauncherView.addView(mLoadingView);
        mLoadingView.post(new LauncherLoadingRippleRunnable(this, (LauncherLoadingRippleBackground) mLoadingView));
    }

    /** On a new install the terms page stands over the home screen, its sliding menu off, until its GO is tapped. */
    private void showTermsView() {
        if (!mSharedPrefs.getBoolean("pref_is_first_run_welcome", false)) {
            return;
        }
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) mInflater.inflate(R.layout.launcher_loading_terms,
                mLauncherView, false);
        mLauncherView.addView(terms);
        terms.setLauncher(this);
        terms.setBrother(mDragLayer);
        if (isSideBar) {
            getSlidingMenu().setSlidingEnabled(false);
            terms.setSlidingMenuView(getSlidingMenu());
        }
    }

    private void hideLoadingView() {
        if (mLoadingView == null) {
            return;
        }
        View view = mLoadingView;
        mLoadingView = null;
        ObjectAnimator out = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300);
        out.addListener(new LauncherHideLoadingViewListener(this, view));
        out.start();
    }

    /** Once, the tip on the "add apps" shortcut and the one on the toolbox folder of the first page. */
    private void showFirstTips() {
        boolean addIconTip = mSharedPrefs.getBoolean(KEY_FISRT_SHOW_ADD_ICON_TIP, false);
        boolean toolboxTip = mSharedPrefs.getBoolean(KEY_FIRST_SHOW_TOOLBOX_TIP, false);
        if (!addIconTip && !toolboxTip) {
            return;
        }
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        if (layout == null) {
            return;
        }
        mWorkspace.post(new LauncherFirstTipsRunnable(this, layout.getShortcutsAndWidgets(), addIconTip, layout, toolboxTip));
    }

    /** The toolbox tip goes (its folder was opened); true when it was showing. */
    public boolean removeToolboxTip() {
        mSharedPrefs.edit().putBoolean(KEY_FIRST_SHOW_TOOLBOX_TIP, false).apply();
        if (mToolboxTipView != null && mToolboxTipView.getParent() != null) {
            ((ViewGroup) mToolboxTipView.getParent()).removeView(mToolboxTipView);
            return true;
        }
        return false;
    }

    /** The first open of a folder shows how folders work, once. */
    public Cling showFirstRunFoldersCling() {
        if (mSharedPrefs.getBoolean(FOLDER_CLING_DISMISSED_KEY, false)) {
            removeCling(mFolderCling);
            return null;
        }
        if (mFolderCling == null) {
            mFolderCling = (Cling) mInflater.inflate(R.layout.folder_cling, mDragLayer, false);
            mFolderCling.findViewById(R.id.cling_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFolderCling(v);
                }
            });
            mDragLayer.addView(mFolderCling);
        }
        mFolderCling.init(this, null);
        mFolderCling.setVisibility(View.VISIBLE);
        mFolderCling.bringScrimToFront();
        return mFolderCling;
    }

    void dismissFolderCling(View v) {
        dismissCling(mFolderCling, FOLDER_CLING_DISMISSED_KEY, null);
        mFolderCling = null;
    }

    /** The drawer opened: the clings of the desktop go. */
    public void dismissWorkspaceCling(View v) {
        if (mFolderCling != null) {
            dismissCling(mFolderCling, WORKSPACE_CLING_DISMISSED_KEY, null);
            mFolderCling = null;
        }
    }

    private void dismissCling(final Cling cling, final String flag, Runnable postAnimationCb) {
        if (cling == null || cling.getVisibility() == View.GONE) {
            return;
        }
        cling.setVisibility(View.GONE);
        new LauncherDismissClingRunnable(this, cling, flag, postAnimationCb).run();
        removeCling(cling);
    }

    private void removeCling(View cling) {
        if (cling != null && cling.getParent() != null) {
            ViewGroup parent = (ViewGroup) cling.getParent();
            parent.post(new LauncherRemoveClingRunnable(this, parent, cling));
        }
    }

    /**
     * The first time edit mode opens, a guide dims the screen but for the bar at the top, where a dragged
     * item is removed or edited, and shows its message below it; a tap on the message's close area ends it.
     */
    public void showEditModeGuide() {
        if (editModeGuideView != null || !mSharedPrefs.getBoolean("pref_is_first_editmode_guide", true)) {
            return;
        }
        View anchor = findViewById(R.id.qsb_bar);
        int[] pos = new int[2];
        if (anchor != null) {
            anchor.getLocationInWindow(pos);
        }
        editModeGuideView = new EditModeGuide(this, pos[0], pos[1], anchor == null ? 0 : anchor.getWidth(),
                anchor == null ? 0 : anchor.getHeight());
        editModeGuideView.setOnTouchListener(new LauncherEditModeGuideTouchListener(this));
        mLauncherView.addView(editModeGuideView);
    }

    /** The first-run walk through the gestures (iOS model). */
    public void showTeachingView() {
        if (mTeachView != null) {
            return;
        }
        isShowTeachingView = true;
        SettingData.setIsShowTeachingView(this, false);
        com.model.teaching.blurfilter.TeachingView teachView = (com.model.teaching.blurfilter.TeachingView) getLayoutInflater().inflate(R.layout.teaching_view, mDragLayer, false);
        mTeachView = teachView;
        mDragLayer.addView(mTeachView);
        teachView.findViews();
        teachView.bindButtons();
        teachView.replay();
    }

    public void removeTeachingView() {
        isShowTeachingView = false;
        if (mTeachView != null) {
            mDragLayer.removeView(mTeachView);
            mTeachView = null;
            // The guide that the walk-through's edit mode showed goes with it.
            mLauncherView.removeView(editModeGuideView);
            editModeGuideView = null;
        }
    }

    /** On the iOS model, a hidden app moves to the App Library: this is said once. */
    public void showIOSHideAppNotice() {
        if (hideAppNotice != null || !SettingData.getIsShowHideAppNotice(this)) {
            return;
        }
        hideAppNotice = mInflater.inflate(R.layout.ios_hide_app_notice, mLauncherView, false);
        CheckBox checkBox = (CheckBox) hideAppNotice.findViewById(R.id.hide_app_notice_not_again);
        hideAppNotice.findViewById(R.id.hide_app_notice_ok).setOnClickListener(new LauncherHideAppNoticeOkClickListener(this, checkBox));
        mLauncherView.addView(hideAppNotice);
    }

    /** The storage permission (for the wallpaper and backups) is asked for from a card on the desktop. */
    private void showRequestPermissionView() {
        mSharedPrefs.edit().putBoolean(KEY_SHOWN_REQUEST_PERMISSION, true).apply();
        mRequestPermissionView = mInflater.inflate(R.layout.request_permission_view, mDragLayer, false);
        mRequestPermissionView.findViewById(R.id.request_permission_close).setOnClickListener(new LauncherRequestPermissionCloseClickListener(this));
        mRequestPermissionView.findViewById(R.id.request_permission_allow).setOnClickListener(
                Utilities.IS_IOS_LAUNCHER ? new LauncherIosRequestPermissionAllowClickListener(this) : new LauncherRequestPermissionAllowClickListener(this));
        View setDefault = mRequestPermissionView.findViewById(R.id.request_permission_set_default);
        setDefault.setOnClickListener(new LauncherRequestPermissionSetDefaultClickListener(this));
        setDefault.setVisibility(Utilities.isDefaultLauncher(this) ? View.GONE : View.VISIBLE);
        mDragLayer.addView(mRequestPermissionView);
    }

    public void dismissRequestPermissionView() {
        if (mRequestPermissionView != null) {
            mDragLayer.removeView(mRequestPermissionView);
            mRequestPermissionView = null;
        }
    }

    // ---- dialogs --------------------------------------------------------------------------------

    /** Asks the user to make this the home app. */
    public void showDefaultLauncherDialog(Launcher launcher) {
        SetDefaultLauncherDialog dialog = new SetDefaultLauncherDialog(launcher);
        dialog.setOnGoButtonOnclickListener(new LauncherDefaultLauncherGoListener(launcher, dialog));
        dialog.show();
    }

    /** The same question as a popup over the shaded desktop. */
    private void showSetDefaultPopup() {
        final View shade = new View(this);
        shade.setBackgroundColor(0x99000000);
        mLauncherView.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View content = mInflater.inflate(R.layout.set_default_popup, null);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOnDismissListener(new LauncherSetDefaultPopupDismissListener(this, window, shade));
        content.findViewById(R.id.set_default_popup_close).setOnClickListener(new LauncherSetDefaultPopupCloseClickListener(this, window));
        content.findViewById(R.id.set_default_popup_go).setOnClickListener(new LauncherSetDefaultPopupGoClickListener(this, window));
        window.showAtLocation(mLauncherView, Gravity.BOTTOM, 0, 0);
    }

    /** How to use an app of the parallel space (it runs there, not from this icon). */
    public void showParallelSpaceTipsDialog(Context context, String title) {
        ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(context, title);
        dialog.setOnGoButtonOnclickListener(new LauncherParallelSpaceTipsGoListener(this, dialog));
        dialog.show();
    }

    /** Guest mode needs a pattern: the pattern screen is opened to set one. */
    public static void showSetGuestModePasswordDialog(Launcher launcher) {
        com.model.s.launcher.dialog.MaterialDialog dialog = new com.model.s.launcher.dialog.MaterialDialog(launcher);
        dialog.setTitle(R.string.guest_mode_title).setMessage(R.string.guest_mode_set_password);
        dialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.startActivity(new Intent(launcher, com.model.s.launcher.locker.ChooseLockPattern.class));
            }
        });
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    /** The information center's newest message, once: its text, and its link for link type 1. */
    private void showInformationIfNew() {
        if (!InfoCenterConfigService.hasNewMessage(this)) {
            return;
        }
        try {
            JSONObject message = new JSONObject(InfoCenterConfigService.getInformationConfigData());
            int version = message.getInt("message_version");
            if (version <= mSharedPrefs.getInt(KEY_INFORMATION_VERSION_SHOWN, 0)) {
                return;
            }
            mSharedPrefs.edit().putInt(KEY_INFORMATION_VERSION_SHOWN, version).apply();
            InfoCenterConfigService.setNewMessage(this);
            com.model.s.launcher.dialog.MaterialDialog dialog = new com.model.s.launcher.dialog.MaterialDialog(this);
            dialog.setTitle(message.optString("title")).setMessage(message.optString("content"));
            Bitmap image = BitmapFactory.decodeFile(InfoCenterConfigService.getInformationPreviewPatch());
            if (image != null) {
                ImageView picture = new ImageView(this);
                picture.setImageBitmap(image);
                dialog.setContentView(picture);
            }
            dialog.setPositiveButton(android.R.string.ok, new LauncherInformationOkClickListener(this, message.optInt("link_type"),
                    message.optString("link"), dialog));
            dialog.setNegativeButton(android.R.string.cancel, new LauncherInformationCancelClickListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            Log.w(TAG, "information message", e);
        }
    }

    /**
     * A newer version of the launcher is in the store (the config service found one other than "v"
     * and the running version's name, as the settings' About row reads it): asked on resume, one
     * dialog at a time.
     */
    private void showUpdateDialogIfNewer() {
        String latest = ChargingVersionService.getPrefLatestVersion(this);
        if (!TextUtils.isEmpty(latest) && !TextUtils.equals("v" + AppUtil.getVersionName(), latest) && laterCount == 0
                && !mUpdateDialogShowing) {
            mUpdateDialogShowing = true;
            showUpdateDialog(this, "market://details?id=" + getPackageName(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mUpdateDialogShowing = false;
                }
            });
        }
    }

    static void showUpdateDialog(Activity activity, String targetLink, DialogInterface.OnDismissListener onDismiss) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.setOnDismissListener(onDismiss);
        dialog.setTitle(R.string.update_dialog_title);
        dialog.setMessage(R.string.update_dialog_message);
        dialog.setPositiveButton(R.string.update_dialog_go, new LauncherUpdateGoClickListener(activity, targetLink, dialog));
        dialog.setNegativeButton(R.string.update_dialog_later, new LauncherUpdateLaterClickListener(dialog));
        dialog.show();
    }

    // ---- finding an app -------------------------------------------------------------------------

    /**
     * Shows where an app is: its page comes up and its icon pulses; in a folder, the folder opens on
     * the page that holds it.
     */
    public void positioningApp(String componentString, boolean isOS14, ComponentName componentName) {
        if (mState != State.WORKSPACE) {
            showWorkspace(false);
        }
        closeFolder();
        ArrayList<ItemInfo> items;
        synchronized (LauncherModel.sBgLock) {
            items = new ArrayList<ItemInfo>(LauncherModel.sBgItemsIdMap.values());
        }
        for (ItemInfo item : items) {
            if (!(item instanceof ShortcutInfo) || ((ShortcutInfo) item).intent == null) {
                continue;
            }
            ComponentName cn = ((ShortcutInfo) item).intent.getComponent();
            if (cn == null || !(TextUtils.equals(cn.toString(), componentString)
                    || (isOS14 && cn.equals(componentName)))) {
                continue;
            }
            if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                    || item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                View v = mWorkspace.getViewForTag(item);
                if (v == null) {
                    continue;
                }
                AnimatorSet anim = createPositioningAnimation(v);
                int page = item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                        ? mWorkspace.getCurrentPage() : mWorkspace.getPageIndexForScreenId(item.screenId);
                mWorkspace.post(item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                        ? new LauncherHotseatPositioningSnapRunnable(this, page, anim) : new LauncherPositioningSnapRunnable(this, page, anim));
                return;
            }
            FolderInfo folder = LauncherModel.sBgFolders.get(item.container);
            View icon = folder == null ? null : mWorkspace.getViewForTag(folder);
            if (icon instanceof FolderIcon) {
                FolderIcon folderIcon = (FolderIcon) icon;
                int index = folder.contents.indexOf(item);
                DeviceProfile grid = getDeviceProfile();
                int perPage = Math.max(1, grid.folderNumColumns * grid.folderNumRows);
                View inFolder = null;
                for (View child : folderIcon.mFolder.getItemsInReadingOrder()) {
                    if (child.getTag() == item) {
                        inFolder = child;
                    }
                }
                AnimatorSet anim = createPositioningAnimation(folderIcon);
                anim.addListener(new LauncherPositioningFolderAnimatorListener(this, folderIcon, inFolder != null ? inFolder : folderIcon,
                        Math.max(0, index) / perPage, folderIcon.mFolder.mFolderPagedView));
                mWorkspace.post(new LauncherPositioningSnapRunnable(this, mWorkspace.getPageIndexForScreenId(folder.screenId), anim));
                return;
            }
        }
        Toast.makeText(this, R.string.positioning_app_not_found, Toast.LENGTH_SHORT).show();
    }

    /** The icon grows and shakes a little, three times. */
    private AnimatorSet createPositioningAnimation(View v) {
        AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        ValueAnimator pulse = LauncherAnimUtils.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        pulse.setDuration(800);
        pulse.setRepeatCount(2);
        ObjectAnimator shake = ObjectAnimator.ofFloat(v, "rotation", 0f, -8f, 8f, 0f);
        shake.setDuration(400);
        shake.setRepeatCount(2);
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        shake.addListener(new LauncherPositioningShakeListener(this, v));
        anim.playTogether(pulse, shake);
        anim.setStartDelay(1000);
        return anim;
    }

    // ---- services, eye protection, locale -------------------------------------------------------

    /** On the iOS model the control center's edge button runs as a service, in the foreground. */
    private void startControlCenterService(android.content.ServiceConnection connection) {
        if (!Utilities.IS_IOS_LAUNCHER || !SettingData.getControlCenterEnable(this)
                || (Utilities.ATLEAST_MARSHMALLOW && !Settings.canDrawOverlays(this))) {
            return;
        }
        controlCenterService = new Intent(this, ControlCenterService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            bindService(controlCenterService, connection, Context.BIND_AUTO_CREATE);
        } else {
            startService(controlCenterService);
        }
    }

    /** The eye protection was (re)applied today: not again until tomorrow. */
    void markEyeProtectionApplied(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_eye_protection_mode_regular_tag", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).apply();
    }

    /**
     * A new language (or mobile network) since the last start: it is written down, and the process
     * starts again so that the labels are read in it.
     */
    public void checkForLocaleChange() {
        if (sLocaleConfiguration == null) {
            new LauncherLocaleConfigurationReadTask(this).execute();
            return;
        }
        final Configuration configuration = getResources().getConfiguration();
        final String previousLocale = sLocaleConfiguration.locale;
        final String locale = configuration.locale.toString();
        final int previousMcc = sLocaleConfiguration.mcc;
        final int mcc = configuration.mcc;
        final int previousMnc = sLocaleConfiguration.mnc;
        final int mnc = configuration.mnc;
        boolean localeChanged = !locale.equals(previousLocale) || mcc != previousMcc || mnc != previousMnc;
        if (localeChanged) {
            sLocaleConfiguration.locale = locale;
            sLocaleConfiguration.mcc = mcc;
            sLocaleConfiguration.mnc = mnc;
            final LocaleConfiguration localeConfiguration = sLocaleConfiguration;
            new LauncherLocaleConfigurationWriteThread(this, "WriteLocaleConfiguration", localeConfiguration).start();
            if (previousLocale != null) {
                LauncherApplication.post(new LauncherLocaleChangeExitRunnable(this));
            }
        }
    }

    void readConfiguration(LocaleConfiguration configuration) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(openFileInput(LOCALE_CONFIGURATION_FILE));
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (FileNotFoundException e) {
            // Ignore: the first start has no file.
        } catch (IOException e) {
            // Ignore
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    void writeConfiguration(LocaleConfiguration configuration) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(openFileOutput(LOCALE_CONFIGURATION_FILE, MODE_PRIVATE));
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
            out.flush();
        } catch (IOException e) {
            getFileStreamPath(LOCALE_CONFIGURATION_FILE).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }
}
