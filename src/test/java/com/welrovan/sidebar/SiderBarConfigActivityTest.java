package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SiderBarConfigActivityTest {

    private static SiderBarConfigActivity open(Activity host, boolean night) {
        SiderBarConfigActivity.start(host, night);
        return Robolectric.buildActivity(SiderBarConfigActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static View switchOf(SiderBarConfigActivity settings, int row) {
        RecyclerView rows = settings.findViewById(R.id.aG);
        return rows.getChildAt(row).findViewById(R.id.settings_item_switch);
    }

    @Test
    public void theCardSwitchesOfTheSidebarSettingsReachTheSidebar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SidebarContainerView sidebar = new SidebarContainerView(host, false);
        host.setContentView(sidebar.getContainerView());
        shadowOf(Looper.getMainLooper()).idle();

        SiderBarConfigActivity settings = open(host, true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("sidebar_night_key", false));
        RecyclerView rows = settings.findViewById(R.id.aG);
        assertEquals(List.of("Memory boost card", "Battery card", "Storage card", "News"),
                SidebarContainerViewTest.texts(rows, R.id.settings_item_title));

        switchOf(settings, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.getSharedPreferences("ShowMemoryClean", 0).getBoolean("showMemoryClean", true));
        assertEquals(Color.parseColor("#999999"),
                ((TextView) rows.getChildAt(0).findViewById(R.id.settings_item_title)).getCurrentTextColor());
        ((SwitchButton) settings.findViewById(R.id.aB)).setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(host).getBoolean(SiderBarConfigActivity.PREF_ENABLE_SIDE_BAR, true));

        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sidebar.recyclerView.findViewHolderForAdapterPosition(2).itemView.getVisibility());
        assertEquals(View.VISIBLE, sidebar.recyclerView.findViewHolderForAdapterPosition(3).itemView.getVisibility());
    }

    @Test
    public void newsIsSwitchedOnOnlyOnceTheStoragePermissionIsGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SiderBarConfigActivity settings = open(host, false);
        switchOf(settings, 3).performClick();
        assertFalse(host.getSharedPreferences("LoadNews", 0).getBoolean("load_news", false));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123, shadowOf(settings).getLastRequestedPermission().requestCode);

        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switchOf(settings, 3).performClick();
        assertTrue(host.getSharedPreferences("LoadNews", 0).getBoolean("load_news", false));
    }
}
