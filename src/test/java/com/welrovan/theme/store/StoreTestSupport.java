package com.welrovan.theme.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The store's servers and the waits on its background tasks, shared by the store's tests. */
final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /** Drops the singletons an earlier test built on its own application (prefs, the reward panel, ads). */
    static void resetSingletons() throws Exception {
        for (String owner : new String[]{"com.midelor.prefs.PrefsManager", "com.jalriza.RewardPanel",
                "com.jalriza.RewardedAdManager", "com.garnolia.ad.AdManager"}) {
            Field field = Class.forName(owner).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The config host and the CDN that serves the config zip, the previews and the theme zips. */
    static StandInServer[] startServers() throws Exception {
        resetSingletons();
        // the services the application's start asked for are not the store's
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearStartedServices();
        return new StandInServer[]{StandInServer.start("config.example"), StandInServer.start("cdn.example"),
                StandInServer.start("203.0.113.10:8010")};
    }

    /** Stops the servers and empties the store's folder (installed themes, the config). */
    static void stop(StandInServer[] servers) {
        for (StandInServer server : servers) {
            server.stop();
        }
        delete(new File(ThemeFileUtil.themeDir));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Runs the config service the way the store asks for it. */
    static void fetchConfig(Intent request) {
        Robolectric.buildIntentService(ThemeConfigService.class, request).create().handleIntent();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks post their results to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
