package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The theme store (issues 11 and 12) from the launcher's start: the edit panel's settings button,
 * then the settings' Themes entry, which opens the store on its MINE tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreWayInTest {

    private LauncherApplication app;
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        SettingData.setIsFirstRunWelcome(app, false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LauncherAppState.getInstance().onTerminate();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(LauncherModel.getWorkerLooper()).post(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            CountDownLatch appWorker = new CountDownLatch(1);
            LauncherApplication.post(appWorker::countDown);
            assertTrue(appWorker.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** A tap on the preference's row of the list. */
    private static void tap(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static Intent tabIntent(TabHost tabs, String tag) {
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
    }

    @Test
    public void theSettingsThemesEntryOpensTheStoreOnItsMineTab() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(app, Launcher.class));
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        settle();

        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        tap(setting.getListView(), "theme");
        PreferenceScreen theme = (PreferenceScreen) setting.findPreference("theme");
        tap((ListView) theme.getDialog().findViewById(android.R.id.list), "pref_icon_theme");

        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        TabHost tabs = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup().get().getTabHost();
        assertEquals("MINE", tabs.getCurrentTabTag());
        assertEquals(ThemeTabActivity.class.getName(), tabIntent(tabs, "THEME").getComponent().getClassName());
        assertEquals(MineTabActivity.class.getName(), tabIntent(tabs, "WALLPAPER").getComponent().getClassName());
        // no Prime was bought: the store keeps its downloads behind the gate
        assertFalse(KKStoreTabHostActivity.isPrimeEnabled);

        // the MINE tab lists the installed themes: the launcher's own two
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, tabIntent(tabs, "MINE")).setup().get();
        GridView themes = (GridView) mine.findViewById(R.id.grid_view);
        assertEquals(2, themes.getAdapter().getCount());
    }
}
