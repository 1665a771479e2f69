package com.welrovan.sidebar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.welrovan.sidebar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    @Test
    public void tapTogglesTheSwitchAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchView switchView = new SwitchView(activity);
        List<Integer> toggled = new ArrayList<>();
        switchView.setListener(toggled::add, 3);
        View icon = switchView.findViewById(R.id.J);
        switchView.findViewById(R.id.C).performClick();

        assertTrue(switchView.isChecked());
        assertEquals(List.of(3), toggled);
        assertEquals(R.drawable.aa, shadowOf(icon.getBackground()).getCreatedFromResId());

        switchView.setSwitchEnabled(false);
        switchView.findViewById(R.id.C).performClick();
        assertTrue("a disabled switch ignores taps", switchView.isChecked());
        assertEquals(1, toggled.size());
        switchView.setSwitchEnabled(true);
        switchView.findViewById(R.id.C).performClick();
        assertFalse(switchView.isChecked());
    }
}
