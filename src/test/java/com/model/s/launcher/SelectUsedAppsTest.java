package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.homeIntent;
import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.model.s10.launcher.R;
import com.yanzhenjie.recyclerview.swipe.c.c_2;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * From the running Launcher's overview, Tidy, "Pick the apps you use" opens
 * IOSSelectUsedAppsActivity (startForResult); its chosen list is drag-sorted and trimmed, and Done hands
 * the choice back to the Launcher, which goes on with the tidy. The 15-day tidy asks for usage access,
 * and a refusal (cancel) is kept for the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectUsedAppsTest {
    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        for (String name : new String[]{"Notes", "Maps", "Clock", "Music"}) {
            install(new ComponentName("com.example." + name.toLowerCase(), "com.example.Main"), name);
        }
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tidyPicksTheUsedAppsInTheirSortedOrder() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        settle();
        Launcher launcher = controller.get();

        // Overview, Tidy, the first choice (already checked), OK.
        launcher.mWorkspace.enterOverviewMode(false);
        settle();
        launcher.onClick(launcher.findViewById(R.id.tidy_button));
        Dialog tidy = ShadowDialog.getLatestDialog();
        button(tidy.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(IOSSelectUsedAppsActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(20206, pick.requestCode);

        ActivityController<IOSSelectUsedAppsActivity> picker = Robolectric.buildActivity(IOSSelectUsedAppsActivity.class, pick.intent).setup();
        settle();
        IOSSelectUsedAppsActivity activity = picker.get();
        assertEquals(View.VISIBLE, activity.mMainGroup.getVisibility());
        assertEquals(activity.allApps.size(), activity.selectedInfos.size() + activity.unselectedInfos.size());
        // The other apps are added to the chosen ones ("+").
        for (AppInfo info : new ArrayList<>(activity.unselectedInfos)) {
            activity.addInfos(info);
        }
        int chosen = activity.selectedInfos.size();
        assertTrue(chosen >= 3);

        // The chosen list is drag-sorted: the first two change places.
        AppInfo first = activity.selectedInfos.get(0);
        AppInfo second = activity.selectedInfos.get(1);
        Field move = IOSSelectUsedAppsActivity.class.getDeclaredField("onItemMoveListener");
        move.setAccessible(true);
        ((c_2) move.get(activity)).onItemMove(0, 1);
        // The last one is taken off the chosen list: it goes to the others.
        AppInfo last = activity.selectedInfos.get(chosen - 1);
        activity.removeInfos(last);
        assertTrue(activity.unselectedInfos.contains(last));

        activity.selectDone.performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ComponentName> selected = result.getParcelableArrayListExtra("selected_apps");
        assertEquals(chosen - 1, selected.size());
        assertEquals(second.componentName, selected.get(0));
        assertEquals(first.componentName, selected.get(1));

        // The Launcher goes on with the tidy: its confirm dialog shows.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() != tidy && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void usageAccessRefusedByCancelIsNotAskedAgainThatDay() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        settle();
        Launcher launcher = controller.get();
        launcher.mWorkspace.enterOverviewMode(false);
        settle();

        // Tidy, "apps unused for 15 days", OK: the device gives no usage access, so the user is asked for it, and cancels.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
        tidyUnusedFor15Days(launcher);
        Dialog usage = ShadowDialog.getLatestDialog();
        assertTrue(usage.isShowing());
        button(usage.getWindow().getDecorView(), app.getString(android.R.string.cancel)).performClick();
        assertFalse(usage.isShowing());

        // Asked again the same day, the launcher keeps the refusal: no dialog, a word on what it needs.
        tidyUnusedFor15Days(launcher);
        assertTrue(ShadowDialog.getLatestDialog() != usage && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.usage_access_needed), ShadowToast.getTextOfLatestToast());
    }

    private void tidyUnusedFor15Days(Launcher launcher) {
        launcher.onClick(launcher.findViewById(R.id.tidy_button));
        Dialog tidy = ShadowDialog.getLatestDialog();
        LauncherTestSupport.views(tidy.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1);
        button(tidy.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
