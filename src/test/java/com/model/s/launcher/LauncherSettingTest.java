package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.confirm;
import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.open;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.gesture.AppChooserActivity;
import com.model.s.launcher.hide.ABCChoseNotificationAppActivity;
import com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s.launcher.setting.pref.DisplayPreActivity;
import com.model.s.launcher.util.FileUtil;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/**
 * The launcher settings, opened from the running launcher (LauncherSetting.startLauncherSetting, or
 * the control center's data URI): a change made on the screen is stored through SettingData.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    private static LauncherProvider provider;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher, started through its HOME intent. */
    private static Launcher startLauncher() {
        // The app state holds the provider weakly: this test keeps it for the load.
        provider = setUpHome();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, homeIntent()).setup().get();
        shadowOf(app()).clearNextStartedActivities();
        return launcher;
    }

    /** The launcher, then the settings it starts (on the category key). */
    private static LauncherSetting openFromLauncher(String key) {
        Launcher launcher = startLauncher();
        LauncherSetting.startLauncherSetting(launcher, key, false);
        return open(LauncherSetting.class, shadowOf(app()).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void desktopDockAndFolderChangesAreStoredAndReachTheLaunchersGrid() {
        LauncherSetting setting = openFromLauncher("desktop");
        ListView desktop = category(setting, "desktop");
        tap(desktop, "pref_desktop_icon_scale");
        dragToTheEnd(views(dialog(), IconScaleSeekBar.class).get(0));
        confirm();
        assertEquals(1.4f, SettingData.getDesktopIconScale(setting), 0.001f);
        tap(desktop, "pref_desktop_grid_size");
        List<NumberPicker> pickers = views(dialog(), NumberPicker.class);
        pickers.get(0).setValue(6);
        pickers.get(1).setValue(5);
        confirm();
        assertEquals(6, SettingData.getDesktopGridRow(setting));
        assertEquals(5, SettingData.getDesktopGridColumn(setting));
        assertEquals(6f, setting.mProfile.numRows, 0f);
        assertEquals("6 x 5", setting.findPreference("pref_desktop_grid_size").getSummary().toString());
        // One more row than columns opens the steps up to 100 of the bar's 160: the thumb dragged to
        // the end stops there, at 110%.
        tap(desktop, "pref_desktop_icon_scale");
        IconScaleSeekBar scale = views(dialog(), IconScaleSeekBar.class).get(0);
        dragToTheEnd(scale);
        assertEquals(100, scale.getProgress());
        confirm();
        assertEquals(1.1f, SettingData.getDesktopIconScale(setting), 0.001f);
        tap(desktop, "pref_desktop_text_size");
        views(dialog(), SeekBar.class).get(0).setProgress(120);
        confirm();
        assertEquals(1.2f, SettingData.getDesktopTextSize(setting), 0.001f);

        ListView dock = category(setting, "dock");
        tap(dock, "pref_dock_show_label");
        assertTrue(SettingData.getShowDockAppLabel(setting));
        tap(dock, "pref_dock_icons");
        views(dialog(), ListView.class).get(0).performItemClick(null, 3, 3);
        idle();
        assertEquals(6, SettingData.getDockIconNum(setting));
        tap(dock, "pref_dock_bg");
        View dockBg = dialog();
        ((CheckBox) dockBg.findViewById(R.id.dock_bg_enable)).setChecked(true);
        ((RadioButton) dockBg.findViewById(R.id.dock_bg_shape_capsule)).setChecked(true);
        ((SeekBar) dockBg.findViewById(R.id.dock_bg_alpha)).setProgress(30);
        confirm();
        assertTrue(SettingData.getDockBgEnable(setting));
        assertEquals(2, SettingData.getDockBgShape(setting));
        assertEquals(30, SettingData.getDockBgAlpha(setting));

        // Preview style 6 draws no background, so its background choice closes.
        ListView folder = category(setting, "folder");
        tap(folder, "pref_key_folder_preview_style");
        views(dialog(), ListView.class).get(0).performItemClick(null, 6, 6);
        idle();
        assertEquals(6, SettingData.getFolderPreviewStyle(setting));
        assertFalse(setting.findPreference("pref_key_folder_preview_background").isEnabled());
    }

    /** The thumb pressed and let go at the bar's right end. */
    private static void dragToTheEnd(SeekBar bar) {
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() - 1;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Launcher style: the row of that style ticked in its list, then the list's button (OK or Cancel). */
    private static void tickTheStyle(LauncherSetting setting, String style, int button) {
        tap(setting.getListView(), "pref_launcher_model");
        ListView styles = views(dialog(), ListView.class).get(0);
        for (int i = 0; i < styles.getAdapter().getCount(); i++) {
            if (style.contentEquals((CharSequence) styles.getAdapter().getItem(i))) {
                styles.performItemClick(null, i, i);
            }
        }
        dialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void aPickedLauncherStyleRestartsTheLauncherBackOnTheHomeScreenInItWhileCancelRestartsNothing()
            throws Exception {
        provider = setUpHome();
        ActivityController<Launcher> home = LauncherTestSupport.startHome();
        LauncherSetting setting = LauncherTestSupport.editModeSettings(home.get());
        home.pause().stop();
        tickTheStyle(setting, "iOS", R.id.material_dialog_negative);
        setting.onBackPressed();
        home.restart().resume();
        assertEquals("launcher_model_s10", SettingData.getLauncherModel(app()));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        setting = LauncherTestSupport.editModeSettings(home.get());
        home.pause().stop();
        tickTheStyle(setting, "iOS", R.id.material_dialog_positive);
        setting.onBackPressed();
        home.restart().resume();
        assertTrue("the launcher starts again, as for a new theme", ShadowProcess.wasKilled(Process.myPid()));
        // The system starts it again in a new process: the iOS style (a screen under 480dp takes 2 off its icons).
        tearDownHome(home);
        LauncherTestSupport.newProcess();
        provider = setUpHome();
        home = LauncherTestSupport.startHome();
        assertTrue(Utilities.IS_IOS_LAUNCHER);
        int iosIconSize = app().getResources().getInteger(R.integer.config_icon_size_i) - 2;
        assertEquals(iosIconSize, Launcher.getDeviceProfile().iconSize, 0f);
        tearDownHome(home);
    }

    @Test
    public void theDrawerAndDisplayScreensStoreTheirChoices() {
        LauncherSetting setting = openFromLauncher(null);
        tap(setting.getListView(), "drawer");
        ShadowActivity.IntentForResult drawerIntent = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1112, drawerIntent.requestCode);
        ABCDrawerPrefActivity drawer = Robolectric.buildActivity(ABCDrawerPrefActivity.class, drawerIntent.intent)
                .setup().get();
        tap(drawer.getListView(), "pref_drawer_slide_orientation");
        views(dialog(), ListView.class).get(0).performItemClick(null, 1, 1);
        idle();
        assertEquals("Vertical", SettingData.getDrawerOrientation(drawer));
        assertFalse(drawer.findPreference("pref_drawer_transition_effect").isEnabled());

        tap(setting.getListView(), "night_mode");
        ShadowActivity.IntentForResult displayIntent = shadowOf(setting).getNextStartedActivityForResult();
        DisplayPreActivity display = Robolectric.buildActivity(DisplayPreActivity.class, displayIntent.intent)
                .setup().get();
        tap(display.getListView(), "pref_night_mode_enable");
        assertTrue(SettingData.getNightModeEnable(display));
        // Back from the screen (request 1112), the settings open again in the new mode.
        shadowOf(setting).receiveResult(displayIntent.intent, Activity.RESULT_OK, null);
        assertTrue(setting.isFinishing());
        assertEquals(LauncherSetting.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Inside the scheduled hours the minute tick turns night mode on. */
    @Test
    public void theScheduleTurnsNightModeOnInsideItsHours() throws Exception {
        setUpHome();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("pref_night_mode_regular_enable", true)
                .putString("pref_night_mode_start_time", (hour + 23) % 24 + ":00")
                .putString("pref_night_mode_end_time", (hour + 1) % 24 + ":59").commit();
        ActivityController<Launcher> home = LauncherTestSupport.startHome();
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingData.getNightModeEnable(app()));
        tearDownHome(home);
    }

    @Test
    public void theSearchStyleAndSecurityScreensStoreTheirChoices() {
        LauncherSetting setting = openFromLauncher("desktop");
        tap(category(setting, "desktop"), "pref_search_bar_style");
        ShadowActivity.IntentForResult styleIntent = shadowOf(setting).getNextStartedActivityForResult();
        SearchStyleActivity style = Robolectric.buildActivity(SearchStyleActivity.class, styleIntent.intent)
                .setup().get();
        style.findViewById(R.id.search_style_sample_3).performClick();
        style.findViewById(R.id.search_style_done).performClick();
        assertEquals(3, SettingData.getSearchBarBg(style));

        // A saved pattern is asked for (request 1102) before the security screen opens.
        SettingData.setCommonChangeUnlockPattern(setting, "0124");
        tap(category(setting, "common"), "pref_common_security_and_privacy");
        ShadowActivity.IntentForResult unlock = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1102, unlock.requestCode);
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(setting).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        Intent security = shadowOf(app()).getNextStartedActivity();
        assertEquals(ABCCommonSecurityAndPrivacyPrefActivity.class.getName(), security.getComponent().getClassName());
        ABCCommonSecurityAndPrivacyPrefActivity privacy = Robolectric.buildActivity(
                ABCCommonSecurityAndPrivacyPrefActivity.class, security).setup().get();
        tap(privacy.getListView(), "pref_common_lock_hidden_app");
        assertTrue(SettingData.getCommonLockHiddenApp(privacy));
    }

    @Test
    public void backupAndRestoreBringBackLauncherDbAndThePreferences() throws Exception {
        LauncherSetting setting = openFromLauncher(null);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(setting.getDatabasePath("launcher.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS backup_probe(title TEXT)");
        db.execSQL("INSERT INTO backup_probe VALUES ('Phone')");
        db.close();
        SettingData.setDesktopGridRow(setting, 7);
        ListView more = category(setting, "more");
        tap(more, "pref_more_backup");
        ((EditText) dialog().findViewById(R.id.backupTitleId)).setText("before");
        confirm();
        File backup = new File(FileUtil.getBaseBackupPath(), "before");
        assertTrue(new File(backup, "launcher.db").isFile());
        assertTrue(new File(backup, setting.getPackageName() + "_preferences.xml").isFile());

        SettingData.setDesktopGridRow(setting, 3);
        db = SQLiteDatabase.openOrCreateDatabase(setting.getDatabasePath("launcher.db"), null);
        db.execSQL("DELETE FROM backup_probe");
        db.close();
        tap(more, "pref_more_restore");
        ListView backups = views(dialog(), ListView.class).get(0);
        assertEquals("before", backups.getAdapter().getItem(0));
        backups.performItemClick(null, 0, 0);
        idle();
        confirm();
        String prefs = new String(Files.readAllBytes(new File(setting.getApplicationInfo().dataDir,
                "shared_prefs/" + setting.getPackageName() + "_preferences.xml").toPath()));
        assertTrue(prefs.contains("name=\"pref_desktop_grid_row_size\" value=\"7\""));
        db = SQLiteDatabase.openOrCreateDatabase(setting.getDatabasePath("launcher.db"), null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM backup_probe", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        db.close();
    }

    @Test
    public void primeEntriesShowThePremiumDialogUntilPaid() {
        LauncherSetting setting = openFromLauncher(null);
        Dialog opening = ShadowDialog.getLatestDialog();
        assertTrue(opening.isShowing());
        opening.dismiss();
        ListView gesture = category(setting, "gesture");
        shadowOf(app()).clearNextStartedActivities();
        tap(gesture, "pref_guesture_pinch_in");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        tap(setting.getListView(), "pref_prime");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PrimeRateManager.markPurchased(setting);
        LauncherSetting paid = openFromLauncher(null);
        assertNull(paid.findPreference("pref_prime"));
        shadowOf(app()).clearNextStartedActivities();
        tap(category(paid, "gesture"), "pref_guesture_pinch_in");
        assertEquals(AppChooserActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theControlCentersDataUriOpensItsCategory() {
        startLauncher();
        Intent intent = new Intent();
        intent.setData(new Uri.Builder().authority("launcher_setting").scheme(app().getPackageName()).build());
        intent.setPackage(app().getPackageName());
        intent.putExtra("extra_goto_key", "pref_control_center");
        intent.putExtra("extra_is_control_setting", true);
        assertEquals(LauncherSetting.class.getName(),
                app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
        idle();
        PreferenceScreen controlCenter = (PreferenceScreen) setting.findPreference("pref_control_center");
        assertTrue(controlCenter.getDialog().isShowing());
        tap((ListView) controlCenter.getDialog().findViewById(android.R.id.list), "pref_enable_vibration");
        assertFalse(Utils.ControlCenterPrefs.isVibrationEnabled(setting));
    }

    @Test
    public void scannedFontsAreOfferedAndTheChoiceIsStored() throws Exception {
        File folder = new File(FileUtil.getBasePath());
        folder.mkdirs();
        Files.write(new File(folder, "Round.ttf").toPath(), new byte[]{0});
        LauncherSetting setting = openFromLauncher(null);
        ListView theme = category(setting, "theme");
        tap(theme, "pref_theme_scan_font");
        tap(theme, "pref_theme_select_font");
        ListView fonts = views(dialog(), ListView.class).get(0);
        assertEquals(2, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 1, 1);
        idle();
        String chosen = PreferenceManager.getDefaultSharedPreferences(setting).getString("pref_theme_select_font", null);
        assertNotNull(chosen);
        assertTrue(chosen, chosen.endsWith(new File(folder, "Round.ttf").getAbsolutePath() + ";"));
    }
}
