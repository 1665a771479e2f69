package com.calvetec.home;

import static com.calvetec.home.BatteryTests.installApp;
import static com.calvetec.home.BatteryTests.runFor;
import static com.calvetec.home.BatteryTests.settle;
import static com.calvetec.home.BatteryTests.threads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.data.Prefs;
import com.calvetec.util.CoolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppSelectionLoaderTest {

    @Test
    public void deepSaverStopsTheSelectedAppsAndAddsTheirMinutes() throws Exception {
        installApp("com.example.maps", "Maps", 0, -1);
        installApp("com.example.news", "News", 0, -1);
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        Prefs.setInt(activity, "battery_level", 50);
        Set<Thread> before = threads();
        ((RecyclerView) activity.findViewById(R.id.Y)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSelectionLoader saver = (AppSelectionLoader) activity.getSupportFragmentManager().findFragmentById(R.id.aq);
        settle(before);
        assertEquals(2, saver.weights.size());

        // 15 minutes shared out over two apps: at most three apps get 2 or 1 each
        TextView result = activity.findViewById(R.id.battery_result_text);
        assertEquals(activity.getString(R.string.b) + " 3 " + activity.getString(R.string.ak), result.getText().toString());
        RecyclerView apps = activity.findViewById(R.id.battery_app_list);
        runFor(100);
        int first = saver.items.get(0).packageName.equals("com.example.maps") ? 0 : 1;
        ((CheckBox) apps.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.battery_item_check)).setChecked(false);
        int kept = saver.weights.get(1 - first);
        assertEquals(activity.getString(R.string.b) + " " + kept + " " + activity.getString(R.string.ak), result.getText().toString());

        activity.findViewById(R.id.battery_item_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.battery_dialog_ok).performClick();
        assertEquals("com.example.news", shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(kept, Prefs.getInt(activity, "add_advanced_time", 0));
        assertFalse("the bonus time is recorded", CoolUtils.checkInterval(activity, "advanced_time", 3));
        runFor(600);
        settle(before);
        assertEquals(2, saver.weights.size());
    }
}
