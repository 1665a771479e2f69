/*
 * Supplies ShapeView with item views and with their positions on a circle centred in a
 * screen-width square. Three inputs must be set from outside before ShapeView reads it: setCount,
 * setApps and setLayoutMode. The constructor snapshots the launcher's app list. getView matches
 * each slot id to a saved FreeStyleAppInfo and that to an AppInfo. It builds an app item from the
 * pair, or an add item for an empty slot. mode starts at 0 and becomes 1 after enterShowMode. It
 * picks the item size and layout, and the shared click listener reads it too.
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

public final class CircleShapeAdapter implements ShapeView.ShapeAdapter {
    /**
     * Number of slots, set by setCount; getPosition divides the circle into this many equal
     * angles.
     */
    int count;
    /**
     * Saved slot assignments; getView matches their position against the slot id.
     */
    List<FreeStyleAppInfo> apps;
    int mode;
    int layoutMode;
    /**
     * Shallow copy of the launcher model's app list, or apps found through PackageManager when
     * that list is empty.
     */
    private List<AppInfo> allApps;
    private boolean showTitle;
    Context context;
    private int screenWidth;
    private View.OnTouchListener touchListener;
    private View.OnClickListener clickListener;

    public CircleShapeAdapter(Context context) {
        this.showTitle = false;
        this.apps = new ArrayList<>();
        this.mode = 0;
        this.touchListener = new CircleItemTouchListener(this);
        this.clickListener = new CircleItemClickListener(this);
        this.context = context;
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        LauncherModel model = LauncherAppState.getInstance().getModel();
        // The clone is taken so later additions from loadLauncherApps don't touch the model's own
        // list.
        this.allApps = (ArrayList) model.mBgAllAppsList.data.clone();
        if (this.allApps.size() == 0) {
            this.loadLauncherApps(model, context);
        }
    }

    /**
     * Fills allApps with every activity that answers MAIN with the LAUNCHER category. In guest
     * mode it skips a component when its flattened name followed by ";" occurs in the hidden-apps
     * setting string. Outside guest mode hiddenApps stays null, so every resolved activity is
     * added.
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

    // Places items evenly on a circle, starting at the top
    @Override
    public final ShapeView.Cell getPosition(int id) {
        // The centre is screenWidth / 2 for both axes, so the circle sits in a square as wide as
        // the screen.
        int x = screenWidth / 2;
        float density = this.context.getResources().getDisplayMetrics().density;
        int r = (int) (this.screenWidth / 2.5F);
        double angle = 360.0D / this.count;
        // Degrees are turned into radians, and the 90 degree shift puts slot 0 at the top. With
        // screenWidth 1080 and count 6, r is 432 and the angle step is 60. Slot 0 lands at (540,
        // 108). Slot 1, at -30 degrees, lands at (914, 324).
        double radians = ((double) id * angle - 90.0D) * 0.017453292519943295D;
        int x1 = (int) (Math.cos(radians) * (double) r + (double) x);
        // Screen y grows downward, so negative sines place items above the centre.
        int y = (int) ((double) x + (double) r * Math.sin(radians));
        return new ShapeView.Cell(x1, y);
    }

    @Override
    public final int getType() {
        return 101;
    }

    @Override
    public final void enterShowMode() {
        // Switches getView to the show layout and app icon size, and switches the click listener
        // to its mode 1 branch.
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

    /**
     * Returns null when the slot's app is no longer in allApps, and ShapeView then skips that
     * slot.
     */
    @Override
    public final View getView(int id) {
        int appItemSize;
        switch (this.mode) {
            case 0:
                // Mode 0 uses the edit item size, mode 1 the app icon size, and any other mode a
                // size of 0.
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
            // The first entry whose position equals id wins; later entries with the same position
            // are ignored.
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

                    // The component tag is what the click listener reads to launch the app.
                    appItemView.setTag(itemLayoutParams1);
                }

                if (appItemView == null) {
                    return null;
                }

                // App items take the chosen width with height -2. The add item below is square at
                // the same size.
                ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(appItemSize, -2);
                appItemView.setLayoutParams(itemParams);
                appItemView.setOnClickListener(this.clickListener);
                appItemView.setId(id);
                return appItemView;
            }
        }

        // Reached when no saved entry has this position, so the slot shows an add item with no
        // component tag.
        appItemView = android.view.View.inflate(this.context, R.layout.freestyle_widget_additem, null);
        android.view.ViewGroup.LayoutParams addItemParams = new android.view.ViewGroup.LayoutParams(appItemSize, appItemSize);
        appItemView.setLayoutParams(addItemParams);
        appItemView.setOnClickListener(this.clickListener);
        appItemView.setId(id);
        return appItemView;
    }

    @Override
    public final int getRowCount() {
        return 6;
    }

    @Override
    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public final int getColumnCount() {
        return 20;
    }

    @Override
    public final void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public final int getGroupCount() {
        return 14;
    }
}
