package com.welrovan.sidebar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welrovan.sidebar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The switch's rule; its tap, as the eye filter's switch, is EyeProtectionActivityTest's. */
@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    @Test
    public void aDisabledSwitchIgnoresTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchView switchView = new SwitchView(activity);
        List<Integer> toggled = new ArrayList<>();
        switchView.setListener(toggled::add, 3);
        switchView.setSwitchEnabled(false);
        switchView.findViewById(R.id.C).performClick();
        assertFalse(switchView.isChecked());
        assertEquals(List.of(), toggled);

        switchView.setSwitchEnabled(true);
        switchView.findViewById(R.id.C).performClick();
        assertTrue(switchView.isChecked());
        assertEquals(List.of(3), toggled);
    }
}
