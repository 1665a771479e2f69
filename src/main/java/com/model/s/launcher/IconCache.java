package com.model.s.launcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.desktop.ChangeIconPreference;
import com.model.s.launcher.util.ComponentKey;
import com.model.s.launcher.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The title and icon bitmap of each app component, read once from the package manager and kept.
 * A title or icon the user gave an app (ChangeIconPreference) replaces the app's own.
 */
public class IconCache {

    private static final int INITIAL_ICON_CACHE_CAPACITY = 50;

    private static final class CacheEntry {
        Bitmap icon;
        CharSequence title;
        long firstInstallTime;
    }

    /** An item whose icon is being loaded in the background; bound again once it is. */
    public interface ReapplyItemInfo {
        void reapplyItemInfo(ItemInfo info);
    }

    /** A background icon load that can be called off before its result is applied. */
    public static final class IconLoadRequest {
        private final Runnable mRequest;
        private final Handler mHandler;

        IconLoadRequest(Runnable request, Handler handler) {
            mRequest = request;
            mHandler = handler;
        }

        public void cancel() {
            mHandler.removeCallbacks(mRequest);
        }
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final int mIconDpi;
    private final Bitmap mDefaultIcon;
    private final HashMap<ComponentKey, CacheEntry> mCache =
            new HashMap<ComponentKey, CacheEntry>(INITIAL_ICON_CACHE_CAPACITY);
    private final Handler mWorkerHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public IconCache(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mContext = context;
        mPackageManager = context.getPackageManager();
        mIconDpi = activityManager.getLauncherLargeIconDensity();
        mDefaultIcon = Utilities.createIconBitmap(getFullResDefaultActivityIcon(), context);
        mWorkerHandler = new Handler(LauncherModel.getWorkerLooper());
    }

