/*
 * Shows the launcher's apps in a draggable paged grid so the user can set a custom drawer order,
 * then saves that order through DrawerResortManager. onCreate copies the model's app list and
 * loads the stored entries into appSortMap. It then sorts the copy by name when nothing is stored,
 * or by stored sIndex through AppSortComparator. Drags reach OnItemMoveListener, which rewrites
 * sIndex values into changedApps, while entries not yet stored wait in newApps. Done writes both
 * lists through SaveSortClickListener; Cancel only finishes.
 */
package com.model.s.draggablegridviewpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.data.DrawerResortManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity {
    /**
     * Binds the activity's apps list to grid cells. The superclass gets a null list, so the count,
     * lookups, inserts and removes here all go to apps instead of ArrayAdapter's own storage.
     */
    final class AppGridAdapter extends ArrayAdapter<Object> {
        private int itemLayout = R.layout.draggable_grid_item;

        public AppGridAdapter(final Context context) {
            super(context, R.layout.draggable_grid_item, (List<Object>) null);
        }

        public final AppInfo getAppInfo(final int index) {
            return apps.get(index);
        }

        public final void removeAppInfo(final AppInfo appInfo) {
            apps.remove(appInfo);
        }

        public final void insertAppInfo(final AppInfo appInfo, final int index) {
            apps.add(index, appInfo);
        }

        @Override
        public final void insert(final Object appInfo, final int index) {
            insertAppInfo((AppInfo) appInfo, index);
        }

        @Override
        public final void remove(final Object appInfo) {
            removeAppInfo((AppInfo) appInfo);
        }

        @Override
        public final int getCount() {
            // While apps is null the grid is told it has no cells.
            if (apps != null) {
                return apps.size();
            }
            return 0;
        }

        @Override
        public final Object getItem(final int index) {
            return getAppInfo(index);
        }

        @Override
        public final View getView(final int index, View convertView, final ViewGroup parent) {
            // A recycled cell is reused when the grid offers one; otherwise a new one is inflated
            // unattached, because the grid adds it itself.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(this.itemLayout, parent, false);
            }
            if (apps == null) {
                return convertView;
            }
            final AppInfo application = apps.get(index);
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.drag_image);
            final TextView textView = (TextView) convertView.findViewById(R.id.drag_text);
            textView.setText(application.title);
            // Each bind also colours the grid's parent FrameLayout, so the page background follows
            // night mode; in day mode the text is opaque black and the background opaque white.
            if (nightMode) {
                textView.setTextColor(getResources().getColor(R.color.color_dark_titie_level_1));
                ((FrameLayout) parent.getParent()).setBackgroundColor(convertView.getResources().getColor(R.color.color_dark_level_1));
            } else {
                textView.setTextColor(-16777216);
                ((FrameLayout) parent.getParent()).setBackgroundColor(-1);
            }
            // A recycled bitmap can no longer be drawn, so a missing or recycled icon falls back
            // to the full-resolution default activity icon.
            if (application.iconBitmap != null && !application.iconBitmap.isRecycled()) {
                imageView.setImageBitmap(application.iconBitmap);
            } else {
                imageView.setImageDrawable(defaultIcon);
            }
            // The tag holds the AppInfo, so code that has only the view can still reach its app.
            convertView.setTag(application);
            return convertView;
        }
    }

    LauncherModel model;
    /**
     * Shallow copy of the model's app list, kept in display order; the adapter reads it and drags
     * reorder it.
     */
    ArrayList<AppInfo> apps;
    Drawable defaultIcon;
    /**
     * Set when no sort entries are stored; the first order is then alphabetical and every app gets
     * a fresh entry.
     */
    boolean isNewSort = false;
    DrawerResortManager resortManager;
    /**
     * Entries not yet stored. AppSortComparator and initSortApps add to this list, and the Done
     * button inserts whatever is still here.
     */
    List<DrawerResortManager.SortApps> newApps;
    /**
     * Entries whose sIndex a drag changed; Done writes each one back with update, and the same
     * entry can appear more than once.
     */
    List<DrawerResortManager.SortApps> changedApps;
    List<DrawerResortManager.SortApps> removedApps;
    /**
     * Sort entries keyed by flattened component name; the comparator and the move listener look
     * entries up by this key.
     */
    HashMap<String, DrawerResortManager.SortApps> appSortMap;
    /**
     * Highest stored sId and sIndex, as found by indexSortApps; new entries get values above them.
     */
    private int maxSortId = 0;
    int maxSortIndex = 0;

    private DraggableGridViewPager gridPager;
    AppGridAdapter adapter;
    private boolean nightMode = false;

    /**
     * With no stored order, each app gets an entry whose sIndex is its alphabetical position, and
     * all of them wait in newApps for Done. Otherwise, the apps that AppSortComparator queued are
     * inserted at once, passing maxSortId + j + 1 (maxSortId 12 gives 13, 14, and so on). The
     * returned value becomes sId; an entry whose insert returns -1 stays out of appSortMap.
     * newApps is emptied in that branch either way.
     */
    private void initSortApps(final List<DrawerResortManager.SortApps> resortApps) {
        final int size = this.apps.size();
        if (this.isNewSort) {
            for (int i = 0; i < size; ++i) {
                final AppInfo appInfo = this.apps.get(i);
                final DrawerResortManager.SortApps sortApp = new DrawerResortManager.SortApps();
                sortApp.sAppName = appInfo.title.toString();
                sortApp.sComponentName = appInfo.componentName.flattenToString();
                sortApp.sIndex = i;
                this.appSortMap.put(sortApp.sComponentName, sortApp);
                this.newApps.add(sortApp);
            }
        } else if (!this.newApps.isEmpty()) {
            if (this.resortManager == null) {
                this.resortManager = DrawerResortManager.getInstance(this);
            }
            if (this.newApps.size() > 0) {
                for (int j = 0; j < this.newApps.size(); ++j) {
                    final DrawerResortManager.SortApps sortApp2 = this.newApps.get(j);
                    final long insert = this.resortManager.insert(sortApp2, this.maxSortId + j + 1);
                    if (insert != -1L) {
                        sortApp2.sId = (int) insert;
                        this.appSortMap.put(sortApp2.sComponentName, sortApp2);
                    }
                }
                this.newApps.clear();
            }
        }
    }

    /**
     * Rebuilds appSortMap from the stored entries and raises maxSortIndex and maxSortId to the
     * largest sIndex and sId seen; sIndex values 3, 7, 5 leave maxSortIndex at 7. Neither maximum
     * is reset first, so neither drops below its earlier value, which starts at 0.
     */
    private void indexSortApps(final List<DrawerResortManager.SortApps> sortApps) {
        this.appSortMap.clear();
        for (final DrawerResortManager.SortApps sortApps2 : sortApps) {
            this.appSortMap.put(sortApps2.sComponentName, sortApps2);
            int maxSortIndex;
            if (sortApps2.sIndex > this.maxSortIndex) {
                maxSortIndex = sortApps2.sIndex;
            } else {
                maxSortIndex = this.maxSortIndex;
            }
            this.maxSortIndex = maxSortIndex;
            int maxSortId;
            if (sortApps2.sId > this.maxSortId) {
                maxSortId = sortApps2.sId;
            } else {
                maxSortId = this.maxSortId;
            }
            this.maxSortId = maxSortId;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor arrived in API 21, and the window needs the Integer.MIN_VALUE flag
        // (draw system bar backgrounds) before the colour shows.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = this.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.parseColor("#6A63FF"));
        }
        this.setContentView(R.layout.draggable_grid_view_pager_test);
        this.getActionBar().setTitle(R.string.sort_style_custom);
        final LauncherAppState instance = LauncherAppState.getInstance();
        this.nightMode = SettingData.getNightModeEnable(this.getApplicationContext());
        this.model = instance.getModel();
        // Cloning keeps sorting, filtering and drags here from reordering the model's own list;
        // the AppInfo objects themselves are shared.
        this.apps = (ArrayList<AppInfo>) model.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, this.apps);
        Launcher.folderAppIfNeeds(this.apps);
        this.newApps = new ArrayList<>();
        this.removedApps = new ArrayList<>();
        this.changedApps = new ArrayList<>();
        this.appSortMap = new HashMap<>();
        this.defaultIcon = instance.getIconCache().getFullResDefaultActivityIcon();
        this.resortManager = DrawerResortManager.getInstance(this);
        // The order matters here. indexSortApps must fill appSortMap and maxSortIndex before
        // AppSortComparator reads them, and the comparator must queue unknown apps before
        // initSortApps stores them. Any exception is swallowed, leaving apps in whatever order it
        // had reached, and the grid is still built.
        try {
            final List<DrawerResortManager.SortApps> sortApps = this.resortManager.getSortApps();
            if (sortApps.size() == 0) {
                this.isNewSort = true;
                Collections.sort(this.apps, LauncherModel.getAppNameComparator());
            } else {
                this.isNewSort = false;
                this.indexSortApps(sortApps);
                Collections.sort(this.apps, new AppSortComparator(this));
            }
            this.initSortApps(sortApps);
        } catch (Exception ex) {
        }
        this.gridPager = (DraggableGridViewPager) this.findViewById(R.id.draggable_grid_view_pager);
        this.adapter = new AppGridAdapter(this);
        this.gridPager.setAdapter(this.adapter);
        this.gridPager.setPagerListener(new NoOpPagerListener(this));
        this.gridPager.setOnItemClickListener(new NoOpItemClickListener(this));
        this.gridPager.setOnItemLongClickListener(new ConsumeItemLongClickListener(this));
        this.gridPager.setOnRearrangeListener(new OnItemMoveListener(this));
        final Button button = (Button) this.findViewById(R.id.cancel);
        final Button button2 = (Button) this.findViewById(R.id.done);
        int color;
        // The Cancel and Done text is white in night mode and black otherwise.
        if (this.nightMode) {
            color = -1;
        } else {
            color = -16777216;
        }
        button.setTextColor(color);
        button2.setTextColor(color);
        // Cancel leaves without writing anything; Done saves the queued entries.
        button.setOnClickListener(new FinishClickListener(this));
        button2.setOnClickListener(new SaveSortClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Only the in-memory lists are emptied; nothing is written here, so drags not saved with
        // Done are lost.
        this.appSortMap.clear();
        this.newApps.clear();
        this.changedApps.clear();
        this.removedApps.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause((Activity) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onResume((Activity) this);
    }
}
