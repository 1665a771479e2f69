/*
 * Shows the sidebar settings screen. Its theme follows "sidebar_night_key", its switch reflects
 * "pref_desktop_enable_side_bar" and passes changes to ConfigCheckedListener, and SettingsAdapter
 * renders four rows. getBackgroundStyle is the shared reader of the stored style that
 * SidebarContainerView also calls. Leaving through back or the toolbar home button broadcasts
 * "action_update_loading_news", which the sidebar's receiver listens for, and onDestroy ends the
 * process when the style changed during the visit.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analytics.tracker.AnalyticsTracker;
import com.calvetec.util.ColorItemDecoration;
import com.welrovan.sidebar.adapter.SettingsAdapter;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class SiderBarConfigActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Context hostContext;
    private ArrayList<String> items;
    /**
     * Read once in onCreate to set the switch's starting state.
     */
    private boolean enabledAtStart;
    boolean enabledNow;
    Toolbar toolbar;
    private SwitchButton enableSwitch;
    SettingsAdapter configAdapter;
    /**
     * Snapshot of the style taken in onCreate and compared again in onDestroy.
     */
    private int startStyle;
    private boolean nightMode;
    private boolean showStyleChooser;
    public static String PREF_ENABLE_SIDE_BAR = "pref_desktop_enable_side_bar";


    /**
     * Defaults to 1 and maps a stored 3 to 1, so callers never see 3. For example, stored 4 gives
     * 4, stored 3 gives 1, and no value gives 1.
     */
    public static int getBackgroundStyle(Context context) {
        int style = PreferenceManager.getDefaultSharedPreferences(context).getInt("sidebar_background_style", 1);
        return style == 3 ? 1 : style;
    }

    /**
     * The flag is written to the night key, not the enable key. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start the screen, and a failed start is ignored.
     */
    public static void start(Context context, boolean isEnabled) {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultPreferences.edit().putBoolean("sidebar_night_key", isEnabled).commit();
        Intent intent = new Intent(context, SiderBarConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception error) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    public SiderBarConfigActivity() {
        hostContext = this;
        items = new ArrayList<>();
        startStyle = 1;
        nightMode = false;
        showStyleChooser = true;
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out after super, while the activity is finishing, so the sidebar can
        // reload its news state.
        super.onBackPressed();
        final Intent broadcast = new Intent();
        broadcast.setAction("action_update_loading_news");
        sendBroadcast(broadcast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        nightMode = defaultPreferences.getBoolean("sidebar_night_key", false);
        if (nightMode) {
            // The theme is applied before setContentView so the inflated views use it.
            setTheme(R.style.a);
        }
        setContentView(R.layout.w);
        enabledAtStart = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_desktop_enable_side_bar", true);
        enabledNow = enabledAtStart;
        final Intent intent = getIntent();
        if (intent != null) {
            showStyleChooser = intent.getBooleanExtra("sidebar_show_choose_bg_style", true);
        }
        final int backgroundColor = ContextCompat.getColor(this, R.color.o);
        // A white R.color.o is swapped for R.color.m on the status bar, and the toolbar then keeps
        // its own background from the layout.
        AppLauncherUtils.setStatusBarColor(this, backgroundColor == Color.WHITE ? ContextCompat.getColor(this, R.color.m) : backgroundColor);
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.u));
        }
        recyclerView = (RecyclerView) findViewById(com.welrovan.sidebar.R.id.aG);
        toolbar=(Toolbar)findViewById(com.welrovan.sidebar.R.id.aH);
        if (backgroundColor != Color.WHITE) {
            toolbar.setBackgroundColor(backgroundColor);
        }
        startStyle = getBackgroundStyle(this);
        setSupportActionBar(toolbar);
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayHomeAsUpEnabled(true);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (nightMode) {
            recyclerView.addItemDecoration(new ColorItemDecoration(ContextCompat.getColor(this, R.color.n)));
        } else {
            recyclerView.addItemDecoration(new ColorItemDecoration(Color.parseColor("#e8e8e8")));
        }
        enableSwitch = (SwitchButton) findViewById(R.id.aB);
        if (enabledAtStart) {
            enableSwitch.setChecked(true);
        }
        enableSwitch.setOnCheckedChangeListener(new ConfigCheckedListener(this));

        // Four rows in a fixed order; SettingsAdapter also receives the RecyclerView that shows
        // them.
        items.add(hostContext.getResources().getString(R.string.t));
        items.add(hostContext.getResources().getString(R.string.b));
        items.add(hostContext.getResources().getString(R.string.M));
        items.add(hostContext.getResources().getString(R.string.u));
        configAdapter = new SettingsAdapter(this, items, recyclerView);
        recyclerView.setAdapter(configAdapter);


    }


    @Override
    protected void onDestroy() {
        // A changed background style only takes effect after a restart of the process.
        if (getBackgroundStyle(getApplicationContext()) != startStyle) {
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home sends the broadcast here, and onBackPressed sends it again, so this path emits it
        // twice.
        if (id == android.R.id.home) {
            final Intent broadcast = new Intent();
            broadcast.setAction("action_update_loading_news");
            sendBroadcast(broadcast);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period is reported as one page
        // session.
        AnalyticsTracker.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title and its white colour are set again on every resume.
        toolbar.setTitle(R.string.L);
        toolbar.setTitleTextColor(Color.WHITE);
        AnalyticsTracker.onPageStart(this);
    }
}
