package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The launcher's first-run guide, its action picker, its prime screen and its drawer reconfiguration. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteScreensTest {

    /** The terms screen starts the iOS guide for a result: "Next" goes through every step, the last one ends it. */
    @Test
    public void theIosGuideStepsThroughAndEndsWithOk() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.startActivityForResult(new Intent(launcher, IOSGuideActivity.class), 1633 /* LauncherLoadingTermsView.REQUEST_CODE_SELECT_APPS */);
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        IOSGuideActivity guide = Robolectric.buildActivity(IOSGuideActivity.class, started.intent).setup().get();
        TextView text = guide.findViewById(R.id.ios_guide_text);
        TextView next = guide.findViewById(R.id.ios_guide_next);
        List<String> seen = new ArrayList<>();
        while (!guide.isFinishing()) {
            seen.add(text.getText().toString());
            next.performClick();
        }
        assertEquals(IOSGuideActivity.STEPS.length, seen.size());
        assertEquals(guide.getString(R.string.user_guide_search), seen.get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        IOSGuideActivity skipped = Robolectric.buildActivity(IOSGuideActivity.class, started.intent).setup().get();
        skipped.findViewById(R.id.ios_guide_skip).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(skipped).getResultCode());
    }

    /** The launcher's "add action" opens the picker for a new shortcut; a tap returns that action as a shortcut. */
    @Test
    public void theActionPickerReturnsTheTappedActionAsAShortcut() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.startActivityForResult(new Intent(launcher, ShortcutActivity.class), 1);
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        ShortcutActivity picker = Robolectric.buildActivity(ShortcutActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.kk_action_list);
        assertEquals(ShortcutActivity.ACTIONS.length, list.getAdapter().getCount());
        int editMode = java.util.Arrays.asList(ShortcutActivity.ACTIONS).indexOf("launcher_edit_mode");
        list.performItemClick(null, editMode, editMode);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(AppUtil.getIntentURI(picker.getPackageName(), "launcher_edit_mode").getData(), shortcut.getData());
        assertEquals(picker.getString(R.string.kk_action_edit_mode), data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
    }

    /** The settings open the prime screen for a free user; its upgrade button offers the purchase and buys nothing by itself. */
    @Test
    public void thePrimeScreenOffersTheUpgradeAndStaysUnpaid() {
        Activity setting = Robolectric.buildActivity(Activity.class).setup().get();
        PrimeActivityShow.start(setting);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrimeActivityShow.class.getName(), intent.getComponent().getClassName());
        PrimeActivityShow prime = Robolectric.buildActivity(PrimeActivityShow.class, intent).setup().get();
        prime.findViewById(R.id.prime_show_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prime.isFinishing());
        assertFalse(AppUtil.isPrimeUser(prime));
        prime.findViewById(R.id.prime_show_close).performClick();
        assertTrue(prime.isFinishing());
    }

    /** A drawer layout change (isInit 3) makes the launcher rebuild itself; a style change (1) alone doesn't. */
    @Test
    public void aDrawerChangeAsksTheLauncherToRebuild() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(ConfigureService.ACTION_REFRESH));
        ConfigureService service = Robolectric.buildService(ConfigureService.class).create().get();
        service.onHandleIntent(new Intent(context, ConfigureService.class).putExtra("isInit", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
        service.onHandleIntent(new Intent(context, ConfigureService.class).putExtra("isInit", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
