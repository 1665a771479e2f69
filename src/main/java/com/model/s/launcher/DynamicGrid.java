package com.model.s.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * The grid of this device: the DeviceProfile made for the screen's size from a set of known screen
 * sizes (whose label text sizes are interpolated by distance), and the dp/sp/px conversions the
 * layouts use.
 */
public class DynamicGrid {
    private final DeviceProfile mProfile;
    private final float mMinWidth;
    private final float mMinHeight;

    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        float densityRatio = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return (size / densityRatio);
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int pxFromSp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    /**
     * minWidthPx and minHeightPx are the smallest width and height the window takes (portrait and
     * landscape), widthPx and heightPx the real size of the display, awPx and ahPx the size left to
     * the window.
     */
    public DynamicGrid(Context context, Resources resources, int minWidthPx, int minHeightPx,
            int widthPx, int heightPx, int awPx, int ahPx) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        ArrayList<DeviceProfile> deviceProfiles = new ArrayList<DeviceProfile>();
        boolean hasAA = !AppsCustomizePagedView.DISABLE_ALL_APPS;
        // The known screens, by their smallest width and height in dp: rows, columns, icon size,
        // label size, dock icons and dock icon size. With the drawer the dock keeps an odd number of
        // places, so that its all-apps place is in the middle.
        deviceProfiles.add(new DeviceProfile("Super Short Stubby", 255, 300, 2, 3, 48, 13, (hasAA ? 5 : 4), 48));
        deviceProfiles.add(new DeviceProfile("Shorter Stubby", 255, 400, 3, 3, 48, 13, (hasAA ? 5 : 4), 48));
        deviceProfiles.add(new DeviceProfile("Short Stubby", 275, 420, 3, 4, 48, 13, (hasAA ? 5 : 4), 48));
        deviceProfiles.add(new DeviceProfile("Stubby", 255, 450, 3, 4, 48, 13, (hasAA ? 5 : 4), 48));
        deviceProfiles.add(new DeviceProfile("Nexus S", 296, 491.33f, 4, 4, 48, 13, (hasAA ? 5 : 4), 48));
        deviceProfiles.add(new DeviceProfile("Nexus 4", 335, 567, 4, 4, 54, 13, (hasAA ? 5 : 4), 56));
        deviceProfiles.add(new DeviceProfile("Nexus 5", 359, 567, 4, 4, 54, 13, (hasAA ? 5 : 4), 56));
        deviceProfiles.add(new DeviceProfile("Large Phone", 406, 694, 5, 5, 64, 14.4f, 5, 56));
        deviceProfiles.add(new DeviceProfile("Nexus 7", 575, 904, 6, 6, 72, 14.4f, 7, 60));
        deviceProfiles.add(new DeviceProfile("Nexus 10", 727, 1207, 5, 8, 76, 14.4f, 9, 64));
        deviceProfiles.add(new DeviceProfile("20-inch Tablet", 1527, 2527, 7, 7, 100, 20, 7, 72));
        mMinWidth = dpiFromPx(minWidthPx, dm);
        mMinHeight = dpiFromPx(minHeightPx, dm);
        mProfile = new DeviceProfile(context, deviceProfiles, mMinWidth, mMinHeight, widthPx, heightPx,
                awPx, ahPx, resources);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }

    @Override
    public String toString() {
        return "-------- DYNAMIC GRID ------- \nWxH: " + mMinWidth + ", " + mMinHeight + " : " + mProfile.numRows
                + ", " + mProfile.numColumns + ", " + mProfile.iconSize;
    }
}