    /** The system's default app icon, at the launcher's icon density. */
    public Drawable getFullResDefaultActivityIcon() {
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    /** A drawable of the given resources at the launcher's icon density; the default icon if absent. */
    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d;
        try {
            d = resources.getDrawableForDensity(iconId, mIconDpi);
        } catch (Resources.NotFoundException e) {
            d = null;
        }
        return (d != null) ? d : getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(String packageName, int iconId) {
        Resources resources;
        try {
            resources = mPackageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null && iconId != 0) {
            return getFullResIcon(resources, iconId);
        }
        return getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        Resources resources;
        try {
            resources = mPackageManager.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null) {
            int iconId = info.getIconResource();
            if (iconId != 0) {
                return getFullResIcon(resources, iconId);
            }
        }
        return getFullResDefaultActivityIcon();
    }

    /** Forgets the component, so its title and icon are read again. */
    public void remove(ComponentName componentName, UserHandleCompat user) {
        synchronized (mCache) {
            mCache.remove(new ComponentKey(componentName, user));
        }
    }

    /** Forgets every component of the package. */
    public void removeIconsForPkg(String packageName, UserHandleCompat user) {
        synchronized (mCache) {
            Iterator<Map.Entry<ComponentKey, CacheEntry>> it = mCache.entrySet().iterator();
            while (it.hasNext()) {
                ComponentKey key = it.next().getKey();
                if (key.componentName.getPackageName().equals(packageName) && key.user.equals(user)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Puts the icon and title the user gave an app in place of its cached ones; a null icon keeps
     * the cached icon.
     */
    public void resetComponentNameCache(ComponentKey key, Bitmap icon, String title) {
        synchronized (mCache) {
            CacheEntry entry = mCache.get(key);
            if (entry == null) {
                entry = new CacheEntry();
                mCache.put(key, entry);
                entry.icon = icon != null ? icon : mDefaultIcon;
            } else if (icon != null) {
                entry.icon = icon;
            }
            entry.title = title;
        }
    }

    /** Fills in the app's title, icon and install time. */
    void getTitleAndIcon(AppInfo application, LauncherActivityInfoCompat info) {
        synchronized (mCache) {
            CacheEntry entry = cacheLocked(application.componentName, info, application.user, false);
            application.title = entry.title;
            application.iconBitmap = entry.icon;
            if (entry.firstInstallTime != 0) {
                application.firstInstallTime = entry.firstInstallTime;
            }
        }
    }

    /**
     * Fills in the shortcut's title and icon from its component; the activity is resolved when
     * info is null. With usePkgIcon an unknown activity takes its app's icon.
     */
    public void getTitleAndIcon(ShortcutInfo shortcutInfo, ComponentName component,
            LauncherActivityInfoCompat info, UserHandleCompat user, boolean usePkgIcon) {
        synchronized (mCache) {
            CacheEntry entry = cacheLocked(component, info, user, usePkgIcon);
            shortcutInfo.setIcon(entry.icon);
            shortcutInfo.title = entry.title;
            shortcutInfo.usingFallbackIcon = isDefaultIcon(entry.icon);
            if (entry.firstInstallTime != 0) {
                shortcutInfo.firstInstallTime = entry.firstInstallTime;
            }
        }
    }

    /** The icon of the activity the intent starts; the default icon when it names none. */
    public Bitmap getIcon(Intent intent, UserHandleCompat user) {
        synchronized (mCache) {
            ComponentName component = intent == null ? null : intent.getComponent();
            if (component == null) {
                return mDefaultIcon;
            }
            return cacheLocked(component, null, user, true).icon;
        }
    }

    public boolean isDefaultIcon(Bitmap icon) {
        return mDefaultIcon == icon;
    }

    /**
     * Reads the item's full icon on the worker thread, then hands the item back to the caller on
     * the main thread. Cancelling the request before it ran drops it.
     */
    public IconLoadRequest updateIconInBackground(final ReapplyItemInfo caller, final ItemInfo info) {
        Runnable request = () -> {
            if (info instanceof AppInfo) {
                getTitleAndIcon((AppInfo) info, null);
                ((AppInfo) info).usingLowResIcon = false;
            } else if (info instanceof ShortcutInfo) {
                ShortcutInfo shortcut = (ShortcutInfo) info;
                shortcut.updateIcon(this);
                shortcut.usingLowResIcon = false;
            }
            mMainHandler.post(() -> caller.reapplyItemInfo(info));
        };
        mWorkerHandler.post(request);
        return new IconLoadRequest(request, mWorkerHandler);
    }

    /** A picture of the current theme kept on the storage card, e.g. "allapps"; null when absent. */
    public static Drawable getIconFromSdCard(String name, String themeFileName) {
        File file = new File(FileUtil.THEME_FILE_PATH + themeFileName + "/" + name + ".png");
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    private CacheEntry cacheLocked(ComponentName componentName, LauncherActivityInfoCompat info,
            UserHandleCompat user, boolean usePackageIcon) {
        ComponentKey cacheKey = new ComponentKey(componentName, user);
        CacheEntry entry = mCache.get(cacheKey);
        if (entry == null) {
            entry = new CacheEntry();
            mCache.put(cacheKey, entry);
            if (info == null) {
                Intent launchIntent = new Intent(Intent.ACTION_MAIN).setComponent(componentName);
                info = LauncherAppsCompat.getInstance(mContext).resolveActivity(launchIntent, user);
            }
            if (info != null) {
                entry.title = info.getLabel();
                Drawable icon = info.getIcon(mIconDpi);
                entry.icon = icon == null ? mDefaultIcon : Utilities.createIconBitmap(icon, mContext);
                entry.firstInstallTime = info.getFirstInstallTime();
            } else {
                entry.title = "";
                entry.icon = mDefaultIcon;
                if (usePackageIcon) {
                    // The activity is unknown: the app's own icon and label stand in for it.
                    try {
                        Drawable icon = mPackageManager.getApplicationIcon(componentName.getPackageName());
                        entry.icon = Utilities.createIconBitmap(icon, mContext);
                        entry.title = mPackageManager.getApplicationLabel(
                                mPackageManager.getApplicationInfo(componentName.getPackageName(), 0));
                    } catch (PackageManager.NameNotFoundException e) {
                        // the default icon stays
                    }
                }
            }
            if (entry.title == null) {
                entry.title = componentName.getShortClassName();
            }
            // What the user set for this app in its edit dialog wins over the app's own.
            ChangeIconPreference changed = ChangeIconPreference.getInstance(mContext);
            String title = changed.getValue(componentName.getPackageName(), componentName.getClassName());
            if (!TextUtils.isEmpty(title)) {
                entry.title = title;
                Bitmap icon = ChangeIconPreference.getBitmap(componentName.getPackageName(), componentName.getClassName());
                if (icon == null) {
                    icon = ChangeIconPreference.getBitmapOld(componentName.getPackageName(), componentName.getClassName());
                }
                if (icon != null) {
                    entry.icon = icon;
                }
            }
        }
        return entry;
    }
}
