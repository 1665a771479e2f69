package com.model.s.launcher.mode;

import android.graphics.Bitmap;

import com.model.s.launcher.ItemInfo;

/**
 * An item that stands for a whole package (a header in the widget lists): its icon and label.
 */
public class PackageItemInfo extends ItemInfo {

    /** The package's icon; drawn by BubbleTextView.applyFromPackageItemInfo. */
    public Bitmap iconBitmap;

    /** Whether iconBitmap is only a low-resolution stand-in until the full icon is loaded. */
    public boolean usingLowResIcon;

    /** What accessibility reads for the item; null reads the label. */
    public CharSequence contentDescription;
}
