package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s.launcher.locker.LockerTest;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Issue 21 from the Launcher's start: a pattern set from the launcher's security settings, the
 * unlock screen for the hidden apps, hiding and un-hiding an app, guest mode on its broadcast, and
 * a locked app opened from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecurityTest {
    private static final ComponentName BANK = new ComponentName("com.example.bank", "com.example.bank.Main");
    private static final ComponentName GAME = new ComponentName("com.example.game", "com.example.game.Main");

    private LauncherApplication app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        install(BANK, "Bank");
        install(GAME, "Game");
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        SettingData.setIsFirstRunWelcome(app, false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LauncherAppState.getInstance().onTerminate();
        Launcher.isGuestMode = false;
    }

    private void install(ComponentName cn, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = cn.getPackageName();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = cn.getPackageName();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = cn.getPackageName();
        ai.name = cn.getClassName();
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    private void start() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(app, Launcher.class));
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        launcher = controller.get();
        settle();
    }

    /** Lets the model's worker, the application's worker and the main thread run dry. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            CountDownLatch appWorker = new CountDownLatch(1);
            LauncherApplication.post(appWorker::countDown);
            assertTrue(appWorker.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private boolean inDrawer(ComponentName cn) {
        for (AppInfo info : launcher.mAppsCustomizeContent.mApps) {
            if (cn.equals(info.componentName)) {
                return true;
            }
        }
        return false;
    }

    /** The app's icon on the home pages or in the dock. */
    private View homeIcon(ComponentName cn) {
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                Object tag = items.getChildAt(i).getTag();
                if (tag instanceof ShortcutInfo && cn.equals(((ShortcutInfo) tag).intent.getComponent())) {
                    return items.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The drawer's menu item "hide apps" (303), with the drawer opened by its broadcast. */
    private void drawerHideAppsItem() throws InterruptedException {
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
        settle();
        launcher.mAppsCustomizeTabHost.toggleMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = shadowOf(app).getLatestListPopupWindow().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItemId(i) == 303) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, 303);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no hide-apps item");
    }

    private static void tap(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.material_dialog_positive)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: the settings button of edit mode, security and privacy, the notice, a pattern drawn twice. */
    @Test
    public void aPatternIsSetFromTheLaunchersSecuritySettings() throws Exception {
        start();
        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherSetting setting = open(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity());
        PreferenceScreen common = (PreferenceScreen) setting.findPreference("common");
        tap(setting.getListView(), "common");
        // No pattern yet: the notice leads to choosing one (request 1102).
        tap((ListView) common.getDialog().findViewById(android.R.id.list), "pref_common_security_and_privacy");
        confirmLatestDialog();
        ShadowActivity.IntentForResult choose = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1102, choose.requestCode);
        ChooseLockPattern chooser = open(ChooseLockPattern.class, choose.intent);
        LockerTest.draw(chooser, 1, 4, 7, 8);
        LockerTest.draw(chooser, 1, 4, 7, 8);
        assertEquals("1478", SettingData.getCommonChangeUnlockPattern(app));
        assertEquals("", SettingData.getAppLockUnlockPattern(app));

        // Back in the settings, the security screen opens.
        shadowOf(setting).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), null);
        assertEquals(ABCCommonSecurityAndPrivacyPrefActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: with hidden apps locked, the drawer's hide-apps item asks for the pattern (1101). */
    @Test
    public void theUnlockScreenRefusesAWrongPatternAndTheRightOneOpensTheHiddenApps() throws Exception {
        SettingData.setCommonChangeUnlockPattern(app, "1478");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_common_lock_hidden_app", true).commit();
        start();
        drawerHideAppsItem();
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1101, unlock.requestCode);
        UnlockPatternActivity screen = open(UnlockPatternActivity.class, unlock.intent);

        LockerTest.draw(screen, 3, 5, 7, 8, 9);
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
        LockerTest.draw(screen, 1, 4, 7, 8);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult hidden = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.intent.getComponent().getClassName());
        assertEquals(1001, hidden.requestCode);
    }

    /** Job 3: a hidden app leaves the drawer; the hidden apps screen un-hides it and it is back. */
    @Test
    public void aHiddenAppLeavesTheDrawerAndComesBackWhenUnhidden() throws Exception {
        start();
        assertTrue(inDrawer(BANK));
        SettingData.setHideAppsPkg(app, "com.example.bank;", false);
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_HIDE_APPS_CHANGE").setPackage(app.getPackageName()));
        settle();
        assertFalse(inDrawer(BANK));
        assertTrue(inDrawer(GAME));

        drawerHideAppsItem();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        HideAppsShowActivity screen = open(HideAppsShowActivity.class, started.intent);
        GridView grid = (GridView) screen.findViewById(R.id.hide_apps_show_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // A hidden app opens from here.
        shadowOf(grid).performItemClick(0);
        assertEquals(BANK, shadowOf(screen).getNextStartedActivity().getComponent());
        grid.getChildAt(0).findViewById(R.id.hide_app_unhide).performClick();
        settle();
        assertEquals("", SettingData.getHideAppsPkg(app));
        assertTrue(inDrawer(BANK));
    }

    /** Job 4: the guest-mode broadcast asks for a pattern first, then unlocks and hides the chosen apps. */
    @Test
    public void guestModeAsksForAPatternThenUnlocksAndHidesItsApps() throws Exception {
        start();
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE"));
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirmLatestDialog();
        assertEquals(ChooseLockPattern.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        SettingData.setCommonChangeUnlockPattern(app, "1478");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_common_set_hidden_apps_for_guest_mode", GAME.flattenToString() + ";").commit();
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE"));
        settle();
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1105, unlock.requestCode);
        UnlockPatternActivity screen = open(UnlockPatternActivity.class, unlock.intent);
        LockerTest.draw(screen, 1, 4, 7, 8);
        shadowOf(launcher).receiveResult(unlock.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(SettingData.getCommonEnableGuestMode(app));
        assertFalse(inDrawer(GAME));
        assertTrue(inDrawer(BANK));

        // Once on, the broadcast asks for the pattern to leave it (1106).
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE"));
        settle();
        assertEquals(1106, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
    }

    /** Job 5: a locked app's home icon opens the unlock screen (1103), whose pattern opens the app. */
    @Test
    public void aLockedAppOpensFromTheHomeScreenOnlyOnItsPattern() throws Exception {
        start();
        SettingData.setCommonChangeUnlockPattern(app, "1478");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_common_lock_hidden_app", true).commit();
        SettingData.setHideAppsPkg(app, "com.example.bank;", false);
        View bank = homeIcon(BANK);
        assertNotNull(bank);
        bank.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(1103, started.getIntExtra("extra_requestcode_tag", 0));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        UnlockPatternActivity screen = open(UnlockPatternActivity.class, started);
        LockerTest.draw(screen, 3, 5, 7);
        assertNull(shadowOf(screen).getNextStartedActivity());
        LockerTest.draw(screen, 1, 4, 7, 8);
        assertEquals(BANK, shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
