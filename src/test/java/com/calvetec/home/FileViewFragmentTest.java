package com.calvetec.home;

import static com.calvetec.home.BatteryTests.installApp;
import static com.calvetec.home.BatteryTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvetec.battery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Nothing in the app opens the file view yet; it is hosted here as its arguments (path, from) and its host's intent
 * (root_directory) say, on primary storage (a temp folder here).
 */
@RunWith(RobolectricTestRunner.class)
public class FileViewFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fileViewListsAFolderAndNamesTheAppsOfItsFolders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "WhatsApp/Media").mkdirs();
        new FileOutputStream(new File(root, "readme.txt")).close();
        new FileOutputStream(new File(root, ".nomedia")).close();
        installApp("com.whatsapp", "WhatsApp", 0, -1);

        Intent intent = new Intent().putExtra("root_directory", root.getPath());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        FileViewFragment fileView = new FileViewFragment();
        Bundle args = new Bundle();
        args.putString("path", root.getPath());
        args.putString("from", "storage");
        fileView.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fileView).commitNow();
        // the folder-to-app map is copied from the app's asset database off the main thread
        waitFor(() -> "com.whatsapp".equals(FileViewFragment.folderPackageMap.get("/WhatsApp")));

        ListView list = activity.findViewById(R.id.ak);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter rows = list.getAdapter();
        assertEquals("hidden files are left out", 2, rows.getCount());
        View folder = rows.getView(0, null, list);
        assertEquals("WhatsApp", text(folder, R.id.battery_item_title));
        assertEquals("WhatsApp", text(folder, R.id.battery_file_app));
        assertEquals(activity.getString(R.string.battery_file_items, 1), text(folder, R.id.battery_item_summary));
        assertEquals("readme.txt", text(rows.getView(1, null, list), R.id.battery_item_title));
        assertTrue(text(activity.findViewById(android.R.id.content), R.id.br).length() > 0);

        folder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getCount());
        assertEquals("Media", text(rows.getView(0, null, list), R.id.battery_item_title));
    }
}
