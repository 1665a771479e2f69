// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.launcher.notificationbadge.StatusBarView;
import com.model.s.launcher.widget.PendingAddWidgetInfo;
import com.model.slidingmenu.BaseActivity;
import com.welrovan.sidebar.view.DimOverlayManager;
import com.welrovan.sidebar.view.ToastOverlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Launcher extends BaseActivity implements View.OnClickListener, LauncherModel.Callbacks {
    public static String ACTION_UPDATA_COLOR_WALLPAPER;
    public static String ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY;
    public static boolean ALL_APPS_PULL_UP;
    public static boolean DRAWER_NIGHT_MODE;
    public static String KEY_FISRT_SHOW_ADD_ICON_TIP;
    public static long NEW_APPS_ANIMATION_DELAY;
    public static String[] PARALLEL_SPACE_PKGS;
    public static int REQUEST_SETTING_CHOOSE_ACTIVITY;
    public static long SCALE_ANIMATION_DELAYED;
    public static String URI_SCHEMA;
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
    public static boolean mShowAd;
    public static HashMap<Long, FolderInfo> sFolders;
    public static LocaleConfiguration sLocaleConfiguration;

    public int[] addCustomWidgetCell;
    public Dialog cancelClassifyFolderDialog;
    public Intent controlCenterService;
    public DockGesturesInfo dockGesturesInfo;
    public EditModeGuide editModeGuideView;
    public View hideAppNotice;
    public boolean isAddCustomWidget;
    public boolean isAllResetIndicator;
    public boolean isAlreadyOpenLockDialog;
    public boolean isLongClickEditMode;
    public boolean isShowNotification;
    public boolean isShowStatusBarClone;
    public boolean isVerticalBarLayout;
    public boolean[] leftUp;
    public OSAppLibraryLayout libraryLayout;
    public View mAddAppTipView;
    public ArrayList<Object> mAlertWidgetViewCache;
    public AppsCustomizePagedView mAppsCustomizeContent;
    public AppsCustomizeTabHost mAppsCustomizeTabHost;
    public com.model.s.launcher.blur.BlurWallpaperProvider mBlurWallpaperProvider;
    public int mCurOverviewEditMode;
    public DragController mDragController;
    public DragLayer mDragLayer;
    public ArrayList<AppInfo> mDrawerShowApps;
    public EditModePagedView mEditModePagedView;
    public ToastOverlayManager mEyeViewToast;
    public Handler mGAEveryDayHandler;
    public Runnable mGAEveryDayRunnable;
    public boolean mHasFocus;
    public IconCache mIconCache;
    public ViewGroup mLauncherView;
    public DimOverlayManager mManager;
    public LauncherModel mModel;
    public int mNotificationBarStatue;
    public View mOverviewCreateFolderTip;
    public View mOverviewDragPageTip;
    public View mOverviewPanel;
    public ItemInfo mPendingAddInfo;
    public PendingAddWidgetInfo mPendingAddWidgetInfo;
    public View mSearchDropTargetBar;
    public SharedPreferences mSharedPrefs;
    public View mSidebarGuide;
    public State mState;
    public AnimatorSet mStateAnimation;
    public View mTeachView;
    public boolean mThemeHasFocus;
    public View mToolboxTipView;
    public ArrayList<Object> mWidgetsAndShortcuts;
    public Object mWidgetsModel;
    public Workspace mWorkspace;
    public int moveY;
    public String phone_icon_name;
    public String phone_icon_name_default;
    public String sms_icon_name;
    public String sms_icon_name_default;
    public StatusBarView statusBar;

    public enum State { WORKSPACE, APPS_CUSTOMIZE }

    public static class LocaleConfiguration {
        public LocaleConfiguration() {
        }
    }

    public interface CustomContentCallbacks {
        void onShow();
    }

    public interface QSBScroller {
    }

    public static void checkPkg(LauncherSetting launcherSetting) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void dispatchOnLauncherTransitionStep(View v, float t) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void folderAppIfNeeds(ArrayList<AppInfo> apps) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void folderSelectAppIfNeeds(ArrayList<AppInfo> apps, ArrayList<ComponentName> components, boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static DeviceProfile getDeviceProfile() {
        throw new UnsupportedOperationException("scaffold");
    }

    public static int getIconColor(Bitmap bitmap) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static int[] getMinSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static int[] getSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static boolean isAppLock(Context context, ComponentName componentName) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static boolean isBigger(int hour1, int min1, int hour2, int min2) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static boolean isGalaxySTheme() {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void markAddingCustomWidget(Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void onSearchRequested(int type, Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void performLongClickAction(Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void setShowAd() {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void showRequestUsageStatsDialog(Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void showSetGuestModePasswordDialog(Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void updateFolderBadge(Launcher launcher, String componentName) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addAppsToFolder(FolderInfo folderInfo, List list, boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addBlurWorkspace(int color) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addToolboxFolder(ArrayList<ShortcutInfo> shortcuts) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void autoColorModeByWallpaperChange() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindAppWidget(LauncherAppWidgetInfo item) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos, boolean packageRemoved) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end, boolean forceAnimateIcons) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void bindWidgetsModel(Object model) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void checkForLocaleChange() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void clearStatusBarCloneNotification() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void closeFolder() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView, PendingAddWidgetInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void completeAddApplication(Intent data, long container, long screenId, int cellX, int cellY) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void completeAddKKWidget(PendingAddKKWidgetInfo info, int appWidgetId, boolean b, boolean b2) {
        throw new UnsupportedOperationException("scaffold");
    }

    public EditItemInfo createEditItemInfo(View v, State state) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void destoryIconEditor() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void dismissRequestPermissionView() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void dismissWorkspaceCling(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void enterSpringLoadedDragMode() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void exitSpringLoadedDragMode() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void finishBindingItems(boolean upgradePath) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void firstIsUnreadNotification(boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    // Real type: util.AlphabeticIndexCompat (missing).
    public Object getAlphabeticIndexCompat() {
        throw new UnsupportedOperationException("scaffold");
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        throw new UnsupportedOperationException("scaffold");
    }

    // Real type: the badge data provider (missing; getBadgeInfoForItem(ItemInfo), putBadgeInfo(PackageKey, BadgeInfo)).
    public Object getBadgeDataProvider() {
        throw new UnsupportedOperationException("scaffold");
    }

    public CellLayout getCellLayout(long container, long screenId) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public int getCurrentWorkspaceScreen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public DragController getDragController() {
        throw new UnsupportedOperationException("scaffold");
    }

    public DragLayer getDragLayer() {
        throw new UnsupportedOperationException("scaffold");
    }

    public EditItemInfo getEditItemInfo() {
        throw new UnsupportedOperationException("scaffold");
    }

    public AppWidgetHost getGestureWidgetHost() {
        throw new UnsupportedOperationException("scaffold");
    }

    public Hotseat getHotseat() {
        throw new UnsupportedOperationException("scaffold");
    }

    public LayoutInflater getInflater() {
        throw new UnsupportedOperationException("scaffold");
    }

    public Bitmap getLauncherBlur(int color) {
        throw new UnsupportedOperationException("scaffold");
    }

    public LauncherModel getModel() {
        throw new UnsupportedOperationException("scaffold");
    }

    public View getOverviewDelePanel() {
        throw new UnsupportedOperationException("scaffold");
    }

    public View getQsbBar() {
        throw new UnsupportedOperationException("scaffold");
    }

    public SharedPreferences getSharedPrefs() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void handleFolderClick(FolderIcon folderIcon, boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void hideNotificationBar() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void initiateSearch(boolean b, boolean b2) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isAllAppsShortcutRank(ShortcutInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isAllAppsVisible() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isHotseatLayout(CellLayout layout) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isWorkspaceLocked() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void lockScreenOrientation(boolean animateArrow) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onFinishBindingItems() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onPageBoundSynchronously(int page) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void openAppLibrary() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void openFolder(Folder folder) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void openFolder(FolderIcon folderIcon) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void openWidgetAction() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void openWidgetView(ComponentName componentName) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void overviewModeWithAddEdit() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void pickActionInLowSdk() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void pickWidgetInLowSdk() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void positioningApp(String action, boolean b, ComponentName componentName) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void preparePendingAddInfo(long id) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void registerBadgeListener() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void removeBlurFolder() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void removeBlurWorkspace() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void removeTeachingView() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean removeToolboxTip() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void requestAddAppsToFolder(FolderInfo folderInfo) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setNotificationBar(boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setRecentAppsToSearchPage() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setStatusBarCloneVisibility(Boolean visible) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showAllApps(boolean animated, boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showDefaultLauncherDialog(Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showEditModeGuide() {
        throw new UnsupportedOperationException("scaffold");
    }

    public Cling showFirstRunFoldersCling() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showIOSHideAppNotice() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showNotificationBar() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showOutOfSpaceMessage(boolean isHotseatLayout) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showParallelSpaceTipsDialog(Context context, String title) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showQuickSearch() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showTeachingView() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showWallpaper() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showWidgetsView(boolean animated) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void startActivitySafely(View v, Intent intent, Object tag) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void startSettings() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void startBinding() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void startVoice() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void startVoiceSearchActivity() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void startWallpaper() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void tidyUnusedApps(boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void unlockScreenOrientation(boolean immediate, boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void updateSearchTime() {
        throw new UnsupportedOperationException("scaffold");
    }
}
