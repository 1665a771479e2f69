package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The storage manager's rule; its way in from the sidebar's storage card is SidebarCleanerWayInTest's. */
@RunWith(RobolectricTestRunner.class)
public class StorageManageActivityTest {

    @Test
    public void withoutUsageAccessTheAppManagerAsksForIt() {
        StorageManageActivity storage = Robolectric.buildActivity(StorageManageActivity.class).setup().get();
        storage.findViewById(R.id.aD).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(storage).getNextStartedActivity().getAction());
    }
}
