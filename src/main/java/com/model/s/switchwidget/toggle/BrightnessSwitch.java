/*
 * Tile that cycles screen brightness through low, middle, high and auto on each tap, writing the
 * system brightness and brightness-mode settings. Where the AppUtil check returns false, it also
 * sets the current window's brightness, and to do that setId casts the context to an Activity.
 * Levels 0 to 3 double as indexes into iconIds. bindImage stores the icon view and registers a
 * BrightnessObserver on both settings, so writes from here or from other apps come back through
 * the observer and redraw the icon; release removes that observer.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.model.s.launcher.util.AppUtil;
import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class BrightnessSwitch extends SwitchItem {

    private final int lowLevel = 0;
    private final int middleLevel = 1;
    private final int highLevel = 2;
    private final int autoLevel = 3;

    private int[] iconIds = {
            R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle,
            R.drawable.switch_brightness_high , R.drawable.switch_brightness_auto
    };

    private ImageView iconView;
    private ContentObserver observer = new BrightnessObserver(this, new Handler());

    public BrightnessSwitch(Activity activity) {
        super(activity);
        title = activity.getResources().getString(R.string.switch_brightnessswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setId(int id) {
        // Low, middle and high map to raw values 64, 128 and 192 on the 0-255 scale. Only the low
        // case switches the mode to manual, so middle and high leave the mode as it was set.
        int brightness;
        switch (id) {
            case lowLevel:
                Settings.System.putInt(getContext().getContentResolver(),
                        "screen_brightness_mode", 0);
                brightness = 64;
                break;
            case middleLevel:
                brightness = 128;
                break;
            case highLevel:
                brightness = 192;
                break;
            // After switching the mode to automatic, this case falls through to default, so auto,
            // like any unknown id, stores a raw brightness of 1.
            case autoLevel:
                Settings.System.putInt(getContext().getContentResolver(),
                        "screen_brightness_mode", 1);
            default:
                brightness = 1;
                break;
        }
        Settings.System.putInt(getContext().getContentResolver(),
                "screen_brightness", brightness);
        Uri uri = Settings.System.getUriFor("screen_brightness");
        // Notifies observers of the brightness URI, including this tile's own BrightnessObserver.
        getContext().getContentResolver().notifyChange(uri, null);
        if (!AppUtil.isSamsungAPIgte19()) {
            WindowManager.LayoutParams attr = ((Activity)getContext()).getWindow().getAttributes();
            // Applies the level to this window at once, scaled to 0..1: for example 128 / 255
            // gives about 0.50. Auto mode releases the window's own level instead.
            attr.screenBrightness = id == autoLevel
                    ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                    : (float)brightness / 255f;
            ((Activity)getContext()).getWindow().setAttributes(attr);
        }
        super.setId(id);
    }

    @Override
    public void onSwap(int oldId, int newId) {
        iconView.setImageResource(iconIds[newId]);
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        iconView = imageView;
        int id = getId();
        imageView.setImageResource(iconIds[id]);
        getContext().getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("screen_brightness"),
                        true, observer);
        getContext().getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"),
                        true, observer);
    }

    @Override
    public void onTap() {
        // Settings.System writes need the write-settings permission, so without it the tap changes
        // nothing.
        if (!ensureWriteSettingsPermission()) {
            return;
        }

        switch (getId()) {
            case lowLevel:
                setId(middleLevel);
                break;
            case middleLevel:
                setId(highLevel);
                break;
            case highLevel:
                setId(autoLevel);
                break;
            case autoLevel:
                // From auto the cycle wraps back to low; this case falls through into the empty
                // default, which does nothing more.
                setId(lowLevel);
            default:
                break;
        }
    }

    @Override
    public int getId() {
        try {
            int brightness;
            // In automatic mode the raw value is skipped and -1 forces autoLevel. In manual mode
            // the thresholds split the 0-255 range: 0 or less is auto, 1 to 96 is low, 97 to 160
            // is middle, and above 160 is high. For example, the 64, 128 and 192 written by setId
            // read back as low, middle and high.
            int brightnessMode = Settings.System
                    .getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                brightness = Settings.System
                        .getInt(getContext().getContentResolver()
                        , Settings.System.SCREEN_BRIGHTNESS);
            } else {
                brightness = -1;
            }

            if (brightness <= 0) return autoLevel;
            if (brightness <= 96) {
                return lowLevel;
            } else if (brightness > 160) {
                return highLevel;
            } else if (brightness <= 160) {
                return middleLevel;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when a setting is missing; the base class's id is returned instead.
        return super.getId();
    }

    @Override
    public void release() {
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

}
