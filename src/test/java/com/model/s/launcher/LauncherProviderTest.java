package com.model.s.launcher;

import static com.model.s.launcher.LauncherTestSupport.install;
import static com.model.s.launcher.LauncherTestSupport.mainFilter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the model's jobs rest on: the default desktop of the first run, item ids, and the
 * provider's URIs.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    private Application app;
    private LauncherProvider provider;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        provider = Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
    }

    /** "package container screen cellX cellY" of each item, in id order. */
    private List<String> items() {
        ArrayList<String> rows = new ArrayList<>();
        Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, "_id");
        while (c.moveToNext()) {
            String intent = c.getString(c.getColumnIndexOrThrow("intent"));
            String what = intent == null ? c.getString(c.getColumnIndexOrThrow("title"))
                    : ItemInfo.getPackageName(parse(intent));
            rows.add(what + " " + c.getLong(c.getColumnIndexOrThrow("container")) + " "
                    + c.getLong(c.getColumnIndexOrThrow("screen")) + " " + c.getInt(c.getColumnIndexOrThrow("cellX"))
                    + " " + c.getInt(c.getColumnIndexOrThrow("cellY")));
        }
        c.close();
        return rows;
    }

    private static Intent parse(String uri) {
        try {
            return Intent.parseUri(uri, 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int screens() {
        Cursor c = app.getContentResolver().query(LauncherSettings.WorkspaceScreens.CONTENT_URI, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void theFirstRunLaysOutTheDockTheSystemFolderAndPagesOfApps() {
        // A dock of two, and pages of 2 x 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_dock_icons", "2")
                .putInt("pref_desktop_grid_row_size", 2).putInt("pref_desktop_grid_column_size", 2).commit();
        install("com.example.browser", "Browser", false, mainFilter(Intent.CATEGORY_APP_BROWSER));
        install("com.example.sms", "Messages", false, mainFilter(Intent.CATEGORY_APP_MESSAGING));
        install("com.example.dialer", "Phone", false, new IntentFilter(Intent.ACTION_DIAL));
        install("com.example.settings", "Settings", true);
        install("com.example.a", "Alpha", false);
        install("com.example.b", "Beta", false);
        install("com.example.c", "Gamma", false);

        provider.loadDefaultFavoritesIfNecessary();

        assertEquals(List.of(
                "System -100 0 0 0",
                "com.example.dialer -101 0 0 0",
                "com.example.sms -101 1 1 0",
                "com.example.settings 1 0 0 0",
                "com.example.a -100 0 1 0",
                "com.example.b -100 0 0 1",
                "com.example.browser -100 0 1 1",
                "com.example.c -100 1 0 0"), items());
        assertEquals(2, screens());

        // Only the first load after the database was made lays it out.
        app.getContentResolver().delete(LauncherSettings.Favorites.CONTENT_URI, "title=?", new String[] {"Gamma"});
        provider.loadDefaultFavoritesIfNecessary();
        assertEquals(7, items().size());
    }

    @Test
    public void itemIdsGrowFromTheLargestStoredOneAndSurviveARestart() {
        long next = provider.getNextNewItemId();
        assertEquals("peeking takes no id", next, provider.getNextNewItemId());
        assertEquals(next, provider.generateNewItemId());
        assertEquals(next + 1, provider.getNextNewItemId());

        // An item stored under its own, larger id moves the next id past it.
        ContentValues values = new ContentValues();
        values.put("_id", 40L);
        values.put("title", "x");
        app.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        assertEquals(41, provider.generateNewItemId());

        LauncherProvider restarted = Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        assertEquals(41, restarted.getNextNewItemId());
    }

    @Test
    public void theUrisSayWhichRowsAndWhetherObserversHear() {
        ContentResolver cr = app.getContentResolver();
        final List<Uri> heard = new ArrayList<>();
        cr.registerContentObserver(LauncherSettings.Favorites.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                heard.add(uri);
            }
        });
        for (long id = 1; id <= 2; id++) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("title", "item" + id);
            cr.insert(id == 1 ? LauncherSettings.Favorites.CONTENT_URI : LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values);
        }
        assertEquals("only the notifying URI is heard: " + heard, 1, heard.size());

        ContentValues title = new ContentValues();
        title.put("title", "renamed");
        assertEquals(1, cr.update(LauncherSettings.Favorites.getContentUri(2), title, null, null));
        Cursor c = cr.query(LauncherSettings.Favorites.getContentUri(1), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("item1", c.getString(c.getColumnIndexOrThrow("title")));
        assertFalse(c.moveToNext());
        c.close();

        try {
            cr.insert(LauncherSettings.Favorites.CONTENT_URI, title);
            fail("an item needs its id");
        } catch (RuntimeException expected) {
        }
        try {
            cr.query(Uri.parse("content://" + LauncherProvider.AUTHORITY + "/other"), null, null, null, null);
            fail("only favorites and workspaceScreens are served");
        } catch (IllegalArgumentException expected) {
        }
    }
}
