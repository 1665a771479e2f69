/*
 * Carries out the launcher's configurable gesture and button actions. startGestureAction first
 * turns a gesture type into an action code read from SettingData, recording the gesture's
 * preference key and shortcut URI in static fields. It then dispatches on that code to one of the
 * helpers here or to a Launcher method. The helpers open the notification shade, recents, system
 * settings, search, voice search and other apps. Several of them reach hidden system classes
 * through reflection, with fallbacks when a route fails. switchGuestureStringToInt converts stored
 * setting strings into the same action codes.
 */
package com.model.s.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.search.SearchActivity;
import com.model.s.analytics.StatReporter;
import com.model.s.voice.PurchaseCallback;
import com.model.s.launcher.CellLayout;
import com.model.s.launcher.HideAppsShowActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.ShortcutActivity;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;
import com.model.s10.launcher.R;

import java.lang.reflect.Method;
import java.util.List;

public final class GestureActionUtil {
   /**
    * Preference key of the last resolved gesture. startOtherAppActivity reads it when no component
    * is passed in. Gesture type 9 and unknown types leave it at its previous value.
    */
   private static String switchLauncherAppStr;
   /**
    * Shortcut URI used by action 7. It is reloaded for each stored gesture type, and type 9 sets
    * it from the caller's argument.
    */
   private static String shortcutUri;

   /**
    * Applies the inverted hide-notification-bar setting to the launcher first, then persists it,
    * so the stored value ends up matching what is shown.
    */
   public static void changeNotificationBar(Launcher launcher) {
      boolean old = SettingData.getDesktopHideNotificationBar(launcher);
      launcher.setNotificationBar(!old);
      SettingData.setDesktopHideNotificationBar(launcher, !old);
   }

   /**
    * Reads the internal status_bar_height dimension through reflection. It returns 0 if any step
    * fails, for example when the class or field is absent.
    */
   public static int getStatusBarHeight(Context context) {
      int statusBarHeight = 0;

      try {
         Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
         Object dimenInstance = dimenClass.newInstance();
         Object heightField = dimenClass.getField("status_bar_height").get(dimenInstance);
         // The reflected field holds a resource id, so it is turned back into an int before the
         // pixel size is resolved.
         int id = Integer.parseInt(heightField.toString());
         statusBarHeight = context.getResources().getDimensionPixelSize(id);
         return statusBarHeight;
      } catch (Exception e) {
         e.printStackTrace();
         return statusBarHeight;
      }
   }

   /**
    * Splits a stored "package;class" value, so "pkg;pkg.Main" gives ["pkg", "pkg.Main"]. A null
    * input returns null.
    */
   public static String[] initStringData(String str) {
      return str == null ? null : str.split(";");
   }

   /**
    * Same as initStringData but splits on "::". A null input returns null.
    */
   public static String[] initStringDataFirst(String str) {
      return str == null ? null : str.split("::");
   }

   /**
    * The activity must be a Launcher, since it is cast before search opens.
    */
   public static void openGoogleSearch(Activity activity) {
      ((Launcher)activity).setRecentAppsToSearchPage();
      SearchActivity.launch(activity, false, false);
   }

   /**
    * Tries the intent from PurchaseCallback.getVoiceIntent first. If starting it throws, a
    * new-task WEB_SEARCH intent is tried instead, and if that fails too, a not-found toast is
    * shown.
    */
   public static void openGoogleVoice(Activity activity) {
      Intent searchActivityIntent = PurchaseCallback.getVoiceIntent(activity);

      try {
         activity.startActivity(searchActivityIntent);
      } catch (Exception e) {
         try {
            Intent webSearchIntent = new Intent("android.speech.action.WEB_SEARCH");
            webSearchIntent.setFlags(268435456);
            activity.startActivity(webSearchIntent);
         } catch (Exception ex) {
            Toast.makeText(activity, R.string.activity_not_found, 0).show();
         }
      }

   }

   /**
    * Expands the notification shade, then clears the launcher's cloned status-bar notifications.
    */
   public static void putDownNotification(Launcher launcher) {
      showNotifications(launcher);
      launcher.clearStatusBarCloneNotification();
   }

