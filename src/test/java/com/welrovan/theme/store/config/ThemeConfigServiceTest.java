package com.welrovan.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.json.JSONObject;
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
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeConfigServiceTest {

    private Application app;
    private final List<StandInServer> servers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the services the application's start asked for are not this test's
        org.robolectric.Shadows.shadowOf(app).clearStartedServices();
        servers.add(StandInServer.start("cdn.example"));
    }

    @After
    public void tearDown() {
        for (StandInServer server : servers) {
            server.stop();
        }
        System.clearProperty("server.config.example");
        new File(ThemeFileUtil.themeDir, "theme_config_new2").delete();
        new File(ThemeFileUtil.themeDir, "theme_label_config").delete();
    }

    private void requestConfig() {
        ThemeConfigService.requestThemeConfig(app);
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.welrovan.theme.ACTION_GET_THEME_CONFIG", request.getAction());
        Robolectric.buildIntentService(ThemeConfigService.class, request).create().handleIntent();
    }

    private List<String> paths(StandInServer server) {
        List<String> paths = new ArrayList<>();
        for (StandInServer.Request request : server.requests) {
            paths.add(request.path);
        }
        return paths;
    }

    @Test
    public void fetchesTheConfigZipAndWritesTheThemeAndTagConfigs() throws Exception {
        StandInServer config = StandInServer.start("config.example");
        servers.add(config);
        requestConfig();

        StandInServer.Request asked = config.requests.get(0);
        assertEquals("/cfg/get_new_cfg_zip.php", asked.path);
        assertTrue(asked.query, asked.query.contains("gaid=") && asked.query.contains("country="));
        StandInServer cdn = servers.get(0);
        assertTrue(paths(cdn).contains("/theme_wallpaper/Themes_cfg_cn.zip"));
        JSONObject written = new JSONObject(ThemeConfigService.readThemeConfig());
        assertEquals(3, written.getJSONArray("themes").length());
        assertEquals(new String(Files.readAllBytes(cdn.file("theme_wallpaper/theme_tag_cfg.txt").toPath()),
                StandardCharsets.UTF_8), ThemeConfigService.readLabelConfig());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(ThemeLatestView.ACTION_UNINSTALLED_THEME, sent.get(0).getAction());
        assertEquals(app.getPackageName() + NewThemeTabActivity.TAB_ACTION_SUFFIX, sent.get(1).getAction());

        // the sidebar's suggestions: one theme of Latest, then two of the most liked
        List<ThemeInfo> suggested = ThemeConfigService.loadThemes();
        assertEquals(3, suggested.size());
        assertEquals("Blue", suggested.get(0).name);

        // within two days the config's address is kept: the config host isn't asked again
        requestConfig();
        assertEquals(1, config.requests.size());
    }

    @Test
    public void whenTheFirstConfigHostFailsTheNextAnswers() throws Exception {
        // nothing listens where config.example points
        System.setProperty("server.config.example", "http://127.0.0.1:1");
        StandInServer second = StandInServer.start("203.0.113.10");
        servers.add(second);
        requestConfig();

        assertEquals("/cfg/get_new_cfg_zip.php", second.requests.get(0).path);
        assertEquals(3, new JSONObject(ThemeConfigService.readThemeConfig()).getJSONArray("themes").length());
    }
}
