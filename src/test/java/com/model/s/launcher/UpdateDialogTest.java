package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lib.ch.ChargingVersionService;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The launcher's update dialog from the start: once the config service that LauncherApplication.onCreate
 * started has stored the config's latest version, the Launcher starts and resumes and asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void afterTheConfigFetchTheLauncherResumesAndOffersTheLatestVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent config = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ChargingVersionService.class.getName().equals(started.getComponent().getClassName())) {
                config = started;
            }
        }
        StandInServer server = StandInServer.start("config-host.example");
        try {
            Robolectric.buildIntentService(ChargingVersionService.class, config).create().handleIntent();
        } finally {
            server.stop();
        }
        setUpHome();
        ActivityController<Launcher> controller = null;
        try {
            controller = startHome();
            controller.pause().resume();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            boolean asks = false;
            for (TextView text : views(dialog.getWindow().getDecorView(), TextView.class)) {
                asks |= app.getString(R.string.update_dialog_title).contentEquals(text.getText());
            }
            assertTrue(asks);
        } finally {
            tearDownHome(controller);
        }
    }
}
