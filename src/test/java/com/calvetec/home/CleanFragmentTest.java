package com.calvetec.home;

import static com.calvetec.home.BatteryTests.installApp;
import static com.calvetec.home.BatteryTests.runFor;
import static com.calvetec.home.BatteryTests.settle;
import static com.calvetec.home.BatteryTests.threads;
import static com.calvetec.home.BatteryTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.util.CoolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CleanFragmentTest {

    private static Fragment shown(BatteryActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.aq);
    }

    private static String killed(BatteryActivity activity) {
        return shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage();
    }

    @Test
    public void boostStopsTheRecentAppsThenShowsTheResultCard() throws Exception {
        installApp("com.example.chat", "Chat", 0, 5);
        installApp("com.example.game", "Game", 0, 30);
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        Set<Thread> before = threads();

        activity.findViewById(R.id.C).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CleanFragment boost = (CleanFragment) shown(activity);
        settle(before);
        // the apps are stopped in the order the grid shows them, most recently used first
        assertEquals("com.example.game", killed(activity));
        assertEquals(2, ((RecyclerView) boost.getView().findViewById(R.id.e)).getAdapter().getItemCount());
        assertFalse("a boost is recorded", CoolUtils.checkInterval(activity, "clean_time", 1));

        runFor(5000);
        Fragment card = shown(activity);
        assertTrue(card instanceof CardFragment);
        assertEquals(activity.getString(R.string.q), ((TextView) activity.findViewById(R.id.battery_title)).getText());

        RecyclerView suggestions = card.getView().findViewById(R.id.t);
        suggestions.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent junk = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CleanJunkActivity.class.getName(), junk.getComponent().getClassName());
    }

    @Test
    public void boostRunsAtMostOnceAMinute() throws Exception {
        installApp("com.example.chat", "Chat", 0, 5);
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        CoolUtils.recordTime(activity, "clean_time");

        activity.findViewById(R.id.C).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.S), ShadowToast.getTextOfLatestToast());
        assertNull("nothing is stopped", killed(activity));
    }
}
