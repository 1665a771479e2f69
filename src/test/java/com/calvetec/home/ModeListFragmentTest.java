package com.calvetec.home;

import static com.calvetec.home.BatteryTests.runFor;
import static com.calvetec.home.BatteryTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.activities.ModeEditActivity;
import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.prefs.ModeStore;
import com.calvetec.util.SettingsWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModeListFragmentTest {

    private static RecyclerView openModes(BatteryActivity activity) {
        ((RecyclerView) activity.findViewById(R.id.Y)).findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.aS);
    }

    private static View row(RecyclerView modes, int position) {
        return modes.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void applyingAModeWritesItsSystemSettings() throws Exception {
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        RecyclerView modes = openModes(activity);
        assertEquals(4, modes.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.battery_mode_sleep), ((TextView) row(modes, 2).findViewById(R.id.aO)).getText());

        tap(row(modes, 2));
        runFor(500);
        DialogFragment dialog = ModeApplyDialogFragment.getInstance();
        assertEquals(activity.getString(R.string.battery_mode_sleep), ((TextView) dialog.getDialog().findViewById(R.id.aO)).getText());
        assertEquals("10%", ((TextView) dialog.getDialog().findViewById(R.id.bo)).getText());
        dialog.getDialog().findViewById(R.id.bl).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ContentResolver resolver = activity.getContentResolver();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(25, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.VIBRATE_WHEN_RINGING));
        assertEquals(0, Settings.Global.getInt(resolver, "mobile_data"));
        assertFalse(activity.getSystemService(WifiManager.class).isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(SettingsWriter.SLEEP_MODE_ID, ModeStore.getSelectedModeId(activity.getSharedPreferences("battery_pref", 0)));
        assertTrue(((CheckBox) row(modes, 2).findViewById(R.id.aK)).isChecked());
        assertEquals(activity.getString(R.string.battery_mode_sleep) + " " + activity.getString(R.string.H), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCustomModeIsEditedSavedAndApplied() {
        ActivityController<BatteryActivity> controller = Robolectric.buildActivity(BatteryActivity.class).setup();
        BatteryActivity activity = controller.get();
        RecyclerView modes = openModes(activity);
        row(modes, 3).findViewById(R.id.aw).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ModeEditActivity.class.getName(), edit.getComponent().getClassName());

        ModeEditActivity editor = Robolectric.buildActivity(ModeEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.V)).setText("Night");
        ((CheckBox) editor.findViewById(R.id.bf)).setChecked(false);
        editor.findViewById(R.id.aE).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        editor.findViewById(R.id.r).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(300000, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertFalse(activity.getSystemService(WifiManager.class).isWifiEnabled());

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Night", ((TextView) row(modes, 3).findViewById(R.id.aO)).getText());
        assertTrue(((CheckBox) row(modes, 3).findViewById(R.id.aK)).isChecked());
        assertFalse("the saved mode is read back", SettingsWriter.getCustomMode(activity, false).getSettings().isFirstOptionOn());
    }
}
