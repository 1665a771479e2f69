package com.calvetec.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.home.HomeFragment;
import com.calvetec.home.ModeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    private static Intent battery(int level, int tenthsOfDegree) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree);
    }

    private static String text(BatteryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheBatteryAndOpensItsScreensWithTheirTitles() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(50, 321));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.aq) instanceof HomeFragment);
        assertEquals("50%", text(activity, R.id.S));
        assertEquals("32\u2103", text(activity, R.id.bh));
        // 15 minutes per percent: 750 minutes
        assertEquals("12", text(activity, R.id.as));
        assertEquals("30", text(activity, R.id.aJ));

        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(8, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8%", text(activity, R.id.S));
        // 9 minutes per percent at 10% or less
        assertEquals("01", text(activity, R.id.as));
        assertEquals("12", text(activity, R.id.aJ));

        RecyclerView grid = activity.findViewById(R.id.Y);
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.aq) instanceof ModeListFragment);
        assertEquals(activity.getString(R.string.J), text(activity, R.id.battery_title));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.aq) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.battery_title), text(activity, R.id.battery_title));
    }
}
