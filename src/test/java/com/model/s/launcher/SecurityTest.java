package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.chooseHiddenApps;
import static com.model.s.launcher.LauncherTestSupport.confirm;
import static com.model.s.launcher.LauncherTestSupport.homeIcon;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.open;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.settle;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s.launcher.locker.LockPatternView;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * From the Launcher's start: a pattern set from the launcher's security settings, the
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
    private LauncherSetting setting;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        install(BANK, "Bank");
        install(GAME, "Game");
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
        Launcher.isGuestMode = false;
    }

    private void start() throws InterruptedException {
        controller = startHome();
        launcher = controller.get();
    }

    private boolean inDrawer(ComponentName cn) {
        for (AppInfo info : launcher.mAppsCustomizeContent.mApps) {
            if (cn.equals(info.componentName)) {
                return true;
            }
        }
        return false;
    }

    /** Draws the dots, numbered 1 to 9 row by row, in one stroke. */
    private static void draw(Activity activity, int... dots) {
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.unlockPattern);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x(view, dots[i]), y(view, dots[i]), 0));
        }
        int last = dots[dots.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x(view, last), y(view, last), 0));
    }

    private static float x(LockPatternView view, int dot) {
        return view.getWidth() / 3f * ((dot - 1) % 3 + 0.5f);
    }

    private static float y(LockPatternView view, int dot) {
        return view.getHeight() / 3f * ((dot - 1) / 3 + 0.5f);
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.messageText)).getText().toString();
    }

    /** The drawer's menu item ("hide apps" 303, "settings" 304), with the drawer opened by its broadcast. */
    private void drawerMenu(int item) throws InterruptedException {
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_ALL_APPS"));
        settle();
        launcher.mAppsCustomizeTabHost.toggleMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = shadowOf(app).getLatestListPopupWindow().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItemId(i) == item) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, item);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer menu item " + item);
    }

    /**
     * The settings button of edit mode, security and privacy: with no pattern yet, the notice leads
     * to choosing one (request 1102).
     */
    private ShadowActivity.IntentForResult choosePatternFromTheSettings() {
        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        setting = open(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity());
        tap(category(setting, "common"), "pref_common_security_and_privacy");
        confirm();
        ShadowActivity.IntentForResult choose = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1102, choose.requestCode);
        return choose;
    }

    /**
     * The pattern 1-4-7-8 chosen from the settings, then the boxes of the security screen it leads
     * to ticked (the lock of the hidden apps, the fingerprint).
     */
    private void lockFromTheSettings(String... boxes) {
        ShadowActivity.IntentForResult choose = choosePatternFromTheSettings();
        ChooseLockPattern chooser = open(ChooseLockPattern.class, choose.intent);
        draw(chooser, 1, 4, 7, 8);
        draw(chooser, 1, 4, 7, 8);
        shadowOf(setting).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), null);
        ABCCommonSecurityAndPrivacyPrefActivity security =
                open(ABCCommonSecurityAndPrivacyPrefActivity.class, shadowOf(setting).getNextStartedActivity());
        for (String box : boxes) {
            tap(security.getListView(), box);
        }
    }

    /** The settings button of edit mode, security and privacy, the notice, a pattern drawn twice. */
    @Test
    public void aPatternIsSetFromTheLaunchersSecuritySettings() throws Exception {
        start();
        ShadowActivity.IntentForResult choose = choosePatternFromTheSettings();
        ChooseLockPattern chooser = open(ChooseLockPattern.class, choose.intent);
        draw(chooser, 1, 2, 3);
        assertEquals(app.getString(R.string.choose_lock_pattern_too_short, 4), message(chooser));
        // A second later the refused drawing is cleared, and a first pattern is still asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(chooser, 1, 2, 3, 6);
        assertEquals(app.getString(R.string.choose_lock_pattern_confirm), message(chooser));
        draw(chooser, 1, 2, 3, 6, 9);
        assertEquals(app.getString(R.string.choose_lock_pattern_mismatch), message(chooser));
        assertEquals("", SettingData.getCommonChangeUnlockPattern(app));
        // After a mismatch the next drawing is a new first one.
        draw(chooser, 1, 4, 7, 8);
        draw(chooser, 1, 4, 7, 8);
        assertEquals("1478", SettingData.getCommonChangeUnlockPattern(app));
        assertEquals("", SettingData.getAppLockUnlockPattern(app));

        // Back in the settings, the security screen opens.
        shadowOf(setting).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), null);
        assertEquals(ABCCommonSecurityAndPrivacyPrefActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** With hidden apps locked, the drawer's hide-apps item asks for the pattern (1101). */
    @Test
    public void theUnlockScreenRefusesAWrongPatternAndTheRightOneOpensTheHiddenApps() throws Exception {
        start();
        lockFromTheSettings("pref_common_lock_hidden_app");
        drawerMenu(303);
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1101, unlock.requestCode);
        UnlockPatternActivity screen = open(UnlockPatternActivity.class, unlock.intent);

        draw(screen, 3, 5, 7, 8, 9);
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
        // There is no limit on tries: after several wrong ones the right pattern still opens.
        draw(screen, 1, 2, 3);
        draw(screen, 7, 8, 9);
        draw(screen, 1, 4, 7, 8);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult hidden = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.intent.getComponent().getClassName());
        assertEquals(1001, hidden.requestCode);
    }

    /**
     * With the fingerprint on: the pattern, the lock of the hidden apps and the fingerprint set
     * in the security settings; the unlock screen takes a known finger too.
     */
    @Test
    public void withTheFingerprintOnAKnownFingerOpensTheHiddenApps() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        start();
        lockFromTheSettings("pref_common_lock_hidden_app", "pref_fingerprint_enable");
        drawerMenu(303);
        UnlockPatternActivity screen = open(UnlockPatternActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent);

        assertEquals(app.getString(R.string.unlock_draw_pattern_or_fingerprint), message(screen));
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** A hidden app leaves the drawer; the hidden apps screen un-hides it and it is back. */
    @Test
    public void aHiddenAppLeavesTheDrawerAndComesBackWhenUnhidden() throws Exception {
        start();
        assertTrue(inDrawer(BANK));
        drawerMenu(304);
        chooseHiddenApps(open(ABCDrawerPrefActivity.class, shadowOf(app).getNextStartedActivity()), BANK);
        assertFalse(inDrawer(BANK));
        assertTrue(inDrawer(GAME));

        drawerMenu(303);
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

    /**
     * The launcher's receivers of the action that the system hands another app's broadcast of it:
     * those registered not exported take only the app's own.
     */
    private int receiversOtherAppsReach(String action) {
        int count = 0;
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(action) && (registered.flags & Context.RECEIVER_NOT_EXPORTED) == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * The guest-mode broadcast, the app's own, asks for a pattern first, then unlocks and hides the
     * chosen apps; another app's reaches no receiver.
     */
    @Test
    public void guestModeAsksForAPatternThenUnlocksAndHidesItsApps() throws Exception {
        start();
        assertEquals(0, receiversOtherAppsReach("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE"));
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE"));
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        ChooseLockPattern chooser = open(ChooseLockPattern.class, shadowOf(launcher).getNextStartedActivity());
        draw(chooser, 1, 4, 7, 8);
        draw(chooser, 1, 4, 7, 8);
        assertTrue(chooser.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_common_set_hidden_apps_for_guest_mode", GAME.flattenToString() + ";").commit();
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE"));
        settle();
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1105, unlock.requestCode);
        UnlockPatternActivity screen = open(UnlockPatternActivity.class, unlock.intent);
        draw(screen, 1, 4, 7, 8);
        shadowOf(launcher).receiveResult(unlock.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(SettingData.getCommonEnableGuestMode(app));
        assertFalse(inDrawer(GAME));
        assertTrue(inDrawer(BANK));

        // Once on, the broadcast asks for the pattern to leave it (1106).
        app.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UNLOCK_GUEST_MODE"));
        settle();
        assertEquals(1106, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
    }

    /**
     * An app hidden from the drawer settings, with hidden apps locked: its home icon opens the
     * unlock screen (1103), whose pattern opens the app.
     */
    @Test
    public void aLockedAppOpensFromTheHomeScreenOnlyOnItsPattern() throws Exception {
        start();
        lockFromTheSettings("pref_common_lock_hidden_app");
        drawerMenu(304);
        chooseHiddenApps(open(ABCDrawerPrefActivity.class, shadowOf(app).getNextStartedActivity()), BANK);
        launcher.onBackPressed();
        settle();
        View bank = homeIcon(launcher, BANK);
        assertNotNull(bank);
        shadowOf(app).clearNextStartedActivities();
        bank.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(1103, started.getIntExtra("extra_requestcode_tag", 0));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        UnlockPatternActivity screen = open(UnlockPatternActivity.class, started);
        draw(screen, 3, 5, 7);
        assertNull(shadowOf(screen).getNextStartedActivity());
        draw(screen, 1, 4, 7, 8);
        assertEquals(BANK, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    /** With the fingerprint on, a known finger on the unlock screen (1103) opens the locked app. */
    @Test
    public void aLockedAppOpensFromTheHomeScreenOnAKnownFinger() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        start();
        lockFromTheSettings("pref_common_lock_hidden_app", "pref_fingerprint_enable");
        drawerMenu(304);
        chooseHiddenApps(open(ABCDrawerPrefActivity.class, shadowOf(app).getNextStartedActivity()), BANK);
        launcher.onBackPressed();
        settle();
        shadowOf(app).clearNextStartedActivities();
        homeIcon(launcher, BANK).performClick();
        UnlockPatternActivity screen = open(UnlockPatternActivity.class, shadowOf(launcher).getNextStartedActivity());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(BANK, shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
