package com.model.s.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.lib.ch.ChargingVersionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * From the application's start: the config service LauncherApplication.onCreate
 * started asks for the message config when it has stored the config, from the service IP it names.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoCenterConfigServiceTest {

    private StandInServer server;
    private StandInServer configHost;
    private Application app;
    /** The config service's intent that the application's start sent. */
    private Intent configStartedByTheApp;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ChargingVersionService.class.getName().equals(started.getComponent().getClassName())) {
                configStartedByTheApp = started;
            }
        }
        configHost = StandInServer.start("config-host.example");
        // the service IP the config names
        server = StandInServer.start("203.0.113.10");
    }

    @After
    public void stopServer() {
        configHost.stop();
        server.stop();
    }

    @Test
    public void theConfigServiceHasTheMessageConfigAndItsImageDownloaded() throws Exception {
        Robolectric.buildIntentService(ChargingVersionService.class, configStartedByTheApp).create().handleIntent();
        Intent info = shadowOf(app).getNextStartedService();
        assertEquals(InfoCenterConfigService.class.getName(), info.getComponent().getClassName());
        Robolectric.buildService(InfoCenterConfigService.class, info).create().get().onHandleIntent(info);

        assertEquals("/kklauncher/message_notify/message_config.txt", server.requests.get(0).path);
        assertEquals("/kklauncher/message_notify/message_image.png", server.requests.get(1).path);
        String served = new String(Files.readAllBytes(server.file("kklauncher/message_notify/message_config.txt").toPath()),
                StandardCharsets.UTF_8).trim();
        assertEquals(served, InfoCenterConfigService.getInformationConfigData());
        File image = new File(InfoCenterConfigService.getInformationPreviewPatch());
        assertNotNull(BitmapFactory.decodeFile(image.getPath()));
    }
}
