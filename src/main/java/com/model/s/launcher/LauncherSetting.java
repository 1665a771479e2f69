/*
 * Runs the launcher's settings screen. onCreate loads one of two preference XML trees and attaches
 * the top-level listeners. Each category (desktop, drawer, dock, folder, gesture, theme, unread,
 * more, about and others) is wired lazily by an init method guarded by its own isInit flag, and is
 * started from onPreferenceTreeClick or from a goto key in the launch intent. Static helpers build
 * the grid and size dialogs and convert between stored scale percentages and seek-bar progress.
 * Prime status in isCharge decides whether premium preferences get prompts or only a restyled
 * layout. onActivityResult and onResume finish flows that listeners start by setting fields such
 * as tempPreference.
 */
package com.model.s.launcher;

import Utils.DeviceUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.Theme;
import com.android.colorpicker.ColorPickerPreference;
import com.galtanix.model.ChargingSettings;
import com.lib.ch.ChargingVersionService;
import com.midelor.launcherguide.HomeReset;
import com.midelor.prefs.PrefsManager;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.analytics.StatReporter;
import com.model.cleanupwidget.MemoryUtils;
import com.model.s.launcher.data.UserFonts;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.gesture.AppChooserActivity;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s.launcher.setting.sub.CustomPreference;
import com.model.s.launcher.setting.sub.CustomSwitchPreference;
import com.model.s.launcher.setting.sub.FontListPreference;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.BitmapUtil;
import com.model.s.launcher.util.FileUtil;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s.launcher.util.HelpActivity;
import com.model.s.launcher.util.Slog;
import com.model.s.launcher.util.UIUtil;
import com.model.s.launcher.util.WallpaperFileUtils;
import com.model.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.s10.launcher.R;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.List;

