package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The launcher's action picker. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteScreensTest {
    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        LauncherTestSupport.tearDownHome(controller);
    }

    /**
     * Edit mode's widgets tab offers the launcher's actions: the picker returns the tapped one as a
     * shortcut, which the launcher puts on the page, and which runs its action.
     */
    @Test
    public void theActionPickerReturnsTheTappedActionAsAShortcut() throws Exception {
        LauncherTestSupport.install(new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes");
        LauncherTestSupport.setUpHome();
        controller = LauncherTestSupport.startHome();
        Launcher launcher = controller.get();
        // A long press on an empty spot: edit mode, whose Widgets button opens the tab.
        LauncherTestSupport.longPressEmptySpot(launcher);
        launcher.findViewById(R.id.widget_button).performClick();
        LauncherTestSupport.settle();
        LauncherTestSupport.panelEntry(launcher, -1002).performClick();

        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        ShortcutActivity picker = Robolectric.buildActivity(ShortcutActivity.class, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.kk_action_list);
        assertEquals(ShortcutActivity.ACTIONS.length, list.getAdapter().getCount());
        int editMode = java.util.Arrays.asList(ShortcutActivity.ACTIONS).indexOf("launcher_edit_mode");
        list.performItemClick(null, editMode, editMode);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(picker.getString(R.string.kk_action_edit_mode), data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, data);
        LauncherTestSupport.settle();
        launcher.onBackPressed();
        LauncherTestSupport.settle();
        assertFalse(launcher.mWorkspace.isInOverviewMode());

        View shortcut = null;
        for (BubbleTextView icon : LauncherTestSupport.views(launcher.mWorkspace, BubbleTextView.class)) {
            if (picker.getString(R.string.kk_action_edit_mode).contentEquals(icon.getText())) {
                shortcut = icon;
            }
        }
        assertNotNull("the action is on the page", shortcut);
        assertEquals(AppUtil.getIntentURI(picker.getPackageName(), "launcher_edit_mode").getData(),
                ((ShortcutInfo) shortcut.getTag()).intent.getData());
        shortcut.performClick();
        LauncherTestSupport.settle();
        assertTrue("its tap runs the action: edit mode", launcher.mWorkspace.isInOverviewMode());
    }
}
