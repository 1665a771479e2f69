/*
 * Dispatches broadcasts sent to the launcher by matching the intent's action in one if-else chain,
 * so at most one branch runs per intent. Each branch reads its own extras and acts on the owning
 * Launcher. That work goes through SettingData, LauncherModel's database helpers, or the owner's
 * fields and views. It covers drawer folders, hidden-app folder updates, wallpaper and theme
 * changes, widget placement and removal, icon edits, guest mode, unread badges and the control
 * center panel and service. Actions prefixed with the package name are rebuilt from
 * owner.getPackageName() on each call. Some branches recreate the activity or kill the process.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.controlcenter.ControlCenterView;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.midelor.prefs.PrefsManager;
import com.garnolia.ad.AdManager;
import com.lib.ch.ChargingVersionService;
import com.model.s.ad.PopupAdDialog;
import com.model.s.analytics.AsyncHttpRequest;
import com.model.s.analytics.StatReporter;
import com.model.s.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.model.s.launcher.desktop.ChangeIconPreference;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.UsageStaUtil;
import com.model.s.launcher.widget.PendingAddWidgetInfo;
import com.model.slidingmenu.BaseActivity;
import com.model.s.slidingmenu.lib.SlidingMenu;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import services.ControlCenterService;

/**
 * Keeps no state of its own; every change is written to the Launcher passed in, which must outlive
 * the registration.
 */
final class LauncherBroadcastReceiver extends BroadcastReceiver {
    final Launcher owner;

