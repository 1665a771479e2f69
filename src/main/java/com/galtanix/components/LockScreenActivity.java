package com.galtanix.components;

import android.app.Activity;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtanix.core.ChargingManager;
import com.galtanix.lock.LockListener;
import com.galtanix.lock.ScreenMonitor;
import com.galtanix.model.ModeInfo;
import com.model.s10.launcher.R;

/**
 * The charging lock screen ChargeReceiver opens while the device charges: the time, the date, the
 * battery level and whether it is still charging, kept current by ScreenMonitor. It hands itself
 * to ChargingManager, which closes it, so that the next charge can show it again.
 */
public class LockScreenActivity extends Activity implements LockListener {

    private TextView timeView;
    private TextView dateView;
    private TextView levelView;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.charging_lock_screen);
        timeView = (TextView) findViewById(R.id.charging_lock_time);
        dateView = (TextView) findViewById(R.id.charging_lock_date);
        levelView = (TextView) findViewById(R.id.charging_lock_level);
        statusView = (TextView) findViewById(R.id.charging_lock_status);
        findViewById(R.id.charging_lock_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargingManager.getInstance(LockScreenActivity.this).closeLockScreen();
            }
        });

        ChargingManager.getInstance(this).setActivity(this);
        onMessage(LockScreenReceiver.timeMessage(this));
        ScreenMonitor.getInstance().setListener(this);
        ScreenMonitor.getInstance().register(this);
    }

    @Override
    public void onBackPressed() {
        ChargingManager.getInstance(this).closeLockScreen();
    }

    @Override
    protected void onDestroy() {
        ScreenMonitor.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSelectedMode(int mode) {
        statusView.setText(mode == BatteryManager.BATTERY_STATUS_FULL
                ? R.string.charging_lock_full : R.string.charging_lock_charging);
    }

    @Override
    public void onModeInfo(ModeInfo info) {
        levelView.setText(getString(R.string.charging_lock_level, info.level));
    }

    @Override
    public void onMessage(CharSequence... msgs) {
        timeView.setText(msgs[0]);
        dateView.setText(msgs[1]);
    }
}
