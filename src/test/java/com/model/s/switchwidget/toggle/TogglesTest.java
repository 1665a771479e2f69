package com.model.s.switchwidget.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.model.s10.launcher.R;
import com.model.switchwidget.SwitchViewImageView;
import com.model.switchwidget.util.SwitchFactory;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TogglesTest {
    private Activity activity;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        resolver = activity.getContentResolver();
    }

    private SwitchViewImageView bind(String key) {
        SwitchViewImageView view = new SwitchViewImageView(activity);
        view.bind(SwitchFactory.createSwitch(activity, key));
        return view;
    }

    private static int icon(SwitchViewImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void radioTogglesChangeTheSystemStateAndFollowItsBroadcasts() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        SwitchViewImageView wifiView = bind("Wifi");
        wifiView.performClick();
        assertTrue(wifi.isWifiEnabled());
        wifi.setWifiEnabled(false);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_wifi_off, icon(wifiView));

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        SwitchViewImageView bluetoothView = bind("Bluetooth");
        assertEquals(R.drawable.switch_bluetooth_off, icon(bluetoothView));
        bluetoothView.performClick();
        assertTrue(bluetooth.isEnabled());
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_bluetooth_on, icon(bluetoothView));

        SwitchViewImageView airplaneView = bind("AirPlane");
        airplaneView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", Settings.System.getString(resolver, Settings.Global.AIRPLANE_MODE_ON));
        assertEquals(R.drawable.switch_air_on, icon(airplaneView));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SwitchViewImageView soundView = bind("Sound");
        soundView.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_ringer_off_vibrate_off, icon(soundView));
    }

    @Test
    public void settingTogglesWriteTheSystemSettingsAndFollowThem() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 64);
        SwitchViewImageView brightnessView = bind("Brightness");
        brightnessView.performClick();
        assertEquals(128, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_brightness_auto, icon(brightnessView));

        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        SwitchViewImageView rotationView = bind("Tiltlock");
        rotationView.performClick();
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_auto_rotate_off, icon(rotationView));

        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        SwitchViewImageView timeoutView = bind("ScreenTimeout");
        timeoutView.performClick();
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(R.drawable.switch_screentimeout_1m, icon(timeoutView));

        ContentResolver.setMasterSyncAutomatically(false);
        SwitchViewImageView syncView = bind("Autosync");
        syncView.performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.switch_sync_on, icon(syncView));
    }

    @Test
    public void flashlightHoldsTheCameraTorchWhileOn() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        FlashlightSwitch torch = new FlashlightSwitch(activity);
        SwitchViewImageView torchView = new SwitchViewImageView(activity);
        torchView.bind(torch);
        torchView.performClick();
        Camera camera = ReflectionHelpers.getField(torch, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.drawable.switch_flash_light_state_on, icon(torchView));

        torchView.performClick();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(R.drawable.switch_flash_light_state_off, icon(torchView));
    }

    @Test
    public void dataAndLocationOpenTheirSystemScreensAndFollowTheState() {
        SwitchViewImageView dataView = bind("Data");
        dataView.performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected mobile network.
        assertEquals(R.drawable.switch_network_on, icon(dataView));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_network_off, icon(dataView));

        bind("GPS").performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutWriteSettingsAccessATapAsksForItAndChangesNothing() {
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        bind("Tiltlock").performClick();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons,
                activity.getString(R.string.go_to_set), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, prompt.getAction());
        assertEquals("package:" + activity.getPackageName(), prompt.getDataString());
    }
}
