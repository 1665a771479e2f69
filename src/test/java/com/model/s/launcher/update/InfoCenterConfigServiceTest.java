package com.model.s.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InfoCenterConfigServiceTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // the service IP ChargingVersionService answers when no config names another
        server = StandInServer.start("203.0.113.10");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void run(Intent intent) {
        Robolectric.buildService(InfoCenterConfigService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void downloadsTheMessageConfigAndItsImage() throws Exception {
        run(new Intent(InfoCenterConfigService.ACTION_GET_INFORMATION_CONFIG));

        assertEquals("/kklauncher/message_notify/message_config.txt", server.requests.get(0).path);
        assertEquals("/kklauncher/message_notify/message_image.png", server.requests.get(1).path);
        String served = new String(Files.readAllBytes(server.file("kklauncher/message_notify/message_config.txt").toPath()),
                StandardCharsets.UTF_8).trim();
        assertEquals(served, InfoCenterConfigService.getInformationConfigData());
        File image = new File(InfoCenterConfigService.getInformationPreviewPatch());
        assertNotNull(BitmapFactory.decodeFile(image.getPath()));
    }

    @Test
    public void aNewerLocalVersionOrAnotherActionDownloadsNothing() {
        run(new Intent("other"));
        assertTrue(server.requests.isEmpty());

        run(new Intent(InfoCenterConfigService.ACTION_GET_INFORMATION_CONFIG).putExtra("extra_information_version", 3));
        assertEquals(1, server.requests.size());
        assertFalse(new File(InfoCenterConfigService.getInformationPreviewPatch()).exists());
    }
}
