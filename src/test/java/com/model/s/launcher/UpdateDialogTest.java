package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static com.model.s.launcher.LauncherTestSupport.views;
import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * The launcher's update dialog from the start: once the config service that LauncherApplication.onCreate
 * started has stored the config's latest version, the Launcher starts and resumes and asks for it, one
 * dialog at a time; a config naming the running version asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /** The update dialogs open now. */
    private static int updateDialogs(Application app) {
        int open = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            for (TextView text : views(dialog.getWindow().getDecorView(), TextView.class)) {
                if (dialog.isShowing() && app.getString(R.string.update_dialog_title).contentEquals(text.getText())) {
                    open++;
                }
            }
        }
        return open;
    }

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
        File served = server.file("common_all_old_c_cfg.txt");
        byte[] standIn = Files.readAllBytes(served.toPath());
        ActivityController<Launcher> controller = null;
        try {
            // The store's latest version is the one installed: nothing to ask.
            String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            Files.write(served.toPath(), new String(standIn, StandardCharsets.UTF_8)
                    .replace("\"v1.2\"", "\"v" + installed + "\"").getBytes(StandardCharsets.UTF_8));
            Robolectric.buildIntentService(ChargingVersionService.class, config).create().handleIntent();
            setUpHome();
            controller = startHome();
            controller.pause().resume();
            assertEquals(0, updateDialogs(app));

            // The stand-in's config names a newer one: asked once, however often the launcher resumes.
            Files.write(served.toPath(), standIn);
            Robolectric.buildIntentService(ChargingVersionService.class, config).create().handleIntent();
            controller.pause().resume();
            controller.pause().resume();
            assertEquals(1, updateDialogs(app));
        } finally {
            Files.write(served.toPath(), standIn);
            server.stop();
            tearDownHome(controller);
        }
    }
}
