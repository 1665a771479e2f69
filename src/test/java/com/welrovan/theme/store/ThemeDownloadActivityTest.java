package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalriza.RewardPanel;
import com.welrovan.theme.R;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadActivityTest {

    private Application app;
    private StandInServer[] servers;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        servers = StoreTestSupport.startServers();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the app's start for a user without Prime: theme downloads need a reward
        RewardPanel.ThemeSwitch.setEnabled(false);
    }

    @After
    public void tearDown() {
        RewardPanel.ThemeSwitch.setEnabled(true);
        RewardPanel.lockTheme(app);
        StoreTestSupport.stop(servers);
    }

    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private boolean requested(StandInServer server, String path) {
        for (StandInServer.Request request : server.requests) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStoreThemeIsPreviewedLikedDownloadedBehindTheRewardAndApplied() throws Exception {
        // a tap on Blue in the store's Latest page
        ThemeTabActivity store = ThemeStoreTest.openStoreThemes(app);
        GridView latest = (GridView) store.latestView.findViewById(R.id.q);
        latest.getAdapter().getView(0, null, latest).findViewById(R.id.v).performClick();
        ThemeDownloadActivity detail = Robolectric.buildActivity(ThemeDownloadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StandInServer cdn = servers[1];

        // the preview pager shows previews 1 and 2 from the CDN
        StoreTestSupport.waitFor(() -> detail.imagesLoaded);
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.as)).getAdapter().getCount());
        assertTrue(requested(cdn, "/theme_wallpaper/preview/Blue_1.png"));

        // a like counts one up and is voted for on the likes server
        TextView count = (TextView) detail.findViewById(R.id.ag);
        assertEquals("120", count.getText().toString());
        detail.findViewById(R.id.ae).performClick();
        assertEquals("121", count.getText().toString());
        StoreTestSupport.waitFor(() -> !servers[2].requests.isEmpty());
        assertTrue(servers[2].requests.get(0).query.contains("vote=1"));

        // without Prime or a reward the download leads to Prime, and nothing is downloaded
        DownLoadButton button = (DownLoadButton) detail.findViewById(R.id.ad);
        button.performClick();
        assertEquals("com.welrovan.PrimeActivity", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, button.getState());
        assertFalse(requested(cdn, "/theme_wallpaper/themes/Blue.zip"));

        // the test's own call stands for a watched reward video: the reward's broadcast unlocks one download
        app.sendBroadcast(new Intent(app.getPackageName() + "_action_admob_reward"));
        StoreTestSupport.idle();
        button.performClick();
        File unpacked = new File(ThemeFileUtil.themeDir + "Blue/wallpaper.jpg");
        StoreTestSupport.waitFor(() -> button.getState() == 2 && actions().contains(ThemeActionConstants.action));
        assertTrue(requested(cdn, "/theme_wallpaper/themes/Blue.zip"));
        assertTrue(unpacked.isFile());
        assertFalse("one unlock is one download", RewardPanel.isThemeUnlocked(app));

        // Apply tells the launcher and sets the theme's wallpaper
        button.performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent apply = null;
        for (Intent intent : sent) {
            if ((app.getPackageName() + ".ACTION_APPLY_THEME").equals(intent.getAction())) {
                apply = intent;
            }
        }
        assertNotNull(apply);
        assertEquals("com.model.s10.launcher.ACTION_APPLY_THEME", apply.getAction());
        assertEquals("Blue", apply.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals("com.welrovan.theme.Blue", apply.getStringExtra("EXTRA_THEME_PKG"));
        assertTrue(actions().contains("action_download_and_apply_theme"));
        StoreTestSupport.waitFor(() -> "Theme applied, go back to desktop to use".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
