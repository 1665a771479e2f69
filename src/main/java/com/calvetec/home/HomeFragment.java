/*
 * Main dashboard showing the stored battery level, temperature and estimated remaining time, with
 * navigation to other screens. All values come from Prefs. onResume registers StatusReceiver for
 * the app's refresh action, starts UpdateRunnable on a thread to run recalculateLifetime, then
 * redraws. The receiver redraws on every matching broadcast. Navigation replaces container
 * R.id.aq, adds a back stack entry and pushes the previous title onto BatteryActivity's shared
 * stack. When the launching intent carries SHOULD_PLAY_SHIFTING_VIEW, LevelAnimRunnable animates a
 * ShiftingDrawable.
 */
package com.calvetec.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analytics.tracker.AnalyticsTracker;
import com.calvetec.adapter.FetchTask;
import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.data.Prefs;
import com.calvetec.data.ShiftingDrawable;
import com.calvetec.util.CoolUtils;
import com.calvetec.util.SettingsLauncher;

/**
 * As OnClickListener it serves settingsButton, which opens CleanFragment; as ItemListener it
 * receives taps on the ranking grid.
 */
public final class HomeFragment extends Fragment implements View.OnClickListener, FetchTask.ItemListener {
    AppCompatActivity activity;
    private ImageView batteryIcon;
    private ClipDrawable levelDrawable;
    private TextView levelText;
    private TextView lifetimeHourText;
    private TextView lifetimeMinuteText;
    private RecyclerView rankingList;
    private FetchTask rankingAdapter;
    private ImageView settingsButton;
    private StatusReceiver statusReceiver;
    private TextView temperatureText;
    ShiftingDrawable shiftDrawable;
    ImageView shiftingView;
    private TitleListener titleListener;
    /**
     * These three fields are read and written by LevelAnimRunnable on each frame.
     */
    int simulatedLevel = 0;
    int cycleCount = 0;
    boolean increasing;
    Runnable shiftRunnable = new LevelAnimRunnable(this);

    public interface TitleListener {
        void onTitleChanged(String str);
    }

    /**
     * Unset prefs read as 0, so a fresh install shows 0% and 0℃.
     */
    private void refreshBatteryInfo(Context ctx) {
        int level = Prefs.getInt(ctx, "battery_level", 0);
        levelText.setText(level + "%");
        int temp = Prefs.getInt(ctx, "battery_temperature", 0);
        temperatureText.setText(temp + "\u2103");
        updateLifetime(level);
        updateBatteryIcon(level);
    }

