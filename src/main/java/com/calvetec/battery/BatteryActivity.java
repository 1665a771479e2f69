package com.calvetec.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvetec.data.Prefs;
import com.calvetec.home.HomeFragment;

import java.util.Stack;

/**
 * The battery saver. It shows the battery home and, in its container, the screens the home opens (boost, cooler,
 * deep saver, modes, the result card). Each screen that opens pushes the title it replaces onto titleStack and puts
 * its own in currentTitle; going back restores the title from the stack. The battery's level and temperature are
 * kept in Prefs (battery_level, battery_temperature) for the screens to show.
 */
public final class BatteryActivity extends AppCompatActivity implements HomeFragment.TitleListener {
    public static Stack<String> titleStack = new Stack<>();
    public static String currentTitle;
    private TextView titleView;
    private final BroadcastReceiver batteryReceiver = new BatteryReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_activity);
        titleView = (TextView) findViewById(R.id.battery_title);
        titleStack.clear();
        currentTitle = getString(R.string.battery_title);
        titleView.setText(currentTitle);
        Intent battery = registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            saveBatteryState(this, battery);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.aq, new HomeFragment()).commit();
        }
    }

    @Override
    public void onTitleChanged(String title) {
        titleView.setText(title);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && !titleStack.isEmpty()) {
            currentTitle = titleStack.pop();
            titleView.setText(currentTitle);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    static void saveBatteryState(Context context, Intent battery) {
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        Prefs.setInt(context, "battery_level", level);
        // the system tells tenths of a degree
        Prefs.setInt(context, "battery_temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
    }

    /** Keeps the stored battery state current and has the home screen show it. */
    private static final class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            saveBatteryState(context, intent);
            Intent refresh = new Intent("com.calvetec.fragment.mObservedReceiver");
            refresh.setPackage(context.getPackageName());
            context.sendBroadcast(refresh);
        }
    }
}
