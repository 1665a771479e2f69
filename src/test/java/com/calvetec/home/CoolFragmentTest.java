package com.calvetec.home;

import static com.calvetec.home.BatteryTests.installApp;
import static com.calvetec.home.BatteryTests.runFor;
import static com.calvetec.home.BatteryTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.util.CoolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoolFragmentTest {

    @Test
    public void coolerListsTheAppsHeatingTheCpuStopsThemAndShowsTheCard() throws Exception {
        installApp("com.example.video", "Video", 0, 2);
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ((RecyclerView) activity.findViewById(R.id.Y)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CoolFragment cooler = (CoolFragment) activity.getSupportFragmentManager().findFragmentById(R.id.aq);
        // The cooler reads the recent apps on its own threads, then queues their list for after the
        // thermometer's sweep (3.3 s on the looper's clock): wait until it is queued.
        for (long end = System.currentTimeMillis() + 60000; !cooler.handler.hasMessages(1); Thread.sleep(10)) {
            assertTrue("the cooler's list is queued", System.currentTimeMillis() < end);
        }
        assertEquals(1, cooler.recentApps.size());
        runFor(3500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.g).getVisibility());
        RecyclerView apps = activity.findViewById(R.id.aV);
        assertEquals(1, apps.getAdapter().getItemCount());

        activity.findViewById(R.id.P).performClick();
        assertEquals("com.example.video", shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertFalse("the cool is recorded", CoolUtils.checkInterval(activity, "battery_cool_time", 1));
        runFor(3000);
        assertEquals(0, apps.getAdapter().getItemCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.aq) instanceof CardFragment);
        assertEquals(activity.getString(R.string.q), ((TextView) activity.findViewById(R.id.battery_title)).getText().toString());
    }

    @Test
    public void anAppWithAStyledNameIsListed() throws Exception {
        installApp("com.example.video", Html.fromHtml("<b>Video</b>"), 0, 2);
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        ((RecyclerView) activity.findViewById(R.id.Y)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CoolFragment cooler = (CoolFragment) activity.getSupportFragmentManager().findFragmentById(R.id.aq);
        waitFor(() -> cooler.handler.hasMessages(1));
        runFor(3500);
        assertEquals("Video", cooler.recentApps.get(0).label);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.aV)).getAdapter().getItemCount());
    }
}
