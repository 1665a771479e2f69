/*
 * Runs a started, unbound Android service that hosts three independent features: an ongoing
 * notification toolbar of tiles (Wi-Fi, mobile data, torch, memory boost, all apps and app
 * shortcuts), a sidebar overlay driven by broadcasts and preferences, and a keep-alive mode that
 * puts the service in the foreground. Every feature is switched on and off by an intent sent to
 * onStartCommand. The toolbar uses the notify operation extra, and the sidebar and keep-alive
 * modes use the intent's flags value as a command code. Each feature has its own running flag, and
 * once all three are false the service stops itself. Toolbar tiles remember their image view ids
 * by kind, so state changes from clicks, broadcasts or the torch can repaint the shared
 * RemoteViews and re-post the same notification id.
 */
package com.model.s.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.midelor.prefs.PrefsManager;
import com.model.s.analytics.StatReporter;
import com.model.cleanupwidget.MemoryFormatter;
import com.model.cleanupwidget.MemoryUtils;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.OsUtil;
import com.model.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.sidebar.SidebarConfig;
import com.model.sidebar.SidebarController;
import com.model.s.sidebar.keepalive.KeepAliveHandler;
import com.model.clean.widget.ClearAdDialogActivity;
import com.model.s10.launcher.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class LauncherService extends Service {
    /**
     * Gates extra work in RecentsReceiver; the static block sets it to false.
     */
    private static boolean DEBUG;
    private static String NOTIFICATION_CHANNEL = "launcher_notification";
    private static int NOTIFI_ID = 110;
    /**
     * Set when the sidebar starts; onConfigurationChanged forwards rotation changes to the
     * controller only while it is true.
     */
    private static boolean mIsRunning;
    /**
     * Toolbar layout built in the enable-toolbar command; it is null until then, and
     * updataNotification returns early in that case.
     */
    private RemoteViews mRemoteView;
    private NotificationManager mNotificationManager;
    private SidebarConfig mConfiguration;
    /**
     * Binding to AssistService for the keep-alive path; the connection unbinds itself and resets
     * this to null after its first connect.
     */
    private AssistServiceConnection mConnection;
    /**
     * Held only while the torch is lit by this service; it is opened on demand and released when
     * the torch turns off or an error occurs.
     */
    private Camera camera;
    public static int count;
    private SidebarController mManager;
    private SharedPreferences mPrefs;
    private OnSharedPreferenceChangeListener mPrefsListener;
    private RecentsReceiver mReceiver;
    /**
     * Cached toggle states shown on the tiles; Wi-Fi and data broadcasts and tile clicks flip
     * them, and updataNotification paints from them.
     */
    boolean mIsConnectMoblie;
    boolean mIsConnectWiFi;
    private boolean isOpenFlashLight;
    /**
     * Holds mRemoteView as its custom content, so edits to the views appear in the next build()
     * without calling setContent again.
     */
    private NotificationCompat.Builder mNotifyBuilder;

    /**
     * Created lazily by onCreate or by any command; refresh is called after each feature changes
     * state.
     */
    private KeepAliveHandler mKeephandler;
    /**
     * Running flags for the toolbar, sidebar and keep-alive features; onStartCommand stops the
     * service when all three are false.
     */
    private boolean notiRunning = false;
    private boolean switchRunning = false;
    private boolean liveRunning = false;
    /**
     * Process id reused as the id of the foreground notification in the keep-alive paths.
     */
    private final int PID = Process.myPid();


    static {
        DEBUG = false;
        count = 49;
    }

    /**
     * Image view ids of the tiles showing Wi-Fi, data and torch state; initToolInfoList rebuilds
     * them and the disable-toolbar command clears them.
     */
    private ArrayList<Integer> mWifiImageViewIdList = new ArrayList();
    private ArrayList<Integer> mDataImageViewIdList = new ArrayList();
    private ArrayList<Integer> mTorchImageViewIdList = new ArrayList();

    /* whether the sidebar handle should be shown */
    private boolean isShowHandle = true;

    /**
     * Describes one toolbar tile: its bitmap and title, the operation code its click sends
     * (notify), the raw settings entry (tabStr, a flattened component for app tiles), and the
     * layout ids of its container, image and label.
     */
    final class ToolInfo {
        int imageId;
        private Bitmap bitmap;
        private int notify;
        private String tabStr;
        private String title;
        int textId;
        int parentId;

        public ToolInfo(Bitmap bitmap, String title, int notify, String tabStr, int parentId, int imageId, int textId) {
            this.bitmap = bitmap;
            this.title = title;
            this.tabStr = tabStr;
            this.notify = notify;
            this.parentId = parentId;
            this.imageId = imageId;
            this.textId = textId;

        }
    }

    /**
     * Kills background apps and reports how much used memory dropped compared with the figure
     * saved by the previous run; it is started by the boost tile (operation 0).
     */
    final class CleanTask extends AsyncTask<Void, Void, Integer> {
        Context mContext;
        String AvailMemory = "";
        String RemainMemory = "";
        long AvailMemorySize = 0;
        long RemainMemorySize = 0;

        /**
         * Used-memory figure in bytes stored by the previous clean, read in onPreExecute; it is 0
         * before the first clean ever completes.
         */
        long mOldRemain;
        boolean isCleaning;

        @Override
        protected final Integer doInBackground(Void... params) {
            MemoryUtils.killBackgroundApps(getApplicationContext());
            AvailMemorySize = MemoryUtils.readTotalMemory();
            RemainMemorySize = AvailMemorySize - MemoryUtils.getAvailableMemory(mContext);
            RemainMemory = MemoryFormatter.formatBytes(RemainMemorySize);
            AvailMemory = MemoryFormatter.formatBytes(MemoryUtils.getAvailableMemory(mContext));

            return 0;
        }

        @Override
        protected final void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Intent intent;
            String strhaverelease;
            Toast toast;
            // Both values are shifted from bytes to MiB before subtracting. For example, a
            // previous 3221225472 (3072 MiB) and a new 2684354560 (2560 MiB) give 512. With no
            // earlier record, mOldRemain is 0 and the result is negative.
            int haverelease = (int) ((mOldRemain >> 20) - (float) (RemainMemorySize >> 20));
            // A zero or negative gain shows the "nothing to release" text; otherwise the text is
            // formatted with the MiB count.
            if(haverelease <= 0) {
                // When OsUtil.isSelfFrontProcess is false the message is a toast; otherwise it
                // opens ClearAdDialogActivity in a new task with the text in the "message" extra.
                if(!OsUtil.isSelfFrontProcess(getApplicationContext())) {
                    toast = Toast.makeText(mContext, R.string.cleaner_widget_toast_have_nothing_to_release,
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    strhaverelease = getString(R.string.cleaner_widget_toast_have_nothing_to_release);
                    intent = new Intent(getBaseContext(), ClearAdDialogActivity.class);
                    intent.putExtra("message", strhaverelease);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);
                }
            } else {
                if(!OsUtil.isSelfFrontProcess(getApplicationContext())) {
                    toast = Toast.makeText(mContext,
                            mContext.getString(R.string.cleaner_widget_toast_have_release, haverelease),
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    strhaverelease = getString(R.string.cleaner_widget_toast_have_release, haverelease);
                    intent = new Intent(getBaseContext(), ClearAdDialogActivity.class);
                    intent.putExtra("message", strhaverelease);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);
                }
            }
            // Saves the new figure under the same file and key names that onPreExecute reads, so
            // the next clean compares against this one.
            PrefsManager.getInstance(mContext).putLong("cleanup_widget_pref", "RemainMemorySize",
                    RemainMemorySize);
        }

        @Override
        protected final void onPreExecute() {
            mContext = getApplicationContext();
            mOldRemain = mContext.getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", 0);
            isCleaning = true;
            super.onPreExecute();
        }
    }

    /**
     * Receives the overlay and handle broadcasts registered in the sidebar start command and
     * forwards them to mManager; it relies on mManager and mConfiguration being set first.
     */
    public class RecentsReceiver extends BroadcastReceiver {
        private void hide() {
            mManager.hide();
        }

        private void show() {
            mManager.show();
        }

        /**
         * Show and hide check isShowing first, so repeated broadcasts do not show or hide twice;
         * toggle picks whichever state is not current.
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.model.s10.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
                if (!mManager.isShowing()) {
                    if (LauncherService.DEBUG) {
                        new StringBuilder("ACTION_SHOW_OVERLAY ").append(System.currentTimeMillis());
                    }
                    show();
                }
            } else if ("com.model.s10.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
                if (mManager.isShowing()) {
                    hide();
                }
            } else if ("com.model.s10.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
                isShowHandle = true;
                // The handle is shown only when the configuration allows dragging it, but
                // isShowHandle records the request either way.
                if (mConfiguration.dragHandleEnabled) {
                    mManager.getHandle().show();
                }
            } else if ("com.model.s10.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
                isShowHandle = false;
                mManager.getHandle().hide();
            } else if ("com.model.s10.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
                if (mManager.isShowing()) {
                    hide();
                } else {
                    show();
                }
            } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                // Screen-off is turned into a hide-overlay broadcast, which this same receiver
                // handles when it is registered for that action.
                sendBroadcast(new Intent("com.model.s10.launcher.toucher.ACTION_HIDE_OVERLAY"));
            }
        }
    }

    /**
     * Keeps the Wi-Fi and data tiles in step with the system; it is registered for both actions
     * only when the toolbar has a Wi-Fi tile.
     */
    private BroadcastReceiver wifiAndDataObserver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean z;
            boolean z2 = true;
            if (intent != null) {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ArrayList mwi = mWifiImageViewIdList;
                    int size = mwi.size();

                    boolean z3 = mIsConnectWiFi;
                    int i = 0;
                    // Network type 1 is ConnectivityManager.TYPE_WIFI; tiles are repainted and the
                    // notification re-posted only when the live state differs from the cached
                    // flag.
                    if ((((ConnectivityManager) getSystemService("connectivity")).getNetworkInfo(1)).isConnected() != z3) {

                        if (size == 0) {
                            z2 = false;
                        }
                        // Flipping the cached value equals taking the live one, because this
                        // branch runs only when the two differ.
                        mIsConnectWiFi = !z3;
                        while (i < size) {
                            int id = mWifiImageViewIdList.get(i);
                            if (mIsConnectWiFi) {
                                mRemoteView.setImageViewResource(id, R.drawable.switch_wifi_on);
                            } else {
                                mRemoteView.setImageViewResource(id, R.drawable.switch_wifi_off);
                            }
                            i++;
                        }
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        updataNotification();
                    }
                } else if (intent.getAction().equals("con.kk.launcher.ACTION_MOBILE_STATE")) {
                    ArrayList dt = mDataImageViewIdList;

                    int size = dt.size();
                    if (intent.getBooleanExtra("datastate", true) != mIsConnectMoblie) {
                        boolean z4 = !mIsConnectMoblie;
                        mIsConnectMoblie = z4;
                        int i = 0;
                        z = true;
                        while (i < size) {
                            int id = mDataImageViewIdList.get(i);
                            if (mIsConnectMoblie) {
                                mRemoteView.setImageViewResource(id, R.drawable.switch_network_on);
                            } else {
                                mRemoteView.setImageViewResource(id, R.drawable.switch_network_off);
                            }
                            i++;
                        }
                    } else {
                        z = false;
                    }
                    if (z) {
                        updataNotification();
                    }
                }
            }
        }
    };


    /**
     * Reports the torch as lit only if the device has a flash and this service already holds a
     * camera in torch mode. With no camera held, such as right after the toolbar is enabled, it
     * returns false.
     */
    private boolean isOpenLight() {
        if (!getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            return false;
        }
        if (this.camera == null) {
            return false;
        }
        try {
            Parameters parameters = this.camera.getParameters();
            if (parameters != null && "torch".equals(parameters.getFlashMode())) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Toggles the torch based on isOpenFlashLight rather than on the hardware state, then re-posts
     * the notification. It does nothing on devices without a flash.
     */
    private void openOrCloseLight() {
        if (getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            try {
                // Opening happens before the branch, so the off path may open a camera only to
                // release it at once.
                if (this.camera == null) {
                    this.camera = Camera.open();
                }
                if (isOpenFlashLight) {
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                    isOpenFlashLight = false;
                } else {
                    // Turning on sets torch flash mode and starts a preview on a detached
                    // SurfaceTexture. The camera stays open and held in this.camera until it is
                    // turned off.
                    Parameters parameters = this.camera.getParameters();
                    parameters.setFlashMode("torch");
                    this.camera.setParameters(parameters);
                    this.camera.setPreviewTexture(new SurfaceTexture(0));
                    this.camera.startPreview();
                    isOpenFlashLight = true;
                }
                updataNotification();

            } catch (Exception e) {
                // Any failure releases the camera and marks the torch off, so the next click
                // starts again from a fresh Camera.open.
                if (this.camera != null) {
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                    isOpenFlashLight = false;
                }

                // RuntimeException is what Camera.open throws when the camera cannot be opened. In
                // that case the status bar is collapsed and the Launcher is started with the
                // check-camera action.
                if (e instanceof RuntimeException) {
                    closeSatusBar(getApplicationContext());
                    Intent intent = new Intent("com.model.s10.launcher.CHECK_CAMERA_ACTION");
                    intent.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Repaints every torch, data and Wi-Fi tile from the cached flags and re-posts the toolbar
     * notification. Failures from notify are ignored.
     */
    public final void updataNotification() {
        // mNotifyBuilder is created in the same command that builds mRemoteView, so this guard
        // also covers the builder.
        if (mRemoteView == null) {
            return;
        }
        int i = 0;
        while (i < mTorchImageViewIdList.size()) {
            if (isOpenFlashLight) {
                mRemoteView.setImageViewResource(mTorchImageViewIdList.get(i).intValue(), R.drawable.switch_flash_light_state_on);
            } else {
                mRemoteView.setImageViewResource(mTorchImageViewIdList.get(i).intValue(), R.drawable.switch_flash_light_state_off);
            }
            i++;
        }
        i = 0;
        while (i < mDataImageViewIdList.size()) {
            if (mIsConnectMoblie) {
                mRemoteView.setImageViewResource(mDataImageViewIdList.get(i).intValue(), R.drawable.switch_network_on);
            } else {
                mRemoteView.setImageViewResource(mDataImageViewIdList.get(i).intValue(), R.drawable.switch_network_off);
            }
            i++;
        }
        i = 0;
        while (i < mWifiImageViewIdList.size()) {
            if (mIsConnectWiFi) {
                mRemoteView.setImageViewResource(mWifiImageViewIdList.get(i).intValue(), R.drawable.switch_wifi_on);
            } else {
                mRemoteView.setImageViewResource(mWifiImageViewIdList.get(i).intValue(), R.drawable.switch_wifi_off);
            }
            i++;
        }

        // Rebuilding from the shared builder reposts under NOTIFI_ID, which replaces the existing
        // toolbar notification instead of adding a new one.
        try {
            mNotificationManager.notify(NOTIFI_ID, mNotifyBuilder.build());
        } catch (Exception e) {
        }

    }

    /**
     * Returns false when there is no network operator name, which is the case without SIM service.
     * Otherwise it reads ConnectivityManager's getMobileDataEnabled through reflection, and false
     * is the result if that call fails.
     */
    public final boolean isConnectMobile() {
        boolean mobileDataEnabled = false;
        String ipAddress = ((TelephonyManager) getSystemService("phone")).getNetworkOperatorName();
        if (ipAddress == null || ipAddress.length() == 0) {
            mobileDataEnabled = false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
            try {
                Class cmClass = cm.getClass();
                // The method is looked up by name on the runtime class; any lookup or invoke error
                // is printed and leaves the result false.
                Method method = cmClass.getMethod("getMobileDataEnabled", new Class[0]);
                Object invoke = method.invoke(cm, new Object[0]);
                if (invoke != null) {
                    mobileDataEnabled = Boolean.valueOf(invoke.toString()).booleanValue();
                } else {
                    mobileDataEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mobileDataEnabled;
    }

    /**
     * Reports which toolbar tile was clicked to StatReporter under one event type, with the tile
     * kind as the value.
     */
    private void umengMobclickAgent(String toolBar) {
        StatReporter.reportTypedStat(getApplicationContext(), "click_notification_toolbar_type", toolBar);

    }

    /**
     * Collapses the notification shade through reflection on android.app.StatusBarManager. It
     * tries collapsePanels first, and if that fails it falls back to collapse. Errors from the
     * second attempt are only printed.
     */
    private static void closeSatusBar(Context context) {
        try {
            Class statusbarManager = Class.forName("android.app.StatusBarManager");
            Object stetusBar = context.getSystemService("statusbar");
            int versionCode = Build.VERSION.SDK_INT;
            Method collapse = statusbarManager.getMethod("collapsePanels");

            collapse.setAccessible(true);
            collapse.invoke(stetusBar);
        } catch (Exception e) {
            try {
                Class statusbarManager = Class.forName("android.app.StatusBarManager");
                Object stetusBar = context.getSystemService("statusbar");
                Method collapse = statusbarManager.getMethod("collapse");
                collapse.invoke(stetusBar);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Hides an open sidebar panel before forwarding the change to the controller. If the sidebar
     * was never started, mManager is null and the resulting exception is swallowed.
     */
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        try {
            if (this.mManager.isShowing()) {
                this.mReceiver.hide();
            }
        } catch (Exception e) {

        }
        if (mIsRunning && this.mManager != null) {
            this.mManager.onConfigurationChanged();
        }
    }

    /**
     * Creates and refreshes the keep-alive handler as soon as the service starts, before any
     * command is handled.
     */
    public void onCreate() {
        super.onCreate();
        if (mKeephandler == null) {
            mKeephandler = new KeepAliveHandler(this);
            mKeephandler.refresh(LauncherService.this);
        }

    }

    /**
     * Dispatches on the intent action, and within each action on an operation extra or the intent
     * flags used as a command code. It may stop the service afterwards. A null intent skips
     * everything and goes straight to the default return.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Senders encode the sidebar and keep-alive commands as the intent's flags value, so
            // this is read as a command number and not as Intent flags.
            int flags2 = intent.getFlags();
            String action = intent.getAction();

            // Toolbar clicks arrive here through PendingIntents built in initRemoteView. Codes 100
            // and 101 enable and disable the toolbar itself.
            if ("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
                int op = intent.getIntExtra("extra_tools_notify_operation", -1);

                // operation codes sent by the toolbar buttons
                switch (op) {
                    // Boost collapses the shade first, so the toast or dialog from CleanTask is
                    // visible.
                    case 0: {
                        umengMobclickAgent("CLEAN");
                        closeSatusBar(getApplicationContext());
                        new CleanTask().execute(new Void[0]);
                        break;
                    }
                    case 2: {
                        umengMobclickAgent("WIFI");
                        // Wi-Fi is toggled from the cached flag, and the tile is repainted at once
                        // instead of waiting for the connectivity broadcast.
                        mIsConnectWiFi = !mIsConnectWiFi;
                        ((WifiManager) getSystemService("wifi")).setWifiEnabled(mIsConnectWiFi);
                        updataNotification();
                        break;
                    }
                    case 3: {
                        umengMobclickAgent("DATA");
                        mIsConnectMoblie = !mIsConnectMoblie;
                        // Data is flipped the same way through AppUtil.setMobileConnected, using
                        // the cached flag as the source of truth.
                        AppUtil.setMobileConnected(getApplicationContext(), mIsConnectMoblie);
                        updataNotification();
                        break;
                    }
                    case 4: {
                        umengMobclickAgent("TORCH");
                        // openOrCloseLight already re-posts on success, so this second call
                        // repaints again, including after a failed toggle.
                        openOrCloseLight();
                        updataNotification();
                        break;
                    }
                    case 5: {
                        umengMobclickAgent("ALL_APPS");
                        // Starts the Launcher with the all-apps extra and also broadcasts the
                        // all-apps action, covering both a new and an already running Launcher.
                        Intent allAppsIntent = new Intent(getApplicationContext(), Launcher.class);
                        allAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        startActivity(allAppsIntent);
                        sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
                        closeSatusBar(getApplicationContext());
                        break;
                    }
                    case 1: {
                        umengMobclickAgent("MORE");
                        closeSatusBar(getApplicationContext());
                        NotificationToolbarMoreActivity.start(getApplicationContext());
                        break;
                    }
                    case 10: {
                        umengMobclickAgent("APP");
                        closeSatusBar(getApplicationContext());
                        // The extra holds a flattened ComponentName set by initRemoteView for app
                        // tiles. A malformed value or a failing launch is swallowed by the catch.
                        String com = intent.getStringExtra("extra_tools_notify_com");

                        Intent appInstent = new Intent(Intent.ACTION_MAIN);
                        appInstent.addCategory(Intent.CATEGORY_LAUNCHER);
                        appInstent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appInstent.setComponent(ComponentName.unflattenFromString(com));
                        try {
                            getApplicationContext().startActivity(appInstent);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    // Enabling the toolbar creates the channel (on Android O and later) and the
                    // builder, builds the tiles from settings, registers observers, reads the
                    // initial states and posts the notification.
                    case 100: {
                        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,
                                    getResources().getString(R.string.pref_enable_notification_toolbar_title),
                                    NotificationManager.IMPORTANCE_DEFAULT);
                            mNotificationManager.createNotificationChannel(channel);
                            mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL);
                        } else {
                            mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext());
                        }

                        mNotifyBuilder.setOngoing(true);
                        mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                        mNotifyBuilder.setContentText("Hello");
                        mNotifyBuilder.setContentTitle((CharSequence) "Notification");
                        mNotifyBuilder.setChannelId(NOTIFICATION_CHANNEL);
                        // One device brand gets a different small icon resource; all others use
                        // the toolbar icon.
                        if (Build.BRAND.equals("Xiaomi")) {
                            mNotifyBuilder.setSmallIcon(R.drawable.ic_pageindicator_current);
                        } else {
                            mNotifyBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                        }
                        mNotifyBuilder.setWhen(System.currentTimeMillis());

                        // Settings hold a semicolon-separated list of tile entries.
                        // initToolInfoList must run before initRemoteView because it fills both
                        // the tile list and the id lists.
                        String notificationToolbarMore = SettingData.getNotificationToolbarMore(getApplicationContext());
                        mRemoteView = new RemoteViews(getPackageName(), R.layout.notify_tools);
                        ArrayList<ToolInfo> _list = new ArrayList();
                        initToolInfoList(notificationToolbarMore, _list);
                        initRemoteView(_list);
                        mNotifyBuilder.setContent(mRemoteView);
                        // Both receiver registrations depend on a Wi-Fi tile being present;
                        // registration errors are ignored.
                        if (mWifiImageViewIdList.size() > 0) {

                            try {
                                registerReceiver(wifiAndDataObserver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                            } catch (Exception e) {
                            }

                            try {
                                registerReceiver(wifiAndDataObserver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                            } catch (Exception e) {
                            }
                        }
                        // Initial states are read only for tile kinds that exist;
                        // updataNotification then paints them all.
                        if (mTorchImageViewIdList.size() > 0) {
                            isOpenFlashLight = isOpenLight();
                        }
                        if (mDataImageViewIdList.size() > 0) {
                            mIsConnectMoblie = isConnectMobile();
                        }
                        updataNotification();
                        // Marks the toolbar feature active so the stop check at the end of this
                        // method keeps the service alive.
                        notiRunning = true;
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.refresh(LauncherService.this);

                        break;
                    }
                    case 101: {
                        // Disabling turns off a lit torch first, so the camera is released before
                        // the toolbar goes away.
                        if (isOpenFlashLight) {
                            openOrCloseLight();
                        }
                        if (mNotificationManager != null) {
                            mNotificationManager.cancel(NOTIFI_ID);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                try {
                                    mNotificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL);
                                } catch (Exception e) {

                                }
                            }
                        }
                        if (wifiAndDataObserver != null) {
                            try {
                                unregisterReceiver(wifiAndDataObserver);
                            } catch (Exception e) {
                            }

                        }
                        // Clearing the id lists leaves nothing for later repaints to touch until
                        // the toolbar is enabled again.
                        if (mWifiImageViewIdList != null) {
                            mWifiImageViewIdList.clear();
                            mDataImageViewIdList.clear();
                            mTorchImageViewIdList.clear();
                        }
                        notiRunning = false;
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.refresh(LauncherService.this);

                        break;
                    }
                }
            } else if (action.equals("com.model.s10.launcher.LauncherService.ACTION_SIDEBAR")) {

                switch (flags2) {
                    case 300: {

                        // switchRunning guards against a second start creating another controller
                        // and registering the receiver again.
                        if (!switchRunning) {
                            mConfiguration = SidebarConfig.getInstance(this);
                            mManager = new SidebarController(this);
                            this.mReceiver = new RecentsReceiver();
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("com.model.s10.launcher.toucher.ACTION_SHOW_OVERLAY");
                            filter.addAction("com.model.s10.launcher.toucher.ACTION_HIDE_OVERLAY");
                            filter.addAction("com.model.s10.launcher.toucher.ACTION_HANDLE_HIDE");
                            filter.addAction("com.model.s10.launcher.toucher.ACTION_HANDLE_SHOW");
                            filter.addAction("com.model.s10.launcher.toucher.ACTION_TOGGLE_OVERLAY");
                            filter.addAction("android.intent.action.ACTION_SHUTDOWN");
                            try {
                                registerReceiver(this.mReceiver, filter);
                            } catch (Exception e) {
                            }
                            mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                            // Loads the preferences once with a null key before the listener is
                            // registered; later changes pass the changed key.
                            updatePrefs(this, mPrefs, null);
                            this.mPrefsListener = new OnSharedPreferenceChangeListener() {
                                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                                    updatePrefs(LauncherService.this, sharedPreferences, key);
                                }
                            };
                            this.mPrefs.registerOnSharedPreferenceChangeListener(this.mPrefsListener);
                            // mIsRunning is static and lets onConfigurationChanged forward to the
                            // controller.
                            mIsRunning = true;

                            switchRunning = true;

                        }
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.refresh(LauncherService.this);
                        break;
                    }
                    case 301: {
                        // Stopping undoes the start in reverse: it unregisters the receiver, then
                        // hides and destroys the controller and detaches the preference listener.
                        if (switchRunning) {
                            if (mReceiver != null) {
                                try {
                                    unregisterReceiver(mReceiver);
                                } catch (Exception e) {

                                }
                            }
                            if (mManager != null) {
                                mManager.hide();
                                mManager.destroy();
                                mPrefs.unregisterOnSharedPreferenceChangeListener(mPrefsListener);
                            }
                            switchRunning = false;
                        }
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.refresh(LauncherService.this);

                        break;
                    }
                }

            } else if (action.equals("com.model.s10.launcher.LauncherService.ACTION_NOT_BE_KILL")) {
                if (flags2 == 200) {
                    // Below API 18 the service enters the foreground directly with an empty
                    // Notification.
                    if (Build.VERSION.SDK_INT < 18) {
                        startForeground(PID, new Notification());
                    } else if (!Utilities.ATLEAST_OREO && !"LG".equals(Build.BRAND)) {
                        if (this.mConnection == null) {
                            this.mConnection = new AssistServiceConnection();
                        }
                        bindService(new Intent(this, AssistService.class), this.mConnection, Context.BIND_AUTO_CREATE);
                    }
                    liveRunning = true;
                    // Returns early with START_STICKY, so the all-flags-false stop check below is
                    // not reached for this command.
                    return START_STICKY;
                } else if (flags2 == 201) {
                    // Leaving keep-alive drops the foreground state and removes its notification.
                    stopForeground(true);
                    liveRunning = false;
                }
            }
            Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数" + notiRunning + switchRunning + liveRunning);
            // The service stops only when no feature is still running.
            if (notiRunning == false && switchRunning == false && liveRunning == false) {
                stopSelf();
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Used once per keep-alive start; on connect it performs the foreground step and then unbinds
     * itself.
     */
    private final class AssistServiceConnection implements ServiceConnection {
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is expected to be AssistService.LocalBinder, which exposes the assist
            // service instance.
            final Service service = ((AssistService.LocalBinder) iBinder).assistService;
            if (Utilities.ATLEAST_JB) {
                Notification notification;
                PendingIntent activity = PendingIntent.getActivity(LauncherService.this, 0, new Intent(LauncherService.this, Launcher.class), 0);
                Notification.Builder builder = new Notification.Builder(getApplicationContext());
                builder.setContentIntent(activity);
                notification = builder.build();
                // This service and the assist service both go foreground under the same PID-based
                // id, each with a notification that opens the Launcher. Then the assist service
                // calls stopForeground(true), which removes the notification posted under that id,
                // while this service stays foreground.
                startForeground(PID, notification);
                PendingIntent activity2 = PendingIntent.getActivity(LauncherService.this, 0, new Intent(LauncherService.this, Launcher.class), 0);
                Notification.Builder builder2 = new Notification.Builder(getApplicationContext());
                builder2.setContentIntent(activity2);
                notification = builder2.build();
                service.startForeground(PID, notification);
                service.stopForeground(true);
            }
            // Unbinding right away means AssistService, bound with BIND_AUTO_CREATE, is kept only
            // while this callback runs.
            unbindService(mConnection);
            mConnection = null;
        }

        public final void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * Reloads the sidebar configuration from preferences and tells the controller which key
     * changed; the key is null on the first load. It requires mConfiguration and mManager to be
     * set.
     */
    public final void updatePrefs(Context context, SharedPreferences sharedPreferences, String str) {
        this.mConfiguration.loadPreferences(context, sharedPreferences);
        this.mManager.onPrefsChanged(str);
    }

    /**
     * Wires every tile to a PendingIntent back to this service. Slot 5 is always the "more" button
     * (operation 1, request code 1), and the other tiles use their container id as the request
     * code.
     */
    private void initRemoteView(ArrayList<ToolInfo> arrayList) {
        RemoteViews remoteViews;
        int i;
        Context applicationContext;
        int i2;
        remoteViews = this.mRemoteView;
        i = R.id.tools_notify_parent5;
        applicationContext = getApplicationContext();
        i2 = 1;
        // Distinct request codes keep the PendingIntents apart, because intents differing only in
        // extras would match one another. FLAG_UPDATE_CURRENT refreshes the extras of a matching
        // PendingIntent.
        remoteViews.setOnClickPendingIntent(i, PendingIntent.getService(applicationContext, i2, new Intent(applicationContext, LauncherService.class).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", i2), PendingIntent.FLAG_UPDATE_CURRENT));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ToolInfo toolInfo = (ToolInfo) it.next();
            this.mRemoteView.setImageViewBitmap(toolInfo.imageId, toolInfo.bitmap);
            this.mRemoteView.setTextViewText(toolInfo.textId, toolInfo.title);
            Intent intent;
            // App tiles (operation 10) also carry their flattened component in the extra that the
            // click handler launches.
            if (toolInfo.notify != 10) {
                remoteViews = this.mRemoteView;
                i = toolInfo.parentId;
                applicationContext = getApplicationContext();
                i2 = toolInfo.parentId;
                remoteViews.setOnClickPendingIntent(i, PendingIntent.getService(applicationContext, i2, new Intent(applicationContext, LauncherService.class).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", toolInfo.notify), PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                remoteViews = this.mRemoteView;
                i = toolInfo.parentId;
                applicationContext = getApplicationContext();
                i2 = toolInfo.parentId;
                intent = new Intent(applicationContext, LauncherService.class).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR");
                intent.putExtra("extra_tools_notify_operation", toolInfo.notify);
                remoteViews.setOnClickPendingIntent(i, PendingIntent.getService(applicationContext, i2, intent.putExtra("extra_tools_notify_com", toolInfo.tabStr), PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    /**
     * Turns the semicolon-separated settings string into tiles and resets the Wi-Fi, data and
     * torch id lists. The first five entries fill layout slots 1, 2, 3, 4 and 6, because slot 5 is
     * reserved for the "more" button.
     */
    private void initToolInfoList(String notificationToolbarMore, ArrayList<ToolInfo> toolInfos) {
        // An empty settings string still yields one empty entry, which goes to the app branch
        // below.
        String toolsArr[] = notificationToolbarMore.split(";");
        if (mWifiImageViewIdList == null) {
            mWifiImageViewIdList = new ArrayList<Integer>();
        } else {
            mWifiImageViewIdList.clear();
        }
        if (mDataImageViewIdList == null) {
            mDataImageViewIdList = new ArrayList<Integer>();
        } else {
            mDataImageViewIdList.clear();
        }
        if (mTorchImageViewIdList == null) {
            mTorchImageViewIdList = new ArrayList<Integer>();
        } else {
            mTorchImageViewIdList.clear();
        }

        Resources resources = getApplicationContext().getResources();

        LauncherModel model = LauncherAppState.getInstance().getModel();
        PackageManager packageManager = getApplicationContext().getPackageManager();

        // Entries after the fifth keep ids of 0.
        for (int i = 0; i < toolsArr.length; i++) {
            int parentId = 0, textId = 0, imageId = 0;
            if (i == 0) {
                parentId = R.id.tools_notify_parent1;
                textId = R.id.tools_notify_text1;
                imageId = R.id.tools_notify_image1;
            } else if (i == 1) {
                parentId = R.id.tools_notify_parent2;
                textId = R.id.tools_notify_text2;
                imageId = R.id.tools_notify_image2;
            } else if (i == 2) {
                parentId = R.id.tools_notify_parent3;
                textId = R.id.tools_notify_text3;
                imageId = R.id.tools_notify_image3;
            } else if (i == 3) {
                parentId = R.id.tools_notify_parent4;
                textId = R.id.tools_notify_text4;
                imageId = R.id.tools_notify_image4;
            } else if (i == 4) {
                parentId = R.id.tools_notify_parent6;
                textId = R.id.tools_notify_text6;
                imageId = R.id.tools_notify_image6;
            }
            ToolInfo toolInfo = null;
            // Known entries become fixed tiles with their operation codes: all apps 5, Wi-Fi 2,
            // data 3, torch 4 and boost 0. Wi-Fi, data and torch also record their image id for
            // later repaints.
            if (TextUtils.equals(toolsArr[i], NotificationToolbarMoreActivity.ITEM_ALL_APPS)) {

                toolInfo = new ToolInfo(((BitmapDrawable)resources.getDrawable(R.drawable.tool_app)).getBitmap(),
                        resources.getString(R.string.switch_all_apps),
                        5,
                        toolsArr[i], parentId, imageId, textId);
            } else if (TextUtils.equals(toolsArr[i], NotificationToolbarMoreActivity.ITEM_WIFI)) {

                toolInfo = new ToolInfo(((BitmapDrawable)resources.getDrawable(R.drawable.switch_wifi_off)).getBitmap(),
                        resources.getString(R.string.switcher_wifi),
                        2,
                        toolsArr[i], parentId, imageId, textId);
                mWifiImageViewIdList.add(imageId);
            } else if (TextUtils.equals(toolsArr[i], NotificationToolbarMoreActivity.ITEM_MOBILE_DATA)) {
                toolInfo = new ToolInfo(((BitmapDrawable)resources.getDrawable(R.drawable.switch_network_off)).getBitmap(),
                        resources.getString(R.string.switch_apnswitch),
                        3,
                        toolsArr[i],
                        parentId, imageId, textId);
                mDataImageViewIdList.add(imageId);
            } else if (TextUtils.equals(toolsArr[i], NotificationToolbarMoreActivity.ITEM_FLASHLIGHT)) {
                toolInfo = new ToolInfo(((BitmapDrawable)resources.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(),
                        resources.getString(R.string.switch_torch), 4,
                        toolsArr[i], parentId, imageId, textId);
                mTorchImageViewIdList.add(imageId);
            } else if (TextUtils.equals(toolsArr[i], NotificationToolbarMoreActivity.ITEM_BOOST)) {
                toolInfo = new ToolInfo(((BitmapDrawable)resources.getDrawable(R.drawable.notification_toolbar_clean_large_icon)).getBitmap(),

                        resources.getString(R.string.switch_boost), 0,
                        toolsArr[i], parentId, imageId, textId);
            } else {
                // Any other entry is treated as a flattened ComponentName. Its icon and title come
                // from AppInfo with the model's icon cache. If it cannot be resolved or parsed,
                // the exception is caught and no tile is added.
                try {
                    ComponentName componentName = ComponentName.unflattenFromString(toolsArr[i]);

                    Intent appIntent = new Intent();
                    appIntent.setComponent(componentName);
                    ResolveInfo resolveInfo = packageManager.resolveActivity(appIntent, 0);

                    AppInfo toolAppInfo = new AppInfo(resolveInfo, model.mIconCache);
                    toolInfo = new ToolInfo(toolAppInfo.iconBitmap, toolAppInfo.title.toString(),
                            10,
                            toolsArr[i], parentId, imageId, textId);
                } catch (Exception e) {
                }
            }
            // Only successfully built tiles are added, so the list can be shorter than the number
            // of entries.
            if (toolInfo != null) {
                toolInfos.add(toolInfo);
            }
        }
    }


}
