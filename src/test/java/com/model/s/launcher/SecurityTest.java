package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s.launcher.locker.LockerTest;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /** The security notice's confirm button (tag 101, or 102 for the app lock) starts choosing a pattern. */
    @Test
    public void theSecurityNoticeLeadsToAStoredPattern() {
        Activity setting = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialDialog notice = new MaterialDialog(setting);
        notice.show();
        new LauncherSettingClosure110(101, setting, notice).onClick(null);
        assertFalse(notice.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ChooseLockPattern.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1102, started.requestCode);
        Activity choose = Robolectric.buildActivity(ChooseLockPattern.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LockerTest.draw(choose, 1, 4, 7, 8);
        assertEquals("", SettingData.getCommonChangeUnlockPattern(setting));
        LockerTest.draw(choose, 1, 4, 7, 8);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("1478", SettingData.getCommonChangeUnlockPattern(setting));

        // The app-lock pattern is kept apart from the common one.
        new LauncherSettingClosure110(102, setting, new MaterialDialog(setting)).onClick(null);
        started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1107, started.requestCode);
        Activity appLock = Robolectric.buildActivity(ChooseLockPattern.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LockerTest.draw(appLock, 3, 5, 7, 8, 9);
        LockerTest.draw(appLock, 3, 5, 7, 8, 9);
        assertEquals("35789", SettingData.getAppLockUnlockPattern(setting));
        assertEquals("1478", SettingData.getCommonChangeUnlockPattern(setting));
    }

    private static void installApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
    }

    @Test
    public void showsTheHiddenAppsAndUnhidesOne() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.bank", "Bank");
        installApp("com.example.game", "Game");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingData.setHideAppsPkg(host, "com.example.mail;com.example.bank;", false);

        HideAppsShowActivity.startActivity(host, 1001);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        ActivityController<HideAppsShowActivity> controller = Robolectric.buildActivity(HideAppsShowActivity.class, started.intent).setup();
        HideAppsShowActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HideAppsShowActivity.isHideAppsShow);

        GridView grid = (GridView) screen.findViewById(R.id.hide_apps_show_grid);
        assertEquals(2, grid.getAdapter().getCount());
        View mail = grid.getChildAt(0);
        assertEquals("Mail", ((TextView) mail.findViewById(R.id.hide_app_label)).getText().toString());

        // A hidden app opens from here.
        shadowOf(grid).performItemClick(1);
        assertEquals("com.example.bank", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        mail.findViewById(R.id.hide_app_unhide).performClick();
        assertEquals("com.example.bank;", SettingData.getHideAppsPkg(host));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.model.s10.launcher.ACTION_HIDE_APPS_CHANGE", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.hide_app_unhide).performClick();
        assertEquals("", SettingData.getHideAppsPkg(host));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hide_apps_show_empty).getVisibility());

        controller.pause();
        assertFalse(HideAppsShowActivity.isHideAppsShow);
    }
}
