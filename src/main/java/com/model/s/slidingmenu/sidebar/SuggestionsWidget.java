/*
 * Sidebar card with two four-column grids of app suggestions: up to four items in the first, and
 * up to four more in a second grid that the more icon toggles. Loading is staged: scheduleLoad
 * posts a LoadRunnable after 5 seconds, and that runnable starts LoadSuggestionsTask on a
 * background thread. The task fills recentItems and allItems from the recent favorites list and,
 * while the second list has room, from built-in launcher entries and common system apps.
 * onPostExecute waits another second and posts UpdateVisibilityRunnable, which passes the lists to
 * the adapters, shows the more icon only when more than four items were counted, and sets
 * hasLoaded.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.IconCache;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.slidingmenu.lib.SidebarBaseView;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SuggestionsWidget extends SidebarBaseView implements View.OnClickListener {
    public static final String TAG = "com.model.s.slidingmenu.a.f";
    AppCompatImageView moreIcon;
    /**
     * Items for the first grid. The background task fills this list first, up to four items, and
     * the adapter holds this same object after an update.
     */
    ArrayList<SuggestionItem> recentItems = new ArrayList<>();
    /**
     * Items for the second, expandable grid. An item goes here only once recentItems already holds
     * four, and this list is also capped at four.
     */
    ArrayList<SuggestionItem> allItems = new ArrayList<>();
    /**
     * Adapters are package-visible because UpdateVisibilityRunnable sets their lists directly.
     */
    SuggestionsAdapter recentAdapter;
    SuggestionsAdapter allAdapter;
    /**
     * Cleared by LoadRunnable when a load starts and set by UpdateVisibilityRunnable when the
     * results are shown. scheduleLoad reads it to decide whether another load is needed.
     */
    boolean hasLoaded;
    /**
     * A no-argument Handler uses the looper of the constructing thread, so the delayed
     * LoadRunnable, and its AsyncTask.execute call, run on that thread.
     */
    private Handler handler = new Handler();
    private Context context;
    private TextView titleText;

    private RecyclerView recentRecycler, allRecycler;
    private boolean expanded;
    private boolean nightMode;

    public SuggestionsWidget(Context context) {
        super(context);
        this.nightMode = false;
        this.context = context;
        // The stored night-mode setting replaces the false default and is passed to both adapters
        // below.
        nightMode = SettingData.getNightModeEnable(context);
        hasLoaded = false;
        LayoutInflater.from(this.context).inflate(R.layout.sidebar_suggestions_widget, this, true);
        recentRecycler = (RecyclerView) findViewById(R.id.suggestion_one);
        allRecycler = (RecyclerView) findViewById(R.id.suggestion_all);
        moreIcon = (AppCompatImageView) findViewById(R.id.more_icon);
        moreIcon.setOnClickListener(this);
        recentRecycler.setItemAnimator(new DefaultItemAnimator());
        allRecycler.setItemAnimator(new DefaultItemAnimator());

        recentAdapter = new SuggestionsAdapter(this.context, nightMode);
        recentRecycler.setAdapter(recentAdapter);
        allAdapter = new SuggestionsAdapter(this.context, nightMode);
        allRecycler.setAdapter(allAdapter);

        // Four columns per grid, matching the cap of four items per list in loadItems.
        recentRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        allRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        titleText = (TextView) findViewById(R.id.widget_text);
        // The title turns white only here, in night mode; otherwise it keeps its color from the
        // layout.
        if (nightMode) {
            titleText.setTextColor(Color.WHITE);
        }
    }

    // Reloads unless a finished load already produced items.
    private void scheduleLoad() {
        // Example: after a load that produced three items, hasLoaded is true and the size is 3, so
        // nothing is scheduled. After a load with zero items, every call schedules a retry. While
        // a load is still running, hasLoaded is false, so another load is scheduled as well.
        if (!hasLoaded || (recentItems != null && recentItems.size() <= 0)) {
            // Drops any pending load first. As a result, repeated calls within 5 seconds produce a
            // single load, 5 seconds after the last call.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new LoadRunnable(this), 5000);
        }
    }

    public final void refresh() {
        // Public entry point for the same check and delayed load that runs on attach.
        scheduleLoad();
    }

    @Override
    public final void onNightModeChanged(boolean nightMode) {
        // The new mode goes to both adapters, and each one rebinds its cells with the matching
        // title color.
        super.onNightModeChanged(nightMode);
        if (this.recentAdapter != null) {
            this.recentAdapter.setNightMode(nightMode);
        }
        if (this.allAdapter != null) {
            this.allAdapter.setNightMode(nightMode);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the check on every attach, so reopening the sidebar after an empty load tries
        // again.
        scheduleLoad();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.more_icon) {
            // expanded flips on each tap. rotation() animates to an absolute angle, so the icon
            // turns to 90 degrees when opening and back to 0 when closing, over 268 ms. expandView
            // receives the second grid and the new state.
            expanded = !expanded;
            if (expanded) {
                moreIcon.animate().rotation(90).setDuration(268).start();
                expandView(allRecycler, true);
            } else {
                moreIcon.animate().rotation(0).setDuration(268).start();
                expandView(allRecycler, false);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Data for one cell: the ShortcutInfo that carries the launch intent, the title and icon shown
     * in the cell, and the component string the click listener uses to detect launcher items and
     * as its fallback.
     */
    final static class SuggestionItem {
        ShortcutInfo info;
        CharSequence title;
        String componentName;
        Bitmap icon;

        SuggestionItem(ShortcutInfo info, CharSequence title, String componentName, Bitmap icon) {
            this.info = info;
            this.title = title;
            this.componentName = componentName;
            this.icon = icon;
        }
    }

    /**
     * Holds the widget only through a WeakReference, so a pending load does not keep the widget in
     * memory. If the widget has been collected, loadItems returns null and onPostExecute does
     * nothing.
     */
    static final class LoadSuggestionsTask extends AsyncTask<Object, Object, Integer> {
        WeakReference<SuggestionsWidget> contextRef;

        LoadSuggestionsTask(SuggestionsWidget context) {
            contextRef = new WeakReference<>(context);
        }


        /**
         * Runs on the background thread and writes the widget's lists directly. It returns the
         * number of items counted, or null when the widget is gone.
         */
        private Integer loadItems() {
            int itemsLoadedCount = 0;
            SuggestionsWidget widget = contextRef.get();
            if (widget != null) {
                try {
                    // Clearing keeps the same list objects, which the adapters already hold after
                    // an earlier update, so their contents change before the next setItems call.
                    if (widget.recentItems == null) {
                        widget.recentItems = new ArrayList<>();
                    } else {
                        widget.recentItems.clear();
                    }

                    if (widget.allItems == null) {
                        widget.allItems = new ArrayList<>();
                    } else {
                        widget.allItems.clear();
                    }

                    // Each entry is a flattened component string; entries that do not parse into a
                    // ComponentName are skipped below.
                    final List<String> recentAppFavoriteList =
                            DrawerSortByFavoriteManager.getInstance(widget.context).getRecentsFavoriteList(-1);
                    final IconCache iconCache = LauncherAppState.getInstance().getIconCache();
                    if (recentAppFavoriteList.size() > 0) {
                        LauncherAppsCompat launcherAppsCompat = LauncherAppsCompat.getInstance(widget.context);
                        for (int index = 0; index < recentAppFavoriteList.size(); index++) {
                            // Each entry gets its own main/launcher intent, because the intent
                            // becomes that item's stored launch intent.
                            Intent intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            ComponentName componentName = ComponentName.unflattenFromString(recentAppFavoriteList.get(index));
                            if (componentName != null) {
                                ShortcutInfo itemInfo = new ShortcutInfo();
                                intent.setComponent(componentName);
                                LauncherActivityInfoCompat info = launcherAppsCompat.resolveActivity(intent, UserHandleCompat.myUserHandle());
                                // The icon cache fills itemInfo's title and icon from the
                                // component and the resolved activity; the item reads both fields
                                // afterwards.
                                iconCache.getTitleAndIcon(itemInfo, componentName, info, UserHandleCompat.myUserHandle(), false);
                                // FLAG_ACTIVITY_NEW_TASK starts the app in its own task when the
                                // click listener launches this intent.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                itemInfo.intent = intent;
                                SuggestionItem item = new SuggestionItem(itemInfo, itemInfo.title, componentName.toString(), itemInfo.getIcon(iconCache));

                                // Example: with six recent entries, entries 1 to 4 go into
                                // recentItems and 5 and 6 into allItems. From the ninth entry on,
                                // items are still resolved but dropped and not counted.
                                if (widget.recentItems.size() < 4) {
                                    widget.recentItems.add(item);
                                    itemsLoadedCount++;
                                } else {
                                    if (widget.allItems.size() < 4) {
                                        widget.allItems.add(item);
                                        itemsLoadedCount++;
                                    }
                                }
                            }
                        }
                    }

                    // The fillers below run only while the second list has room. Each one goes
                    // into the first list that is not full, in this order: launcher setting,
                    // theme, then the targets from getGalleryIntent, getCalenderIntent,
                    // getCameraIntent, getEmailIntent, getMusicIntent and getGPIntent.
                    if (widget.allItems.size() < 4) {
                        ShortcutInfo itemInfo = new ShortcutInfo();
                        itemInfo.title = widget.context.getResources().getString(R.string.launcher_setting);
                        // The click listener recognizes this item by the launcher package in its
                        // component string and the launcher_setting text in its intent, and opens
                        // the setting screen.
                        itemInfo.intent = AppUtil.getIntent("com.model.s10.launcher", "launcher_setting");
                        Drawable d = widget.context.getResources().getDrawable(R.drawable.ios_theme_launcher_setting);
                        // The icon comes from a bundled drawable turned into a bitmap, not from
                        // the icon cache lookup used for apps.
                        itemInfo.setIcon(Utilities.createIconBitmap(d, widget.context));

                        SuggestionItem item = new SuggestionItem(itemInfo, itemInfo.title,
                                "com.model.s10.launcher", itemInfo.getIcon(iconCache));
                        if (widget.recentItems.size() < 4) {
                            widget.recentItems.add(item);
                        } else if (widget.allItems.size() < 4) {
                            widget.allItems.add(item);
                        }
                        // The count goes up even when both lists were full and the item was
                        // dropped. Example: with 4 recent items and 3 in allItems, the setting
                        // item fills allItems and the theme item is dropped, yet both are counted.
                        itemsLoadedCount++;
                        ShortcutInfo itemInfo2 = new ShortcutInfo();
                        itemInfo2.title = widget.context.getResources().getString(R.string.theme);
                        // The click listener matches the theme text in this intent and opens the
                        // store instead of starting the intent.
                        itemInfo2.intent = AppUtil.getIntent("com.model.s10.launcher", "theme");
                        Drawable d2 = widget.context.getResources().getDrawable(R.drawable.ios_theme_themes);
                        itemInfo2.setIcon(Utilities.createIconBitmap(d2, widget.context));

                        SuggestionItem item2 = new SuggestionItem(itemInfo2, itemInfo2.title,
                                "com.model.s10.launcher", itemInfo2.getIcon(iconCache));
                        if (widget.recentItems.size() < 4) {
                            widget.recentItems.add(item2);
                        } else if (widget.allItems.size() < 4) {
                            widget.allItems.add(item2);
                        }
                        itemsLoadedCount++;
                        // From here on, each system app is added only if its intent resolves to an
                        // activity with a component. That component is set on the intent so the
                        // exact resolved app opens.
                        final PackageManager packageManager = widget.getContext().getPackageManager();
                        Intent gallerIntent = AppUtil.getGalleryIntent(packageManager);
                        String str = TAG;
                        new StringBuilder("图库").append(gallerIntent);
                        if (gallerIntent != null) {
                            LauncherActivityInfoCompat info = getActivityInfoCompat(widget, gallerIntent);
                            if (info != null && info.getComponentName() != null) {
                                ShortcutInfo itemInfo3 = new ShortcutInfo();
                                gallerIntent.setComponent(info.getComponentName());
                                itemInfo3.intent = gallerIntent;
                                iconCache.getTitleAndIcon(itemInfo3,
                                        info.getComponentName(), info, UserHandleCompat.myUserHandle(), false);

                                SuggestionItem item3 = new SuggestionItem(itemInfo3, itemInfo3.title,
                                        info.getComponentName().toString(), itemInfo3.getIcon(iconCache));
                                if (widget.recentItems.size() < 4) {
                                    widget.recentItems.add(item3);
                                } else if (widget.allItems.size() < 4) {
                                    widget.allItems.add(item3);
                                }
                                itemsLoadedCount++;
                            }
                        }
                        // Same steps as the gallery filler; a null intent or an unresolved
                        // activity just skips this app.
                        Intent calendarIntent = AppUtil.getCalenderIntent(packageManager);
                        new StringBuilder("日历").append(calendarIntent);
                        if (calendarIntent != null) {
                            LauncherActivityInfoCompat info = getActivityInfoCompat(widget, calendarIntent);
                            if (info != null && info.getComponentName() != null) {
                                ShortcutInfo itemInfo3 = new ShortcutInfo();
                                calendarIntent.setComponent(info.getComponentName());
                                itemInfo3.intent = calendarIntent;
                                iconCache.getTitleAndIcon(itemInfo3,
                                        info.getComponentName(), info, UserHandleCompat.myUserHandle(), false);

                                SuggestionItem item3 = new SuggestionItem(itemInfo3, itemInfo3.title,
                                        info.getComponentName().toString(), itemInfo3.getIcon(iconCache));
                                if (widget.recentItems.size() < 4) {
                                    widget.recentItems.add(item3);
                                } else if (widget.allItems.size() < 4) {
                                    widget.allItems.add(item3);
                                }
                                itemsLoadedCount++;
                            }
                        }
                        Intent cameraIntent = AppUtil.getCameraIntent(packageManager);
                        new StringBuilder("相机").append(cameraIntent);
                        if (cameraIntent != null) {
                            LauncherActivityInfoCompat info = getActivityInfoCompat(widget, cameraIntent);
                            if (info != null && info.getComponentName() != null) {
                                ShortcutInfo itemInfo3 = new ShortcutInfo();
                                cameraIntent.setComponent(info.getComponentName());
                                itemInfo3.intent = cameraIntent;
                                iconCache.getTitleAndIcon(itemInfo3,
                                        info.getComponentName(), info, UserHandleCompat.myUserHandle(), false);

                                SuggestionItem item3 = new SuggestionItem(itemInfo3, itemInfo3.title,
                                        info.getComponentName().toString(), itemInfo3.getIcon(iconCache));
                                if (widget.recentItems.size() < 4) {
                                    widget.recentItems.add(item3);
                                } else if (widget.allItems.size() < 4) {
                                    widget.allItems.add(item3);
                                }
                                itemsLoadedCount++;
                            }
                        }
                        // Same resolve-then-add steps; these items still count even if both lists
                        // are full.
                        Intent emailIntent = AppUtil.getEmailIntent(packageManager);
                        new StringBuilder("邮箱").append(emailIntent);
                        if (emailIntent != null) {
                            LauncherActivityInfoCompat info = getActivityInfoCompat(widget, emailIntent);
                            if (info != null && info.getComponentName() != null) {
                                ShortcutInfo itemInfo3 = new ShortcutInfo();
                                emailIntent.setComponent(info.getComponentName());
                                itemInfo3.intent = emailIntent;
                                iconCache.getTitleAndIcon(itemInfo3,
                                        info.getComponentName(), info, UserHandleCompat.myUserHandle(), false);

                                SuggestionItem item3 = new SuggestionItem(itemInfo3, itemInfo3.title,
                                        info.getComponentName().toString(), itemInfo3.getIcon(iconCache));
                                if (widget.recentItems.size() < 4) {
                                    widget.recentItems.add(item3);
                                } else if (widget.allItems.size() < 4) {
                                    widget.allItems.add(item3);
                                }
                                itemsLoadedCount++;
                            }
                        }
                        // Unlike the other system fillers, getMusicIntent takes no PackageManager
                        // argument, but it is resolved in the same way.
                        Intent musicIntent = AppUtil.getMusicIntent();
                        new StringBuilder("音乐").append(musicIntent);
                        if (musicIntent != null) {
                            LauncherActivityInfoCompat info = getActivityInfoCompat(widget, musicIntent);
                            if (info != null && info.getComponentName() != null) {
                                ShortcutInfo itemInfo3 = new ShortcutInfo();
                                musicIntent.setComponent(info.getComponentName());
                                itemInfo3.intent = musicIntent;
                                iconCache.getTitleAndIcon(itemInfo3,
                                        info.getComponentName(), info, UserHandleCompat.myUserHandle(), false);

                                SuggestionItem item3 = new SuggestionItem(itemInfo3, itemInfo3.title,
                                        info.getComponentName().toString(), itemInfo3.getIcon(iconCache));
                                if (widget.recentItems.size() < 4) {
                                    widget.recentItems.add(item3);
                                } else if (widget.allItems.size() < 4) {
                                    widget.allItems.add(item3);
                                }
                                itemsLoadedCount++;
                            }
                        }
                        // Last filler; after it the count is returned without further checks.
                        Intent gpintent = AppUtil.getGPIntent();
                        if (gpintent != null) {
                            LauncherActivityInfoCompat info = getActivityInfoCompat(widget, gpintent);
                            if (info != null && info.getComponentName() != null) {
                                ShortcutInfo itemInfo3 = new ShortcutInfo();
                                gpintent.setComponent(info.getComponentName());
                                itemInfo3.intent = gpintent;
                                iconCache.getTitleAndIcon(itemInfo3,
                                        info.getComponentName(), info, UserHandleCompat.myUserHandle(), false);

                                SuggestionItem item3 = new SuggestionItem(itemInfo3, itemInfo3.title,
                                        info.getComponentName().toString(), itemInfo3.getIcon(iconCache));
                                if (widget.recentItems.size() < 4) {
                                    widget.recentItems.add(item3);
                                } else if (widget.allItems.size() < 4) {
                                    widget.allItems.add(item3);
                                }
                                itemsLoadedCount++;
                            }
                        }
                    }
                } catch (Exception e) {
                    // keep whatever was loaded before the failure
                }
                // After a caught exception this is the count of items added before the failure,
                // and the partly filled lists stay as they are.
                return itemsLoadedCount;
            }

            // A null result leads to no update, because onPostExecute finds no widget either.
            return null;
        }

        private LauncherActivityInfoCompat getActivityInfoCompat(final SuggestionsWidget widget,
                                                                 final Intent intent) {
            // Resolves for the current user only; a null result makes the caller skip that filler.
            return LauncherAppsCompat.getInstance(widget.context)
                    .resolveActivity(intent, UserHandleCompat.myUserHandle());
        }

        @Override
        protected final Integer doInBackground(Object... args) {
            // AsyncTask runs this off the main thread. The lists it fills are read on the main
            // thread later, in UpdateVisibilityRunnable.
            return loadItems();
        }

        @Override
        protected final void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            SuggestionsWidget widget = contextRef.get();
            if (widget != null) {
                // After the load, the update waits one more second. It runs through the widget's
                // own message queue on the main thread.
                widget.postDelayed(new UpdateVisibilityRunnable(this, integer, widget), 1000);
            }
        }
    }
}
