/*
 * Supplies ShapeView with item views and with grid-based positions taken from a fixed table of
 * cell coordinates. Which of the two table layouts applies depends on how many slots setCount gave
 * it. Cell numbers are scaled to pixels through screenWidth on both axes. getView matches each
 * slot id to a saved FreeStyleAppInfo and that to an AppInfo from the launcher snapshot. It
 * returns an app item, an add item for an empty slot, or null when the app can't be found. mode
 * starts at 0 and becomes 1 after enterShowMode. The click listener reads mode along with context,
 * apps, layoutMode and count.
 */
package com.model.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GridShapeAdapter implements ShapeView.ShapeAdapter {
    /**
     * Number of slots; at 13 or more the 14-entry layout is used, below that the 12-entry one.
     */
    public int count;
    List<FreeStyleAppInfo> apps;
    int mode;
    int layoutMode;
    private List<AppInfo> allApps;
    private boolean showTitle;
    public Context context;
    /**
     * Width of the screen in pixels, used as the unit for both axes in getPosition.
     */
    public int screenWidth;
    // Grid cell coordinates of each item: [0] for 13 or more items, [1] for fewer
    private int[][][] layoutTable = {
            {{6, 2}, {8, 1}, {10, 0}, {12, 1}, {12, 4}, {10, 6}, {8, 8}, {6, 10}, {4, 8}, {2, 6}, {0, 4}, {0, 1}, {2, 0}, {4, 1}},
            {{6, 3}, {8, 1}, {11, 2}, {12, 4}, {11, 6}, {9, 8}, {6, 10}, {3, 8}, {1, 6}, {0, 4}, {1, 2}, {4, 1}}
    };
    private View.OnTouchListener touchListener;
    private View.OnClickListener clickListener;

    public GridShapeAdapter(Context context) {
        this.showTitle = false;
        this.apps = new ArrayList<>();
        this.mode = 0;
        this.touchListener = new GridItemTouchListener(this);
        this.clickListener = new GridItemClickListener(this);
        this.context = context;

        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        LauncherModel model = LauncherAppState.getInstance().getModel();
        // A shallow copy, so loadLauncherApps can add to it without changing the model's list.
        this.allApps = (ArrayList) model.mBgAllAppsList.data.clone();
        if (this.allApps.size() == 0) {
            this.loadLauncherApps(model, context);
        }
    }

    /**
     * Adds one AppInfo for each MAIN/LAUNCHER activity. In guest mode it skips components whose
     * flattened name plus ";" appears in the hidden-apps string.
     */
    private void loadLauncherApps(LauncherModel model, Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> resolved = pm.queryIntentActivities(intent, 0);
        if (resolved != null && !resolved.isEmpty()) {
            String hiddenApps = null;
            if (Launcher.isGuestMode) {
                hiddenApps = SettingData.getCommonSetHiddenAppsForGuestMode(context);
            }

            for (int i = 0; i < resolved.size(); ++i) {
                ResolveInfo resolve = resolved.get(i);
                ComponentName component = new ComponentName(resolve.activityInfo.applicationInfo.packageName, resolve.activityInfo.name);
                String componentString = component.flattenToString();
                if (hiddenApps == null || !hiddenApps.contains(componentString + ";")) {
                    this.allApps.add(new AppInfo(resolve, model.mIconCache));
                }
            }

        }
    }

    @Override
    public final ShapeView.Cell getPosition(int id) {
        int x = 0;
        int y = 0;
        // Slot ids past the chosen table's length keep (0, 0) instead of reading out of range.
        if (this.count < 13) {
            if (id < 12) {
                // Adding 1 shifts table columns 0..12 to 1..13 of 14 parts and rows 0..10 to 1..11
                // of 12 parts, which keeps every item off the edge. With screenWidth 1080, count 6
                // and id 0, entry {6, 3} gives x = 7 * 1080 / 14 = 540 and y = 4 * 1080 / 12 =
                // 360. Both use integer division.
                x = (this.layoutTable[1][id][0] + 1) * this.screenWidth / 14;
                y = (this.layoutTable[1][id][1] + 1) * this.screenWidth / 12;
            }
        } else if (id < 14) {
            x = (this.layoutTable[0][id][0] + 1) * this.screenWidth / 14;
            y = (this.layoutTable[0][id][1] + 1) * this.screenWidth / 12;
        }
        return new ShapeView.Cell(x, y);
    }

    @Override
    public final int getType() {
        return 102;
    }

    @Override
    public final void enterShowMode() {
        // Makes getView use the show layout and app icon size, and makes clicks launch apps.
        this.mode = 1;
    }

    @Override
    public final void setApps(List<FreeStyleAppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final View getView(int id) {
        int appItemSize;
        switch (this.mode) {
            case 0:
                // Mode 0 uses the edit item size, mode 1 the app icon size, and other modes 0.
                appItemSize = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                break;
            case 1:
                appItemSize = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                break;
            default:
                appItemSize = 0;
        }

        View appItemView = null;
        Iterator itemLayoutParams = this.apps.iterator();

        while (itemLayoutParams.hasNext()) {
            FreeStyleAppInfo iconView = (FreeStyleAppInfo) itemLayoutParams.next();
            // Only the first entry with this position is used.
            if (iconView.position == id) {
                ComponentName itemLayoutParams1 = iconView.componentName;
                AppInfo titleView = null;

                for (Iterator appIterator = this.allApps.iterator(); appIterator.hasNext(); ) {
                    AppInfo ai = (AppInfo) appIterator.next();
                    if (ai.componentName.equals(itemLayoutParams1)) {
                        titleView = ai;
                        break;
                    }
                }

                // A saved component missing from allApps yields null, and ShapeView then leaves
                // this slot out.
                if (titleView == null) {
                    appItemView = null;
                } else {
                    switch (this.mode) {
                        case 0:
                            appItemView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, (ViewGroup) null);
                            break;
                        case 1:
                            appItemView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, (ViewGroup) null);
                            break;
                    }

                    ImageView itemLayoutParams2 = (ImageView) appItemView.findViewById(R.id.icon);
                    TextView titleText = (TextView) appItemView.findViewById(R.id.title);
                    itemLayoutParams2.setImageBitmap(titleView.iconBitmap);
                    appItemView.setOnTouchListener(this.touchListener);
                    if (this.showTitle) {
                        titleText.setText(titleView.title);
                    } else {
                        titleText.setVisibility(View.GONE);
                    }

                    // The tag carries the component that the click listener launches in mode 1.
                    appItemView.setTag(itemLayoutParams1);
                }

                if (appItemView == null) {
                    return null;
                }

                ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(appItemSize, -2);
                appItemView.setLayoutParams(itemParams);
                appItemView.setOnClickListener(this.clickListener);
                appItemView.setId(id);
                return appItemView;
            }
        }

        // No saved entry holds this slot, so a square add item is returned instead.
        appItemView = android.view.View.inflate(this.context, R.layout.freestyle_widget_additem, null);
        android.view.ViewGroup.LayoutParams addItemParams = new android.view.ViewGroup.LayoutParams(appItemSize, appItemSize);
        appItemView.setLayoutParams(addItemParams);
        appItemView.setOnClickListener(this.clickListener);
        appItemView.setId(id);
        return appItemView;
    }

    @Override
    public final int getRowCount() {
        // 12 rows and the 14 columns below match the divisors used in getPosition.
        return 12;
    }

    @Override
    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public final int getColumnCount() {
        return 14;
    }

    @Override
    public final void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public final int getGroupCount() {
        return 1;
    }
}
