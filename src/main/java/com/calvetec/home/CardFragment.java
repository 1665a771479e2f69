/*
 * Shows a result headline above a list of suggestion cards, and routes card taps to other screens.
 * onCreateView reads the "Clean" or "cooler" argument. For "Clean", it scales the amount by the
 * stored battery level, shows it, adds it to the persisted "add_clean_lifetime" and broadcasts a
 * refresh; when the scaled amount is zero it shows the estimated remaining time instead.
 * onCardSelected either swaps a fragment into container R.id.aq, pushing the current title onto
 * BatteryActivity's shared title stack, or starts another activity.
 */
package com.calvetec.home;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.adapter.SuggestionCardAdapter;
import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.data.Prefs;
import com.calvetec.util.CoolUtils;
import com.calvetec.util.SettingsLauncher;

/**
 * SuggestionCardAdapter calls back into onCardSelected through the CardListener registered in
 * onCreateView.
 */
public final class CardFragment extends Fragment implements SuggestionCardAdapter.CardListener {
    private AppCompatActivity activity;
    private RecyclerView recyclerView;
    private TextView titleView;
    private SuggestionCardAdapter adapter;
    private HomeFragment.TitleListener titleListener;
    private boolean initialized = false;

    @Override
    public final void onCardSelected(int position) {
        // Only positions 0 to 3 are handled; any other position does nothing.
        if (position == 0) {
            Fragment appListFragment = new AppSelectionLoader();
            // The "card_content" tag and the back stack entry let the back key return to this card
            // list.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.aq, appListFragment, "card_content").addToBackStack(null).commit();
            // The old title is pushed before currentTitle is overwritten, so the stack keeps the
            // title of the screen being left.
            BatteryActivity.titleStack.push(BatteryActivity.currentTitle);
            BatteryActivity.currentTitle = activity.getString(R.string.p);
            if (titleListener != null) {
                String title = activity.getString(R.string.p);
                titleListener.onTitleChanged(title);
            }
        } else if (position == 1) {
            Intent intent = new Intent(getActivity(), CleanJunkActivity.class);
            // Request code 1; onActivityResult only passes results to super.
            startActivityForResult(intent, 1);
        } else if (position == 2) {
            try {
                // On this one brand and model, a vendor power manager component is launched
                // through SettingsLauncher; every other device gets the standard power usage
                // summary action.
                if (TextUtils.equals("HONOR", Build.BRAND) && TextUtils.equals("BLN-AL10", Build.MODEL)) {
                    ComponentName powerActivity = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity");
                    SettingsLauncher.launch(activity, powerActivity);
                } else {
                    Intent usageIntent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                    usageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(usageIntent, 2);
                }
            } catch (Exception e) {
                // Any failure, such as no activity for the action, is printed and swallowed, so
                // the tap simply does nothing.
                e.printStackTrace();
            }
        } else if (position == 3) {
            ModeListFragment fragment = new ModeListFragment();
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.aq, fragment, "card_content").addToBackStack(null).commit();
            BatteryActivity.titleStack.push(BatteryActivity.currentTitle);
            BatteryActivity.currentTitle = activity.getString(R.string.J);
            if (titleListener != null) {
                String title = activity.getString(R.string.J);
                titleListener.onTitleChanged(title);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        if (activity instanceof HomeFragment.TitleListener) {
            titleListener = (HomeFragment.TitleListener) activity;
        }
        View root = inflater.inflate(R.layout.i, container, false);
        Bundle args = getArguments();
        titleView = (TextView) root.findViewById(R.id.O);
        if (args != null) {
            // "Clean" is checked first, so it wins when both keys are present.
            if (args.containsKey("Clean")) {
                int cleanAmount = args.getInt("Clean");
                // An unset level reads as 0, which takes the first branch and forces the amount to
                // 1.
                int batteryLevel = Prefs.getInt(activity, "battery_level", 0);
                // Levels 0 to 1 force 1, levels 2 to 5 cap the amount at 4, levels 6 to 10 match
                // no branch and keep it, and above 10 (or negative) it is scaled by lifetime / 4.
                // Example: amount 3, level 50, lifetime 15 gives (3 * 15) / 4 = 11 with long
                // division.
                if (batteryLevel >= 0 && batteryLevel <= 1) {
                    cleanAmount = 1;
                } else if (batteryLevel > 1 && batteryLevel <= 5) {
                    if (cleanAmount >= 4) {
                        cleanAmount = 4;
                    }
                } else if (batteryLevel <= 5 || batteryLevel > 10) {
                    long lifetime = Prefs.getLong(activity, "battery_lifetime", 15L);
                    // A stored lifetime below 4 gives lifetime / 4 == 0, so the amount is left
                    // unchanged rather than zeroed.
                    if (lifetime / 4 >= 1) {
                        cleanAmount = (int) (cleanAmount * lifetime / 4);
                    } else {
                        cleanAmount *= 1;
                    }
                }
                if (cleanAmount != 0) {
                    // The headline shows twice the amount (11 shows 22), while the stored bonus
                    // below adds the undoubled amount.
                    String resultText = activity.getResources().getString(R.string.ae) + " " + (cleanAmount * 2) + " " + activity.getResources().getString(R.string.G);
                    titleView.setText(resultText);
                    int currentClean = Prefs.getInt(activity, "add_clean_lifetime", 0);
                    cleanAmount = currentClean + cleanAmount;
                    // This records the clean time that HomeFragment.recalculateLifetime later
                    // checks through checkInterval.
                    CoolUtils.recordTime(activity, "clean_time");
                    Prefs.setInt(activity, "add_clean_lifetime", cleanAmount);
                    Intent broadcastIntent = new Intent();
                    // The action matches HomeFragment's StatusReceiver filter, and setPackage
                    // limits delivery to this app.
                    broadcastIntent.setAction("com.calvetec.fragment.mObservedReceiver");
                    broadcastIntent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(broadcastIntent);
                } else {
                    long advanceLifetime;
                    // The same estimate as HomeFragment.updateLifetime: stored minutes per percent
                    // (default 9 at 10% or less, 15 above) times level, plus both bonuses.
                    // Example: level 40, default 15, bonuses 30 gives 630, shown as 10 and 30.
                    if (batteryLevel <= 10) {
                        advanceLifetime = Prefs.getLong(activity, "battery_lifetime", 9L) * batteryLevel;
                    } else {
                        advanceLifetime = Prefs.getLong(activity, "battery_lifetime", 15L) * batteryLevel;
                    }
                    float totalAdvance = advanceLifetime + (Prefs.getInt(activity, "add_clean_lifetime", 0) + Prefs.getInt(activity, "add_advanced_time", 0));
                    StringBuilder hours = new StringBuilder(activity.getResources().getString(R.string.al) + " ");
                    hours.append(String.valueOf((int) (totalAdvance / 60.0f)) + " " + activity.getResources().getString(R.string.C) + " ");
                    hours.append(String.valueOf((int) (totalAdvance % 60.0f)) + " " + activity.getResources().getString(R.string.F));
                    titleView.setText(hours.toString());
                }
            } else if (args.containsKey("cooler")) {
                String coolerTitle = activity.getResources().getString(R.string.ai);
                titleView.setText(coolerTitle);
            }
        }
        recyclerView = (RecyclerView) root.findViewById(R.id.t);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SuggestionCardAdapter(activity);
        adapter.setCardListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
