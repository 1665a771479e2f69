package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from test to test, but builds a new application for each: this
 * puts back the process-wide singletons and caches of the ads, rewards, prefs, config and charging
 * services, the Wi-Fi watcher, the launcher's state, the drawer's custom sort, the search index, the launcher model's flags, the settings' restart flag and the guide's before each test's application is created, so that
 * LauncherApplication.onCreate builds its own, with its own context, as it does in a new process.
 */
public final class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    /** Class, static field, value at class load. */
    private static final Object[][] PROCESS_STATE = {
            {"com.garnolia.ad.AdManager", "instance", null}, {"com.garnolia.ad.AdManager", "vendingInstalled", false},
            {"com.midelor.prefs.PrefsManager", "instance", null}, {"com.galtanix.core.ChargingManager", "instance", null},
            {"com.galtanix.lock.ScreenMonitor", "instance", null}, {"com.jalriza.RewardPanel", "instance", null},
            {"com.jalriza.RewardedAdManager", "instance", null}, {"com.lib.ch.ChargingVersionService", "S_CHECK_STATISTIC", -1},
            {"com.lib.ch.ChargingVersionService", "LAUNCHER_INSTALL_TIME", 0L},
            {"com.model.s.launcher.util.WifiObserved", "sInstance", null},
            {"com.model.s.launcher.LauncherAppState", "INSTANCE", null},
            {"com.model.s.launcher.data.DrawerResortManager", "sInstance", null},
            {"com.model.search.SearchDatabase", "instance", null},
            {"com.model.s.launcher.Utilities", "IS_IOS_LAUNCHER", false},
            {"com.model.s.launcher.LauncherSetting", "mRestartLauncher", false},
            {"com.model.s.launcher.Launcher", "isShowTeachingView", false},
            {"com.welrovan.controlcenter.ControlCenterView", "musicServiceClass", null},
    };

    @Override
    public void onSetupApplicationState() {
        for (Object[] state : PROCESS_STATE) {
            try {
                Field field = Class.forName((String) state[0]).getDeclaredField((String) state[1]);
                field.setAccessible(true);
                field.set(null, state[2]);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
