/*
 * Sets up the launcher's process-wide state at startup. This includes a single background worker
 * thread for posted tasks, shared lists of searchable and recent apps, dock icons, and weak
 * references to live Launcher activities. onCreate first applies the iOS-style model from settings
 * and configures the charging, offer and ad services. Most setup runs only when the current
 * process name equals the package name: the screenshot receiver, charging manager, statistics,
 * first-install defaults and the sidebar check. A new install is detected through the
 * "key_new_install" preference, which defaults to true and is cleared at the end of that first
 * setup. The class also supplies app lists and the rate dialog to other modules through the two
 * interfaces it implements.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.jalriza.RewardPanel;
import com.analytics.tracker.AnalyticsTracker;
import com.tracker.core.AppInitializer;
import com.galtanix.core.ChargingManager;
import com.galtanix.util.AdvertisingId;
import com.galtanix.model.ChargingInitializer;
import com.galtanix.model.MobiOfferService;
import com.example.search.AppListProvider;
import com.example.search.model.SearchAppInfo;
import com.facebook.ads.AudienceNetworkAds;
import com.welrovan.controlcenter.ControlCenterView;
import com.welrovan.theme.store.RateDialogController;
import com.lib.ch.ChargingVersionService;
import com.midelor.util.MideLorUtil;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.service.MixAdIntentService;
import com.model.cleanupwidget.MemoryFormatter;
import com.model.cleanupwidget.MemoryUtils;
import com.model.s.ad.DeviceUtil;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.alive.AliveJobService;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.OsUtil;
import com.model.s.sidebar.state.SidebarState;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import screencapture.CaptureOnePixelActivity;

public class LauncherApplication extends Application implements AppListProvider, RateDialogController {

    /**
     * Assigned in attachBaseContext, before onCreate runs, so getContext returns null only before
     * the application has been attached.
     */
    static Context mApplication;

    /**
     * One looper thread shared by the whole process; tasks handed to post run one at a time, in
     * the order they were posted.
     */
    private static HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    private static Handler sWorker;

    static {
        // Started in the static initializer so that sWorker has a looper as soon as the class is
        // loaded.
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    /**
     * Holds weak references so a destroyed Launcher activity can still be collected; checkLauncher
     * drops the cleared entries.
     */
    public ArrayList<WeakReference<Launcher>> mLauncherList = new ArrayList();
    private ArrayList<SearchAppInfo> mApps = new ArrayList<>();
    private ArrayList<SearchAppInfo> mRecentApps = new ArrayList<>();
    private boolean isShowRecent = false;
    private Map<Integer, Drawable> mDockIcons = new HashMap<>();
    private boolean mHasDockFolder = false;

    public static Context getContext() {
        return mApplication;
    }

    /**
     * Returns true when the preference was never written, so a fresh install counts as new.
     */
    public static Boolean getIsNewInstall(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_new_install", true);
    }

    public static void post(Runnable run) {
        sWorker.post(run);
    }

    /**
     * Uses commit rather than apply, so the flag is written to disk before this call returns.
     */
    public static void setIsNewInstall(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false).commit();
    }

    public final void addLauncher(Launcher launcher) {
        this.mLauncherList.add(new WeakReference(launcher));
    }

    @Override
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        // Set here rather than in onCreate so the static context is available as early as the
        // application object exists.
        mApplication = this;
        MultiDex.install(paramContext);
    }

    public final void checkHasRate(Context context) {
        PrimeRateManager.reportRateTimeAndFlag(context);
    }

    public final boolean checkLauncher() {
        boolean found = false;

        // Walks from the end, so removing an entry never shifts an index still to be visited. For
        // example, [A, cleared, B] keeps B, removes the cleared entry and keeps A, then returns
        // true. An empty list returns false.
        for (int i = this.mLauncherList.size() - 1; i >= 0; --i) {
            WeakReference ref = this.mLauncherList.get(i);
            if ((Launcher) ref.get() == null) {
                this.mLauncherList.remove(ref);
            } else {
                found = true;
            }
        }

        return found;
    }

    @Override
    public final ArrayList<SearchAppInfo> getAllApps() {
        // Returns the live list, not a copy; setAllApps refills this same instance, so a caller
        // holding it sees later updates.
        return this.mApps;
    }

    public final Map<Integer, Drawable> getDockIcons() {
        return this.mDockIcons;
    }

    public final boolean getHasDockFolder() {
        return this.mHasDockFolder;
    }

    @Override
    public final ArrayList<SearchAppInfo> getRecentApps() {
        return mRecentApps;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate() {
        // an application made again in the same process (its host's tests) gets a live worker
        if (!sWorkerThread.isAlive()) {
            sWorkerThread = new HandlerThread("launcher-loader");
            sWorkerThread.start();
            sWorker = new Handler(sWorkerThread.getLooper());
        }

        //加速，提前一开始加载好AsyncTask
        try {
            // Loading the class here runs its static initialization on the main thread; any
            // failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {

        }

        super.onCreate();

        //设置IOSModel.
        try {
            // Any exception from the preset is swallowed so it cannot stop application startup.
            LauncherProvider.preSetDefaultPreferences(this, false, null);
        } catch (Exception ignored) {

        }

        String mModelType = SettingData.getLauncherModel(this);
        // Only the iOS model changes these two static flags; any other model leaves them at their
        // defaults.
        if (TextUtils.equals(mModelType, "launcher_model_ios")){
            AppsCustomizePagedView.DISABLE_ALL_APPS = false;
            Utilities.IS_IOS_LAUNCHER = true;
        }

        //初始化
        AppInitializer.init(this);
        AppInitializer.start();

        //刷新指令召唤线上策略等信息
        if (Utilities.IS_IOS_LAUNCHER && Utilities.ATLEAST_KITKAT){
            // Needs both the iOS model and at least KitKat; otherwise the control center keeps its
            // own music service class.
            ControlCenterView.musicServiceClass = ShowBadgeListenerService.class;
        }

        ChargingVersionService.setControlVersionUrl(
                "https://config-host.example/common_all_old_c_cfg.txt");
        ChargingVersionService.sPrefAdditionPopTimeDefault = 24;
        ChargingVersionService.setControlCommonUrl(
                "https://config-host.example/common_c_cfg.txt");

        if (Utilities.IS_IOS_LAUNCHER){
            ChargingVersionService.setCommonProduct("native", "ii");
        }

        MobiOfferService.init(
                "s_launcher",
                "S10",
                "s_launcher_battery_charging",
                "pidxs8t",
                "pidxs8c",
                "pidxs8o");

        String processName = null;
        // Finds this process's name by matching its pid among the running processes. If the
        // activity manager is missing, the launcher's name is assumed. If no entry matches,
        // processName stays null, so the main-process block and the later AdManager call are both
        // skipped.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            processName = "com.model.s10.launcher";
        } else {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }
        }

        // Only the main process runs this block; other processes of the app, such as theme or ad
        // processes, skip it.
        if (getPackageName().equals(processName)) {
            // The control center's screenshot shortcut, from whichever panel offers it (the launcher's,
            // the floating one, the notification center's), for as long as the app runs.
            BroadcastReceiver capture = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    startActivity(new Intent(context, CaptureOnePixelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            };
            IntentFilter captureFilter = new IntentFilter(getPackageName() + ".open_screen_capture_service");
            // From API 33 a runtime receiver must state whether it is exported; not exported
            // limits it to broadcasts from this app and the system.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(capture, captureFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(capture, captureFilter);
            }
            if (ChargingVersionService.isLoadVersionData(mApplication)) {
                ChargingVersionService.startService(mApplication);
            }

            if (MobiOfferService.isEnabled(mApplication)) {
                // Below API 26 the offer service starts unconditionally. From API 26, background
                // service limits apply, so it starts only when OsUtil reports this process in the
                // foreground. Start failures are ignored.
                if (Build.VERSION.SDK_INT < 26 || OsUtil.isSelfFrontProcess(mApplication)) {
                    try {
                        MobiOfferService.start(mApplication, DeviceUtil.getUserAgent(mApplication));
                    } catch (Exception ignored) {

                    }
                }
            }

            ChargingManager mChargingManager = ChargingManager.getInstance(mApplication);
            mChargingManager.init(mApplication);
            ChargingInitializer.init(mApplication);
            ChargingManager.getInstance(mApplication)
                    .setStateListener(new ChargingManager.StateListener() {
                        @Override
                        public void setStateFlag(ChargingManager.LauncherState holder) {
                            // Every time the charging manager asks for the launcher state, this
                            // listener sets inOurLauncher to SidebarState.DEFAULT.
                            holder.inOurLauncher = SidebarState.DEFAULT;
                        }
                    });

            LauncherAppState.setApplicationContext(this);
            // Called only for its side effect; the returned instance is not kept, and the context
            // has already been set.
            LauncherAppState.getInstance();

            StatReporter.reportSimpleStat(getApplicationContext(), "launcher_process_start");

            Map<String, String> map = new HashMap<>();
            map.put("type0", android.os.Build.MODEL);
            map.put("type1", MemoryFormatter.formatRoundedTo100Mb(MemoryUtils.readTotalMemory()));
            AnalyticsTracker.onEvent(mApplication, "launcher_process_start_para", map);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int dpi = metrics.densityDpi;
            int selectScreen = metrics.widthPixels;
            int heightScreen = metrics.heightPixels;

            // Approximates the screen diagonal in inches as the pixel diagonal divided by the
            // density. For example, 480x800 at 240 dpi gives about 932.9 / 240 ≈ 3.89, a small
            // phone. 720x1280 at 320 dpi gives about 1468.6 / 320 ≈ 4.59, which is not.
            float diagonalDpi = (float) Math.sqrt(selectScreen * selectScreen + heightScreen * heightScreen) / dpi;

            //判断小屏手机大屏手机
            if (diagonalDpi <= 4.0F) {
                Launcher.isSmallPhone = true;
            } else {
                Launcher.isSmallPhone = false;
            }

            //新用户标示设置，首次启动后即标为老用户
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isNewInstall = preferences.getBoolean("key_new_install", true);
            // The key defaults to true, so a missing preference counts as a new install. Its first
            // start sets it to false (setIsNewInstall), so the next processes count as the old user's.
            if (isNewInstall) {
                // Records the version code and the install time for this first run, written
                // synchronously.
                preferences.edit()
                        .putInt("key_default_primary_version", AppUtil.getVersionCode(mApplication))
                        .putLong("key_current_version_install_time", System.currentTimeMillis())
                        .commit();
                // The iOS model leaves the row count alone. Otherwise small phones get 4 rows and
                // others get the resource value. The column default is set for every model.
                if (!Utilities.IS_IOS_LAUNCHER) {
                    SettingData.setDesktopGridRowDefault(this, Launcher.isSmallPhone ? 4 : getResources().getInteger(R.integer.config_desktop_grid_new_row));
                }
                SettingData.setDesktopGridColumnDefault(this, getResources().getInteger(R.integer.config_desktop_grid__new_column));
                SettingData.setNotificationEnableMissedCall(this, false);
                SettingData.setNotificationEnableMissedCallDefault(this);
                SettingData.setNotificationEnableUnreadSMS(this, false);
                SettingData.setNotificationEnableUnreadSMSDefault(this);
            }
            // The flag is cleared only at the end of this branch, so a process that dies earlier
            // repeats the new-install setup on its next start.
            if (isNewInstall) {
                SettingData.setIsFirstRunWelcome(this, true);
                //启用滑动九宫格功能
                SettingData.setDesktopEnableAllowSwipeLeftDefault(this);

                if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                    //新用户升级上传
                    AliveJobService.startUploadService(mApplication);
                }
                setIsNewInstall(this);
            } else {
                //老用户升级,整理旧状态
                AppUtil.isOldUser(this);
            }

            // Runs on the worker thread, so reading preferences and starting the service stay off
            // the main thread. Any exception is swallowed.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean hasOverlyPermission = ChargingManager.canDrawOverlays(mApplication);
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mApplication);
                        if (hasOverlyPermission) {
                            boolean enable = sp.getBoolean("drag_handle_enable", false);
                            // The sidebar service starts only when the overlay permission is
                            // granted, the sidebar setting is on and the drag handle preference is
                            // true.
                            if (SettingData.getDesktopEnableSideBar(getContext()) && enable) {
                                Intent service = new Intent(mApplication, LauncherService.class).setAction("com.model.s10.launcher.LauncherService.ACTION_SIDEBAR");
                                service.setFlags(300);
                                startService(service);
                            }
                        } else {
                            // Without the overlay permission, the drag handle preference is forced
                            // to false.
                            sp.edit().putBoolean("drag_handle_enable", false).commit();
                        }

                    } catch (Exception e) {

                    }
                }
            });
            DrawerSortByFavoriteManager.getInstance(this);
            MideLorUtil.init();

        }

        // From here on, the code runs in every process of the app, not only the main one.
        AdvertisingId.load(getApplicationContext());

        if (!AppUtil.isPrimeUser(this)){
            RewardPanel.ThemeSwitch.setEnabled(false);
        }

        StatReporter.reportSimpleStat(this, "abtest_userguide_app_oncreate");

        AdManager.checkLauncherPackage(this);

        // The ad SDK's own process skips this initialization.
        if (!AudienceNetworkAds.isInAdsProcess(this)) {
            AudienceNetworkAds.initialize(this);
        }

        MixAdIntentService.sConfigUrl = "https://config-host.example/one_s10_ad_cfg.txt";
        MixAdIntentService.start(this);
        // The ad manager is created only in processes whose name contains "theme" or equals the
        // launcher's name. A null processName creates none.
        if (processName != null && (processName.contains("theme") || TextUtils.equals(processName, "com.model.s10.launcher"))) {
            AdManager.getInstance(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so this cleanup cannot be relied on.
        LauncherAppState.getInstance().onTerminate();

        ChargingManager.getInstance(getApplicationContext()).stop();
    }

    public final void setAllApps(ArrayList<SearchAppInfo> list) {
        // Sends the control-center broadcast only below Marshmallow or when the overlay permission
        // is granted. The list is copied into the existing mApps either way.
        if (!Utilities.ATLEAST_MARSHMALLOW || Settings.canDrawOverlays(this)) {
            this.sendBroadcast(new Intent(this.getPackageName() + ".open_control_center_service"));
        }

        if (this.mApps != null) {
            this.mApps.clear();
            this.mApps.addAll(list);
        }
    }

    public final void setDockIcons(Map<Integer, Drawable> icons) {
        if (this.mDockIcons.size() != 0) {
            this.mDockIcons.clear();
        }

        // Keeps the caller's map itself, so later changes the caller makes to it show through
        // getDockIcons.
        this.mDockIcons = icons;
    }

    public final void setHasDockFolder(boolean hasDockFolder) {
        this.mHasDockFolder = hasDockFolder;
    }

    public final void setRecentApps(ArrayList<SearchAppInfo> list) {
        // Copies the contents into the existing list, so references returned earlier by
        // getRecentApps stay valid.
        if (this.mRecentApps != null) {
            this.mRecentApps.clear();
            this.mRecentApps.addAll(list);
        }
    }

    @Override
    public final boolean showPrimeRateDialog(Activity activity) {
        return PrimeRateManager.maybeShowPrimeRateDialog(activity);
    }

    @Override
    public void startActivity(Intent intent) {
        // Intents carrying a browser application id close the charging lock screen before the
        // activity is launched.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("com.android.browser.application_id"))) {
            ChargingManager.getInstance(this).closeLockScreen();
        }

        // The activity is launched whether or not the lock screen was closed.
        super.startActivity(intent);
    }
}
