package com.model.notificationtoolbar;

import static com.model.s.launcher.LauncherTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherService;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The toolbar's slot chooser, opened as the toolbar's "More" button opens it
 * (NotificationToolbarMoreActivity.start): a pick in a slot's list, then save, stores the slots and
 * rebuilds the toolbar; the switch turns the toolbar off.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarMoreActivityTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherAppState.setApplicationContext(app);
        install(NOTES, "Notes");
        SettingData.setCommonEnableNotificationToolbar(app, true);
    }

    @After
    public void tearDown() {
        LauncherAppState.getInstance().onTerminate();
    }

    private NotificationToolbarMoreActivity open() {
        NotificationToolbarMoreActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(NotificationToolbarMoreActivity.class, started).setup().get();
    }

    private Intent toolbarCommand() {
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, LauncherService.class), sent.getComponent());
        assertEquals("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR", sent.getAction());
        return sent;
    }

    @Test
    public void aPickedAppTakesItsSlotAndSaveRebuildsTheToolbar() {
        NotificationToolbarMoreActivity activity = open();
        ListView first = activity.findViewById(R.id.notification_toolbar_more_list1);
        // the five tools, then the apps
        assertEquals(6, first.getAdapter().getCount());
        assertEquals(0, first.getCheckedItemPosition());

        first.performItemClick(first.getAdapter().getView(5, null, first), 5, 5);
        TextView tab = activity.findViewById(R.id.notification_toolbar_more_tabs).findViewById(R.id.tab_text);
        assertEquals("Notes", tab.getText().toString());
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.notification_toolbar_more_save).performClick();

        assertEquals(NOTES.flattenToString() + ";wifi;data;torch;all_apps;", SettingData.getNotificationToolbarMore(app));
        assertEquals(100, toolbarCommand().getIntExtra("extra_tools_notify_operation", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSwitchTurnsTheToolbarOffAndTellsTheSettings() {
        NotificationToolbarMoreActivity activity = open();
        CompoundButton toolbarSwitch = activity.findViewById(R.id.notification_toolbar_more_switch);
        assertTrue(toolbarSwitch.isChecked());
        shadowOf(app).clearStartedServices();

        toolbarSwitch.performClick();
        assertEquals(101, toolbarCommand().getIntExtra("extra_tools_notify_operation", -1));
        assertFalse(SettingData.getCommonEnableNotificationToolbar(app));
        boolean told = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            told |= NotificationToolbarMoreActivity.ACTION_TOOLBAR_CHANGED.equals(intent.getAction());
        }
        assertTrue(told);
    }
}
