package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.category;
import static com.model.s.launcher.LauncherTestSupport.setUpHome;
import static com.model.s.launcher.LauncherTestSupport.startHome;
import static com.model.s.launcher.LauncherTestSupport.tap;
import static com.model.s.launcher.LauncherTestSupport.tearDownHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TabHost;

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
        setUpHome();
    }

    @After
    public void tearDown() {
        tearDownHome(controller);
    }

    private static Intent tabIntent(TabHost tabs, String tag) {
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
    }

    @Test
    public void theSettingsThemesEntryOpensTheStoreOnItsMineTab() throws Exception {
        controller = startHome();
        Launcher launcher = controller.get();

        launcher.findViewById(R.id.launcher_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        tap(category(setting, "theme"), "pref_icon_theme");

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
