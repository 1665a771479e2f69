package com.model.s.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockerTest {
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Draws the dots, numbered 1 to 9 row by row, in one stroke. */
    public static void draw(Activity activity, int... dots) {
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

    /** Starts the screen the way the static starter does and returns it with its request code. */
    private Activity startedFromHost(Class<? extends Activity> type, int expectedRequestCode) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(expectedRequestCode, started.requestCode);
        Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tooShortOrUnconfirmedPatternsAreNotStored() {
        ChooseLockPattern.startChooseLockActivity(host, 1102);
        Activity choose = startedFromHost(ChooseLockPattern.class, 1102);
        draw(choose, 1, 2, 3);
        assertEquals(host.getString(R.string.choose_lock_pattern_too_short, 4), message(choose));
        // A second later the refused drawing is cleared, and a first pattern is still asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(choose, 1, 2, 3, 6);
        assertEquals(host.getString(R.string.choose_lock_pattern_confirm), message(choose));
        draw(choose, 1, 2, 3, 6, 9);
        assertEquals(host.getString(R.string.choose_lock_pattern_mismatch), message(choose));
        // After a mismatch the next drawing is a new first one.
        draw(choose, 1, 2, 3, 6, 9);
        assertEquals(host.getString(R.string.choose_lock_pattern_confirm), message(choose));
        assertFalse(choose.isFinishing());
        assertEquals("", SettingData.getCommonChangeUnlockPattern(host));
    }

    @Test
    public void eachTagRefusesAWrongPatternAndReturnsOkOnTheRightOne() {
        SettingData.setCommonChangeUnlockPattern(host, "1478");
        SettingData.setAppLockUnlockPattern(host, "35789");
        // 1101 hidden apps, 1102 security settings, 1105/1106 guest mode on/off, 1104 private
        // folder: the common pattern; 1107 app lock: its own.
        int[] tags = {1101, 1102, 1104, 1105, 1106, 1107};
        for (int tag : tags) {
            UnlockPatternActivity.startUnlockActivity(host, tag, null, null);
            Activity unlock = startedFromHost(UnlockPatternActivity.class, tag);
            int[] right = tag == 1107 ? new int[]{3, 5, 7, 8, 9} : new int[]{1, 4, 7, 8};
            int[] wrong = tag == 1107 ? new int[]{1, 4, 7, 8} : new int[]{3, 5, 7, 8, 9};
            draw(unlock, wrong);
            assertFalse("tag " + tag, unlock.isFinishing());
            assertEquals(host.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
            // There is no limit on tries: after several wrong ones the right pattern still opens.
            draw(unlock, 1, 2, 3);
            draw(unlock, 7, 8, 9);
            draw(unlock, right);
            assertTrue("tag " + tag, unlock.isFinishing());
            assertEquals("tag " + tag, Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        }
    }

    @Test
    public void withNoPatternSetNothingUnlocks() {
        UnlockPatternActivity.startUnlockActivity(host, 1102, null, null);
        Activity unlock = startedFromHost(UnlockPatternActivity.class, 1102);
        draw(unlock, 1, 4, 7, 8);
        assertEquals(host.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("no OK for the screen behind the lock", Activity.RESULT_CANCELED, shadowOf(unlock).getResultCode());
        assertFalse(unlock.isFinishing());
    }

    @Test
    public void fingerprintUnlocksWhenEnabled() {
        SettingData.setCommonChangeUnlockPattern(host, "1478");
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("pref_fingerprint_enable", true).commit();
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = (FingerprintManager) host.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        UnlockPatternActivity.startUnlockActivity(host, 1101, null, null);
        Activity unlock = startedFromHost(UnlockPatternActivity.class, 1101);
        assertEquals(host.getString(R.string.unlock_draw_pattern_or_fingerprint), message(unlock));
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }
}
