/*
 * Shows a grid of clock themes, marks the stored one, saves a newly picked one, and tells widgets
 * to refresh when the screen loses focus. A static start method records the launching launcher and
 * whether to reopen its widget list on exit. On first window focus a background task builds the
 * theme list: two built-in layouts, then either the external theme package's layouts or a
 * store-link item. The main thread then inflates each item's view and binds the adapter. Clicks
 * reach ItemClickTask through the handler.
 */
package com.model.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import com.analytics.tracker.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends Activity implements AdapterView.OnItemClickListener {
    ThemeAdapter adapter;
    private Context themeContext;
    private LayoutInflater inflater;
    private LayoutInflater themeInflater;
    private GridView themeGrid;
    List<ThemeItem> items;
    private Handler handler;
    private String selectedKey;
    private ProgressBar progressBar;
    /**
     * Index in items of the selected theme, or -1 when none; set while loading and moved by
     * ItemClickTask.
     */
    int selectedIndex = -1;
    private boolean firstLoad = true;
    /**
     * Set once an update broadcast has gone out; onDestroy then skips reopening the launcher's
     * widget list.
     */
    private boolean themeChanged = false;
    
    /**
     * Both fields are static, so start() can set them before the activity instance exists;
     * onDestroy reads them and clears the reference, and the weak reference does not keep the
     * launcher alive.
     */
    private static boolean showWidgetsOnExit;
    private static WeakReference<Launcher> launcherRef;
    
    private int startType;
    private boolean fromDropWidget;

    /**
     * When the item is selected, its index is recorded before the add, which equals the position
     * the item is about to take: the second built-in theme gets index 1.
     */
    private void addItem(int layoutId, String themeKey, boolean selected, boolean fromThemeInflater) {
        if (selected) {
            selectedIndex = items.size();
        }
        items.add(new ThemeItem(layoutId, themeKey, selected, fromThemeInflater));
    }

    public static void start(Context context, int startType, boolean fromDropWidget, boolean showAfterInstalled) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("extra_start_type", startType);
        intent.putExtra("extra_is_drop_widget", fromDropWidget);
        context.startActivity(intent);

        // The cast means context must be the Launcher, otherwise this throws ClassCastException
        // after the activity start was already requested.
        launcherRef = new WeakReference<Launcher>((Launcher) context);
        showWidgetsOnExit = showAfterInstalled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.clock_theme_list_view);
        
        // A missing extra defaults to 102, which preselects the stored theme key; 101 blanks the
        // key, and any other value leaves selectedKey null.
        startType = getIntent().getIntExtra("extra_start_type", 102);
        fromDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);

        progressBar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        themeGrid = (GridView) findViewById(R.id.kk_clock_grid_view);
        if (Build.VERSION.SDK_INT >= 16)
            themeGrid.setBackground(getWallpaper());
        else
            themeGrid.setBackgroundDrawable(getWallpaper());

        themeGrid.setOnItemClickListener(this);

        handler = new ActivityHandler(this);
        items = new ArrayList<ThemeItem>();
        switch (startType) {
            case 101:
                selectedKey = "";
                break;
            case 102:
                selectedKey = SettingData.getWidgetClockThemeKey(this);
                break;
        }
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // If the theme package is not installed, the caught exception leaves themeContext
            // null, and themeInflater below stays null too.
            themeContext = createPackageContext("com.kk.kkwidget.kkclockwidgettheme", 
                    CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (themeContext != null) {
            themeInflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        firstLoad = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy drops the inflaters and views; adapter.release also wipes every item in the
        // items list the activity shares with it.
        inflater = null;
        themeInflater = null;
        themeContext = null;
        progressBar = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        
        // The launcher's widget list is reopened only when start() asked for it and no
        // theme-change broadcast went out; the reference is then cleared.
        if ((launcherRef != null) && launcherRef.get() != null) {
            if (!themeChanged && showWidgetsOnExit) {
                launcherRef.get().showWidgetsView(true);
            }
            launcherRef.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is handled 50 ms later on the main-thread handler rather than inside the
        // callback.
        handler.postDelayed(new ItemClickTask(this, position), 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstLoad) {
            // Loading starts on the first focus change, after the window exists; the thread-pool
            // executor lets it run alongside other AsyncTasks.
            new LoadThemesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) null);
            firstLoad = false;
        }
        // On losing focus, the key the screen opened with is compared against the stored key; a
        // difference means a theme was picked, so widgets are told to refresh.
        if (!hasFocus) {
            if (!TextUtils.equals(selectedKey, SettingData.getWidgetClockThemeKey(this))) {
                // For type 101 the broadcast goes out only if some item is selected and carries
                // the drop-widget flag; other types broadcast without the flag.
                if (startType == 101) {
                    if (selectedIndex != -1) {
                        themeChanged = true;
                        Intent intent = new Intent("action_clock_view_update");
                        intent.putExtra("extra_is_drop_widget", fromDropWidget);
                        sendBroadcast(intent);
                    }
                } else {
                    themeChanged = true;
                    Intent intent = new Intent("action_clock_view_update");
                    sendBroadcast(intent);
                }
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    private final class LoadThemesTask extends AsyncTask {

        private LoadThemesTask() {
            
        }

        @Override
        protected final Object doInBackground(Object... params) {
            addItem(R.layout.clock_widget_theme_default_first, "kk_clock_theme_key_default_first", 
                    TextUtils.equals(selectedKey, "kk_clock_theme_key_default_first"), false);
            addItem(R.layout.clock_widget_theme_default_second, "kk_clock_theme_key_default_second", 
                    TextUtils.equals(selectedKey, "kk_clock_theme_key_default_second"), false);
            
            // An installed theme package appends its own themes; otherwise a single store-link
            // item is added, which is never preselected.
            if (AppUtil.isInstalledPackage(ClockSettingActivity.this, "com.kk.kkwidget.kkclockwidgettheme")) {
                if (themeContext != null) {
                    Resources res = themeContext.getResources();
                    // Array resources are looked up by name in the theme package; getIdentifier
                    // returns 0 for a missing name, which skips the whole package.
                    int idId = res.getIdentifier("widget_clock_style_list_id", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    int keyId = res.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
                    if (idId != 0 && keyId != 0) {
                        TypedArray layouts = res.obtainTypedArray(idId);
                        String[] keys = res.getStringArray(keyId);
                        // Layouts and keys are paired by index, so the arrays must have equal
                        // length; an entry whose layout id resolves to 0 is dropped, shifting
                        // later positions down by one.
                        if (layouts.length() == keys.length) {
                            for (int i = 0; i < layouts.length(); i++) {
                                int layoutId = layouts.getResourceId(i, 0);
                                if (layoutId != 0) {
                                    addItem(layoutId, keys[i], TextUtils.equals(selectedKey, keys[i]), true);
                                }
                            }
                            layouts.recycle();
                        }
                    }
                }
            } else {
                addItem(R.layout.clock_widget_theme_default_more, "kk_clock_theme_key_default_more", false, false);
            }
            
            return items;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // onDestroy clears progressBar, so the screen has already gone and nothing is shown.
            if (progressBar == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            List<ThemeItem> items = (List<ThemeItem>) result;
            
            // Views are inflated here on the main thread with the inflater matching the package
            // the layout id belongs to, because ids from the theme package only resolve against
            // its own resources.
            for (ThemeItem item : ClockSettingActivity.this.items) {
                if (item.fromThemeInflater) {
                    item.view = themeInflater.inflate(item.layoutId, null);
                }else {
                    item.view = inflater.inflate(item.layoutId, null);
                }
            }
            
            if (adapter != null) {
                adapter.release();
            }
            
            adapter = new ThemeAdapter(inflater, ClockSettingActivity.this.items, themeInflater);
            themeGrid.setAdapter(adapter);
            super.onPostExecute(items);
        }
    }
}