   /**
    * The context must be the Launcher activity. true sets window flag 1024 (FLAG_FULLSCREEN) and
    * adds 512 (FLAG_LAYOUT_NO_LIMITS); false clears both. The stored status value is 1796 or 1792,
    * which differ only in bit 4.
    */
   public static void setFullScreen(final Context context, boolean val) {
      if (val) {
         ((Launcher)context).mNotificationBarStatue = 1796;
         WindowManager.LayoutParams attrs = ((Activity)context).getWindow().getAttributes();
         attrs.flags |= 1024;
         ((Activity)context).getWindow().setAttributes(attrs);
         ((Activity)context).getWindow().addFlags(512);
      } else {
         ((Launcher)context).mNotificationBarStatue = 1792;
         WindowManager.LayoutParams attrs = ((Activity)context).getWindow().getAttributes();
         // -1025 equals ~1024, so only the fullscreen bit is cleared and other window flags stay
         // intact.
         attrs.flags &= -1025;
         ((Activity)context).getWindow().setAttributes(attrs);
         ((Activity)context).getWindow().clearFlags(512);
      }

   }

   /**
    * Chooses the page nearest the screen center, or the next page when none is found (-1). It
    * records a pending add for that screen and opens ShortcutActivity with request code 1. A
    * negative screen id stops the method before anything is started.
    */
   public static void showKKAction(Launcher launcher, Workspace workspace) {
      int page = workspace.getPageNearestToCenterOfScreen();
      if (page == -1) {
         page = workspace.getNextPage();
      }

      CellLayout cl = (CellLayout)workspace.getChildAt(page);
      long screenId = workspace.getIdForScreen(cl);
      if (screenId < 0L) {
         return;
      }

      launcher.preparePendingAddInfo(screenId);
      Intent intent = new Intent(launcher, ShortcutActivity.class);
      launcher.startActivityForResult(intent, 1);
   }

