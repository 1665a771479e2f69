package com.model.s.launcher;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.model.s.launcher.setting.data.SettingData;
import com.welrovan.theme.store.util.WallpaperUtils;

/**
 * Applies a changed drawer setting (from the drawer's own menu) off the main thread, one request
 * after the other. "isInit" names the step: 1, the background style changed, so the blurred
 * wallpaper the drawer shows is made again (only while the style is "Blur wallpaper"); 3, the
 * drawer's layout or order changed, so the launcher is told to rebuild its views with it.
 */
public class ConfigureService extends IntentService {
    public static final String EXTRA_IS_INIT = "isInit";
    public static final int INIT_BACKGROUND = 1;
    public static final int INIT_DRAWER = 3;
    /** The launcher rebuilds itself when it gets this (LauncherBroadcastReceiver). */
    public static final String ACTION_REFRESH = "com.model.s10.launcher.themerefresh";

    public ConfigureService() {
        super("ConfigureService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_IS_INIT, 0)) {
            case INIT_BACKGROUND:
                WallpaperUtils.clearWallpaperCache();
                if (TextUtils.equals("Blur wallpaper", SettingData.getDrawerBgColorStyle(this))) {
                    WallpaperUtils.buildWallpaperBlur(this);
                }
                break;
            case INIT_DRAWER:
                Intent refresh = new Intent(ACTION_REFRESH);
                refresh.setPackage(getPackageName());
                sendBroadcast(refresh);
                break;
            default:
                break;
        }
    }
}
