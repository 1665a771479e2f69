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
import com.model.s.launcher.graphics.IconNormalizer;
import com.model.s.launcher.icon.IconShapeHelper;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s.launcher.util.ComponentKey;
import com.model.s.launcher.util.FileUtil;
import com.welrovan.theme.store.util.DisplayUtils;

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
    /** The applied theme (icon pack) and its package; remade when the theme setting changes. */
    private ThemeUtil mThemeUtil;
    private String mThemePackage;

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

    /**
     * The applied theme (icon pack), read from the theme setting; when the setting names another
     * theme than last time, the theme is read anew and the cached icons are dropped, so they are
     * drawn in the new theme.
     */
    public ThemeUtil getThemeUtil() {
        String themePackage = SettingData.getThemePackageName(mContext);
        synchronized (mCache) {
            if (mThemeUtil == null || !TextUtils.equals(themePackage, mThemePackage)) {
                ThemeUtil themeUtil = new ThemeUtil(true);
                try {
                    themeUtil.setThemePackage(mContext, themePackage);
                    themeUtil.subDefaultDockTheme();
                } catch (Exception e) {
                    // a theme that can't be read themes nothing
                }
                if (mThemeUtil != null) {
                    mCache.clear();
                }
                mThemeUtil = themeUtil;
                mThemePackage = themePackage;
            }
            return mThemeUtil;
        }
    }

    /**
     * The drawable with the theme's icon background below it and its overlay above it, cut by its
     * mask, as the theme draws app icons; key picks among several backgrounds. Unchanged when the
     * theme has no background.
     */
    public Drawable attachBelowUponBitmapDrawable(Drawable drawable, String key) {
        ThemeUtil theme = getThemeUtil();
        Drawable below = theme.getIconBackgroundDrawable(key);
        if (drawable == null || !(below instanceof BitmapDrawable)) {
            return drawable;
        }
        Bitmap icon = Utilities.createIconBitmap(drawable, mContext);
        Bitmap merged = ThemeUtil.mergeBitmap(((BitmapDrawable) below).getBitmap(), icon,
                bitmapOf(theme.getUponDrawable(key)), bitmapOf(theme.getMaskDrawable()), theme.getScale(), false);
        return merged == null ? drawable : new BitmapDrawable(mContext.getResources(), merged);
    }

    /** The app's own icon as the applied theme draws it, whatever icon the user gave the app. */
    public Bitmap getThemeIconFromIconCache(ComponentName componentName) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN).setComponent(componentName);
        LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(mContext)
                .resolveActivity(launchIntent, UserHandleCompat.myUserHandle());
        if (info == null) {
            return null;
        }
        Drawable icon = info.getIcon(mIconDpi);
        return icon == null ? null : getThemeIcon(componentName, Utilities.createIconBitmap(icon, mContext));
    }

    /**
     * The icon as the applied theme draws the component: the theme's own picture for it when the
     * theme maps the component to one, else the app's icon on the theme's background, cut by its
     * mask and under its overlay; the icon itself when the theme changes nothing.
     */
    private Bitmap getThemeIcon(ComponentName componentName, Bitmap icon) {
        ThemeUtil theme = getThemeUtil();
        String name = theme.getCalendarDrawableName(componentName.toString());
        if (name == null) {
            name = theme.getDrawableName(componentName.toString());
        }
        if (name != null) {
            Drawable themed = getThemeDrawable(theme, name);
            if (themed != null) {
                return Utilities.createIconBitmap(themed, mContext);
            }
        }
        String key = componentName.getPackageName();
        // Backgrounds by colour suit the icon's colour; plain white ones are tinted in it.
        HashMap<String, Drawable> colorBackgrounds = theme.getIconBgColorMulti();
        Drawable pureBelow = theme.getIconBackgroundPureDrawable(key);
        Drawable below = colorBackgrounds != null && !colorBackgrounds.isEmpty() ? theme.getIconBgColorType(icon)
                : pureBelow != null ? pureBelow : theme.getIconBackgroundDrawable(key);
        HashMap<String, Drawable> colorUpons = theme.getUponColorMulti();
        Drawable upon = colorUpons != null && !colorUpons.isEmpty()
                ? theme.getIconUponColorType(icon) : theme.getUponDrawable(key);
        Bitmap mask = bitmapOf(theme.getMaskDrawable());
        if (bitmapOf(below) != null) {
            Bitmap merged = ThemeUtil.mergeBitmap(bitmapOf(below), icon, bitmapOf(upon), mask, theme.getScale(),
                    below == pureBelow);
            return merged == null ? icon : merged;
        }
        if (mask != null || upon != null) {
            return ThemeUtil.maskBitmap(icon, mask, bitmapOf(upon));
        }
        // Untouched by the theme: normalised to the icon shape, when the settings ask for one.
        if (IconNormalizer.getInstance(mContext).isScaleEnable()) {
            Bitmap shaped = new IconShapeHelper(mContext, mIconDpi, icon.getWidth()).extendBitmap(icon);
            if (shaped != null) {
                return shaped;
            }
        }
        return icon;
    }

    /** The theme's picture of the name: from its package, or from its unpacked zip file. */
    private Drawable getThemeDrawable(ThemeUtil theme, String name) {
        String packageName = theme.getThemePackageName();
        try {
            Resources resources = packageName == null || packageName.equals(mContext.getPackageName())
                    ? mContext.getResources() : mPackageManager.getResourcesForApplication(packageName);
            int id = resources.getIdentifier(name, "drawable",
                    packageName == null ? mContext.getPackageName() : packageName);
            if (id != 0) {
                return resources.getDrawable(id);
            }
        } catch (Exception e) {
            // not in the package: the zip theme may have it
        }
        return DisplayUtils.loadThemeDrawable(name, SettingData.getThemeFileName(mContext));
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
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
        // A theme changed since the icons were cached drops them first.
        getThemeUtil();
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
                entry.icon = icon == null ? mDefaultIcon
                        : getThemeIcon(componentName, Utilities.createIconBitmap(icon, mContext));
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
