package com.model.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.widget.ImageView;

import com.model.s10.launcher.R;
import com.model.switchwidget.util.DraggableGridView;
import com.model.switchwidget.util.SwitchOrderStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetHostViewTest {

    private static int[] icons(SwitchWidgetHostView widget) {
        int[] ids = {R.id.position_1, R.id.position_2, R.id.position_3, R.id.position_4};
        int[] icons = new int[4];
        for (int i = 0; i < 4; i++) {
            icons[i] = shadowOf(((ImageView) widget.findViewById(ids[i])).getDrawable()).getCreatedFromResId();
        }
        return icons;
    }

    @Test
    public void showsTheSavedOrderAndFollowsTheSettingsScreen() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ContentResolver.setMasterSyncAutomatically(false);
        SwitchOrderStore.saveSwitchOrder(launcher, 8089, Arrays.asList("GPS", "Autosync", "AirPlane", "FlashLight", "Wifi"));
        SwitchWidgetHostView widget = new SwitchWidgetHostView(launcher, 8089);
        launcher.setContentView(widget);
        int[] shown = {R.drawable.switch_gps_off, R.drawable.switch_sync_off,
                R.drawable.switch_air_off, R.drawable.switch_flash_light_state_off};
        assertEquals(Arrays.toString(shown), Arrays.toString(icons(widget)));

        widget.findViewById(R.id.more).performClick();
        Intent more = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(8089, more.getIntExtra("WidgetId", 0));

        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class, more).setup().get();
        SettingSwitchActivityTest.dragFirstOntoSecond((DraggableGridView) settings.findViewById(R.id.switch_draggable));
        int[] reordered = {R.drawable.switch_sync_off, R.drawable.switch_gps_off,
                R.drawable.switch_air_off, R.drawable.switch_flash_light_state_off};
        assertEquals(Arrays.toString(reordered), Arrays.toString(icons(widget)));
    }
}