    /**
     * titleListener is null when the host activity does not implement TitleListener; the stack
     * push and title update happen anyway.
     */
    private void switchFragment(Fragment fg, int titleRes) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.aq, fg).addToBackStack(null).commit();
        BatteryActivity.titleStack.push(BatteryActivity.currentTitle);
        BatteryActivity.currentTitle = activity.getString(titleRes);
        if (titleListener != null) {
            String title = activity.getString(titleRes);
            titleListener.onTitleChanged(title);
        }
    }

    // Shrinks the clean bonus by newly installed apps and drops the advanced bonus once its interval has passed.
    static void recalculateLifetime(HomeFragment fragment) {
        int cleanLifetime = Prefs.getInt(fragment.activity, "add_clean_lifetime", 0);
        if (cleanLifetime != 0) {
            // The number of apps installed since the last clean's stored count; this can be
            // negative.
            int diff = CoolUtils.getInstalledApps((Context) fragment.activity).size() - Prefs.getInt(fragment.activity, "clean_app_size", 0);
            boolean due = CoolUtils.checkInterval(fragment.activity, "clean_time", 2);
            // Both conditions are required. Example: bonus 10 with 3 new apps gives 7, while 12
            // new apps would give -2, which is stored as 0.
            if (diff > 0 && due) {
                int adjusted = cleanLifetime - diff;
                if (adjusted >= 0) {
                    Prefs.setInt(fragment.activity, "add_clean_lifetime", adjusted);
                } else {
                    Prefs.setInt(fragment.activity, "add_clean_lifetime", 0);
                }
            }
        }
        int advancedTime = Prefs.getInt(fragment.activity, "add_advanced_time", 0);
        if (advancedTime != 0 && CoolUtils.checkInterval(fragment.activity, "advanced_time", 3)) {
            Prefs.setInt(fragment.activity, "add_advanced_time", 0);
        }
    }

    /**
     * One "battery_lifetime" key holds the minutes per percent; only its default differs, 9 at 10%
     * or less and 15 above. Example: level 8, unset key, no bonuses gives 72, shown as "01" and
     * "12".
     */
    private void updateLifetime(int level) {
        long lifetime;
        if (level <= 10) {
            lifetime = Prefs.getLong(activity, "battery_lifetime", 9L) * level;
        } else {
            lifetime = Prefs.getLong(activity, "battery_lifetime", 15L) * level;
        }
        float total = lifetime + (Prefs.getInt(activity, "add_clean_lifetime", 0) + Prefs.getInt(activity, "add_advanced_time", 0));
        int hours = (int) (total / 60.0f);
        int minutes = (int) (total % 60.0f);

        StringBuilder sb = new StringBuilder();
        if (hours < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(hours));
        lifetimeHourText.setText(sb.toString());

        // Empties the builder so it can be reused for the minutes.
        sb.delete(0, sb.toString().length());
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(minutes));
        lifetimeMinuteText.setText(sb.toString());
    }

    /**
     * Levels 5 or less use drawable c, 20 or more use a, and 6 to 19 use b.
     */
    private void updateBatteryIcon(int level) {
        Drawable icon;
        if (level <= 5) {
            icon = ContextCompat.getDrawable(activity, R.drawable.c);
        } else if (level <= 5 || level >= 20) {
            icon = ContextCompat.getDrawable(activity, R.drawable.a);
        } else {
            icon = ContextCompat.getDrawable(activity, R.drawable.b);
        }
        ClipDrawable clipped = new ClipDrawable(icon, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        batteryIcon.setImageDrawable(clipped);
        levelDrawable = (ClipDrawable) batteryIcon.getDrawable();
        // Drawable levels run from 0 to 10000, so level * 100 maps 100% to a full icon; 45%
        // reveals the left 45%.
        levelDrawable.setLevel(level * 100);
    }

    /**
     * Positions: 0 CoolFragment, 1 AppSelectionLoader, 2 power usage screen, 3 ModeListFragment.
     * Unlike CardFragment, no fragment tag is used.
     */
    @Override
    public final void onItemClick(int position) {
        Intent intent;
        if (position == 3) {
            ModeListFragment fragment = new ModeListFragment();
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.aq, fragment).addToBackStack(null).commit();
            BatteryActivity.titleStack.push(BatteryActivity.currentTitle);
            BatteryActivity.currentTitle = activity.getString(R.string.J);
            if (titleListener != null) {
                String title = activity.getString(R.string.J);
                titleListener.onTitleChanged(title);
            }
            AnalyticsTracker.logEvent(activity, "battery_home_mode");
        } else if (position == 2) {
            try {
                if (TextUtils.equals("HONOR", Build.BRAND) && TextUtils.equals("BLN-AL10", Build.MODEL)) {
                    ComponentName honorPowerActivity = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity");
                    SettingsLauncher.launch(activity, honorPowerActivity);
                    // This return skips the analytics event for that device.
                    return;
                }
                intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                AnalyticsTracker.logEvent(activity, "battery_home_ranking");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (position == 0) {
            switchFragment(new CoolFragment(), R.string.V);
            AnalyticsTracker.logEvent(activity, "battery_home_cooler");
        } else if (position == 1) {
            switchFragment(new AppSelectionLoader(), R.string.p);
            AnalyticsTracker.logEvent(activity, "battery_home_deepsaver");
        }
    }

    @Override
    public final void onClick(View v) {
        switchFragment(new CleanFragment(), R.string.f);
        AnalyticsTracker.logEvent(activity, "battery_home_boost");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedBundle) {
        activity = (AppCompatActivity) getActivity();
        if (activity instanceof TitleListener) {
            titleListener = (TitleListener) activity;
        }
        View root = inflater.inflate(R.layout.g, container, false);
        levelText = (TextView) root.findViewById(R.id.S);
        temperatureText = (TextView) root.findViewById(R.id.bh);
        lifetimeHourText = (TextView) root.findViewById(R.id.as);
        lifetimeMinuteText = (TextView) root.findViewById(R.id.aJ);
        batteryIcon = (ImageView) root.findViewById(R.id.o);
        settingsButton = (ImageView) root.findViewById(R.id.C);
        settingsButton.setOnClickListener(this);
        shiftingView = (ImageView) root.findViewById(R.id.ba);
        rankingList = (RecyclerView) root.findViewById(R.id.Y);
        rankingList.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayout = new GridLayoutManager(activity, 2);
        rankingList.setLayoutManager(gridLayout);
        rankingAdapter = new FetchTask(activity);
        rankingAdapter.setItemListener(this);
        rankingList.setAdapter(rankingAdapter);
        statusReceiver = new StatusReceiver();
        // Reads the host activity's intent, not the fragment arguments.
        Intent callerIntent = getActivity().getIntent();
        if (callerIntent != null) {
            boolean playTransition = callerIntent.getBooleanExtra("SHOULD_PLAY_SHIFTING_VIEW", false);
            if (playTransition) {
                shiftingView.setVisibility(View.VISIBLE);
                shiftDrawable = new ShiftingDrawable(ContextCompat.getDrawable(activity, R.drawable.d));
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    // Uses a software layer on API 15 and below.
                    shiftingView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                shiftingView.setImageDrawable(shiftDrawable);
                // The first animation frame runs one second after the view is created.
                shiftingView.postDelayed(shiftRunnable, 1000L);
            }
        }
        return root;
    }

    @Override
    public final void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvetec.fragment.mObservedReceiver");
        // Paired with the unregister call in onStop.
        activity.registerReceiver(statusReceiver, filter);
        // recalculateLifetime runs off the main thread, and refreshBatteryInfo does not wait for
        // it.
        Thread updateThread = new Thread(new UpdateRunnable(this));
        updateThread.start();
        refreshBatteryInfo(activity);
        super.onResume();
    }

    @Override
    public final void onStop() {
        // The null check and the reset to null keep a second onStop from unregistering twice.
        if (statusReceiver != null) {
            activity.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        super.onStop();
    }

    final class StatusReceiver extends BroadcastReceiver {
        StatusReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.calvetec.fragment.mObservedReceiver")) {
                refreshBatteryInfo(context);
            }
        }
    }
}
