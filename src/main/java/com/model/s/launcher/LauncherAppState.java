package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

/**
 * The launcher's process-wide state: the model and the icon cache, made on first use from the
 * application context set before. The model receives the package broadcasts from then on.
 */
public final class LauncherAppState {
    private static final String TAG = "LauncherAppState";

    private static Context sContext;
    private static LauncherAppState INSTANCE;
    private static LauncherProvider sLauncherProvider;

    private final LauncherModel mModel;
    private final IconCache mIconCache;
    private DynamicGrid mDynamicGrid;

    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState();
        }
        return INSTANCE;
    }

    /** The context the state is made with; set once, when the application starts. */
    public static void setApplicationContext(Context context) {
        if (sContext != null) {
            Log.w(TAG, "setApplicationContext called twice! old=" + sContext + " new=" + context);
        }
        sContext = context.getApplicationContext();
    }

    private LauncherAppState() {
        if (sContext == null) {
            throw new IllegalStateException("LauncherAppState inited before app context set");
        }
        mIconCache = new IconCache(sContext);
        mModel = new LauncherModel(this, mIconCache);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            sContext.registerReceiver(mModel, filter, Context.RECEIVER_EXPORTED);
        } else {
            sContext.registerReceiver(mModel, filter);
        }
    }

    /**
     * The application ends: the model stops receiving package broadcasts, and the next getInstance
     * makes a new state.
     */
    public void onTerminate() {
        sContext.unregisterReceiver(mModel);
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    public Context getContext() {
        return sContext;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    /** The launcher's provider registers itself here when it is created. */
    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    public static LauncherProvider getLauncherProvider() {
        return sLauncherProvider;
    }

    /** The grid of the device, made by the first initDynamicGrid; null before. */
    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    /** The grid of the device for the window's size, with the drawer's default sizes written down. */
    public DeviceProfile initDynamicGrid(Context context, int minWidth, int minHeight, int width, int height,
            int availableWidth, int availableHeight) {
        return initDynamicGrid(context, true, minWidth, minHeight, width, height, availableWidth, availableHeight);
    }

    /**
     * Makes the grid on the first call; each call then fits the profile to the given size and
     * orientation, writing the drawer's default sizes when isUpdateDrawerConfig.
     */
    public DeviceProfile initDynamicGrid(Context context, boolean isUpdateDrawerConfig, int minWidth, int minHeight,
            int width, int height, int availableWidth, int availableHeight) {
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(context, context.getResources(), minWidth, minHeight, width, height,
                    availableWidth, availableHeight);
        }
        DeviceProfile grid = mDynamicGrid.getDeviceProfile();
        grid.updateFromConfiguration(context.getResources(), width, height, availableWidth, availableHeight, context,
                isUpdateDrawerConfig);
        return grid;
    }

    /** The widgets of the device by package, as the launcher last read them. */
    public HashMap<String, List<AppWidgetProviderInfo>> getWidgetCache() {
        return LauncherModel.sWidgetCache;
    }

    /** Whether the screen is a large (tablet) one. */
    public boolean isScreenLarge() {
        int size = sContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
