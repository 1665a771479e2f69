package com.welrovan.sidebar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.R;

/**
 * Battery card of the sidebar: shows the battery level while started; a tap opens the battery
 * saver (com.calvetec.battery.BatteryActivity).
 */
public class BatteryManageView extends RelativeLayout implements View.OnClickListener {
    private TextView levelText;
    private ProgressBar levelBar;
    private BroadcastReceiver levelReceiver;

    public BatteryManageView(Context context) {
        this(context, null);
    }

    public BatteryManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.battery_card, this);
        levelText = (TextView) findViewById(R.id.battery_level);
        levelBar = (ProgressBar) findViewById(R.id.battery_bar);
        setOnClickListener(this);
    }

    /**
     * Follows the battery level until stop(); the sticky broadcast gives the level at once.
     */
    public final void start() {
        if (levelReceiver != null) {
            return;
        }
        levelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showLevel(intent);
            }
        };
        Intent battery = getContext().registerReceiver(levelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            showLevel(battery);
        }
    }

    public final void stop() {
        if (levelReceiver != null) {
            getContext().unregisterReceiver(levelReceiver);
            levelReceiver = null;
        }
    }

    final void showLevel(Intent battery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int percent = scale > 0 ? level * 100 / scale : level;
        levelText.setText(getContext().getString(R.string.battery_level, percent));
        levelBar.setProgress(percent);
    }

    @Override
    public void onClick(View v) {
        // The battery saver belongs to the cleaner (com.calvetec); it is started by its name.
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.calvetec.battery.BatteryActivity");
        getContext().startActivity(intent);
    }
}