    LauncherBroadcastReceiver(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored as a whole.
        if (intent != null) {
            int i;
            String action = intent.getAction();
            int size;
            ShortcutInfo shortcutInfo;
            ArrayList arrayList;
            List list;
            ComponentName componentName = null;
            Intent intent2;
            // Builds a drawer folder from the ComponentName list in "intent_key_apps", skipping
            // null entries, and titles it with "intent_key_title" or an empty string when that
            // extra is missing.
            if (TextUtils.equals(action, "com.model.s10.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
                ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("intent_key_apps");
                String stringExtra = intent.getStringExtra("intent_key_title");
                arrayList = new ArrayList();
                Iterator it = parcelableArrayListExtra.iterator();
                while (it.hasNext()) {
                    ComponentName componentName2 = (ComponentName) it.next();
                    if (componentName2 != null) {
                        arrayList.add(new ShortcutInfo(componentName2, this.owner.mIconCache));
                    }
                }
                size = arrayList.size();
                // When the list is empty or every entry was null, no folder is created and no view
                // is refreshed.
                if (size > 0) {
                    Launcher launcher = this.owner;
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.title = stringExtra == null ? "" : stringExtra;
                    // The children added below use folderInfo.id as their container, so the folder
                    // row is added to the database before them.
                    LauncherModel.addItemToDatabase(launcher, folderInfo, (long) -200, 0, 0, 0);
                    // The folder grows wider as it holds more apps.
                    if (size >= 5) {
                        // Fewer than 5 apps gives 2 columns, 5 to 9 gives 3, and 10 or more gives
                        // 4; for example, 7 apps give 3 columns.
                        i = size < 10 ? 3 : 4;
                    } else {
                        i = 2;
                    }
                    // Positions are filled row by row: with 7 apps and 3 columns, item 4 gets i3 =
                    // 1 and i4 = 1, and item 6 gets i3 = 2 and i4 = 0.
                    for (int i2 = 0; i2 < size; i2++) {
                        int i3 = i2 / i;
                        int i4 = i2 % i;
                        shortcutInfo = (ShortcutInfo) arrayList.get(i2);
                        LauncherModel.addOrMoveItemInDatabase(this.owner, shortcutInfo, folderInfo.id, 0, i3, i4);
                        folderInfo.add(shortcutInfo);
                    }
                    // The new folder is also cached in LauncherModel.sAppsFolders under its id.
                    LauncherModel.sAppsFolders.put(folderInfo.id, folderInfo);
                    // Either the whole drawer is redrawn, or only the moved components are passed
                    // on, together with an empty list.
                    if (intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                        this.owner.mAppsCustomizeContent.refreshAppsView();
                    } else {
                        this.owner.mAppsCustomizeContent.refreshAfterChangeFolderItem(parcelableArrayListExtra, new ArrayList());
                    }
                }
            } else if (action.equals("com.model.s10.launcher.ACTION_HIDE_APPS_CHANGE")) {
                // Folder ids and folder contents arrive as parallel lists, and index i of the
                // contents holds the apps for the id at index i. The contents list must therefore
                // be at least as long as the id list. The drawer is refreshed even when no ids
                // arrive.
                arrayList = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
                if (!(arrayList == null || arrayList.size() == 0)) {
                    list = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                    for (i = 0; i < arrayList.size(); i++) {
                        this.owner.addAppsToFolder(LauncherModel.findFolderById(((Integer) arrayList.get(i)).intValue()), (List) list.get(i), false);
                    }
                }
                this.owner.mAppsCustomizeContent.refreshAppsView();
            } else if (action.equals("android.intent.action.WALLPAPER_CHANGED")) {
                // The MissWallpaperPicInfo request is handed to AsyncHttpRequest.execute as a
                // Runnable instead of running inline in onReceive.
                AsyncHttpRequest.execute(new Runnable() {
                    @Override
                    public final void run() {
                        new MissWallpaperPicInfo().missRequest(owner, owner.getWindow().getDecorView());
                    }
                });
                // Re-announces the wallpaper change under an action prefixed with the package
                // name.
                Intent intent3 = new Intent();
                intent3.setAction(this.owner.getPackageName() + "_action_wallpaper_change");
                this.owner.sendBroadcast(intent3);
                // The stored desktop color wallpaper is reset to 16777215 before the color
                // wallpaper and the auto color mode are applied again.
                SettingData.setDesktopKKColorWallpaper(this.owner, 16777215);
                this.owner.setDesktopColorWallpaper();
                this.owner.autoColorModeByWallpaperChange();
                // The blur provider can be unset, so it is refreshed only when present; the blur
                // runnable is still posted either way.
                if (this.owner.mBlurWallpaperProvider != null) {
                    this.owner.mBlurWallpaperProvider.updateAsync();
                }
                LauncherApplication.post(new LauncherWallpaperChangeBlurRunnable(this));
            } else if (action.equals("com.model.s10.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
                // "KEY_GESTURE_WIDGET_CN_ID" holds "component:id" entries joined by ";". Each
                // entry for this component has its widget id deleted from the gesture host and its
                // cached view removed, and the remaining entries are saved again. For example,
                // "a/.W:7;b/.X:9;" with component a/.W deletes id 7 and saves "b/.X:9;".
                componentName = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
                String string = PreferenceManager.getDefaultSharedPreferences(this.owner).getString("KEY_GESTURE_WIDGET_CN_ID", "");
                String flattenToString = componentName.flattenToString();
                // indexOf is only a substring pre-check; the exact comparison on the component
                // part happens per entry below.
                if (string.indexOf(flattenToString) >= 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String str : string.split(";")) {
                        String[] split = str.split(":");
                        // Entries that do not split into exactly two parts are left out of the
                        // rewritten string, so they are dropped.
                        if (split.length == 2) {
                            if (!split[0].equals(flattenToString)) {
                                stringBuilder.append(str);
                                stringBuilder.append(";");
                            } else {
                                // Integer.parseInt throws NumberFormatException if the id part is
                                // not a number.
                                int parseInt = Integer.parseInt(split[1]);
                                this.owner.getGestureWidgetHost().deleteAppWidgetId(parseInt);
                                this.owner.mAlertWidgetViewCache.remove(Integer.valueOf(parseInt));
                            }
                        }
                    }
                    PrefsManager.getInstance(this.owner).putString(PrefsManager.getDefaultName(this.owner), "KEY_GESTURE_WIDGET_CN_ID", stringBuilder.toString());
                }
            } else if (action.equals("com.model.s10.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
                // Searches the providers cached under the widget's package for the first one whose
                // component string equals the requested one. Placement needs a screen other than
                // -1 and cell and span arrays of length 2, or nothing is added.
                componentName = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
                if (componentName != null) {
                    list = (List) LauncherModel.sWidgetCache.get(componentName.getPackageName());
                    if (list != null) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) it2.next();
                            if (TextUtils.equals(componentName.toString(), appWidgetProviderInfo.provider.toString())) {
                                PendingAddWidgetInfo pendingAddWidgetInfo = new PendingAddWidgetInfo(this.owner, (LauncherAppWidgetProviderInfo) appWidgetProviderInfo);
                                long longExtra = intent.getLongExtra("extra_widget_screen", -1);
                                int[] intArrayExtra = intent.getIntArrayExtra("extra_widget_cell");
                                int[] intArrayExtra2 = intent.getIntArrayExtra("extra_widget_span");
                                if (longExtra != -1 && intArrayExtra2.length == 2 && intArrayExtra.length == 2) {
                                    Launcher.markAddingCustomWidget(this.owner);
                                    this.owner.addCustomWidgetCell = intArrayExtra;
                                    this.owner.addAppWidgetFromDrop(pendingAddWidgetInfo, (long) -100, longExtra, intArrayExtra, intArrayExtra2);
                                }
                                // The search stops at the first matching provider, whether or not
                                // it was placed.
                                break;
                            }
                        }
                    }
                    // When isAddCustomWidget is false after the search, the package name is handed
                    // to AppUtil.gotoGooglePlay.
                    if (!this.owner.isAddCustomWidget) {
                        AppUtil.gotoGooglePlay(this.owner, componentName.getPackageName());
                    }
                }
            } else if (action.equals("com.model.s10.launcher.ACTION_APPLY_THEME")) {
                // The action variable is reused to hold the theme package. The folder background
                // color is picked in this order: the "Ocean World" theme, then the night mode
                // resource color, then 16777215 for builds other than S10, and -1 for S10.
                action = intent.getStringExtra("EXTRA_THEME_PKG");
                String stringExtra2 = intent.getStringExtra("EXTRA_THEME_NAME");
                if (TextUtils.equals("com.model.s10.launcher.androidL", action)) {
                    SettingData.setDrawerTransitionAnimation(this.owner, "SlideUp");
                }
                if (TextUtils.equals(stringExtra2, "Ocean World")) {
                    SettingData.setFolderBackgroundColor(this.owner, -13407359);
                } else if (SettingData.getNightModeEnable(LauncherApplication.getContext())) {
                    SettingData.setFolderBackgroundColor(context, context.getResources().getColor(R.color.setting_item_color));
                } else if (!Utilities.IS_S10_LAUNCHER) {
                    SettingData.setFolderBackgroundColor(context, 16777215);
                } else {
                    SettingData.setFolderBackgroundColor(context, -1);
                }
                String stringExtra3 = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                // Package, file name and theme name are stored before the apply-finished flag is
                // set to true.
                SettingData.setThemePackageName(this.owner, action);
                SettingData.setThemeFileName(context, stringExtra3);
                SettingData.setThemeAppName(this.owner, stringExtra2);
                SettingData.setThemeApplyFinish(this.owner, Boolean.valueOf(true));
            } else if (action.equals("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE")) {
                // AppUtil.openPackageWithAppLock runs first in every case. With no stored
                // hidden-app list (null or empty), the password dialog is shown and the method
                // returns. Otherwise the unlock pattern activity starts with 1106 when guest mode
                // is on and 1105 when it is off.
                AppUtil.openPackageWithAppLock(this.owner, Launcher.URI_SCHEMA);
                String commonSetHiddenAppsForGuestMode = SettingData.getCommonSetHiddenAppsForGuestMode(this.owner);
                if (commonSetHiddenAppsForGuestMode == null || commonSetHiddenAppsForGuestMode.isEmpty()) {
                    Launcher.showSetGuestModePasswordDialog(this.owner);
                    StatReporter.reportTypedStat(this.owner.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
                    return;
                }
                UnlockPatternActivity.startUnlockActivity(this.owner, SettingData.getCommonEnableGuestMode(this.owner) ? 1106 : 1105, null, null);
                StatReporter.reportTypedStat(this.owner.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
            } else if (action.equals("com.model.s10.launcher.ACTION_UPDATE_UNREAD")) {
                // The phone and SMS packages and their dock defaults are reloaded from settings
                // before firstIsUnreadNotification(false) is called.
                this.owner.phone_icon_name = SettingData.getNotificationAppsPkg(this.owner, "pref_more_missed_call_count_string");
                this.owner.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(this.owner);
                this.owner.sms_icon_name = SettingData.getNotificationAppsPkg(this.owner, "pref_more_unread_sms_count_string");
                this.owner.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(this.owner);
                this.owner.firstIsUnreadNotification(false);
            } else if (action.equals("com.model.s10.launcher.ACTION_UNREAD_UPDATE_APP")) {
                Launcher.updateFolderBadge(this.owner, intent.getStringExtra("extra_app_componentname"));
            } else if (action.equals("com.model.s10.launcher.ACTION_GROUPS_CHANGE")) {
                // Runs only when both drawer views exist. It flags a full indicator reset, rebinds
                // a new ArrayList copy of the model's all-apps data, and snaps to page 0.
                if (!(this.owner.mAppsCustomizeTabHost == null || this.owner.mAppsCustomizeContent == null)) {
                    this.owner.isAllResetIndicator = true;
                    this.owner.mAppsCustomizeContent.setApps(new ArrayList(this.owner.mModel.mBgAllAppsList.data));
                    this.owner.mAppsCustomizeContent.snapToPage(0, 0, true);
                }
            } else if (action.equals("com.model.s10.launcher.ACTION_ALL_APPS")) {
                this.owner.showAllApps(true, true);
            } else if (action.equals(this.owner.getPackageName() + ".VERSION_CONTROL_ACTION")) {
                // Nothing to do for this action.
            } else if (action.equals(this.owner.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
                // The screenshot check needs mDragLayer. Exceptions from both UsageStaUtil calls
                // are caught, so the ad call and the usage send still run after a failure.
                if (this.owner.mDragLayer != null) {
                    try {
                        UsageStaUtil.checkDesktopScreenShot(this.owner, this.owner.mDragLayer);
                    } catch (Exception e) {
                    }
                }
                AdManager.getInstance(this.owner).showUnlockAds(this.owner);
                try {
                    UsageStaUtil.checkSendUsageInfo(this.owner);
                } catch (Exception e2) {
                }
            } else if (action.equals(this.owner.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
                // Skipped in the vertical bar layout. With focus, PopupAdDialog is shown only when
                // shouldShowAd allows that key, and "no" is reported. Without focus, "yes" is
                // reported and nothing is shown.
                if (!this.owner.isVerticalBarLayout) {
                    if (this.owner.mHasFocus) {
                        if (ChargingVersionService.shouldShowAd(context, "ad_enter_set_popup_afthour_0100")) {
                            PopupAdDialog.showCleanResult(this.owner);
                        }
                        StatReporter.reportTypedStat(context, "ad_unlock_delay_1s_lost_focus_p", "no");
                    } else {
                        StatReporter.reportTypedStat(context, "ad_unlock_delay_1s_lost_focus_p", "yes");
                    }
                }
            } else if (action.equals("com.model.s10.launcher_editinfo_action")) {
                // The long "icon_id" is narrowed to int, and -1 means the edit targets a drawer
                // app found by "component_name". In that case a bitmap is required: the drawer
                // entry is updated and redrawn, and the title and a mutable ARGB_8888 copy of the
                // bitmap are saved in ChangeIconPreference.
                final Launcher launcher2 = this.owner;
                int longExtra2 = (int) intent.getLongExtra("icon_id", -1);
                String stringExtra4 = intent.getStringExtra("icon_title");
                Bitmap bitmap = (Bitmap) intent.getParcelableExtra("icon_bitmap");
                boolean booleanExtra = intent.getBooleanExtra("isApplyInDrawer", false);
                boolean booleanExtra2 = intent.getBooleanExtra("isReset", false);
                if (longExtra2 == -1) {
                    if (bitmap != null) {
                        componentName = (ComponentName) intent.getParcelableExtra("component_name");
                        if (componentName != null) {
                            launcher2.mAppsCustomizeContent.resetComponentNameAppInfo(componentName, bitmap, stringExtra4);
                            launcher2.mAppsCustomizeContent.refreshAppsView();
                            ChangeIconPreference.getInstance(launcher2).setValue(componentName.getPackageName(), componentName.getClassName(), stringExtra4);
                            ChangeIconPreference.saveBmp(bitmap.copy(Bitmap.Config.ARGB_8888, true), componentName.getPackageName(), componentName.getClassName());
                        }
                    }
                } else if (launcher2.mWorkspace.getViewForId(longExtra2) != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", stringExtra4);
                    // A reset removes the saved custom icon, writes 0 for itemType and iconType,
                    // and about 200 ms later rebinds the drawer's app list through bindAppsAdded.
                    // Otherwise the flattened bitmap is stored with both types set to 1.
                    if (booleanExtra2) {
                        componentName = (ComponentName) intent.getParcelableExtra("component_name");
                        ChangeIconPreference.getInstance(launcher2).removeValue(componentName.getPackageName(), componentName.getClassName());
                        contentValues.put("itemType", Integer.valueOf(0));
                        contentValues.put("iconType", Integer.valueOf(0));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                launcher2.bindAppsAdded(null, null, null, launcher2.mAppsCustomizeContent.getAppList());
                            }
                        }, 200);
                    } else {
                        contentValues.put("icon", ItemInfo.flattenBitmap(bitmap));
                        contentValues.put("itemType", Integer.valueOf(1));
                        contentValues.put("iconType", Integer.valueOf(1));
                    }
                    LauncherModel.updateItemInDatabaseHelper(launcher2, contentValues, (long) longExtra2);
                    android.view.View edited = launcher2.mWorkspace.getViewForId(longExtra2);
                    if (edited instanceof BubbleTextView) {
                        // The home icon shows the edit at once, as the database now holds it.
                        ShortcutInfo editedInfo = (ShortcutInfo) edited.getTag();
                        editedInfo.title = stringExtra4;
                        if (bitmap != null) {
                            editedInfo.setIcon(bitmap);
                        }
                        ((BubbleTextView) edited).applyFromShortcutInfo(editedInfo, launcher2.mIconCache);
                    }
                    componentName = (ComponentName) intent.getParcelableExtra("component_name");
                    // With isApplyInDrawer, the drawer entry is updated too. The preferences and
                    // the bitmap copy are saved only for a non-null bitmap that has not been
                    // recycled.
                    if (booleanExtra) {
                        launcher2.mAppsCustomizeContent.resetComponentNameAppInfo(componentName, bitmap, stringExtra4);
                        launcher2.mAppsCustomizeContent.refreshAppsView();
                        if (!(bitmap == null || bitmap.isRecycled())) {
                            ChangeIconPreference.getInstance(launcher2).setValue(componentName.getPackageName(), componentName.getClassName(), stringExtra4);
                            ChangeIconPreference.saveBmp(bitmap.copy(Bitmap.Config.ARGB_8888, true), componentName.getPackageName(), componentName.getClassName());
                        }
                    }
                }
            } else if (TextUtils.equals(action, "com.model.s10.launcher.action_register_notification_listener")) {
                this.owner.registerBadgeListener();
            } else if (TextUtils.equals(action, "com.model.s10.launcher.wallpaper_save_w_h_ACTION")) {
                WallpaperUtils.clearWallpaperCache();
            } else if (TextUtils.equals(action, this.owner.getPackageName() + "_ACTION_FOCUS_STATE")) {
                // Stores the theme focus flag, which falls back to false when the extra is
                // missing.
                this.owner.mThemeHasFocus = intent.getBooleanExtra("has_focus", false);
            } else if (TextUtils.equals(action, this.owner.getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
                InstallShortcutReceiver.sendToDeskTop(this.owner, intent);
            } else if (TextUtils.equals(action, this.owner.getPackageName() + ".ACTION_PISITIONING")) {
                // The action variable is reused to hold the component string. A package listed
                // among the hidden apps opens HideAppsShowActivity with 1001 instead of
                // positioning.
                action = intent.getStringExtra("componentName");
                String stringExtra5 = intent.getStringExtra("packageName");
                if (stringExtra5 != null && SettingData.getHideAppsPkg(this.owner).contains(stringExtra5)) {
                    HideAppsShowActivity.startActivity(this.owner, 1001);
                } else if (action != null) {
                    // On OS14 builds, "{com.a/.Main}" splits on "/" into two parts. The brace is
                    // stripped from the second part, giving ComponentName(packageName, ".Main").
                    // In every other case componentName stays null.
                    if (Utilities.IS_OS14_LAUNCHER) {
                        String[] split2 = action.split("/");
                        if (!(split2.length != 2 || stringExtra5 == null)) {
                            componentName = new ComponentName(stringExtra5, split2[1].replace("}", ""));
                        }
                    }
                    this.owner.positioningApp(action, Utilities.IS_OS14_LAUNCHER, componentName);
                }
            } else if (TextUtils.equals(action, "com.model.s10.launcher.refreshwallpaper1")) {
                // refreshwallpaper1 and themerefresh recreate the activity, while
                // refreshwallpaper2 asks AnalyticsTracker to restart the app and then kills this
                // process.
                this.owner.recreate();
            } else if (TextUtils.equals(action, "com.model.s10.launcher.refreshwallpaper2")) {
                AnalyticsTracker.restartApplication(this.owner.getApplicationContext());
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (TextUtils.equals(action, "com.model.s10.launcher.themerefresh")) {
                this.owner.recreate();
            } else if (TextUtils.equals(action, "com.model.s10.launcher.request_camera_permisson")) {
                String[] strArr = new String[]{"android.permission.CAMERA"};
                // Asks for the camera only on API 23 and up when the check is not
                // PERMISSION_GRANTED (0). The result returns to the activity's permission callback
                // with code 101.
                if (android.os.Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(LauncherApplication.getContext(), "android.permission.CAMERA") != 0) {
                    ActivityCompat.requestPermissions(this.owner, strArr, 101);
                }
            } else if (TextUtils.equals(action, "com.model.s10.launcher.remove_control_center_panel")) {
                // Only in iOS-style builds. The workspace blur is removed at once, and the panel
                // plays its exit animation with LauncherControlCenterPanelExitListener attached.
                // When the control center is enabled, a broadcast asks for the button to be shown
                // again.
                if (Utilities.IS_IOS_LAUNCHER) {
                    final ControlCenterView controlCenterView = (ControlCenterView) this.owner.mDragLayer.findViewById(R.id.control_center_panel);
                    this.owner.removeBlurWorkspace();
                    if (controlCenterView != null) {
                        Animator createExitAnimation = controlCenterView.createExitAnimation();
                        createExitAnimation.addListener(new LauncherControlCenterPanelExitListener(this, controlCenterView));
                        controlCenterView.playAnimator(createExitAnimation);
                    }
                    if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                        intent2 = new Intent(this.owner.getPackageName() + ".show_control_center_button");
                        this.owner.sendBroadcast(intent2);
                    }
                }
            } else if (TextUtils.equals(action, "com.model.s10.launcher.open_control_center")) {
                if (Utilities.IS_IOS_LAUNCHER) {
                    ControlCenterView controlCenterView2 = (ControlCenterView) this.owner.mDragLayer.findViewById(R.id.control_center_panel);
                    // An existing panel is removed and added again, so addView puts it last in
                    // mDragLayer and draws it on top. The blur is rebuilt in both paths.
                    if (controlCenterView2 == null) {
                        this.owner.removeBlurWorkspace();
                        this.owner.addBlurWorkspace(0);
                        controlCenterView2 = new ControlCenterView(context, false);
                        controlCenterView2.setId(R.id.control_center_panel);
                    } else {
                        this.owner.removeBlurWorkspace();
                        this.owner.mDragLayer.removeView(controlCenterView2);
                        this.owner.addBlurWorkspace(0);
                    }
                    // Alpha starts at 0 so the panel is not drawn at full opacity before
                    // playEnterAnimation runs.
                    controlCenterView2.setAlpha(0.0f);
                    this.owner.mDragLayer.addView(controlCenterView2);
                    controlCenterView2.playEnterAnimation();
                    if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                        intent2 = new Intent(this.owner.getPackageName() + ".hide_control_center_button");
                        this.owner.sendBroadcast(intent2);
                    }
                    StatReporter.reportSimpleStat(this.owner, "202006_enter_control_panel");
                }
            } else if (TextUtils.equals(action, "com.model.s10.launcher.open_control_center_service")) {
                // The service is started at most once, because the owner's controlCenterService
                // field is set here and checked first. On API 26 and up it binds with flag 1 and
                // falls back to startForegroundService if binding throws; older versions use
                // startService.
                if (Utilities.IS_IOS_LAUNCHER && SettingData.getControlCenterEnable(LauncherApplication.getContext()) && this.owner.controlCenterService == null) {
                    this.owner.controlCenterService = new Intent(this.owner, ControlCenterService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            this.owner.bindService(this.owner.controlCenterService, new LauncherControlCenterServiceOpenConnection(this), 1);
                        } catch (Exception e3) {
                            this.owner.startForegroundService(this.owner.controlCenterService);
                        }
                    } else {
                        this.owner.startService(this.owner.controlCenterService);
                    }
                }
            } else if (TextUtils.equals(action, "com.model.s10.launcher.open_control_center_setting")) {
                LauncherSetting.startLauncherSetting(this.owner, "pref_control_center", Boolean.valueOf(true));
            } else if (TextUtils.equals(action, "com.model.s10.launcher.show_request_dialog_ios")) {
                Launcher.showRequestUsageStatsDialog(this.owner);
            } else if (TextUtils.equals(action, "com.model.s10.launcher.show_set_default_dialog_ios")) {
                this.owner.showDefaultLauncherDialog(this.owner);
            } else if (TextUtils.equals(action, "com.model.s10.launcher.customSort")) {
                // The drawer is refreshed right after the sort activity is launched with request
                // 301, not when its result comes back.
                intent2 = new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class);
                this.owner.startActivityForResult(intent2, 301);
                this.owner.mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
            } else if (TextUtils.equals(action, "com.model.s10.launcher.control_center_change_dark_mode")) {
                // Writes the night mode setting, then restarts the app and kills this process, so
                // nothing after that runs.
                if (SettingData.getNightModeEnable(context)) {
                    SettingData.setNightModeEnable(context, true);
                } else {
                    SettingData.setNightModeEnable(context, false);
                }
                AnalyticsTracker.restartApplication(this.owner.getApplicationContext());
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (TextUtils.equals(action, Launcher.ACTION_UPDATA_COLOR_WALLPAPER)) {
                // The color falls back to -1 when the extra is missing. Its alpha is kept in
                // tempAlpha; for example, 0x80FF0000 gives 128.
                int intExtra = intent.getIntExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, -1);
                BaseActivity baseActivity = this.owner;
                SlidingMenu slidingMenu = baseActivity.getSlidingMenu();
                SettingData.setDesktopKKColorWallpaper(baseActivity, intExtra);
                baseActivity.tempAlpha = Color.alpha(intExtra);
                slidingMenu.setBackgroundColor(intExtra);
            }
        }
    }
}
