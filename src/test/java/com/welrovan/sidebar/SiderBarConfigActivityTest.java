package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sidebar settings' news rule without the storage permission; their way in, their card switches
 * and News switched on (the permission granted) and off are SidebarCleanerWayInTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SiderBarConfigActivityTest {

    private static View switchOf(SiderBarConfigActivity settings, int row) {
        RecyclerView rows = settings.findViewById(R.id.aG);
        return rows.getChildAt(row).findViewById(R.id.settings_item_switch);
    }

    @Test
    public void withoutTheStoragePermissionNewsStaysOffAndTheSwitchAsksForIt() {
        SiderBarConfigActivity settings = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        switchOf(settings, 3).performClick();
        assertFalse(settings.getSharedPreferences("LoadNews", 0).getBoolean("load_news", false));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123, shadowOf(settings).getLastRequestedPermission().requestCode);
    }
}