   /**
    * On API 16+ it shows the bar and calls expandNotificationsPanel through reflection. If that
    * throws (a null service also throws on invoke), it falls back to the older expand method.
    * Below API 16 it leaves fullscreen first and then calls expand.
    */
   private static void showNotifications(final Launcher launcher) {
      Object service = launcher.getSystemService("statusbar");
      if (Build.VERSION.SDK_INT >= 16) {
         try {
            launcher.showNotificationBar();
            Class statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand = statusbarManager.getDeclaredMethod("expandNotificationsPanel");
            expand.invoke(service);
         } catch (Exception e) {
            try {
               Class statusbarManager = Class.forName("android.app.StatusBarManager");
               if (service != null) {
                  launcher.mNotificationBarStatue = 1008;
                  Method expand = statusbarManager.getDeclaredMethod("expand");
                  expand.invoke(service);
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      } else {
         try {
            Class statusbarManager = Class.forName("android.app.StatusBarManager");
            if (service != null) {
               setFullScreen(launcher, false);
               launcher.mNotificationBarStatue = 1008;
               Method expand = statusbarManager.getDeclaredMethod("expand");
               expand.invoke(service);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * On API 17+ it first starts SystemUI's RecentsActivity explicitly, with flags 276824064
    * (NEW_TASK | EXCLUDE_FROM_RECENTS). If that start throws, and always below API 17, it toggles
    * recents through the status bar binder.
    */
   public static void showRecentApps(Activity activity) {
      if (Build.VERSION.SDK_INT >= 17) {
         Intent intent = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
         intent.setFlags(276824064);
         ComponentName cn = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
         intent.setComponent(cn);

         try {
            activity.startActivity(intent);
         } catch (Exception e) {
            // Fall back to toggling recents through the status bar service
            try {
               // Gets the "statusbar" binder from ServiceManager and loads the interface class
               // named by its descriptor. It takes the first public member class of that interface
               // as the stub, whose asInterface yields the proxy that toggleRecentApps is invoked
               // on.
               Class serviceManager = Class.forName("android.os.ServiceManager");
               Method getService = serviceManager.getMethod("getService", String.class);
               IBinder retbinder = (IBinder)getService.invoke(serviceManager, "statusbar");
               Class statusbarClass = Class.forName(retbinder.getInterfaceDescriptor());
               Class stubClass = statusbarClass.getClasses()[0];
               Method asInterface = stubClass.getMethod("asInterface", IBinder.class);
               Object statusbarObject = asInterface.invoke((Object)null, retbinder);
               Method clearOrLoad = statusbarClass.getMethod("toggleRecentApps");
               clearOrLoad.setAccessible(true);
               clearOrLoad.invoke(statusbarObject);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      } else {
         try {
            Class serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            IBinder retbinder = (IBinder)getService.invoke(serviceManager, "statusbar");
            Class statusbarClass = Class.forName(retbinder.getInterfaceDescriptor());
            Class stubClass = statusbarClass.getClasses()[0];
            Method asInterface = stubClass.getMethod("asInterface", IBinder.class);
            Object statusbarObject = asInterface.invoke((Object)null, retbinder);
            Method clearOrLoad = statusbarClass.getMethod("toggleRecentApps");
            clearOrLoad.setAccessible(true);
            clearOrLoad.invoke(statusbarObject);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Expands the notification shade on the decor view's handler. The delay is 300 ms when the
    * desktop hides the notification bar and immediate otherwise.
    */
   public static void showSecondDelayDownNotificationsAPIGE16(final Launcher launcher) {
      final Runnable runnable = new Runnable() {
         public final void run() {
            Object service = launcher.getSystemService("statusbar");

            try {
               Class statusbarManager = Class.forName("android.app.StatusBarManager");
               if (service != null) {
                  launcher.mNotificationBarStatue = 1008;
                  Method expand = statusbarManager.getDeclaredMethod("expand");
                  expand.invoke(service);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      };
      launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
      int delay = SettingData.getDesktopHideNotificationBar(launcher) ? 300 : 0;
      launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, (long)delay);
   }

   /**
    * Works in two steps. The first switch turns guesType into an action code: types 3–7 and 10–13
    * read it from SettingData, type 9 keeps the passed ges, and any other type forces 0, which
    * matches no action. For example, type 4 (swipe down) with a stored action of 1 ends in
    * putDownNotification.
    */
   public static void startGestureAction(int guesType, final Launcher launcher, int ges, String packageNameAndClassname, String shortcutIntentUri, Bundle extra) {
      String switchLauncherAppPref;
      // Resolve the configured action; type 9 keeps the given action and shortcut
      switch(guesType) {
      case 3:
         ges = SettingData.getGuestureSwipeUp(launcher);
         switchLauncherAppStr = "pref_guesture_swipe_up_string";
         switchLauncherAppPref = "pref_guesture_swipe_up";
         // The shortcut URI is stored under the same preference key as the gesture itself.
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      case 4:
         ges = SettingData.getGuestureSwipeDown(launcher);
         switchLauncherAppStr = "pref_guesture_swipe_down_string";
         switchLauncherAppPref = "pref_guesture_swipe_down";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      case 5:
         ges = SettingData.getGuesturePinchIn(launcher);
         switchLauncherAppStr = "pref_guesture_pinch_in_string";
         switchLauncherAppPref = "pref_guesture_pinch_in";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      case 6:
         ges = SettingData.getGuesturePinchOut(launcher);
         switchLauncherAppStr = "pref_guesture_pinch_out_string";
         switchLauncherAppPref = "pref_guesture_pinch_out";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      case 7:
         ges = SettingData.getGuestureDesktopDoubleTap(launcher);
         switchLauncherAppStr = "pref_guesture_desktop_double_tap_string";
         switchLauncherAppPref = "pref_guesture_desktop_double_tap";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      // Only the shortcut is taken from the caller here, and switchLauncherAppStr keeps whatever
      // value the previous call left.
      case 9:
         shortcutUri = shortcutIntentUri;
         break;
      case 10:
         ges = SettingData.getGuestureTwoFingersUp(launcher);
         switchLauncherAppStr = "pref_guesture_two_fingers_up_string";
         switchLauncherAppPref = "pref_guesture_two_fingers_up";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      case 11:
         ges = SettingData.getGuestureTwoFingersDown(launcher);
         switchLauncherAppStr = "pref_guesture_two_fingers_down_string";
         switchLauncherAppPref = "pref_guesture_two_fingers_down";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      case 12:
         ges = SettingData.getGuestureTwoFingersRotateCCW(launcher);
         switchLauncherAppStr = "pref_guesture_two_fingers_rotate_ccw_string";
         switchLauncherAppPref = "pref_guesture_two_fingers_rotate_ccw";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      case 13:
         ges = SettingData.getGuestureTwoFingersRotateCW(launcher);
         switchLauncherAppStr = "pref_guesture_two_fingers_rotate_cw_string";
         switchLauncherAppPref = "pref_guesture_two_fingers_rotate_cw";
         shortcutUri = SettingData.getShortcutIntent(launcher, switchLauncherAppPref);
         break;
      default:
         ges = 0;
      }

      Workspace mWorkspace = launcher.mWorkspace;
      // Dispatches on the resolved action code. Codes with no case, including 0 and -1, do
      // nothing.
      switch(ges) {
      case 1:
         putDownNotification(launcher);
         break;
      case 2:
         startSystemSettings(launcher);
         break;
      case 3:
         launcher.startActivity(new Intent(launcher, LauncherSetting.class));
         break;
      case 4:
         launcher.showAllApps(true, true);
         StatReporter.reportSimpleStat(launcher, "202006_enter_drawer");
         break;
      case 5:
         if (mWorkspace != null) {
            mWorkspace.moveToDefaultScreen();
         }
         break;
      case 6:
         // When packageNameAndClassname is null, the component comes from the gesture's saved app
         // preference.
         startOtherAppActivity(launcher, packageNameAndClassname);
         break;
      case 7:
         try {
            // A null or malformed URI throws here, and the exception is only printed.
            launcher.startActivity(Intent.parseUri(shortcutUri, 0));
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case 8:
         if (mWorkspace != null) {
            StatReporter.reportTypedStat(launcher, "202006_edit_mode_enter", "gesture_action");
            mWorkspace.enterOverviewMode(true);
         }
         break;
      case 9:
         showRecentApps(launcher);
         break;
      case 10:
         changeNotificationBar(launcher);
         break;
      case 11:
         try {
            launcher.setRecentAppsToSearchPage();
            SearchActivity.launch(launcher, false, false);
            StatReporter.reportSimpleStat(launcher, "desktop_swipeup_search");
         } catch (Exception ignored) {
         }
         break;
      case 12:
         openGoogleVoice(launcher);
         break;
      case 13:
         // Hidden apps need the unlock pattern first when one is set
         if (SettingData.getCommonLockHiddenApp(launcher)
               && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(launcher))) {
            UnlockPatternActivity.startUnlockActivity(launcher, 1101, null, null);
            break;
         }
         // 4 is View.INVISIBLE. The drag layer is hidden before the hidden-apps screen opens with
         // request code 1001.
         launcher.getDragLayer().setVisibility(4);
         HideAppsShowActivity.startActivity(launcher, 1001);
         break;
      case 14:
         if (extra != null) {
            launcher.openWidgetView((ComponentName)extra.getParcelable("key_package_name"));
         }
         break;
      case 15:
         launcher.showQuickSearch();
         break;
      case 16:
         // The broadcast action is the launcher's package name followed by ".open_control_center".
         launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".open_control_center"));
         break;
      case 17:
         launcher.openAppLibrary();
         break;
      default:
         break;
      }

   }

   /**
    * Shortcut for gestures that read their action entirely from settings: no action override,
    * component, shortcut URI or extras.
    */
   public static void startGestureAction(int guesType, Launcher launcher) {
      startGestureAction(guesType, launcher, 0, (String)null, (String)null, (Bundle)null);
   }

   public static void startGestureAndButtons(Context context) {
      ABCGestureAndButtonsPrefActivity.startPrefActivity(context);
   }

   /**
    * Expects "package;class". Input with fewer than two parts throws, and like every other failure
    * here it is swallowed. When Launcher.isAppLock returns true, nothing is started from this
    * method.
    */
   private static void startOtherAppActivity(Context context, String packageNameAndClassname) {
      try {
         if (packageNameAndClassname == null) {
            packageNameAndClassname = SettingData.getNotificationAppsPkg(context, switchLauncherAppStr);
         }

         String[] appPkgCls = initStringData(packageNameAndClassname);
         ComponentName componentName = new ComponentName(appPkgCls[0], appPkgCls[1]);
         if (Launcher.isAppLock(context, componentName)) {
            return;
         }

         Intent intent = new Intent();
         intent.setFlags(268435456);
         intent.setComponent(componentName);
         intent.setAction("android.intent.action.MAIN");
         context.startActivity(intent);
      } catch (Exception ignored) {
      }

   }

   /**
    * Queries activities for ACTION_SETTINGS with flag 65536 (MATCH_DEFAULT_ONLY) and opens the
    * first match through AppUtil. With no match it uses the package and class defaults set just
    * above. The intent flags 270532608 are NEW_TASK | RESET_TASK_IF_NEEDED.
    */
   public static void startSystemSettings(Context context) {
      try {
         Intent e = new Intent("android.settings.SETTINGS");
         e.setFlags(270532608);
         List list = context.getPackageManager().queryIntentActivities(e, 65536);
         String pkgName = "com.android.settings";
         String clsName = "com.android.settings.Settings";
         if (list != null && list.size() > 0) {
            // The loop breaks on its first pass, so only the first resolved activity is used.
            for(int i = 0; i < list.size(); ++i) {
               ResolveInfo resolveInfo = (ResolveInfo)list.get(i);
               pkgName = resolveInfo.activityInfo.packageName;
               clsName = resolveInfo.activityInfo.name;
               break;
            }
         }

         if (pkgName != null && clsName != null) {
            AppUtil.openPackageAndClassnameWithIsAppLock(context, pkgName, clsName);
         }
      } catch (Exception ex) {
         // The fallback intent is implicit, so getComponent returns null when the lock check is
         // made.
         Intent intent_alternative = new Intent("android.settings.SETTINGS");
         intent_alternative.setFlags(270532608);
         if (!Launcher.isAppLock(context, intent_alternative.getComponent())) {
            try {
               context.startActivity(intent_alternative);
            } catch (Exception ignored) {
            }
         }
      }

   }

   /**
    * Maps the exact strings "0" through "17" to the same int, so "14" gives 14. Any other string,
    * such as "18" or "", gives -1, and a null argument throws.
    */
   public static int switchGuestureStringToInt(String guesSetting) {
      byte state = -1;
      if (guesSetting.equals("0")) {
         state = 0;
      } else if (guesSetting.equals("1")) {
         state = 1;
      } else if (guesSetting.equals("8")) {
         state = 8;
      } else if (guesSetting.equals("2")) {
         state = 2;
      } else if (guesSetting.equals("3")) {
         state = 3;
      } else if (guesSetting.equals("4")) {
         state = 4;
      } else if (guesSetting.equals("5")) {
         state = 5;
      } else if (guesSetting.equals("6")) {
         state = 6;
      } else if (guesSetting.equals("7")) {
         state = 7;
      } else if (guesSetting.equals("9")) {
         state = 9;
      } else if (guesSetting.equals("10")) {
         state = 10;
      } else if (guesSetting.equals("11")) {
         state = 11;
      } else if (guesSetting.equals("12")) {
         state = 12;
      } else if (guesSetting.equals("14")) {
         state = 14;
      } else if (guesSetting.equals("13")) {
         state = 13;
      } else if (guesSetting.equals("15")) {
         state = 15;
      } else if (guesSetting.equals("16")) {
         state = 16;
      } else if (guesSetting.equals("17")) {
         state = 17;
      }

      return state;
   }
}
