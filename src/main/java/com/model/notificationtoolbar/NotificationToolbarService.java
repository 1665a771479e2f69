/*
 * Runs an ongoing notification whose custom RemoteViews layout serves as a toolbar of up to five
 * configurable buttons plus a fixed add button. Every button fires a PendingIntent back to this
 * service with the toolbar action and an integer operation code, and onStartCommand dispatches on
 * that code: 8 builds the notification, 9 stops the service, and the rest toggle Wi-Fi, mobile
 * data or the torch, open all apps, launch an app, free memory or open the item chooser.
 * buildItems records which image views show switch state so refreshToolbar can redraw them and
 * re-post the notification. Nothing appears until operation 8 has created the RemoteViews.
 */
package com.model.notificationtoolbar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.midelor.prefs.PrefsManager;
import com.model.cleanupwidget.MemoryFormatter;
import com.model.cleanupwidget.MemoryUtils;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class NotificationToolbarService extends Service {
    /**
     * Fixed id under which the toolbar notification is posted, re-posted by each refresh and
     * cancelled in onDestroy.
     */
    private static int NOTIFICATION_ID = 110;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Image view ids of buttons whose icon shows Wi-Fi state, filled by buildItems and read by
     * refreshToolbar; the network and torch lists below work the same way.
     */
    private ArrayList<Integer> wifiButtonIds = new ArrayList<Integer>();
    private ArrayList<Integer> networkButtonIds = new ArrayList<Integer>();
    private ArrayList<Integer> torchButtonIds = new ArrayList<Integer>();

    /**
     * Torch state as last set by a toggle here, or read from a held camera's flash mode in
     * operation 8.
     */
    private boolean torchOn;
    /**
     * Camera kept open while the torch is on; released when the torch is turned off, when a toggle
     * throws, and in onDestroy once the notification was built.
     */
    private Camera camera;

    /**
     * Registered in operation 8 for the connectivity action and the mobile state broadcast, only
     * when a Wi-Fi button exists.
     */
    private BroadcastReceiver connectivityReceiver = new NetworkStateReceiver(this);

    /**
     * Created by the first CleanupTask result that needs it and reused by later runs.
     */
    private CleanToastView toastView;

    /**
     * Layout of the ongoing notification; stays null until operation 8, so refreshToolbar does
     * nothing before then.
     */
    private RemoteViews remoteViews;

    /**
     * Closes the notification shade through StatusBarManager by reflection, trying collapsePanels
     * first and falling back to collapse when that lookup or call throws; if both fail the error
     * is only printed.
     */
    private static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> c = Class.forName("android.app.StatusBarManager");

            Method collapse = c.getMethod("collapsePanels");
            collapse.setAccessible(true);

            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            // fall back to collapse()
            try {
                Object statusBarService = context.getSystemService("statusbar");
                Class<?> c = Class.forName("android.app.StatusBarManager");
                Method collapse = c.getMethod("collapse");
                collapse.invoke(statusBarService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One configured toolbar button: icon and label, the operation code its click sends, the raw
     * setting entry (a flattened component for apps), and the ids of its container, image and text
     * views in the layout.
     */
    final class ToolbarItem {
        private String title;
        private String component;
        private Bitmap icon;
        private int operation;

        int parentId;
        int imageId;
        int textId;

        public ToolbarItem(Bitmap icon, String title, int operation, String component, int parentId, int imageId,
                           int textId) {
            this.icon = icon;
            this.title = title;
            this.component = component;
            this.operation = operation;
            this.parentId = parentId;
            this.imageId = imageId;
            this.textId = textId;
        }
    }

    /**
     * Splits the setting string on semicolons and appends one item per recognized entry, refilling
     * the three state-button id lists. Entry k uses the view ids of slot k+1 for k from 0 to 3 and
     * slot 6 for k 4, since slot 5 holds the add button; past the fifth entry all three ids stay
     * 0. Example: a first entry matching ITEM_WIFI puts tools_notify_image1 into wifiButtonIds.
     */
    private void buildItems(String moreItems, ArrayList<ToolbarItem> items) {
        String[] singleItemArray = moreItems.split(";");
        // The lists are cleared rather than kept, so a rebuild drops ids left from an earlier
        // setting.
        if (wifiButtonIds == null) {
            wifiButtonIds = new ArrayList<Integer>();
        } else {
            wifiButtonIds.clear();
        }

        if (networkButtonIds == null) {
            networkButtonIds = new ArrayList<Integer>();
        } else {
            networkButtonIds.clear();
        }

        if (torchButtonIds == null) {
            torchButtonIds = new ArrayList<Integer>();
        } else {
            torchButtonIds.clear();
        }

        Resources r = getApplicationContext().getResources();
        LauncherAppState app = LauncherAppState.getInstance();
        LauncherModel model = app.getModel();
        PackageManager pm = getApplicationContext().getPackageManager();
        for (int k = 0; k < singleItemArray.length; k++) {
            ToolbarItem toolbarItem = null;

            int parentId = 0;
            int textId = 0;
            int imageId = 0;
            if (k == 0) {
                parentId = R.id.tools_notify_parent1;
                textId = R.id.tools_notify_text1;
                imageId = R.id.tools_notify_image1;
            } else if (k == 1) {
                parentId = R.id.tools_notify_parent2;
                textId = R.id.tools_notify_text2;
                imageId = R.id.tools_notify_image2;
            } else if (k == 2) {
                parentId = R.id.tools_notify_parent3;
                textId = R.id.tools_notify_text3;
                imageId = R.id.tools_notify_image3;
            } else if (k == 3) {
                parentId = R.id.tools_notify_parent4;
                textId = R.id.tools_notify_text4;
                imageId = R.id.tools_notify_image4;
            } else if (k == 4) {
                // Last item
                parentId = R.id.tools_notify_parent6;
                textId = R.id.tools_notify_text6;
                imageId = R.id.tools_notify_image6;
            }

            // Built-in entries map to the operation codes onStartCommand handles: all apps 5,
            // Wi-Fi 2, mobile data 3, flashlight 4, boost 0; switch buttons start with their off
            // icon until refreshToolbar sets the real one.
            if (TextUtils.equals(singleItemArray[k], NotificationToolbarMoreActivity.ITEM_ALL_APPS)) {
                BitmapDrawable bd = (BitmapDrawable) r.getDrawable(R.drawable.tool_app);
                toolbarItem = new ToolbarItem(bd.getBitmap(), r.getString(R.string.switch_all_apps),
                        5, singleItemArray[k], parentId,
                        imageId, textId);
            } else if (TextUtils.equals(singleItemArray[k], NotificationToolbarMoreActivity.ITEM_WIFI)) {
                BitmapDrawable bd = (BitmapDrawable) r.getDrawable(R.drawable.switch_wifi_off);
                toolbarItem = new ToolbarItem(bd.getBitmap(), r.getString(R.string.switcher_wifi),
                        2, singleItemArray[k], parentId, imageId,
                        textId);
                wifiButtonIds.add(imageId);
            } else if (TextUtils.equals(singleItemArray[k], NotificationToolbarMoreActivity.ITEM_MOBILE_DATA)) {
                BitmapDrawable bd = (BitmapDrawable) r.getDrawable(R.drawable.switch_network_off);
                toolbarItem = new ToolbarItem(bd.getBitmap(), r.getString(R.string.switch_apnswitch),
                        3, singleItemArray[k], parentId,
                        imageId, textId);
                networkButtonIds.add(imageId);
            } else if (TextUtils.equals(singleItemArray[k], NotificationToolbarMoreActivity.ITEM_FLASHLIGHT)) {
                BitmapDrawable bd = (BitmapDrawable) r.getDrawable(R.drawable.switch_flash_light_state_off);
                toolbarItem = new ToolbarItem(bd.getBitmap(), r.getString(R.string.switch_torch),
                        4, singleItemArray[k], parentId,
                        imageId, textId);
                torchButtonIds.add(imageId);
            } else if (TextUtils.equals(singleItemArray[k], NotificationToolbarMoreActivity.ITEM_BOOST)) {
                BitmapDrawable bd = (BitmapDrawable) r.getDrawable(R.drawable.notification_toolbar_clean_large_icon);
                toolbarItem = new ToolbarItem(bd.getBitmap(), r.getString(R.string.switch_boost),
                        0, singleItemArray[k], parentId,
                        imageId, textId);
            } else {
                // any other entry is a flattened app component
                try {
                    // The component is resolved to its activity to get icon and title from the
                    // icon cache; an entry that fails to parse or resolve throws into the empty
                    // catch and yields no item, so its slot gets no binding.
                    ComponentName cn = ComponentName.unflattenFromString(singleItemArray[k]);
                    Intent intent = new Intent();
                    intent.setComponent(cn);
                    ResolveInfo info = pm.resolveActivity(intent, 0);
                    AppInfo appInfo = new AppInfo(info, model.mIconCache);
                    toolbarItem = new ToolbarItem(appInfo.iconBitmap, appInfo.title.toString(),
                            10, singleItemArray[k], parentId, imageId,
                            textId);
                } catch (Exception e) {
                }
            }

            // Slot ids come from the index k, not the item count, so a skipped entry leaves its
            // slot unbound and later items keep their own slots.
            if (toolbarItem != null) {
                items.add(toolbarItem);
            }
        }
    }

    /**
     * Writes each item's icon and label into its slot and gives its container a PendingIntent that
     * restarts this service with the item's operation code, plus the component for app launches.
     * The container id doubles as the request code, so each slot has its own PendingIntent, and
     * FLAG_UPDATE_CURRENT replaces the extras of one that already exists.
     */
    private void bindClickIntents(ArrayList<ToolbarItem> items) {
        setupAddButtonClickListener();

        for (ToolbarItem item : items) {
            remoteViews.setImageViewBitmap(item.imageId, item.icon);
            remoteViews.setTextViewText(item.textId, item.title);

            // launching an app also passes the component to start
            if (item.operation == 10) {
                remoteViews.setOnClickPendingIntent(item.parentId,
                        PendingIntent.getService(getApplicationContext(), item.parentId, new Intent(
                                        "com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                        .putExtra("extra_tools_notify_operation", item.operation)
                                        .putExtra("extra_tools_notify_com", item.component),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                remoteViews.setOnClickPendingIntent(item.parentId,
                        PendingIntent.getService(getApplicationContext(), item.parentId,
                                new Intent("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                        .putExtra("extra_tools_notify_operation", item.operation),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    /**
     * The add button in slot 5 always sends operation 1, which opens the item chooser; it uses
     * request code 1 while the slot intents use their view ids.
     */
    private void setupAddButtonClickListener() {
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5,
                PendingIntent.getService(getApplicationContext(), 1,
                        new Intent("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                .putExtra("extra_tools_notify_operation", 1),
                        PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Sets the icon of every recorded torch, data and Wi-Fi image view from the matching flag,
     * then re-posts the whole notification under NOTIFICATION_ID so the change shows; returns at
     * once if operation 8 has not built the RemoteViews.
     */
    public final void refreshToolbar() {
        if (remoteViews == null) {
            return;
        }

        for (int k = 0; k < torchButtonIds.size(); k++) {
            if (torchOn) {
                remoteViews.setImageViewResource(torchButtonIds.get(k), R.drawable.switch_flash_light_state_on);
            } else {
                remoteViews.setImageViewResource(torchButtonIds.get(k), R.drawable.switch_flash_light_state_off);
            }
        }

        for (int k = 0; k < networkButtonIds.size(); k++) {
            if (mobileDataOn) {
                remoteViews.setImageViewResource(networkButtonIds.get(k), R.drawable.switch_network_on);
            } else {
                remoteViews.setImageViewResource(networkButtonIds.get(k), R.drawable.switch_network_off);
            }
        }

        for (int k = 0; k < wifiButtonIds.size(); k++) {
            if (wifiOn) {
                remoteViews.setImageViewResource(wifiButtonIds.get(k), R.drawable.switch_wifi_on);
            } else {
                remoteViews.setImageViewResource(wifiButtonIds.get(k), R.drawable.switch_wifi_off);
            }
        }

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Cached switch states behind the icons; in this class mobileDataOn is read from the system
     * only in operation 8, and wifiOn changes only by a toggle.
     */
    boolean mobileDataOn;
    boolean wifiOn;

    // see if the mobile data is on or off,
    // only when a network operator is present
    public final boolean isMobileDataEnabled() {
        // Reads the hidden getMobileDataEnabled of ConnectivityManager by reflection and parses
        // its result as a boolean, leaving false on any failure.
        boolean mobileDataEnabled = false;
        TelephonyManager telephonyService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Passes only for a non-null, non-empty operator name; otherwise false is returned without
        // asking the connectivity service.
        if (null != telephonyService.getNetworkOperatorName() &&
                (telephonyService.getNetworkOperatorName() == null ||
                        telephonyService.getNetworkOperatorName().length() != 0)) {
            if (Build.VERSION.SDK_INT >= 9) {

                try {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    Method getMobileDataEnabledMethod = cm.getClass().getMethod("getMobileDataEnabled");
                    Object retval = getMobileDataEnabledMethod.invoke(cm);
                    if (retval != null) {
                        // The result is converted through its string form, so only the text "true"
                        // in any case gives true.
                        mobileDataEnabled = Boolean.valueOf(retval.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return mobileDataEnabled;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no operation, so it goes straight to the default handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if ("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(intent.getAction())) {
            // A missing extra gives -1, which falls to the default branch and does nothing.
            int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
            switch (operation) {
                case 8: // set up the toolbar notification
                    // Builds a fresh ongoing, max-priority notification whose content is replaced
                    // by the toolbar layout; running operation 8 again rebuilds items and intents
                    // from the current setting.
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                    notificationBuilder.setContentText("Hello");
                    notificationBuilder.setContentTitle((CharSequence) "Notification");
                    notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                    notificationBuilder.setWhen(System.currentTimeMillis());

                    String moreItems = SettingData.getNotificationToolbarMore(getApplicationContext());

                    remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tools);
                    ArrayList<ToolbarItem> items = new ArrayList<ToolbarItem>();
                    buildItems(moreItems, items);

                    bindClickIntents(items);

                    notificationBuilder.setContent(remoteViews);
                    if (wifiButtonIds.size() > 0) {
                        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                        registerReceiver(connectivityReceiver,
                                new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                    }

                    // Torch state comes from the flash mode of a camera this service already
                    // holds; with no held camera it becomes false.
                    if (torchButtonIds.size() > 0) {
                        boolean torchState = false;
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            if (camera != null) {
                                Camera.Parameters p = camera.getParameters();
                                torchState = p != null && Camera.Parameters.FLASH_MODE_TORCH.equals(p.getFlashMode());
                            }
                        }
                        torchOn = torchState;
                    }

                    if (networkButtonIds.size() > 0) {
                        mobileDataOn = isMobileDataEnabled();
                    }

                    // First post of the notification, with icons set from the states just read.
                    refreshToolbar();
                    break;
                case 9: // remove the toolbar
                    stopSelf();
                    break;
                case 2: // toggle wifi
                    // Flips the cached flag and asks WifiManager to apply it, then redraws the
                    // icons from the flag.
                    wifiOn = !wifiOn;
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(wifiOn);
                    refreshToolbar();
                    break;
                case 3: // toggle mobile data
                    // Same pattern for mobile data: flip the flag, apply it through AppUtil,
                    // redraw.
                    mobileDataOn = !mobileDataOn;
                    AppUtil.setMobileConnected(getApplicationContext(), mobileDataOn);
                    refreshToolbar();
                    break;
                case 4: // toggle flashlight
                    // Turning on opens the camera if none is held, sets torch flash mode and
                    // starts preview; turning off stops preview and releases the camera. If
                    // anything throws, a held camera is released and torchOn cleared, and the
                    // refresh below redraws the icon in every case.
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        try {
                            if (torchOn) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                torchOn = false;
                            } else {
                                if (camera == null) {
                                    camera = Camera.open();
                                }
                                Camera.Parameters p = camera.getParameters();
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(p);
                                camera.startPreview();
                                torchOn = true;
                            }
                            refreshToolbar();
                        } catch (Exception e) {
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                torchOn = false;
                            }
                        }
                    }
                    refreshToolbar();
                    break;
                case 5: // show all apps
                    // Opens the launcher in a new task with the all-apps extra, broadcasts the
                    // all-apps action, then closes the shade.
                    startActivity(new Intent(getApplicationContext(), Launcher.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("EXTRA_IS_START_ALL_APPS", true));
                    sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
                    collapseStatusBar(getApplicationContext());
                    break;
                case 10: // launch app
                    // The shade is closed before the launch; a failed launch is ignored.
                    collapseStatusBar(getApplicationContext());
                    String component = intent.getStringExtra("extra_tools_notify_com");
                    final Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    i.setComponent(ComponentName.unflattenFromString(component));
                    try {
                        getApplicationContext().startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                case 0: // boost memory
                    collapseStatusBar(getApplicationContext());
                    // Memory cleanup runs on a background thread and reports through a toast when
                    // it ends.
                    new CleanupTask().execute(new Integer[0]);
                    break;
                case 1: // show the item chooser
                    collapseStatusBar(getApplicationContext());
                    NotificationToolbarMoreActivity.start(getApplicationContext());
                    break;
                default:
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The notification and any held camera are released only if operation 8 built the
        // notification.
        if (notificationBuilder != null) {
            notificationManager.cancel(NOTIFICATION_ID);
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }

    /**
     * Kills background apps off the main thread, reads memory figures, then shows a toast
     * comparing them with the figure saved by the previous run and saves the new one. onPreExecute
     * runs first on the main thread and sets context, which doInBackground then uses.
     */
    public final class CleanupTask extends AsyncTask {
        long totalMemory = 0;
        long releasedMemory = 0;

        String remainText = "";
        String releasedText = "";
        long lastRemainMemory;

        boolean started;

        Context context;

        @Override
        protected final void onPreExecute() {
            context = NotificationToolbarService.this.getApplicationContext();

            // Figure saved by the previous run, or 0 on the first run.
            lastRemainMemory = context.getSharedPreferences("cleanup_widget_pref",
                    Context.MODE_PRIVATE)
                    .getLong("RemainMemorySize", 0);
            started = true;
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            MemoryUtils.killBackgroundApps(NotificationToolbarService.this.getApplicationContext());

            totalMemory = MemoryUtils.readTotalMemory();
            // Total memory minus the memory still available after the kill.
            releasedMemory = totalMemory - MemoryUtils.getAvailableMemory(context);
            releasedText = MemoryFormatter.formatBytes(releasedMemory);
            remainText = MemoryFormatter.formatBytes(MemoryUtils.getAvailableMemory(context));
            // Returns a boxed Integer 0, which onPostExecute casts back.
            return 0;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Integer) result);
            // Shifting both figures right by 20 bits turns bytes into whole mebibytes before
            // subtracting. Example: a saved 3 GiB and a new 2 GiB give 3072 - 2048 = 1024, which
            // is positive and picks the release message; zero or below picks the
            // nothing-to-release string, still formatted with the difference.
            int difference = (int) ((lastRemainMemory >> 20) - (releasedMemory >> 20));
            if (difference <= 0) {
                if (toastView == null) {
                    toastView = new CleanToastView(context);
                }

                toastView.setMessage(getString(
                        R.string.cleaner_widget_toast_have_nothing_to_release, difference));
            } else {
                if (toastView == null) {
                    toastView = new CleanToastView(context);
                }

                toastView.setMessage(getString(R.string.cleaner_widget_toast_have_release, difference));
            }

            // The message is set before the view is added to the window.
            toastView.addToWindow();

            // Saves releasedMemory under the same file name and key read in onPreExecute, for the
            // next run's comparison.
            PrefsManager.getInstance(context).setLong("cleanup_widget_pref",
                    "RemainMemorySize", releasedMemory);
        }
    }
}