public class LauncherSetting extends BaseSettingActivity {
    /**
     * Request code for the overlay-permission settings screen. When a result arrives under this
     * code and DeviceUtils then reports the permission, onActivityResult ticks tempPreference. The
     * field is public, static and not final, so any code can read or change it, and the check in
     * onActivityResult compares against whatever value it holds at that moment.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 0x840;
    /**
     * Mirrors the window focus of the most recent instance. onWindowFocusChanged writes it on
     * every change, and because it is static it keeps the last value after the activity is gone.
     */
    public static boolean mFocus;
    /**
     * The three unread-count checkboxes are static so other classes can reach them. initUnread
     * assigns them and onDestroy nulls them, so they are null before the unread category is first
     * opened and after any instance is destroyed.
     */
    public static CheckBoxPreference mMissedCallCount;
    public static boolean mRestartLauncher;
    public static CheckBoxPreference mUnreadGmailCount;
    public static CheckBoxPreference mUnreadSMSCount;
    /**
     * Category key taken from the launch intent's extra_goto_key in onCreate. Being static, each
     * newly created instance overwrites the value left by the previous one.
     */
    static String tempKey;
    /**
     * Pulse animation on the remove-ad action view. It is built only for non-prime users in
     * onCreateOptionsMenu, and onDestroy cancels it and clears the field.
     */
    AnimatorSet animSet;
    /**
     * Backup files listed by createRestoreDialog, sorted newest first. The dialog items are built
     * from it in the same order, so a position picked in the restore dialog refers to the same
     * index here.
     */
    File[] inFiles;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Widget host stopped in onDestroy, with any exception from stopping ignored, and then
     * cleared.
     */
    WhatsAppWidgetHost mWhatsAppWidgetHost;
    CheckBoxPreference pref_destop_enable_infinite_scrolling;
    private CheckBoxPreference pref_drawer_display_label_as_two_lines;
    CheckBoxPreference pref_drawer_show_pages_as_cards;
    CheckBoxPreference pref_more_unread_whatsapp_count;
    /**
     * Switch that waits for the overlay permission. onActivityResult ticks it when the overlay
     * request code returns with the permission present, and onResume ticks it and then releases it
     * after a flagged request once the permission is granted.
     */
    TwoStatePreference tempPreference;
    private final int EVENT_THEME_SELECT = 0;
    private final int EVENT_THEME_SEARCH = 1;
    /**
     * Request codes for the two-step picture flow. A result under TAKE_PICTURE_FIRST carries the
     * picked image, which is sent to a crop activity. The crop result comes back under
     * TAKE_PICTURE_SECOND and is turned into the round folder-preview image.
     */
    private final int TAKE_PICTURE_FIRST = 0x1;
    private final int TAKE_PICTURE_SECOND = 0x2;
    /**
     * Grid and icon geometry from the dynamic grid. The grid dialogs and category summaries read
     * it, so it must be set before any category init runs. It stays null if onCreate finished
     * early and is nulled again in onDestroy.
     */
    DeviceProfile mProfile = null;
    SwitchPreference pref_set_default_launcher = null;
    IconListPreference pref_launcher_model = null;
    SwitchPreference pref_enable_charging_screen = null;
    Preference pref_common_security_and_privacy = null;
    private CheckBoxPreference pref_more_unread_k9mail_count = null;
    private CheckBoxPreference pref_more_unread_samsung_email_count = null;
    private Preference pref_guesture_swipe_down = null;
    private Preference pref_guesture_swipe_up = null;
    private Preference pref_guesture_pinch_in = null;
    private Preference pref_guesture_pinch_out = null;
    private Preference pref_guesture_desktop_double_tap = null;
    private Preference pref_guesture_two_fingers_up = null;
    private Preference pref_guesture_two_fingers_down = null;
    private Preference pref_guesture_two_fingers_rotate_ccw = null;
    private Preference pref_guesture_two_fingers_rotate_cw = null;
    private CheckBoxPreference pref_desktop_add_new_apps = null;
    Preference pref_desktop_grid_size = null;
    Preference pref_drawer_grid_size = null;
    Preference pref_drawer_landscape_grid_size = null;
    Preference pref_max_folder_grid_size = null;
    Preference pref_desktop_text_size = null;
    private Preference pref_iconbg_transparent = null;
    Preference pref_drawer_text_size = null;
    Preference pref_dock_icon_size = null;
    Preference pref_folder_text_size = null;
    Preference pref_desktop_icon_scale = null;
    Preference pref_drawer_icon_scale = null;
    Preference pref_folder_icon_scale = null;
    private Preference pref_prime = null;
    private CheckBoxPreference pref_dock_show_label = null;
    private Preference pref_folder_mult_add = null;
    private Preference pref_dock_allow_dock_icon_gesture = null;
    private Preference pref_dock_bg = null;
    private CheckBoxPreference pref_dock_allow_widgets_in_dock = null;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone = null;
    CheckBoxPreference pref_desktop_show_notification = null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    IconListPreference pref_drawer_transition_effect = null;
    private ColorPickerPreference pref_folder_background_color = null;
    IconListPreference pref_key_folder_preview_background = null;
    private IconListPreference pref_key_folder_preview_style = null;
    CheckBoxPreference pref_desktop_hide_notification_bar = null;
    CheckBoxPreference pref_desktop_status_dark_icon = null;
    FontListPreference pref_theme_select_font = null;
    private Preference pref_drawer_folders = null;
    CustomPreference pref_icon_theme = null;
    private CustomPreference pref_icon_packs = null;
    IconListPreference pref_drawer_transition_animation = null;
    ColorPickerPreference pref_drawer_icon_label_color = null;
    SwitchPreference pref_enable_notification_toolbar = null;
    private Preference pref_search_bar_style = null;
    private IconListPreference pref_search_style = null;
    private IconListPreference pref_night_mode_schedule = null;
    private Preference pref_control_center_music = null;
    CustomSwitchPreference pref_enable_control_center = null;
    CustomSwitchPreference pref_launcher_control_center = null;
    private Preference pref_control_center_button = null;
    private Preference pref_control_center_customize_controls = null;
    private CustomSwitchPreference pref_enable_touch_to_open = null;
    private CustomSwitchPreference pref_enable_vibration = null;
    /**
     * While true, setDefaultLauncherSummary runs from onResume, initMore and initCommon. That
     * method clears the flag at its end, so the summary is computed once per instance unless
     * something sets the flag back to true.
     */
    boolean isUpdataDefaultLauncherSummarry = true;
    /**
     * Set after a cropped folder-preview image is saved to both wallpaper folders. The next
     * onResume reloads the saved custom drawable into the preview-background entries and clears
     * the flag. clearFolderPBCustomChange also clears it.
     */
    boolean isFolderPBCustomChange = false;
    /**
     * Makes onResume run the background memory clean only on the first resume after onCreate.
     */
    private boolean isOnCreate = false;
    /**
     * Set through setWaitForResume. The next onResume refreshes the icon theme summary from
     * SettingData, if that preference was found, and clears the flag.
     */
    boolean isWaitForResume = false;
    /**
     * Posted 400 ms after the options menu is built. onDestroy removes it from mHandler so it
     * cannot run after the activity is gone.
     */
    Runnable animRunnable = new LauncherSettingAnimRestartRunnable(this);
    /**
     * Read from extra_is_control_setting in onCreate. When true, onDestroy broadcasts one of two
     * control-center actions on the way out.
     */
    private boolean isControlCenterSetting = false;
    /**
     * One-shot guards. Each init method runs its setup only while its flag is true and then clears
     * it, so listeners are attached at most once per instance. The control-center and
     * notification-center flags are set only here, not reset in onCreate.
     */
    private boolean isInitDesktop = true;
    private boolean isInitDrawer = true;
    private boolean isInitDock = true;
    private boolean isInitFolder = true;
    private boolean isInitTheme = true;
    private boolean isInitNightMode = true;
    private boolean isInitUnread = true;
    private boolean isInitGesture = true;
    private boolean isInitMore = true;
    private boolean isInitAbout = true;
    private boolean isInitCommon = true;
    private boolean isInitControlCenter = true;
    private boolean isInitNotificationCenter = true;
    /**
     * Set through setRequestAlertPermission when the overlay permission is requested. onResume
     * checks the permission once, ticks tempPreference if it is granted, and clears this flag
     * whether or not it was granted.
     */
    boolean isRequestAlertPermission = false;
    /**
     * Registered by initMore only when the notification toolbar switch is found. onDestroy
     * unregisters it under the same condition, so the two checks must stay paired or unregistering
     * would throw.
     */
    BroadcastReceiver notificationToolbarReceiver = new LauncherSettingNotificationToolbarReceiver(this);
    BroadcastReceiver mColorThemeReceiver = new LauncherSettingColorThemeReceiver(this);
    /**
     * Prime status from AppUtil.isPrimeUser, read in onCreate and again on every onResume. It
     * picks the premium branch in each setup method, in onPreferenceTreeClick and in the options
     * menu. Init methods that already ran keep the branch chosen at that time.
     */
    boolean isCharge = false;
    Handler mHandler = new LauncherSettingMainThreadHandler(this);
    private boolean isDisableFinish = true;
    /**
     * Default click listener given to every top-level preference in onCreate. Most screens then
     * receive their own listener, which replaces this one because a preference keeps only one
     * click listener.
     */
    private Preference.OnPreferenceClickListener onPreferenceScreenClickListener = new LauncherSettingPreferenceScreenClickListener(this);
    int mDesktopIconSize = 0;
    int mDesktopTitleSize = 0;
    int mDockIconSize = 0;
    int mFolderTitleSize = 0;
    /**
     * Eight parts, matching the eight 10-percent steps between 60 and 140 percent that the
     * seek-bar helpers in this class use.
     */
    int mIconPart = 8;
    int mTitlePart = 8;

    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        // Reports the key and the new value joined with no separator, so key pref_x with value
        // true gives pref_xtrue. A null newValue throws inside the try and nothing is reported.
        // Any failure is swallowed, so reporting cannot interrupt the preference change.
        try {
            String preferkey = preference.getKey();
            String preferValue = newValue.toString();
            StatReporter.reportTypedStat(preference.getContext(), "KKSetting_onPreferenceChange", preferkey + preferValue);
        } catch (Exception e) {
        }
    }

    public static void GAOnPreferenceClick(Preference preference) {
        // Reports the clicked key under the click event name. Any exception, including one from a
        // null preference, is swallowed.
        try {
            String preferkey = preference.getKey();
            StatReporter.reportTypedStat(preference.getContext(), "KKSetting_onPreferenceClick", preference.getKey());
        } catch (Exception e) {
        }
    }

    public static void GAOnPreferenceClickTree(Preference preference) {
        // Same report as a plain click but under the tree event name. onPreferenceTreeClick calls
        // it for every click it dispatches, before the base class handles it.
        try {
            StatReporter.reportTypedStat(preference.getContext(), "KKSetting_onPreferenceClick_Tree", preference.getKey());
        } catch (Exception e) {
        }
    }

    public static void GAOnPrimeFeatureEnable(String key, Context context) {
        GAOnPrimeFeatureEnable(key, null, context);
    }

    public static void GAOnPrimeFeatureEnable(String key, String name, Context context) {
        // With a name, the label is the key, three underscores, then the name, so key k and name n
        // give k___n. The two-argument overload passes null and sends the key alone. Failures are
        // ignored.
        try {
            if (null == name)
                StatReporter.reportTypedStat(context, "PrimeFeatureEnable", key);
            else
                StatReporter.reportTypedStat(context, "PrimeFeatureEnable", key + "___" + name);
        } catch (Exception e) {
        }
    }

    static boolean setRequestAlertPermission(LauncherSetting setting) {
        // Marks that the overlay permission was requested, so the next onResume rechecks it.
        // Always returns true.
        setting.isRequestAlertPermission = true;
        return true;
    }

    static boolean setWaitForResume(LauncherSetting setting) {
        // Marks that onResume should refresh the icon theme summary. Always returns true.
        setting.isWaitForResume = true;
        return true;
    }

    // Shows the folder grid size dialog
    static void showFolderGridSizeDialog(LauncherSetting setting, Activity activity) {
        // With Utilities.IS_IOS_LAUNCHER set, a fixed list of row-and-column strings replaces the
        // pickers. The current size is formatted with the same string resource as the entries, so
        // an exact text match finds the entry to preselect.
        if (Utilities.IS_IOS_LAUNCHER) {
            int maxFolderGridRow = SettingData.getMaxFolderGridRow(activity);
            int maxFolderGridColumn = SettingData.getMaxFolderGridColumn(activity);
            String[] rowColEntries = setting.getResources().getStringArray(R.array.pref_folder_ios_row_col);
            com.afollestad.materialdialogs.MaterialDialog.Builder builder
                    = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
            String current = setting.getResources().getString(R.string.pref_folder_row_and_col,
                    maxFolderGridRow, maxFolderGridColumn);
            // Linear search for the current entry. When nothing matches, the index runs past the
            // end and falls back to 0, so the first entry is preselected. For example, 4 rows and
            // 3 columns preselect the entry whose text equals that formatted pair, if there is
            // one.
            int selected = 0;
            while (true) {
                if (selected >= rowColEntries.length) {
                    selected = 0;
                    break;
                }
                if (TextUtils.equals(current, rowColEntries[selected])) {
                    break;
                }
                selected++;
            }
            // The dialog theme follows the activity's night mode. The choice callback gets the
            // setting and the activity, and the method returns without building the picker layout.
            builder.theme(setting.isNightMode ? Theme.DARK : Theme.LIGHT);
            builder.a(R.string.pref_max_folder_grid_size_title).items(rowColEntries)
                    .a(selected, new LauncherSettingIosFolderGridSizeChoiceCallback(setting, activity)).g();
            return;
        }
        // Other builds use two number pickers, rows 2 to 10 and columns 1 to 5, starting from the
        // current profile values. The range is set before each value.
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        // Night mode recolors picker text through Utilities. The drawer grid dialogs below do not
        // do this.
        if (setting.isNightMode) {
            Utilities.setNumberPickerTextColor(rowPicker);
        }
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(setting.mProfile.folderNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        if (setting.isNightMode) {
            Utilities.setNumberPickerTextColor(columnPicker);
        }
        columnPicker.setMaxValue(5);
        columnPicker.setMinValue(1);
        columnPicker.setValue(setting.mProfile.folderNumColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        // The confirm listener holds both pickers and the dialog, so it reads the chosen values
        // when the button is pressed. Cancel only closes the dialog.
        MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.pref_max_folder_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new LauncherSettingFolderGridSizeConfirmListener(setting, rowPicker, columnPicker, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    static boolean clearFolderPBCustomChange(LauncherSetting setting) {
        // Clears the pending folder-preview reload flag so onResume skips it. Always returns
        // false.
        setting.isFolderPBCustomChange = false;
        return false;
    }

    // Shows the icon scale dialog for the desktop, drawer or folder
    static void showIconScaleDialog(LauncherSetting setting, Activity activity, Preference preference) {
        // Shares the seek-bar layout with the text-size dialogs but sets a max of 160. That gives
        // eight 20-unit steps, mapping 60 to 140 percent. setMax must come before getIconProgress,
        // which reads the bar's max.
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        IconScaleSeekBar bar = (IconScaleSeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setMax(160);
        bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        int scale;
        // Picks the stored scale of whichever of the three preferences was clicked, as a whole
        // percent, so 1.0 becomes 100. Any other preference starts at 0, which getIconProgress
        // turns into progress 0, the 60 percent end.
        if (preference == setting.pref_desktop_icon_scale) {
            scale = (int) (SettingData.getDesktopIconScale(activity) * 100.0F);
        } else if (preference == setting.pref_drawer_icon_scale) {
            scale = (int) (SettingData.getDrawerIconScale(activity) * 100.0F);
        } else if (preference == setting.pref_folder_icon_scale) {
            scale = (int) (SettingData.getFolderIconScale(activity) * 100.0F);
        } else {
            scale = 0;
        }
        // For example, scale 100 with max 160 gives step 20 and (100 - 60) / 10 * 20 = 80, the
        // middle of the bar.
        bar.setProgress(getIconProgress(bar, scale));
        int desktopGridRow = SettingData.getDesktopGridRow(setting.getApplicationContext());
        // On grids taller than 5 rows, the bar only allows 80 or 100 of its 160 so icons still
        // fit; snapIconScaleProgress applies the same limits when the value is snapped.
        if (desktopGridRow > 5) {
            // Worked cases: 6 rows by 5 columns gives diff 1 and allows 100. 6 by 6 gives diff 0
            // and allows 80. 7 by 5 gives diff 2 and keeps the full 160. Grids of 5 rows or fewer
            // skip the cap entirely.
            int diff = desktopGridRow - SettingData.getDesktopGridColumn(setting.getApplicationContext());
            bar.setProgressAvailable(diff < 2 ? (diff == 1 ? 100 : 80) : 160);
        }
        bar.setOnSeekBarChangeListener(new LauncherSettingIconScaleSeekBarListener(setting));
        // The confirm listener is handed the clicked preference, the bar and the dialog. That is
        // how one dialog serves the desktop, drawer and folder scales.
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_icon_scale_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new LauncherSettingIconScaleConfirmListener(setting, preference, activity, bar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Shows the folder text size dialog
    static void showFolderTextSizeDialog(LauncherSetting setting, Activity activity) {
        // Text-size dialogs keep the layout's own max and convert the stored percent with
        // getTitleProgress. For example, 100 percent on a bar of max 160 gives 160 * 4 / 8 = 80.
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        bar.setProgress(getTitleProgress(bar, (int) (SettingData.getFolderTextSize(activity) * 100.0F)));
        bar.setOnSeekBarChangeListener(new LauncherSettingFolderTextSizeSeekBarListener(setting));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSettingFolderTextSizeConfirmListener(setting, activity, bar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Shows the dock icon size dialog
    static void showDockIconSizeDialog(LauncherSetting setting, Activity activity) {
        // Dock icon size reuses the icon mapping. setMax(160) runs before setProgress, so the
        // progress is computed against the 160 range. A stored 0.8 becomes 80 percent and progress
        // (80 - 60) / 10 * 20 = 40.
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        bar.setMax(160);
        bar.setProgress(getIconProgress(bar, (int) (SettingData.getDockIconSize(activity) * 100.0F)));
        bar.setOnSeekBarChangeListener(new LauncherSettingDockIconSizeSeekBarListener(setting));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_dock_icon_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSettingDockIconSizeConfirmListener(setting, activity, bar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Shows the drawer portrait grid size dialog
    static void showDrawerGridSizeDialog(LauncherSetting setting, Activity activity) {
        // Portrait drawer grid: rows 2 to 10 and columns 2 to 20, seeded from the portrait profile
        // values. No night-mode picker coloring is applied here.
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(setting.mProfile.allAppsPortraitGridNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(setting.mProfile.allAppsPortraitGridNumCols);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new LauncherSettingDrawerGridSizeConfirmListener(setting, rowPicker, columnPicker, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Shows the drawer landscape grid size dialog
    static void showDrawerLandscapeGridSizeDialog(LauncherSetting setting, Activity activity) {
        // Same picker ranges as the portrait dialog, but seeded from the landscape profile values
        // and handed to the landscape confirm listener.
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(setting.mProfile.allAppsLandscapeGridNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(setting.mProfile.allAppsLandscapeGridNumCols);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new LauncherSettingDrawerLandscapeGridSizeConfirmListener(setting, rowPicker, columnPicker, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Shows the drawer text size dialog
    static void showDrawerTextSizeDialog(LauncherSetting setting, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        // Sets the progress straight to the stored percent, so 1.1 gives 110, with no mapping,
        // custom drawable or setMax. The result therefore depends on the layout's max, and SeekBar
        // clamps anything above it.
        bar.setProgress((int) (SettingData.getDrawerTextSize(activity) * 100.0F));
        bar.setOnSeekBarChangeListener(new LauncherSettingDrawerTextSizeSeekBarListener(setting));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSettingDrawerTextSizeConfirmListener(setting, activity, bar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Asks for the draw-over-apps permission when it is missing; returns whether a dialog was shown
    static boolean showOverlayPermissionDialogIfNeeded(LauncherSetting setting) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder;
        com.afollestad.materialdialogs.MaterialDialog.ButtonCallback callback;
        // The two brand checks come first and apply only while the permission is missing. A device
        // of either brand that already has it fails both tests and reaches the generic branch,
        // which returns false without a dialog.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && !DeviceUtils.hasOverlayPermissionCompat(setting)) {
            // Each builder picks the pre- or post-Oreo wording through Utilities.ATLEAST_OREO.
            // Each branch pairs its text with its own button callback class.
            builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(setting).d(0xFF000000).b(0xFF000000)
                    .a(R.string.notice)
                    .c(Utilities.ATLEAST_OREO ? R.string.set_popup_window_perm_on_xiaomi_text_over_o
                            : R.string.set_popup_window_perm_on_xiaomi_text).a(false)
                    .g(R.string.cancel).e(R.string.got_it).e();
            callback = new LauncherSettingXiaomiOverlayNoticeButtonCallback(setting);
        } else if (TextUtils.equals("Meizu", Build.BRAND) && !DeviceUtils.hasOverlayPermissionCompat(setting)) {
            builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(setting).d(0xFF000000).b(0xFF000000)
                    .a(R.string.notice)
                    .c(Utilities.ATLEAST_OREO ? R.string.set_popup_window_perm_on_meizu_text_over_o
                            : R.string.set_popup_window_perm_on_meizu_text).a(false)
                    .g(R.string.cancel).e(R.string.got_it).e();
            callback = new LauncherSettingMeizuOverlayNoticeButtonCallback(setting);
        } else {
            if (DeviceUtils.hasOverlayPermissionCompat(setting)) {
                return false;
            }
            builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(setting).d(0xFF000000).b(0xFF000000)
                    .a(R.string.notice)
                    .c(Utilities.ATLEAST_OREO ? R.string.request_draw_over_app_over_o
                            : R.string.request_draw_over_app).a(false)
                    .g(R.string.cancel).e(R.string.got_it).e();
            callback = new LauncherSettingOverlayNoticeButtonCallback(setting);
        }
        // Outside touches are disabled on the shown dialog. Returning true tells the caller that a
        // prompt is now up.
        com.afollestad.materialdialogs.MaterialDialog dialog = builder.callback(callback).f();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    // Shows the desktop grid size dialog
    static void showDesktopGridSizeDialog(LauncherSetting setting, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        if (setting.isNightMode) {
            Utilities.setNumberPickerTextColor(rowPicker);
        }
        // Row and column ranges depend on the build: 4 to 8 with IS_IOS_LAUNCHER, 2 to 10
        // otherwise. Each range is set before the value.
        if (Utilities.IS_IOS_LAUNCHER) {
            rowPicker.setMaxValue(8);
            rowPicker.setMinValue(4);
        } else {
            rowPicker.setMaxValue(10);
            rowPicker.setMinValue(2);
        }
        // Profile rows and columns are floats here and are truncated, so 5.0 shows as 5.
        rowPicker.setValue((int) setting.mProfile.numRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        if (setting.isNightMode) {
            Utilities.setNumberPickerTextColor(columnPicker);
        }
        if (Utilities.IS_IOS_LAUNCHER) {
            columnPicker.setMaxValue(8);
            columnPicker.setMinValue(4);
        } else {
            columnPicker.setMaxValue(10);
            columnPicker.setMinValue(2);
        }
        columnPicker.setValue((int) setting.mProfile.numColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        // Unlike the folder and drawer grid dialogs, this one is built on the passed activity
        // rather than on the setting instance.
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new LauncherSettingDesktopGridSizeConfirmListener(setting, rowPicker, columnPicker, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    static void showHowToAddDesktopDialog(Activity activity) {
        // Shows only a title and a message; no buttons are added.
        new MaterialDialog(activity).setTitle(R.string.pref_desktop_how_to_add_desktop_title)
                .setMessage(R.string.pref_desktop_how_to_add_desktop_content).show();
    }

    // Shows the desktop text size dialog
    static void showDesktopTextSizeDialog(LauncherSetting setting, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        // Converted with getTitleProgress, so a stored 0.9 (90 percent) on a bar of max 160 gives
        // 160 * 3 / 8 = 60.
        bar.setProgress(getTitleProgress(bar, (int) (SettingData.getDesktopTextSize(activity) * 100.0F)));
        bar.setOnSeekBarChangeListener(new LauncherSettingDesktopTextSizeSeekBarListener(setting));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSettingDesktopTextSizeConfirmListener(setting, activity, bar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Opens the hidden apps screen, asking for the unlock pattern first when one is set
    static void openHiddenApps(LauncherSetting setting, Context context) {
        // Pattern unlock is needed only when hidden-app locking is on and a pattern string is
        // stored. The unlock activity uses request code 1101, and onActivityResult opens the
        // hidden apps after an OK result under that code.
        if (SettingData.getCommonLockHiddenApp(context)
                && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(context))) {
            UnlockPatternActivity.startUnlockActivity(context, 1101, null, null);
        } else {
            // Without a lock, the hidden apps screen opens directly with request code 1001.
            HideAppsShowActivity.startActivity(setting, 1001);
        }
        // Stat reporting runs after the screen is started, and its failures are ignored.
        try {
            StatReporter.reportTypedStat(setting, "DrawerMenu", "hideApp");
        } catch (Exception e) {
        }
    }

    // Snaps the seek bar progress to the nearest of the given number of steps
    static int snapSeekBarProgress(SeekBar bar, int parts) {
        // Rounds the progress to the nearest of parts equal steps. With max 160 and 8 parts, step
        // is 20 and half is 10. Progress 47 gives index 2 with remainder 7, so the result is 160 *
        // 2 / 8 = 40. Progress 55 leaves remainder 15, so index 3 and result 60. The max must be
        // at least parts, otherwise step is 0 and the division throws.
        int step = bar.getMax() / parts;
        int progress = bar.getProgress();
        int index = progress / step;
        int half = step / 2;
        if (progress % step >= half) {
            index++;
        }
        // Scaling max * index / parts, rather than index * step, lets the top step reach max
        // exactly even when parts does not divide max. For example, max 100 with 8 parts gives 100
        // at index 8.
        int result = bar.getMax() * index / parts;
        // Results within half a step of either end snap to 0 or to max. With max 160, a result of
        // 10 becomes 0.
        if (result <= half) {
            result = 0;
        } else if (result > bar.getMax() - half) {
            result = bar.getMax();
        }
        return result;
    }

    // Maps the seek bar progress to a text scale percentage between 60 and 140
    static int getTextSizePercent(SeekBar bar) {
        // Maps progress to a percent through bands one step wide, each centred on a step. With max
        // 160 and step 20: 0 to 10 gives 60, 11 to 30 gives 70, 31 to 50 gives 80, and 151 to 160
        // gives 140. Progress outside 0 to max fails every branch and is returned unchanged.
        int step = bar.getMax() / 8;
        int progress = bar.getProgress();
        if (progress >= 0 && progress <= step / 2) {
            progress = 60;
        } else if (progress > step / 2 && progress <= step * 3 / 2) {
            progress = 70;
        } else if (progress > step * 3 / 2 && progress <= step * 5 / 2) {
            progress = 80;
        } else if (progress > step * 5 / 2 && progress <= step * 7 / 2) {
            progress = 90;
        } else if (progress > step * 7 / 2 && progress <= step * 9 / 2) {
            progress = 100;
        } else if (progress > step * 9 / 2 && progress <= step * 11 / 2) {
            progress = 110;
        } else if (progress > step * 11 / 2 && progress <= step * 13 / 2) {
            progress = 120;
        } else if (progress > step * 13 / 2 && progress <= step * 15 / 2) {
            progress = 130;
        } else if (progress > step * 15 / 2 && progress <= bar.getMax()) {
            progress = 140;
        }
        return progress;
    }

    // Maps the seek bar progress to an icon scale percentage between 60 and 140
    static int getIconScalePercent(SeekBar bar) {
        // Rounds to the nearest step, then maps step n to 60 + 10n, clamped to 60 to 140. With max
        // 160: progress 47 gives index 2 and 80, progress 55 gives index 3 and 90, and progress
        // 160 gives index 8 and 140.
        int step = bar.getMax() / 8;
        int progress = bar.getProgress();
        int index = progress / step;
        if (progress % step >= step / 2) {
            index++;
        }
        int scale = index * 10 + 60;
        return scale > 60 ? (scale >= 140 ? 140 : scale) : 60;
    }

    // Snaps the icon scale seek bar, limiting the steps on tall desktop grids
    static int snapIconScaleProgress(LauncherSetting setting, SeekBar bar, int parts) {
        // Same rounding as snapSeekBarProgress, but the step index is capped by the desktop grid
        // shape read from SettingData.
        int step = bar.getMax() / parts;
        int progress = bar.getProgress();
        int index = progress / step;
        int half = step / 2;
        if (progress % step >= half) {
            index++;
        }
        // Only grids with more than 5 rows are capped. Rows minus columns of 1 caps at step 5, 0
        // or less caps at step 4, and 2 or more keeps 8. On a 160 bar, 6 by 5 caps the progress at
        // 100 and 6 by 6 at 80.
        int desktopGridRow = SettingData.getDesktopGridRow(setting.getApplicationContext());
        int maxIndex = 8;
        if (desktopGridRow > 5) {
            int diff = desktopGridRow - SettingData.getDesktopGridColumn(setting.getApplicationContext());
            if (diff < 2) {
                if (diff == 1) {
                    maxIndex = 5;
                } else {
                    maxIndex = 4;
                }
            }
        }
        // The result is index * step, so when parts does not divide max the top step falls short
        // and relies on the end snap. For example, max 100 with 8 parts gives step 12 and index 8
        // at 96, which is within half a step (6) of 100 and becomes 100.
        int result = (index > maxIndex ? maxIndex : index) * step;
        if (result <= half) {
            result = 0;
        } else if (result > bar.getMax() - half) {
            result = bar.getMax();
        }
        return result;
    }

    public static void createBackupDialog(Context context) {
        // The context is cast to Activity for its layout inflater, so this must be called with an
        // Activity.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_create_backup, null);
        EditText titleText = (EditText) view.findViewById(R.id.backupTitleId);
        // Prefills the backup name with the current time. kk is the 1-to-24 hour field, and only
        // dashes and an underscore separate the fields.
        titleText.setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
        TextView hintText = (TextView) view.findViewById(R.id.textId);
        // Night mode overrides the hint text color with a fixed color.
        if (SettingData.getNightModeEnable(context)) {
            hintText.setTextColor(0xFFFFFFFF);
        }
        MaterialDialog dialog = new MaterialDialog(context);
        // The confirm listener holds the title field, so it reads the name as the user left it
        // when the button is pressed.
        dialog.setTitle(R.string.pref_more_backup_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new LauncherSettingBackupConfirmListener(titleText, context, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private static String getDefaultLauncherTitle(Context context, String appPkgName, String appClassName,
                                                  String activityPkgName, String activityName) {
        // matchType ends as 3 whenever all four names are non-null, and the lookup below runs only
        // in that case. A launcher entry therefore matches on either the application class and
        // package or the activity name and package.
        int matchType;
        if (appPkgName != null && appClassName != null || activityPkgName == null || activityName == null) {
            matchType = 3;
        } else {
            matchType = 2;
        }
        if (appPkgName != null && appClassName != null && (activityPkgName == null || activityName == null)) {
            matchType = 1;
        }
        if (appPkgName != null && appClassName != null && activityPkgName != null && activityName != null) {
            matchType = 3;
        }
        if (appPkgName != null && appClassName != null && activityPkgName != null && activityName != null) {
            // Lists activities declared with MAIN and LAUNCHER. A home activity that has no such
            // entry yields no title.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager manager = null;
            List<ResolveInfo> list;
            // A failing package query leaves the list null, which skips the loop and returns null.
            try {
                manager = context.getPackageManager();
                list = manager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
                list = null;
            }
            if (manager != null && list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ResolveInfo info = list.get(i);
                    // Null entries are skipped. The first match wins, and its label is loaded from
                    // the matched activity info through the package manager.
                    if (info == null) {
                        continue;
                    }
                    boolean appMatch = appClassName.equals(info.activityInfo.applicationInfo.className)
                            && appPkgName.equals(info.activityInfo.applicationInfo.packageName);
                    boolean activityMatch = activityName.equals(info.activityInfo.name)
                            && activityPkgName.equals(info.activityInfo.packageName);
                    boolean matched;
                    if (matchType == 1) {
                        matched = appMatch;
                    } else if (matchType == 2) {
                        matched = activityMatch;
                    } else {
                        matched = matchType == 3 && (appMatch || activityMatch);
                    }
                    if (matched) {
                        return info.activityInfo.loadLabel(manager).toString();
                    }
                }
            }
        }
        // Null when any name is missing, the query fails or nothing matches. Callers treat a null
        // or empty title as no default launcher found.
        return null;
    }

    // Maps an icon scale percentage to seek bar progress
    static int getIconProgress(SeekBar bar, int scale) {
        // Inverse of getIconScalePercent. With max 160, step is 20 and half is 10: scale 100 gives
        // (40 / 10) * 20 = 80, scale 140 gives 160, and scale 65 truncates to zero steps. Results
        // within half a step of either end snap, so scale 60 gives 0.
        int step = bar.getMax() / 8;
        int progress = (scale - 60) / 10 * step;
        int half = step / 2;
        if (progress <= half) {
            progress = 0;
        } else if (progress > bar.getMax() - half) {
            progress = bar.getMax();
        }
        return progress;
    }

    // Maps a text scale percentage to seek bar progress
    static int getTitleProgress(SeekBar bar, int scale) {
        bar.getMax();
        new StringBuilder("getTitleProgress: ").append(bar.getMax());
        // Inverse of getTextSizePercent: each 10-percent band maps to that many eighths of max.
        // With max 160, scale 100 gives 160 * 4 / 8 = 80 and scale 75 gives 160 * 2 / 8 = 40.
        // Scale 60 or less gives 0.
        if (scale <= 60) {
            return 0;
        }
        int total;
        if (scale > 60 && scale <= 70) {
            total = bar.getMax();
        } else if (scale > 70 && scale <= 80) {
            total = bar.getMax() * 2;
        } else if (scale > 80 && scale <= 90) {
            total = bar.getMax() * 3;
        } else if (scale > 90 && scale <= 100) {
            total = bar.getMax() * 4;
        } else if (scale > 100 && scale <= 110) {
            total = bar.getMax() * 5;
        } else if (scale > 110 && scale <= 120) {
            total = bar.getMax() * 6;
        } else if (scale > 120 && scale <= 130) {
            total = bar.getMax() * 7;
        } else {
            // The top band, 131 to 140, returns max itself. Any scale above 140 skips this and
            // comes back unchanged as the progress, so 150 stays 150.
            if (scale > 130 && scale <= 140) {
                scale = bar.getMax();
            }
            return scale;
        }
        return total / 8;
    }

    public static void helpIntent(Context context) {
        // Uses the same extras as privacyPolicyIntent and termsServiceIntent except
        // switch_webview_select, which is 201 here.
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 0x65);
        intent.putExtra("switch_webview_select", 201);
        context.startActivity(intent);
    }

    private void initControlCenter() {
        // Runs once per instance. The guide is shown only while SettingData says this is the first
        // visit, and that record is written right after the guide is added.
        if (isInitControlCenter) {
            initControlCenterPref();
            isInitControlCenter = false;
            if (SettingData.getIsFirstToControlSetting(this)) {
                showControlCenterSettingGuide();
                SettingData.setIsFirstToControlSetting(this);
            }
        }
    }

    private void initControlCenterPref() {
        // Each control-center preference is looked up and skipped if absent. The two
        // control-center switches get change listeners; the other items get click listeners.
        pref_launcher_control_center = (CustomSwitchPreference) findPreference("pref_launcher_control_center");
        if (pref_launcher_control_center != null) {
            pref_launcher_control_center.setOnPreferenceChangeListener(new LauncherSettingLauncherControlCenterChangeListener(this));
        }
        pref_enable_control_center = (CustomSwitchPreference) findPreference("pref_enable_control_center");
        if (pref_enable_control_center != null) {
            pref_enable_control_center.setOnPreferenceChangeListener(new LauncherSettingEnableControlCenterChangeListener(this));
        }
        pref_control_center_button = findPreference("pref_control_center_button");
        if (pref_control_center_button != null) {
            pref_control_center_button.setOnPreferenceClickListener(new LauncherSettingControlCenterButtonClickListener(this));
        }
        pref_control_center_music = findPreference("pref_control_center_music");
        if (pref_control_center_music != null) {
            pref_control_center_music.setOnPreferenceClickListener(new LauncherSettingControlCenterMusicClickListener(this));
        }
        pref_control_center_customize_controls = findPreference("pref_control_center_customize_controls");
        if (pref_control_center_customize_controls != null) {
            pref_control_center_customize_controls.setOnPreferenceClickListener(new LauncherSettingCustomizeControlsClickListener(this));
        }
        pref_enable_touch_to_open = (CustomSwitchPreference) findPreference("pref_enable_touch_to_open");
        if (pref_enable_touch_to_open != null) {
            pref_enable_touch_to_open.setOnPreferenceClickListener(new LauncherSettingTouchToOpenClickListener(this));
        }
        pref_enable_vibration = (CustomSwitchPreference) findPreference("pref_enable_vibration");
        if (pref_enable_vibration != null) {
            pref_enable_vibration.setOnPreferenceClickListener(new LauncherSettingVibrationClickListener(this));
        }
    }

    private void initDesktop() {
        // setupPrimePreferenceClick captures a preference's current click listener when it wraps
        // it. The category's own listeners must therefore be attached before the premium setup, as
        // here and in the dock, folder, gesture and drawer inits.
        if (isInitDesktop) {
            initDesktopPref();
            setupDesktopPremiumFeature();
            isInitDesktop = false;
        }
    }

    private void initDesktopPref() {
        // Each lookup is null-checked, so a key missing from the loaded XML is simply skipped and
        // its field stays null.
        pref_desktop_add_new_apps = (CheckBoxPreference) findPreference("pref_add_new_apps_icon_to_desktop");
        if (pref_desktop_add_new_apps != null) {
            pref_desktop_add_new_apps.setOnPreferenceClickListener(new LauncherSettingAddNewAppsClickListener(this));
        }
        // Grid
        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        if (pref_desktop_grid_size != null) {
            pref_desktop_grid_size.setOnPreferenceClickListener(new LauncherSettingDesktopGridSizeClickListener(this));
        }

        // Margin
        IconListPreference pref = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
        if (pref != null) {
            // The summary uses the stored margin as an index into the margin entries array, so a
            // stored value outside that array throws here.
            pref.setSummary(getResources().getStringArray(R.array.pref_desktop_margin_entries)[SettingData.getDesktopHorizontalMargin(this)]);
            pref.setOnPreferenceChangeListener(new LauncherSettingDesktopHorizontalMarginChangeListener(this, pref));
        }
        IconListPreference verticalPref = (IconListPreference) findPreference("pref_desktop_vertical_margin");
        if (verticalPref != null) {
            verticalPref.setSummary(getResources().getStringArray(R.array.pref_desktop_margin_entries)[SettingData.getDesktopVerticalMargin(this)]);
            verticalPref.setOnPreferenceChangeListener(new LauncherSettingDesktopVerticalMarginChangeListener(this, verticalPref));
        }
        // Search style
        pref_search_style = (IconListPreference) findPreference("pref_search_style");
        if (pref_search_style != null) {
            pref_search_style.setOnPreferenceChangeListener(new LauncherSettingSearchStyleChangeListener(this));
        }
        Preference searchBarStyle = findPreference("pref_search_bar_style");
        if (searchBarStyle != null) {
            searchBarStyle.setOnPreferenceClickListener(new LauncherSettingSearchBarStyleClickListener(this));
        }
        CheckBoxPreference checkbox = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        if (checkbox != null) {
            checkbox.setOnPreferenceClickListener(new LauncherSettingPersistentSearchBarClickListener(this, checkbox));
        }

        CheckBoxPreference lockCheckbox = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockCheckbox != null) {
            lockCheckbox.setOnPreferenceClickListener(new LauncherSettingLockDesktopClickListener(this, lockCheckbox));
        }

        Preference preference = findPreference("pref_desktop_how_to_add_desktop");
        if (preference != null)
            preference.setOnPreferenceClickListener(new LauncherSettingHowToAddDesktopClickListener(this));

        // Desktop status bar
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        if (pref_desktop_hide_notification_bar != null) {
            pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new LauncherSettingHideNotificationBarClickListener(this));
        }

        pref_desktop_status_dark_icon = (CheckBoxPreference) findPreference("pref_desktop_status_dark_icon");
        if (pref_desktop_status_dark_icon != null) {
            // Dark status icons need API 23, so older systems show an explanation and disable the
            // item. With the notification bar hidden, the item is also disabled and unticked on
            // any version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                pref_desktop_status_dark_icon.setSummary(R.string.pref_desktop_status_dark_icon_summary_unable_version);
                pref_desktop_status_dark_icon.setEnabled(false);
            } else pref_desktop_status_dark_icon.setOnPreferenceClickListener(new LauncherSettingStatusDarkIconClickListener(this));
            if (SettingData.getDesktopHideNotificationBar(this)) {
                pref_desktop_status_dark_icon.setEnabled(false);
                pref_desktop_status_dark_icon.setChecked(false);
            }
        }

        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        if (pref_desktop_transparent_status_bar_clone != null) {
            pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new LauncherSettingTransparentStatusBarClickListener(this));
        }

        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        if (pref_desktop_show_notification != null) {
            pref_desktop_show_notification.setOnPreferenceClickListener(new LauncherSettingShowNotificationClickListener(this));
        }
        // Icon and text scale
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        if (pref_desktop_icon_scale != null) {
            // The stored float scale is shown as a whole percent, so 1.2 becomes 120%. The cast
            // truncates, so 1.199 shows as 119%.
            int scale = (int) (SettingData.getDesktopIconScale(this) * 100);
            pref_desktop_icon_scale.setSummary(scale + "%");
            pref_desktop_icon_scale.setOnPreferenceClickListener(new LauncherSettingDesktopIconScaleClickListener(this));
        }
        pref_desktop_text_size = findPreference("pref_desktop_text_size");
        if (pref_desktop_text_size != null) {
            int scale = (int) (SettingData.getDesktopTextSize(this) * 100);
            // Stored desktop text sizes from 101 to 105 percent are shown as 100%.
            if (scale > 100 && scale <= 105) {
                scale = 100;
            }
            String part = scale + "%";
            pref_desktop_text_size.setSummary(part);
            pref_desktop_text_size.setOnPreferenceClickListener(new LauncherSettingDesktopTextSizeClickListener(this));
        }
    }

    private void initDock() {
        // Listeners are attached first, then the premium setup, for the ordering reason given in
        // initDesktop.
        if (isInitDock) {
            initDockPref();
            setupDockPremiumFeature();
            isInitDock = false;
        }
    }

    private void initDockPref() {
        IconListPreference pref;
        pref_dock_bg = findPreference("pref_dock_bg");
        if (pref_dock_bg != null) {
            pref_dock_bg.setOnPreferenceClickListener(new LauncherSettingDockBackgroundClickListener(this));
        }
        // The widgets-in-dock and icon-gesture items get no listener here. setupDockPremiumFeature
        // uses them without null checks, so prime users need both keys in the loaded XML.
        pref_dock_allow_widgets_in_dock = (CheckBoxPreference) findPreference("pref_dock_allow_widgets_in_dock");

        pref = (IconListPreference) findPreference("pref_dock_icons");
        if (pref != null) {
            // The default value follows the profile's hotseat icon count, as a string such as 5.
            pref.setDefaultValue("" + mProfile.numHotseatIcons);
            pref.setOnPreferenceChangeListener(new LauncherSettingDockIconsChangeListener(this));
        }
        pref_dock_icon_size = findPreference("pref_dock_icon_size");
        if (pref_dock_icon_size != null) {
            int scale = (int) (SettingData.getDockIconSize(this) * 100);
            String part = scale + "%";
            pref_dock_icon_size.setSummary(part);

            pref_dock_icon_size.setOnPreferenceClickListener(new LauncherSettingDockIconSizeClickListener(this));
        }

        pref_dock_show_label = (CheckBoxPreference) findPreference("pref_dock_show_label");
        if (pref_dock_show_label != null) {
            // In landscape the dock label switch is disabled and forced off. In portrait it shows
            // the stored value.
            if (mProfile.isLandscape) {
                pref_dock_show_label.setEnabled(false);
                pref_dock_show_label.setChecked(false);
            } else
                pref_dock_show_label.setChecked(SettingData.getShowDockAppLabel(this));
            pref_dock_show_label.setOnPreferenceChangeListener(new LauncherSettingDockShowLabelChangeListener(this));
        }
        pref_dock_allow_dock_icon_gesture = findPreference("pref_dock_allow_dock_icon_gesture");
    }

    private void initDrawer() {
        // The drawer is wired inline here. onPreferenceTreeClick does not call this for the drawer
        // title, so it runs from the goto key in onCreate and wherever else it is invoked.
        if (isInitDrawer) {
            pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
            if (pref_drawer_grid_size != null) {
                pref_drawer_grid_size.setOnPreferenceClickListener(new LauncherSettingDrawerGridSizeClickListener(this));
            }
            pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
            if (pref_drawer_landscape_grid_size != null) {
                pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new LauncherSettingDrawerLandscapeGridSizeClickListener(this));
            }
            pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");
            pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
            pref_drawer_folders = findPreference("pref_drawer_folders");
            if (pref_drawer_folders != null) {
                pref_drawer_folders.setOnPreferenceClickListener(new LauncherSettingDrawerFoldersClickListener(this));
            }
            IconListPreference slideOrientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
            if (slideOrientation != null) {
                slideOrientation.setOnPreferenceChangeListener(new LauncherSettingDrawerSlideOrientationChangeListener(this));
            }
            pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
            if (pref_drawer_transition_animation != null) {
                pref_drawer_transition_animation.setOnPreferenceChangeListener(new LauncherSettingDrawerTransitionChangeListener(this));
            }
            pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
            pref_drawer_show_pages_as_cards = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
            if (pref_drawer_show_pages_as_cards != null) {
                pref_drawer_show_pages_as_cards.setOnPreferenceClickListener(new LauncherSettingDrawerPagesAsCardsClickListener(this));
            }
            pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
            if (pref_drawer_icon_scale != null) {
                int scale = (int) (SettingData.getDrawerIconScale(this) * 100);
                pref_drawer_icon_scale.setSummary(scale + "%");
                pref_drawer_icon_scale.setOnPreferenceClickListener(new LauncherSettingDrawerIconScaleClickListener(this));
            }
            pref_drawer_text_size = findPreference("pref_drawer_text_size");
            if (pref_drawer_text_size != null) {
                int scale = (int) (SettingData.getDrawerTextSize(this) * 100);
                pref_drawer_text_size.setSummary(scale + "%");
                pref_drawer_text_size.setOnPreferenceClickListener(new LauncherSettingDrawerTextSizeClickListener(this));
            }
            // The premium setup comes after the listeners above. Prime users also get the
            // transition effect disabled while the drawer uses vertical orientation.
            if (!isCharge) {
                setupPrimePreferenceClick(this, pref_drawer_folders);
            } else {
                pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(this));
                setupPrimePreferenceLayout(pref_drawer_folders);
            }
            // These calls use fields without null checks, so the quick A-Z bar, both grid sizes,
            // the folders item and, for prime users, the transition effect must all exist in the
            // loaded XML.
            pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
            // Summaries read rows x cols, for example 6 x 5.
            pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x "
                    + mProfile.allAppsPortraitGridNumCols);
            pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x "
                    + mProfile.allAppsLandscapeGridNumCols);
            pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
            isInitDrawer = false;
        }
    }

    private void initFolder() {
        if (isInitFolder) {
            initFolderPref();
            setupFolderPremiumFeature();
            isInitFolder = false;
        }
    }

    private void initFolderPref() {
        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        if (pref_max_folder_grid_size != null) {
            pref_max_folder_grid_size.setOnPreferenceClickListener(new LauncherSettingFolderGridSizeClickListener(this));
        }
        pref_folder_mult_add = findPreference("pref_folder_mult_add");
        pref_folder_background_color
                = (ColorPickerPreference) findPreference("pref_folder_background_color");

        pref_key_folder_preview_style = (IconListPreference) findPreference("pref_key_folder_preview_style");
        if (pref_key_folder_preview_style != null) {
            pref_key_folder_preview_style.setOnPreferenceChangeListener(new LauncherSettingFolderPreviewStyleChangeListener(this));
        }
        pref_key_folder_preview_background = (IconListPreference) findPreference("pref_key_folder_preview_background");
        if (pref_key_folder_preview_background != null) {
            // A folder preview style of 6 disables the background choice when the category is set
            // up.
            if (SettingData.getFolderPreviewStyle(this) == 6) {
                pref_key_folder_preview_background.setEnabled(false);
            }
            pref_key_folder_preview_background.setOnPreferenceChangeListener(new LauncherSettingFolderPreviewBackgroundChangeListener(this));
        }

        pref_folder_icon_scale = findPreference("pref_folder_icon_scale");
        if (pref_folder_icon_scale != null) {
            int scale = (int) (SettingData.getFolderIconScale(this) * 100);
            String part = scale + "%";
            pref_folder_icon_scale.setSummary(part);

            pref_folder_icon_scale.setOnPreferenceClickListener(new LauncherSettingFolderIconScaleClickListener(this));
        }

        pref_folder_text_size = findPreference("pref_folder_text_size");
        if (pref_folder_text_size != null) {
            int scale = (int) (SettingData.getFolderTextSize(this) * 100);
            // Folder text shows 100% for stored values from 100 to 104, a slightly different band
            // from the desktop text summary (101 to 105).
            if (scale <= 104 && scale >= 100) {
                scale = 100;
            }
            String part = scale + "%";
            pref_folder_text_size.setSummary(part);

            pref_folder_text_size.setOnPreferenceClickListener(new LauncherSettingFolderTextSizeClickListener(this));
        }
    }

    private void initGesture() {
        // The order is listeners, then premium wrapping, then summaries from the stored actions.
        // onResume recomputes the summaries each time it runs.
        if (isInitGesture) {
            initGesturePref();
            setupGesturePremiumFeature();
            setAllGuestureSummary();
            isInitGesture = false;
        }
    }

    private void initGesturePref() {
        // Nine gesture entries, each optional. A found one gets its own listener class; a missing
        // one stays null, which setAllGuestureSummary checks.
        pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
        if (pref_guesture_swipe_down != null)
            pref_guesture_swipe_down.setOnPreferenceClickListener(new LauncherSettingGestureSwipeDownClickListener(this));

        pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
        if (pref_guesture_swipe_up != null)
            pref_guesture_swipe_up.setOnPreferenceClickListener(new LauncherSettingGestureSwipeUpClickListener(this));

        pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
        if (pref_guesture_pinch_in != null)
            pref_guesture_pinch_in.setOnPreferenceClickListener(new LauncherSettingGesturePinchInClickListener(this));

        pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
        if (pref_guesture_pinch_out != null)
            pref_guesture_pinch_out.setOnPreferenceClickListener(new LauncherSettingGesturePinchOutClickListener(this));

        pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
        if (pref_guesture_desktop_double_tap != null)
            pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new LauncherSettingGestureDoubleTapClickListener(this));

        pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
        if (pref_guesture_two_fingers_up != null)
            pref_guesture_two_fingers_up.setOnPreferenceClickListener(new LauncherSettingGestureTwoFingersUpClickListener(this));

        pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
        if (pref_guesture_two_fingers_down != null)
            pref_guesture_two_fingers_down.setOnPreferenceClickListener(new LauncherSettingGestureTwoFingersDownClickListener(this));

        pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (pref_guesture_two_fingers_rotate_ccw != null)
            pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new LauncherSettingGestureTwoFingersRotateCcwClickListener(this));

        pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (pref_guesture_two_fingers_rotate_cw != null)
            pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new LauncherSettingGestureTwoFingersRotateCwClickListener(this));
    }

    public static boolean isDefaultLauncher(Context context) {
        // True only when the current home activity's label equals this app's name. With no default
        // chosen, the system package android answers, and its title becomes the no-default string.
        // Otherwise the title comes from getDefaultLauncherTitle.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null)
            return false;
        Intent nFilterIntent = new Intent(Intent.ACTION_MAIN);
        nFilterIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo nResolveInfo = packageManager.resolveActivity(nFilterIntent, 0);
        String name;
        String pkgName = nResolveInfo.activityInfo.packageName;
        if (pkgName.equals("android")) {
            name = context.getResources().getString(R.string.more_no_default_selected);
        } else {
            name = getDefaultLauncherTitle(context, nResolveInfo.activityInfo.applicationInfo.packageName, nResolveInfo.activityInfo.applicationInfo.className, nResolveInfo.activityInfo.packageName, nResolveInfo.activityInfo.name);
        }
        String default_name = context.getResources().getString(R.string.application_name);
        if (default_name.equals(name)) {
            return true;
        }
        return false;
    }

    public static void makeDefaultLauncherPre(Context context) {
        HomeReset.reset(context);
    }

    public static void privacyPolicyIntent(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 0x65);
        intent.putExtra("switch_webview_select", 205);
        context.startActivity(intent);
    }

    public static void rate(Context context) {
        // Opens the store page for this package and records key_already_rate. It then creates an
        // empty .rate marker file under the base path if it is missing; a failed creation is only
        // logged.
        AppUtil.gotoGooglePlay(context, context.getPackageName());
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "key_already_rate", true);
        File file2 = new File(FileUtil.getBasePath() + "/.rate/");
        if (!file2.exists()) {
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean searchGOLauncherTheme(Context context, String searchItem) {
        // The search term is appended unchanged to a market search URI. The intent is pinned to
        // the store package and given NEW_TASK, so a non-Activity context can start it.
        String str = "market://search?q=" + searchItem;

        Intent googleIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(str));
        googleIntent.setPackage("com.android.vending");
        googleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(googleIntent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(LauncherApplication.getContext(), R.string.no_google_play_toast, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void setAllGuestureSummary() {
        // Runs on every onResume. The null checks skip gestures whose preferences initGesture has
        // not found, including every gesture when that category was never opened.
        String[] array = getResources().getStringArray(R.array.pref_guesture_action_entries);
        if (pref_guesture_swipe_down != null)
            setGuestureSummary(this, SettingData.getGuestureSwipeDown(this), "pref_guesture_swipe_down_string", pref_guesture_swipe_down, array);
        if (pref_guesture_swipe_up != null)
            setGuestureSummary(this, SettingData.getGuestureSwipeUp(this), "pref_guesture_swipe_up_string", pref_guesture_swipe_up, array);
        if (pref_guesture_pinch_in != null)
            setGuestureSummary(this, SettingData.getGuesturePinchIn(this), "pref_guesture_pinch_in_string", pref_guesture_pinch_in, array);
        if (pref_guesture_pinch_out != null)
            setGuestureSummary(this, SettingData.getGuesturePinchOut(this), "pref_guesture_pinch_out_string", pref_guesture_pinch_out, array);
        if (pref_guesture_desktop_double_tap != null)
            setGuestureSummary(this, SettingData.getGuestureDesktopDoubleTap(this), "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, array);
        if (pref_guesture_two_fingers_up != null)
            setGuestureSummary(this, SettingData.getGuestureTwoFingersUp(this), "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, array);
        if (pref_guesture_two_fingers_down != null)
            setGuestureSummary(this, SettingData.getGuestureTwoFingersDown(this), "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, array);
        if (pref_guesture_two_fingers_rotate_ccw != null)
            setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCCW(this), "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, array);
        if (pref_guesture_two_fingers_rotate_cw != null)
            setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCW(this), "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, array);
    }

    final void setDefaultLauncherSummary() {
        // Sets both the summary text and the switch state. It returns at once when the switch was
        // not found.
        Preference defaultSettings = pref_set_default_launcher;
        if (defaultSettings == null)
            return;
        Slog.logdebug("default_launcher", "default_launcher2_3_1");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        // first resolve app for selected Intent
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
        final ActivityInfo activityInfo = resolveInfo.activityInfo;
        String defaultLauncherTitle;
        String defaultLauncherWarning;
        // The system package android answers when no home app is set as default, so the summary
        // becomes the no-default string.
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            // no default selected
            defaultLauncherTitle = getString(R.string.more_no_default_selected);
            defaultLauncherWarning = defaultLauncherTitle;
        } else {
            defaultLauncherTitle = getDefaultLauncherTitle(this, resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.applicationInfo.className, resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            // A default with no matching launcher entry gives an empty title. One device brand
            // then names a fixed launcher; other brands show the no-default string.
            if (TextUtils.isEmpty(defaultLauncherTitle)) {
                if ("HONOR".equals(Build.BRAND)) {
                    defaultLauncherWarning = getResources().getString(R.string.current_default_launcher, "Huawei Launcher");
                } else {
                    defaultLauncherWarning = getString(R.string.more_no_default_selected);
                }
            } else
                defaultLauncherWarning = getResources().getString(R.string.current_default_launcher,
                        defaultLauncherTitle);

        }
        Slog.logdebug("default_launcher", "default_launcher2_3_2: " + defaultLauncherWarning);
        defaultSettings.setSummary(defaultLauncherWarning);
        // The switch is on only when the resolved title equals this app's name. Clearing the flag
        // afterwards stops later automatic refreshes.
        if (getResources().getString(R.string.application_name).equals(defaultLauncherTitle)) {
            pref_set_default_launcher.setChecked(true);
        } else {
            pref_set_default_launcher.setChecked(false);
        }
        isUpdataDefaultLauncherSummarry = false;
    }

    public static void setDialogStatusBarColor(PreferenceScreen screen, final int color) {
        UIUtil.setPreferenceDialogStatusBarColor(screen, color);
    }

    public static void setGuestureSummary(Context context, int action, String action_key, Preference guesture_pref, String[] actionNames) {

        // Action 6 reads the stored app data for this gesture and shows its third field. A null
        // parse, or too short an array, leaves the summary unchanged.
        if (action == 6) {

            String str = SettingData.getNotificationAppsPkg(context, action_key);
            String[] value = GestureActionUtil.initStringData(str);
            if (value != null) {
                try {
                    guesture_pref.setSummary(value[2]);
                } catch (Exception e) {
                }
            }
        } else if (action == 7) {
            // Action 7 reads the shortcut intent saved under the preference key and shows its
            // shortcut_extra_name. It falls back to entry 7 of the action names when the extra is
            // missing or the URI does not parse.
            String uriIntent = SettingData.getShortcutIntent(context, guesture_pref.getKey());
            String name;
            try {
                Intent intent = Intent.parseUri(uriIntent, 0);
                name = intent.getStringExtra("shortcut_extra_name");
                if (name == null) name = actionNames[action];
            } catch (URISyntaxException e) {
                name = actionNames[action];
            }
            guesture_pref.setSummary(name);
        } else if (action < actionNames.length) {
            guesture_pref.setSummary(actionNames[action]);
        }
    }

    private void setupDesktopPremiumFeature() {
        // Non-prime users get the status-bar clone item wrapped with a premium prompt; prime users
        // only get the premium layout. The grid summary truncates the float profile sizes, so 5.0
        // and 4.0 give 5 x 4.
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_desktop_transparent_status_bar_clone);
        } else {
            setupPrimePreferenceLayout(pref_desktop_transparent_status_bar_clone);
        }
        pref_desktop_grid_size.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
    }

    private void setupDockPremiumFeature() {
        // Non-prime users get both dock items wrapped. Prime users get a fixed summary on the
        // icon-gesture item together with the premium layout on both items.
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_dock_allow_widgets_in_dock);
            setupPrimePreferenceClick(this, pref_dock_allow_dock_icon_gesture);
        } else {
            pref_dock_allow_dock_icon_gesture.setSummary(R.string.pref_dock_allow_dock_icon_gesture_summary);
            setupPrimePreferenceLayout(pref_dock_allow_widgets_in_dock);
            setupPrimePreferenceLayout(pref_dock_allow_dock_icon_gesture);
        }
    }

    private void setupFolderPremiumFeature() {
        // Same split as the dock. Afterwards the folder grid summary is set, and if a saved custom
        // image exists, its drawable is pushed into the preview-background entries.
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_folder_mult_add);
            setupPrimePreferenceClick(this, pref_folder_background_color);
        } else {
            pref_folder_mult_add.setSummary(R.string.pref_folder_mult_add_summary);
            setupPrimePreferenceLayout(pref_folder_mult_add);
            setupPrimePreferenceLayout(pref_folder_background_color);
        }
        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        BitmapDrawable bd = WallpaperFileUtils.getSaveCustomDrawable(getResources());
        if (bd != null) {
            if (pref_key_folder_preview_background != null) {
                pref_key_folder_preview_background.mEntryIconsChange(bd);
            }
        }
    }

    private void setupGesturePremiumFeature() {
        // The seven gestures other than swiping up and down are premium. Non-prime users get them
        // wrapped; prime users only get the restyled layout.
        if (!isCharge) {
            setupPrimePreferenceClick(this, pref_guesture_pinch_in);
            setupPrimePreferenceClick(this, pref_guesture_pinch_out);
            setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
            setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);
        } else {
            setupPrimePreferenceLayout(pref_guesture_pinch_in);
            setupPrimePreferenceLayout(pref_guesture_pinch_out);
            setupPrimePreferenceLayout(pref_guesture_desktop_double_tap);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_up);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_down);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_ccw);
            setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_cw);
        }
    }

    public static void setupPrimePreferenceClick(final Context context, final Preference preference) {
        // Null preferences are ignored, so callers may pass lookups that found nothing.
        if (preference == null) {
            return;
        }
        String key = preference.getKey();
        preference.setLayoutResource(R.layout.pref_layout_pro);
        // Checkbox and dialog preferences get the premium summary and a change listener that
        // replaces any earlier one. Every other preference, switch preferences included, has its
        // existing click listener handed to the wrapping listener.
        if ((preference instanceof CheckBoxPreference) || (preference instanceof DialogPreference)) {
            preference.setSummary(R.string.pref_premium_summary);
            preference.setOnPreferenceChangeListener(new LauncherSettingClosure111(context));
        } else {
            final Preference.OnPreferenceClickListener clickListener = preference.getOnPreferenceClickListener();
            preference.setOnPreferenceClickListener(new LauncherSettingClosure112(context, clickListener));
        }
    }

    public static void setupPrimePreferenceLayout(Preference preference) {
        if (preference != null) {
            preference.setLayoutResource(R.layout.pref_layout_pro);
        }
    }

    public static void showAppChooserAcivity(Activity activity, Preference preference) {
        AppChooserActivity.showAppChooserAcivity(activity, preference.getKey());
    }

    private void showControlCenterSettingGuide() {
        // Only the IS_IOS_LAUNCHER build has the guide. The control-center screen's dialog must
        // already exist, because the overlay is added to that dialog window's decor view.
        if (Utilities.IS_IOS_LAUNCHER) {
            PreferenceScreen ps = (PreferenceScreen) findPreference("pref_control_center");
            ViewGroup decorView = (ViewGroup) ps.getDialog().getWindow().getDecorView();
            CenterSettingGuide settingGuide = (CenterSettingGuide) getLayoutInflater().inflate(R.layout.control_center_setting_guide, null);
            View circle = settingGuide.findViewById(R.id.guide_circle);
            decorView.addView(settingGuide);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) circle.getLayoutParams();
            // Places the highlight circle 48 dp plus the status bar height below the top, for
            // example 144 px plus the bar at density 3.
            params.topMargin = DeviceUtils.dpToPx(48.0f, this.getResources().getDisplayMetrics()) + DeviceUtils.getStatusBarHeight(this);
            circle.setLayoutParams(params);
            // The overlay is made clickable so it takes touches itself. Its listener is handed the
            // decor view and the guide view.
            settingGuide.setClickable(true);
            settingGuide.setOnClickListener(new LauncherSettingControlCenterGuideClickListener(this, decorView, settingGuide));
        }
    }

    public static void showNoticesDialog(Context context, CheckBoxPreference hideNotificationBar, CheckBoxPreference darkStatusIcon) {
        MaterialDialog builder = new MaterialDialog(context);
        // The confirm listener is handed both checkboxes and the dialog; cancel only closes the
        // dialog.
        builder.setTitle(R.string.notice).setMessage(R.string.pref_notices_dialog_content)
                .setPositiveButton(R.string.confirm,
                        new LauncherSettingHideNotificationBarConfirmListener(context, hideNotificationBar, darkStatusIcon, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static void showNoticesPrefDialog(Context context, int action) {
        MaterialDialog builder = new MaterialDialog(context);
        // The action code is passed unchanged to the confirm listener.
        builder.setTitle(R.string.notice).setMessage(R.string.dialog_security_and_privacy_message)
                .setPositiveButton(R.string.confirm, new LauncherSettingSecurityNoticeConfirmListener(action, context, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static void startApplicationManagerActivity(Context context) {
        Intent intent;
        // On one device brand, an explicit settings component is tried first. It is replaced by
        // the generic all-apps settings action when no activity resolves it. Start failures are
        // swallowed.
        if (TextUtils.equals("Xiaomi", Build.BRAND)) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.applications.ManageApplicationsActivity"));
            List<ResolveInfo> componentsList = context.getPackageManager().queryIntentActivities(intent, 0);
            if (componentsList.size() <= 0) {
                intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
            }
        } else {
            intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public static void startDataUsageActivity(Context context) {
        Intent intent = new Intent();
        // One device brand on API 24 or later uses its own traffic screen; others use the stock
        // settings data-usage activity. Start failures are swallowed.
        if (Build.BRAND.equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ComponentName cn = new ComponentName("com.miui.securitycenter", "com.miui.networkassistant.ui.activity.TrafficSortedActivity");
            intent.setComponent(cn);
        } else {
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startLauncherSetting(final Context context) {
        // Package and launcher checks run only for Activity callers.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AppUtil.checkPackageName(activity);
            Utilities.verifyLauncher(activity);
        }
        context.startActivity(new Intent(context, LauncherSetting.class));
    }

    public static void startLauncherSetting(final Context context, String key, Boolean isControlSetting) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AppUtil.checkPackageName(activity);
            Utilities.verifyLauncher(activity);
        }

        // onCreate reads both extras: the key opens that category screen, and the flag makes
        // onDestroy broadcast a control-center action.
        Intent intent = new Intent(context, LauncherSetting.class);
        intent.putExtra("extra_goto_key", key);
        intent.putExtra("extra_is_control_setting", isControlSetting);
        context.startActivity(intent);
    }

    public static void termsServiceIntent(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 0x65);
        intent.putExtra("switch_webview_select", 206);
        context.startActivity(intent);
    }

    public static void updateSideBarEverywhere() {
        // nothing to do
    }

    protected final void createRestoreDialog() {
        // Lists the backup folder. listFiles returns null when the path is not a readable
        // directory, and then no dialog appears. An empty folder still shows a dialog with no
        // items.
        String restorePath = FileUtil.getBaseBackupPath() + "/";
        inFiles = new File(restorePath).listFiles();
        if (null == inFiles) {
            return;
        }

        // newest backups first
        for (int i = 1; i < inFiles.length; i++) {
            // Each pass moves the newest remaining file into slot i - 1 by swapping it with any
            // later, newer file. For example, files with lastModified 1, 3 and 2 end in the order
            // 3, 2, 1.
            for (int j = i; j < inFiles.length; j++) {
                if (inFiles[i - 1].lastModified() < inFiles[j].lastModified()) {

                    File tmp = inFiles[i - 1];
                    inFiles[i - 1] = inFiles[j];
                    inFiles[j] = tmp;
                }
            }
        }

        // Item text is the file name in sorted order, so a dialog position indexes inFiles
        // directly.
        String[] items = new String[inFiles.length];
        for (int i = 0; i < inFiles.length; i++) {
            items[i] = inFiles[i].getName();
        }
        OnRestoreDialogListener onRestoreDialogListener = new OnRestoreDialogListener();
        MaterialDialog builder = new MaterialDialog(LauncherSetting.this);
        builder.setItems(items, onRestoreDialogListener).setTitle(R.string.pref_more_restore_title).show();
    }

    @SuppressWarnings("deprecation")
    public final void initDialogActionBar(final PreferenceScreen screen) {
        // Expects a preference screen whose dialog exists. That dialog's action bar, if present,
        // gets an up button and no home icon.
        final ActionBar actionBar = screen.getDialog().getActionBar();
        final Context context = screen.getDialog().getContext();
        final Resources res = getResources();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // In day mode the action bar uses a fixed color per mModel; night mode uses ThemeUtil's
        // primary color. An mModel other than the three listed leaves the background untouched.
        int colorPrimary = ThemeUtil.getColorPrimary(this);

        if (actionBar != null) {
            if (!isNightMode) {
                colorPrimary = 0xFFF8F8F8;
            }
            if (isNightMode) {
                actionBar.setBackgroundDrawable(new ColorDrawable(colorPrimary));
            } else {
                switch (mModel) {
                    case "launcher_model_normal":
                        actionBar.setBackgroundDrawable(new ColorDrawable(0xFFF8F8F8));
                        break;
                    case "launcher_model_ios":
                        actionBar.setBackgroundDrawable(new ColorDrawable(res.getColor(R.color.color_primary_i)));
                        break;
                    case "launcher_model_s10":
                        actionBar.setBackgroundDrawable(new ColorDrawable(res.getColor(R.color.color_primary_s)));
                        break;
                }

            }
        }

        // On Lollipop and later, the dialog status bar gets the same per-model color choice; an
        // unlisted model sets nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int colorPrimaryDark = ThemeUtil.getColorPrimary(this);
            switch (mModel) {
                case "launcher_model_normal":
                    if (!isNightMode) {
                        colorPrimaryDark = 0xFFF8F8F8;
                    }
                    setDialogStatusBarColor(screen, colorPrimaryDark);
                    break;
                case "launcher_model_ios":
                    if (!isNightMode) {
                        colorPrimaryDark = res.getColor(R.color.color_primary_i);
                    }
                    setDialogStatusBarColor(screen, colorPrimaryDark);
                    break;
                case "launcher_model_s10":
                    if (!isNightMode) {
                        colorPrimaryDark = res.getColor(R.color.color_primary_s);
                    }
                    setDialogStatusBarColor(screen, colorPrimaryDark);
                    break;
            }
        }
        // Only the launcher_model_normal model in day mode asks for dark status-bar icons on the
        // dialog, as onCreateOptionsMenu does for the main window.
        if (!isNightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mModel.equals("launcher_model_normal")) {
                Window window = screen.getDialog().getWindow();
                View decorView = window.getDecorView();
                int flags = decorView.getWindowSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flags);
            }
        }
        Dialog dialog = screen.getDialog();
        // Removes the list's side padding. The IS_IOS_LAUNCHER build then sets its own dividers
        // and background, using the outer-list divider for the gesture screen and the inner one
        // elsewhere. Other builds only restyle in night mode.
        ListView content = (ListView) dialog.findViewById(android.R.id.list);
        if (content != null) {
            content.setPadding(0, content.getPaddingTop(), 0, content.getPaddingBottom());

            if (Utilities.IS_IOS_LAUNCHER) {
                int backgroundColor;
                Drawable drawable;
                if (SettingData.getNightModeEnable(this)) {
                    if (screen.getKey().equals("gesture"))
                        drawable = (getResources().getDrawable(R.drawable.launcher_setting_list_divider_line_dark));
                    else
                        drawable = (getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
                    backgroundColor = 0xff222222;
                } else {
                    if (screen.getKey().equals("gesture"))
                        drawable = (getResources().getDrawable(R.drawable.launcher_setting_list_divider_line));
                    else
                        drawable = (getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
                    backgroundColor = 0xffffffff;
                }
                content.setDivider(drawable);
                content.setBackgroundColor(backgroundColor);
                content.setDividerHeight(1);
            } else if (SettingData.getNightModeEnable(context)) {
                content.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.setting_line_color)));
                content.setDividerHeight(1);
                content.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.setting_item_color)));
            }
        }
        // The up click goes to the outer LinearLayout when the home view sits in a FrameLayout
        // inside one, else to that frame, else to the home view.
        View homeLayout = dialog.findViewById(android.R.id.home);
        if (homeLayout != null) {
            final View.OnClickListener listener = new LauncherSettingDialogHomeClickListener(this, dialog);
            final ViewParent parent = homeLayout.getParent();
            if (parent instanceof FrameLayout) {
                final ViewGroup parentFrameLayout = (ViewGroup) parent.getParent();
                if (parentFrameLayout instanceof LinearLayout) {
                    parentFrameLayout.setOnClickListener(listener);
                } else {
                    ((FrameLayout) parent).setOnClickListener(listener);
                }
            } else {
                homeLayout.setOnClickListener(listener);
            }
        }
        // Key events on the dialog go to a listener bound to this activity.
        dialog.setOnKeyListener(new LauncherSettingDialogKeyListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order matters. The overlay, default-launcher, widget, restart and 1102 checks run for
        // every result. Codes 2001, 3333, 3101 and 3102, and any non-OK result, then return early,
        // so the later branches see only OK results.
        super.onActivityResult(requestCode, resultCode, data);
        // Ticks the pending switch only when the permission is actually present; the result code
        // is not consulted.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE && DeviceUtils.hasOverlayPermissionCompat(this)) {
            if (tempPreference != null) {
                tempPreference.setChecked(true);
            }
        }
        // A cancelled result under 2101 turns the default-launcher switch back off.
        if (requestCode == 2101 && resultCode == Activity.RESULT_CANCELED) {
            if (pref_set_default_launcher != null) {
                pref_set_default_launcher.setChecked(false);
            }
        }
        // Two-step widget pick: 1110 returns the picked widget. If that widget has a configure
        // activity, it is started under 1111, whose result comes back here and skips
        // configuration. Cancelling either step unticks pref_more_unread_whatsapp_count.
        if (requestCode == 1110 || requestCode == 1111) {
            if (resultCode == Activity.RESULT_CANCELED) {
                pref_more_unread_whatsapp_count.setChecked(false);
            } else {
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
                AppWidgetProviderInfo providerInfo = widgetManager.getAppWidgetInfo(appWidgetId);
                // A widget id that the manager cannot resolve shows an error and stops all further
                // handling of this result.
                if (providerInfo == null || providerInfo.provider == null) {
                    Toast.makeText(LauncherSetting.this, getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (providerInfo.configure != null && requestCode == 1110) {
                    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    intent.setComponent(providerInfo.configure);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    startActivityForResult(intent, 1111);
                    return;
                }
                // Only a widget from the one accepted package is stored and ticks the switch. Any
                // other provider shows the error and leaves the switch as it is.
                if (providerInfo.provider.getPackageName().equals("com.whatsapp")) {
                    SettingData.setWhatsAppWidgetId(getApplicationContext(), appWidgetId);
                    pref_more_unread_whatsapp_count.setChecked(true);
                } else {
                    Toast.makeText(LauncherSetting.this, getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == 1112) {
            // 1112 restarts this screen without a transition, whatever the result code, and
            // handling then continues below.
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

        if (resultCode == RESULT_OK && requestCode == 1102) {
            ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
        }
        if (requestCode == 2001) {
            return;
        }
        if (requestCode == 3333) {
            Toast.makeText(this, R.string.pref_home_button_enable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == 3101 || requestCode == 3102 || resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1101 is the unlock result started by openHiddenApps; an OK result opens the hidden apps.
        if (requestCode == 1101) {
            HideAppsShowActivity.startActivity(this, 1001);
            return;
        }
        if (data == null) {
            return;
        }
        // First picture step: sends the picked image to a crop activity with aspect and output
        // sizes taken from the ring drawable's intrinsic width and height. The output goes to
        // temp.png in the wallpaper folder, which is created first if it is missing.
        if (requestCode == TAKE_PICTURE_FIRST) {
            Uri uri = data.getData();
            Resources res = getResources();
            Drawable bgDrawable = res.getDrawable(R.drawable.portal_ring_inner_holo_dark);
            int aspectX = bgDrawable.getIntrinsicWidth(), aspectY = bgDrawable.getIntrinsicHeight();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", aspectX);
            intent.putExtra("outputY", aspectY);
            intent.putExtra("scale", true);
            File file = new File(WallpaperFileUtils.getWallpaperFile(),
                    "temp.png");
            if (!file.exists()) {
                try {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("return-data", false);
            Utilities.startActivityForResultSafely(this, intent, TAKE_PICTURE_SECOND);
        } else if (requestCode == TAKE_PICTURE_SECOND) {
            // get the returned data
            Resources res = getResources();
            // Second step: reads temp.png at the ring drawable's size, trying the old wallpaper
            // folder when the new one yields nothing. It then rounds the image and saves it to
            // both folders.
            Drawable bgDrawable = res.getDrawable(R.drawable.portal_ring_inner_holo_dark);
            int size = bgDrawable.getIntrinsicWidth();
            int mDockHeight = bgDrawable.getIntrinsicHeight();
            Bitmap bp = WallpaperFileUtils.getBitmap(WallpaperFileUtils
                            .getWallpaperFile() + "/temp.png",
                    size, mDockHeight);
            if (bp == null) {
                bp = WallpaperFileUtils.getBitmap(WallpaperFileUtils
                                .getOldWallpaperFile() + "/temp.png",
                        size, mDockHeight);
            }
            if (bp != null) {
                Bitmap roundBitmap = BitmapUtil.toRoundBitmap(bp);
                try {
                    WallpaperFileUtils.saveBitmapToFile(roundBitmap, WallpaperFileUtils.getWallpaperFile() + "/temp.png");
                    WallpaperFileUtils.saveBitmapToFile(roundBitmap, WallpaperFileUtils.getOldWallpaperFile() + "/temp.png");
                    // Set only when both saves succeed, so onResume reloads the preview drawable
                    // only in that case.
                    isFolderPBCustomChange = true;
                } catch (IOException e) {
                }
                // Both bitmaps are recycled once saving is done, whether or not it succeeded.
                if (!bp.isRecycled()) {
                    bp.recycle();
                }
                if (!roundBitmap.isRecycled()) {
                    roundBitmap.recycle();
                }
            }
        }

        // 33 stores the returned package list with a semicolon after each entry, so a and b give
        // a;b;.
        if (requestCode == 33) {
            StringBuffer buffer = new StringBuffer();
            if (null != data) {
                for (String pkg : data.getStringArrayListExtra("intent_key_apps")) {
                    buffer.append(pkg);
                    buffer.append(";");
                }
            }
            String pkgs = buffer.toString();
            try {
                SettingData.setHideAppsPkg(this, pkgs, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 34 rebroadcasts the intent under the drawer-folder action only when it carries apps, but
        // marks the drawer folders changed either way.
        if (requestCode == 34 && null != data) {
            // drawer folders
            if (data.getParcelableArrayListExtra("intent_key_apps").size() > 0) {
                data.setAction("com.model.s10.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                sendBroadcast(data);
            }
            SettingData.setDrawerFolderChange(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One of two prime prompts appears on entry: the prime activity once its interval has
        // elapsed, otherwise the premium dialog helper.
        if (PrimeRateManager.isPrimeIntervalElapsed(this, "pref_setting_show_prime_times")) {
            PrimeActivityShow.start(this);
        } else {
            AppUtil.showPremiumDialog(this, "setting");
        }
        // The preferences must be added before any findPreference call below.
        if (mModel.equals("launcher_model_ios")) {
            addPreferencesFromResource(R.xml.launcher_settings_i);
        } else {
            addPreferencesFromResource(R.xml.launcher_settings);
        }
        final DynamicGrid dynamicGrid = LauncherAppState.getInstance().getDynamicGrid();
        // Without a dynamic grid the screen closes before any receiver is registered, so onDestroy
        // finds mBroadcastReceiver null and skips unregistering it.
        if (dynamicGrid == null) {
            finish();
            return;
        }
        mProfile = dynamicGrid.getDeviceProfile();

        ListView list = getListView();
        if (null != list) {
            list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
        }
        Preference bottonBlank = findPreference("pref_bottom_blank");
        // The bottom spacer keeps its own layout only on devices with a navigation bar outside the
        // IS_IOS_LAUNCHER build; otherwise it is removed. Both paths need pref_bottom_blank in the
        // XML.
        if (DeviceUtils.hasNavigationBar(getResources()) && !Utilities.IS_IOS_LAUNCHER) {
            bottonBlank.setLayoutResource(R.layout.pre_bottom_layout);
        } else {
            getPreferenceScreen().removePreference(bottonBlank);
        }

        pref_launcher_model = (IconListPreference) findPreference("pref_launcher_model");
        if (pref_launcher_model != null) {
            CharSequence[] mEntrySummarys = pref_launcher_model.getEntrySummarys();
            pref_launcher_model.setEntrySummarys(mEntrySummarys);
            pref_launcher_model.setShowPositiveButton();
            pref_launcher_model.setOnPreferenceChangeListener(new LauncherSettingLauncherModelChangeListener(this));
        }
        pref_prime = findPreference("pref_prime");
        if (pref_prime != null) {
            pref_prime.setOnPreferenceClickListener(new LauncherSettingPrimeClickListener(this));
        }
        pref_set_default_launcher = (SwitchPreference) findPreference("pref_set_default_launcher");
        if (pref_set_default_launcher != null) {
            pref_set_default_launcher.setOnPreferenceChangeListener(new LauncherSettingDefaultLauncherChangeListener(this));
        }

        Preference hide_applications = findPreference("pref_hide_apps");
        if (hide_applications != null) {
            hide_applications.setOnPreferenceClickListener(new LauncherSettingHideAppsClickListener(this));
        }

        // Prime state is refreshed before isCharge is read. For prime users the prime entry is
        // then removed from the about group.
        PrimeRateManager.refreshPrimeState(this);
        isCharge = AppUtil.isPrimeUser(this);

        PreferenceGroup aboutgroup = (PreferenceGroup) findPreference("pref_about_and_help");

        if (isCharge) {
            aboutgroup.removePreference(pref_prime);
        }
        // Every top-level preference first gets the shared click listener. Many are given their
        // own listener below, which replaces it.
        int count = getPreferenceScreen().getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            preference.setOnPreferenceClickListener(onPreferenceScreenClickListener);
        }
        isInitDesktop = true;
        isInitDrawer = true;
        isInitDock = true;
        isInitFolder = true;
        isInitTheme = true;
        isInitNightMode = true;
        isInitUnread = true;
        isInitGesture = true;
        isInitMore = true;
        isInitAbout = true;
        isInitCommon = true;

        // Registered here and unregistered in onDestroy when the field is set.
        mBroadcastReceiver = new LauncherSettingSidebarGoogleNowReceiver(this);
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.model.s10.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW"));
        PreferenceScreen preference = (PreferenceScreen) findPreference("prime_features");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingPrimeFeaturesClickListener(this));
        }
        preference = (PreferenceScreen) findPreference("common");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingCommonScreenClickListener(this, preference));
        }

        preference = (PreferenceScreen) findPreference("pref_notification_center");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingNotificationCenterScreenClickListener(this, preference));
        }

        preference = (PreferenceScreen) findPreference("desktop");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingDesktopScreenClickListener(this, preference));
        }

        preference = (PreferenceScreen) findPreference("app_library");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingAppLibraryClickListener(this));
        }

        preference = (PreferenceScreen) findPreference("drawer");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingDrawerClickListener(this));
        }

        preference = (PreferenceScreen) findPreference("dock");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingDockScreenClickListener(this, preference));
        }
        preference = (PreferenceScreen) findPreference("folder");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingFolderScreenClickListener(this, preference));
        }
        preference = (PreferenceScreen) findPreference("theme");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingThemeScreenClickListener(this, preference));
        }

        preference = (PreferenceScreen) findPreference("pref_control_center");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingControlCenterScreenClickListener(this, preference));
        }
        preference = (PreferenceScreen) findPreference("night_mode");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingNightModeClickListener(this));
        }
        preference = (PreferenceScreen) findPreference("sidebar");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingSidebarClickListener(this));
        }
        Preference sidebarEverywhere = findPreference("drag_handle_enable");
        if (null != sidebarEverywhere) {
            sidebarEverywhere.setOnPreferenceChangeListener(new LauncherSettingSidebarEverywhereChangeListener(this));
        }

        pref_common_security_and_privacy = findPreference("pref_common_security_and_privacy");
        if (pref_common_security_and_privacy != null) {
            pref_common_security_and_privacy.setOnPreferenceClickListener(new LauncherSettingSecurityAndPrivacyClickListener(this));
        }
        Preference counter = findPreference("counter");
        if (null != counter) {
            counter.setOnPreferenceClickListener(new LauncherSettingDefaultBadgeAppsClickListener(this));
        }
        preference = (PreferenceScreen) findPreference("gesture");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingGestureScreenClickListener(this, preference));
        }
        preference = (PreferenceScreen) findPreference("more");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingMoreScreenClickListener(this, preference));
        }

        preference = (PreferenceScreen) findPreference("about");
        if (null != preference) {
            preference.setOnPreferenceClickListener(new LauncherSettingAboutScreenClickListener(this, preference));
        }
        isOnCreate = true;
        Launcher.checkPkg(this);
        Intent intent = getIntent();
        tempKey = intent.getStringExtra("extra_goto_key");
        isControlCenterSetting = intent.getBooleanExtra("extra_is_control_setting", false);
        // A goto key opens that category directly. performClick is reached by reflection with a
        // null screen argument, and the matching init method is then called explicitly below.
        if (tempKey != null) {
            PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(tempKey);
            if (preferenceScreen != null) {
                // opens the requested category screen directly
                try {
                    Class.forName("android.preference.Preference")
                            .getMethod("performClick", PreferenceScreen.class)
                            .invoke(preferenceScreen, new Object[]{null});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only these six keys get setup from this switch; other keys get none here.
            switch (tempKey) {
                case "desktop":
                    initDesktop();
                    break;
                case "drawer":
                    initDrawer();
                    break;
                case "dock":
                    initDock();
                    break;
                case "folder":
                    initFolder();
                    break;
                case "gesture":
                    initGesture();
                    break;
                case "pref_control_center":
                    initControlCenter();
                    break;
                default:
                    break;
            }
        }
        // Night mode in the IS_IOS_LAUNCHER build darkens the main list background.
        if (getListView() != null && Utilities.IS_IOS_LAUNCHER && SettingData.getNightModeEnable(this)) {
            getListView().setBackgroundColor(0xff171717);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Non-prime users get a clickable action view with a pulse animation. animSet plays two
        // squash-and-stretch sets one after the other, and animRunnable is posted 400 ms later.
        if (!isCharge) {
            MenuItem menuLauncher = menu.add(getString(R.string.application_name));
            menuLauncher.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            LayoutInflater inflater = LayoutInflater.from(this);
            final View viewAction = inflater.inflate(R.layout.remove_ad_container, null);
            viewAction.setOnClickListener(new LauncherSettingClosure132(this));
            menuLauncher.setActionView(viewAction);
            animSet = new AnimatorSet();
            AnimatorSet set = new AnimatorSet();
            // One set squeezes vertically and stretches horizontally, the other does the reverse;
            // set2 plays first.
            ObjectAnimator oaY1 = ObjectAnimator.ofFloat(viewAction, ViewAnimator.SCALE_Y, 1.0f, 0.5f, 1.0f);
            ObjectAnimator oaX1 = ObjectAnimator.ofFloat(viewAction, ViewAnimator.SCALE_X, 1.0f, 1.5f, 1.0f);
            set.playTogether(oaY1, oaX1);
            set.setDuration(100);
            AnimatorSet set2 = new AnimatorSet();
            ObjectAnimator oaX2 = ObjectAnimator.ofFloat(viewAction, ViewAnimator.SCALE_X, 1.0f, 0.5f, 1.0f);
            ObjectAnimator oaY2 = ObjectAnimator.ofFloat(viewAction, ViewAnimator.SCALE_Y, 1.0f, 1.5f, 1.0f);
            set2.playTogether(oaX2, oaY2);
            set2.setDuration(100);
            animSet.playSequentially(set2, set);
            animSet.setDuration(200);
            animSet.addListener(new LauncherSettingRemoveAdBadgeAnimatorListener(this, viewAction));
            mHandler.postDelayed(animRunnable, 400);
        } else {
            // Prime users get a fixed action view with no click listener and no animation.
            MenuItem menuLauncher = menu.add(getString(R.string.application_name));
            menuLauncher.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewAction = inflater.inflate(R.layout.is_charge_container, null);
            menuLauncher.setActionView(viewAction);
        }
        ActionBar actionBar = getActionBar();
        View homeLayout = findViewById(android.R.id.home);
        // Up is enabled on the action bar. The click is taken by the outer LinearLayout only when
        // the home view sits in a FrameLayout inside one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (null != homeLayout) {
            final ViewParent parent = homeLayout.getParent();
            if (parent instanceof FrameLayout) {
                final ViewGroup parentFrameLayout = (ViewGroup) parent.getParent();
                if (parentFrameLayout instanceof LinearLayout) {
                    parentFrameLayout.setOnClickListener(new LauncherSettingHomeUpClickListener(this));
                }
            }
        }
        // On Lollipop and later, content is laid out behind the status bar and translucent
        // navigation is dropped. The list is then pushed down by the action bar plus the status
        // bar height so its first row is not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!isNightMode && mModel.equals("launcher_model_normal")) {
                uiFlags = uiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(uiFlags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) getListView().getLayoutParams());
            layoutParams.topMargin = actionBar.getHeight() + DeviceUtils.getStatusBarHeight(getListView().getContext());
            getListView().setLayoutParams(layoutParams);
        }

        // The IS_IOS_LAUNCHER build draws one-pixel dividers in day or night style; other builds
        // remove them.
        if (Utilities.IS_IOS_LAUNCHER) {
            Resources resources = getResources();
            if (SettingData.getNightModeEnable(this)) {
                getListView().setDivider(resources.getDrawable(R.drawable.launcher_setting_list_divider_line_dark));
            } else {
                getListView().setDivider(resources.getDrawable(R.drawable.launcher_setting_list_divider_line));
            }
            getListView().setDividerHeight(1);
        } else {
            getListView().setDivider(null);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When opened from the control center, leaving this screen sends one of two broadcasts,
        // depending on whether the control center is enabled now.
        if (isControlCenterSetting) {
            Intent intent;
            boolean isOpen = SettingData.getControlCenterEnable(this);
            if (isOpen)
                intent = new Intent(getPackageName() + ".service_open_control_center");
            else
                intent = new Intent(getPackageName() + ".open_control_center");
            sendBroadcast(intent);
        }
        // The animation and its pending runnable are stopped so neither runs on the destroyed
        // views.
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(animRunnable);
        }
        UserFonts.destroy();
        inFiles = null;
        mProfile = null;

        // Drops preference references. mMissedCallCount, mUnreadSMSCount and mUnreadGmailCount are
        // static, so destroying one instance also clears them for any other live instance.
        pref_set_default_launcher = null;
        pref_enable_charging_screen = null;
        mMissedCallCount = null;
        mUnreadSMSCount = null;
        mUnreadGmailCount = null;
        pref_more_unread_k9mail_count = null;
        pref_more_unread_samsung_email_count = null;
        pref_more_unread_whatsapp_count = null;
        pref_guesture_swipe_down = null;
        pref_guesture_swipe_up = null;
        pref_guesture_pinch_in = null;
        pref_guesture_pinch_out = null;
        pref_guesture_desktop_double_tap = null;
        pref_guesture_two_fingers_up = null;
        pref_guesture_two_fingers_down = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw = null;

        pref_desktop_grid_size = null;
        pref_drawer_grid_size = null;
        pref_drawer_landscape_grid_size = null;
        pref_max_folder_grid_size = null;
        pref_desktop_text_size = null;
        pref_iconbg_transparent = null;
        pref_drawer_text_size = null;
        pref_dock_icon_size = null;
        pref_folder_text_size = null;
        pref_desktop_icon_scale = null;
        pref_drawer_icon_scale = null;
        pref_folder_icon_scale = null;
        pref_prime = null;
        pref_folder_mult_add = null;
        pref_dock_allow_dock_icon_gesture = null;
        pref_dock_allow_widgets_in_dock = null;
        pref_desktop_transparent_status_bar_clone = null;
        pref_desktop_show_notification = null;
        pref_drawer_transition_effect = null;
        pref_folder_background_color = null;
        pref_key_folder_preview_background = null;
        pref_desktop_hide_notification_bar = null;
        pref_desktop_status_dark_icon = null;
        pref_theme_select_font = null;
        pref_drawer_folders = null;
        pref_icon_theme = null;
        pref_destop_enable_infinite_scrolling = null;
        pref_drawer_transition_animation = null;
        pref_drawer_show_pages_as_cards = null;
        pref_drawer_icon_label_color = null;
        pref_drawer_display_label_as_two_lines = null;

        // The receiver from onCreate is unregistered only if it was registered.
        if (null != mBroadcastReceiver) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // pref_enable_notification_toolbar is not among the fields nulled above, so it still shows
        // whether initMore registered the toolbar receiver.
        if (null != pref_enable_notification_toolbar) {
            unregisterReceiver(notificationToolbarReceiver);
            pref_enable_notification_toolbar = null;
        }
        // Stopping the widget host is best effort, and errors are ignored.
        if (null != mWhatsAppWidgetHost) {
            try {
                mWhatsAppWidgetHost.stopListening();
            } catch (Exception e) {
            }
            mWhatsAppWidgetHost = null;
        }
        pref_common_security_and_privacy = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes every menu item and takes no action.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        // Titles are compared as text. When both the clicked item and its screen lack titles, the
        // click is not handled. A missing item title becomes empty so the equals calls below
        // cannot fail on null.
        String preferenceTitle = (String) preference.getTitle();
        String preferenceScreenTitle = (String) preferenceScreen.getTitle();
        if (preferenceTitle == null && preferenceScreenTitle == null) {
            return false;
        }
        if (preferenceTitle == null) {
            preferenceTitle = "";
        }
        // Each category is recognised by its localized title on the item or on its screen. The
        // first match wins, so only one init runs per click. The control-center branch checks only
        // the item title.
        if (preferenceTitle.equals(getString(R.string.pref_desktop_title))
                || getString(R.string.pref_desktop_title).equals(preferenceScreenTitle)) {
            initDesktop();
        } else if (preferenceTitle.equals(getString(R.string.pref_drawer_title))
                || getString(R.string.pref_drawer_title).equals(preferenceScreenTitle)) {
            // the drawer category needs no setup here
        } else if (preferenceTitle.equals(getString(R.string.pref_dock_title))
                || getString(R.string.pref_dock_title).equals(preferenceScreenTitle)) {
            initDock();
        } else if (preferenceTitle.equals(getString(R.string.pref_folder_title))
                || getString(R.string.pref_folder_title).equals(preferenceScreenTitle)) {
            initFolder();
        } else if (preferenceTitle.equals(getString(R.string.pref_theme_title))
                || getString(R.string.pref_theme_title).equals(preferenceScreenTitle)) {
            initTheme();
        } else if (preferenceTitle.equals(getString(R.string.pref_control_center_title))) {
            initControlCenter();
        } else if (preferenceTitle.equals(getString(R.string.notification_counter))
                || getString(R.string.notification_counter).equals(preferenceScreenTitle)) {
            initUnread();
        } else if (preferenceTitle.equals(getString(R.string.setting_guesture_and_buttons))
                || getString(R.string.setting_guesture_and_buttons).equals(preferenceScreenTitle)) {
            initGesture();
        } else if (preferenceTitle.equals(getString(R.string.setting_more))
                || getString(R.string.setting_more).equals(preferenceScreenTitle)) {
            initMore();
        } else if (preferenceTitle.equals(getString(R.string.setting_about_title))
                || getString(R.string.setting_about_title).equals(preferenceScreenTitle)) {
            initAbout();
        } else if (preferenceTitle.equals(getString(R.string.pref_common_title))
                || getString(R.string.pref_common_title).equals(preferenceScreenTitle)) {
            initCommon();
        } else if (preferenceTitle.equals(getString(R.string.pref_notification_center_lock))
                || getString(R.string.pref_notification_center_lock).equals(preferenceScreenTitle)) {
            initNotificationCenterCategory();
        } else if (preferenceTitle.equals(getString(R.string.night_mode))
                || getString(R.string.night_mode).equals(preferenceScreenTitle)) {
            initNightMode();
        }
        // Every click is reported. Prime users also report a prime-feature use when the item is
        // one of the listed premium preferences.
        GAOnPreferenceClickTree(preference);
        if (isCharge) {
            if (preference == pref_desktop_transparent_status_bar_clone
                    || preference == pref_drawer_folders
                    || preference == pref_dock_allow_widgets_in_dock
                    || preference == pref_folder_mult_add
                    || preference == pref_folder_background_color
                    || preference == mUnreadGmailCount
                    || preference == pref_more_unread_k9mail_count
                    || preference == pref_more_unread_samsung_email_count
                    || preference == pref_more_unread_whatsapp_count
                    || preference == pref_guesture_pinch_in
                    || preference == pref_guesture_pinch_out
                    || preference == pref_guesture_desktop_double_tap
                    || preference == pref_guesture_two_fingers_up
                    || preference == pref_guesture_two_fingers_down
                    || preference == pref_guesture_two_fingers_rotate_ccw
                    || preference == pref_guesture_two_fingers_rotate_cw) {
                GAOnPrimeFeatureEnable(preference.getKey(), null, preference.getContext());
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private void initNightMode() {
        // Night mode needs no setup; the flag is only cleared.
        if (isInitNightMode) {
            isInitNightMode = false;
        }
    }

    private void initUnread() {
        if (isInitUnread) {
            // Assigns the static checkboxes. The two email checkboxes get no listener here;
            // onPreferenceTreeClick's premium check reads them and onDestroy clears them.
            mMissedCallCount = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
            if (mMissedCallCount != null) {
                mMissedCallCount.setOnPreferenceClickListener(new LauncherSettingMissedCallCountClickListener(this));
            }
            mUnreadSMSCount = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
            if (mUnreadSMSCount != null) {
                mUnreadSMSCount.setOnPreferenceClickListener(new LauncherSettingUnreadSmsCountClickListener(this));
            }
            mUnreadGmailCount = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");
            if (mUnreadGmailCount != null) {
                mUnreadGmailCount.setOnPreferenceClickListener(new LauncherSettingUnreadGmailCountClickListener(this));
            }
            pref_more_unread_k9mail_count = (CheckBoxPreference) findPreference("pref_more_unread_k9mail_count");
            pref_more_unread_samsung_email_count = (CheckBoxPreference) findPreference("pref_more_unread_samsung_email_count");
            pref_more_unread_whatsapp_count = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
            if (pref_more_unread_whatsapp_count != null) {
                pref_more_unread_whatsapp_count.setOnPreferenceClickListener(new LauncherSettingUnreadWhatsAppCountClickListener(this));
            }
            isInitUnread = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The memory clean runs once per creation, on the first resume.
        if (isOnCreate) {
            MemoryUtils.cleanInBackground(this);
            isOnCreate = false;
        }
        // Prime state is read again on every resume.
        isCharge = AppUtil.isPrimeUser(this);
        if (isWaitForResume) {
            isWaitForResume = false;
            if (pref_icon_theme != null)
                pref_icon_theme.setSummary(SettingData.getThemeAppName(this));
        }
        if (isFolderPBCustomChange) {
            BitmapDrawable bd = WallpaperFileUtils.getSaveCustomDrawable(getResources());
            if (bd != null) {
                if (pref_key_folder_preview_background != null) {
                    pref_key_folder_preview_background.mEntryIconsChange(bd);
                }
            }
            isFolderPBCustomChange = false;
        }
        // The default-launcher summary refreshes here only while its flag is still set.
        if (isUpdataDefaultLauncherSummarry)
            setDefaultLauncherSummary();
        setAllGuestureSummary();
        // Overlay permission result: if it is granted, the pending switch is ticked and released.
        // Either way the request flag is cleared, so this check runs once per request.
        if (isRequestAlertPermission) {
            if (DeviceUtils.hasOverlayPermissionCompat(this)) {
                if (null != tempPreference)
                    tempPreference.setChecked(true);
                tempPreference = null;
            }
            isRequestAlertPermission = false;
        }
        AnalyticsTracker.onResume(this);
        PrimeRateManager.reportRateTimeAndFlag(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change updates the static flag.
        mFocus = hasFocus;
    }

    private void initTheme() {
        if (isInitTheme) {
            // Theme preferences are looked up once. The icon theme gets a visibility listener, its
            // current theme name as the summary and a click listener.
            pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
            if (pref_icon_theme != null) {
                pref_icon_theme.setOnPreferenceVisibleListener(new LauncherSettingIconThemeVisibleListener(this));
                pref_icon_theme.setSummary(SettingData.getThemeAppName(this));
                pref_icon_theme.setOnPreferenceClickListener(new LauncherSettingIconThemeClickListener(this));
            }
            pref_icon_packs = (CustomPreference) findPreference("pref_icon_packs");
            if (pref_icon_packs != null) {
                pref_icon_packs.setOnPreferenceClickListener(new LauncherSettingIconPacksClickListener(this));
            }

            pref_drawer_display_label_as_two_lines = (CheckBoxPreference) findPreference("pref_drawer_display_label_as_two_lines");

            Preference scanFont = findPreference("pref_theme_scan_font");
            if (scanFont != null) {
                // The scan-font summary fills the folder /launcher_s10 into the format string.
                scanFont.setSummary(getResources().getString(R.string.pref_theme_scan_font_summary, "/launcher_s10"));
                scanFont.setOnPreferenceClickListener(new LauncherSettingScanFontClickListener(this));
            }
            pref_theme_select_font = (FontListPreference) findPreference("pref_theme_select_font");
            isInitTheme = false;
        }

    }

    private void initAbout() {
        if (isInitAbout) {
            Preference version = findPreference("pref_version");
            if (version != null) {
                String versionName = AppUtil.getVersionName();
                String latestVersion = "";
                ChargingVersionService.getPrefLatestVersion(this);
                // The detailed title is used only when latestVersion is non-empty and differs from
                // v followed by the current version name; otherwise only the version name is
                // shown.
                if (!TextUtils.isEmpty(latestVersion) && !TextUtils.equals("v" + versionName, latestVersion)) {
                    version.setTitle(getString(R.string.pref_version_detailed_title,
                            versionName, latestVersion));
                } else {
                    version.setTitle(getString(R.string.pref_version_title, versionName));
                }
                version.setOnPreferenceClickListener(new LauncherSettingVersionClickListener(this));
            }
            Preference help = findPreference("pref_help");
            if (help != null) {
                help.setOnPreferenceClickListener(new LauncherSettingHelpClickListener(this));
            }
            Preference termsService = findPreference("pref_terms_of_service");
            if (termsService != null) {
                termsService.setOnPreferenceClickListener(new LauncherSettingTermsServiceClickListener(this));
            }
            Preference privacyPolicy = findPreference("pref_privacy_policy");
            if (privacyPolicy != null) {
                privacyPolicy.setOnPreferenceClickListener(new LauncherSettingPrivacyPolicyClickListener(this));
            }
            Preference userGuide = findPreference("pref_user_guide");
            if (userGuide != null) {
                userGuide.setOnPreferenceClickListener(new LauncherSettingUserGuideClickListener(this));
            }
            Preference rate = findPreference("pref_rate");
            if (rate != null) {
                rate.setOnPreferenceClickListener(new LauncherSettingRateClickListener(this));
            }
            Preference share = findPreference("pref_share");
            if (share != null) {
                share.setOnPreferenceClickListener(new LauncherSettingShareClickListener(this));
            }
            Preference feedback = findPreference("pref_feedback");
            if (feedback != null) {
                feedback.setOnPreferenceClickListener(new LauncherSettingFeedbackClickListener(this));
            }
            isInitAbout = false;
        }
    }

    private void initMore() {
        if (isInitMore) {
            /**
             * Notification Toolbar Begin
             */
            pref_enable_notification_toolbar = (SwitchPreference) findPreference("pref_enable_notification_toolbar");
            // The toolbar switch mirrors the stored setting. Its receiver is registered only when
            // the switch is found, and onDestroy uses the same field to decide on unregistering.
            if (pref_enable_notification_toolbar != null) {
                boolean isEnableToolbar = SettingData.getCommonEnableNotificationToolbar(getApplicationContext());
                pref_enable_notification_toolbar.setChecked(isEnableToolbar);
                registerReceiver(notificationToolbarReceiver, new IntentFilter(NotificationToolbarMoreActivity.ACTION_TOOLBAR_CHANGED));
                pref_enable_notification_toolbar.setOnPreferenceChangeListener(new LauncherSettingNotificationToolbarChangeListener(this));
            }
            /**
             * Notification Toolbar End
             */
            pref_enable_charging_screen = (SwitchPreference) findPreference("pref_enable_charging_screen");
            if (pref_enable_charging_screen != null) {
                // The charging-screen switch mirrors ChargingSettings.isEnabled.
                if (ChargingSettings.isEnabled(getApplicationContext())) {
                    pref_enable_charging_screen.setChecked(true);
                } else {
                    pref_enable_charging_screen.setChecked(false);
                }
                pref_enable_charging_screen.setOnPreferenceChangeListener(new LauncherSettingChargingScreenChangeListener(this));
            }
            Preference defaultSettings = findPreference("restore_default");
            if (defaultSettings != null) {
                defaultSettings.setOnPreferenceClickListener(new LauncherSettingDefaultSettingsClickListener(this));
            }

            Preference restartLauncher = findPreference("pref_more_restart_kk_launcher");
            if (restartLauncher != null) {
                restartLauncher.setOnPreferenceClickListener(new LauncherSettingRestartLauncherClickListener(this));
            }

            Preference backupPreference = findPreference("pref_more_backup");
            if (backupPreference != null) {
                // The backup summary fills the backup folder path into the format string.
                backupPreference.setSummary(String.format(getResources().getString(R.string.pref_more_backup_summary), FileUtil.getBaseBackupPath()));

                backupPreference.setOnPreferenceClickListener(new LauncherSettingBackupClickListener(this));
            }

            Preference restorePref = findPreference("pref_more_restore");
            if (restorePref != null) {
                restorePref.setOnPreferenceClickListener(new LauncherSettingRestoreClickListener(this));
            }

            Preference quitLauncher = findPreference("pref_more_exit_launcher");
            if (quitLauncher != null) {
                quitLauncher.setOnPreferenceClickListener(new LauncherSettingQuitLauncherClickListener(this));
            }
            // Also refreshes the default launcher summary if that has not been done yet.
            if (isUpdataDefaultLauncherSummarry)
                setDefaultLauncherSummary();
            isInitMore = false;
        }
    }

    private void initNotificationCenterCategory() {
        if (isInitNotificationCenter) {
            CheckBoxPreference pref_enable_notification_center = (CheckBoxPreference) findPreference("pref_enable_notification_center");
            if (pref_enable_notification_center != null) {
                // Only a change listener is set, and it is handed the switch itself.
                pref_enable_notification_center.setOnPreferenceChangeListener(
                        new LauncherSettingNotificationCenterChangeListener(this, pref_enable_notification_center));
            }
            isInitNotificationCenter = false;
        }
    }

    private void initCommon() {
        if (isInitCommon) {
            // The common category only refreshes the default launcher summary, once.
            if (isUpdataDefaultLauncherSummarry) {
                setDefaultLauncherSummary();
            }
            isInitCommon = false;
        }
    }

    /**
     * Item listener for the restore dialog. It remembers the tapped position in clickItem and asks
     * for confirmation. The confirm listener is handed this object, which carries clickItem and
     * owner.
     */
    final class OnRestoreDialogListener implements AdapterView.OnItemClickListener {
        final LauncherSetting owner = LauncherSetting.this;
        int clickItem;

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickItem = position;
            MaterialDialog builder = new MaterialDialog(LauncherSetting.this);
            builder.setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context)
                    .setPositiveButton(R.string.yes, new LauncherSettingOnRestoreDialogListenerConfirmClickListener(this, builder))
                    .setNegativeButton(R.string.no, null).show();
        }

    }
}
