/*
 * Backs the grid of a user's themes and picks a preview image for each cell. For themes that are
 * not native, getView first tries a preview drawable inside the theme's own package, then its app
 * icon on a coloured background, then a placeholder. A local preview file, when present, then
 * replaces that image. Otherwise Picasso loads the remote preview URL or a built-in drawable
 * chosen by package name. Decoded bitmaps, icons and picked colours are cached per package, and
 * MineThemeItemClickListener reads the colour map. getView records the selected item for
 * replaceItem, and after release getCount returns 0.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.http.HostSetting;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MineThemeListAdapter extends BaseAdapter {
    /**
     * Shown whenever no preview can be decoded or loaded, and used as Picasso's placeholder.
     */
    private static final int placeholderResId = R.drawable.y;
    /**
     * Drawable names tried in this order inside a theme package when no theme_preview1 string
     * resource names the preview drawable.
     */
    public static final String[] previewNames = new String[] {
            "theme_preview1", "theme_preview", "preview", "preview1",
            "themepreview"
    };
    protected LayoutInflater inflater;
    private int itemWidth;
    private int itemHeight;
    private int columns;
    private List<ThemeInfo> items;
    /**
     * Stays -1 until getView binds an item whose selected flag is set; replaceItem uses it
     * together with selectedItem.
     */
    private int selectedPosition;
    private ThemeInfo selectedItem;
    /**
     * Holds one-slot arrays keyed by package name, so an entry can exist before its bitmap is
     * decoded. loadPreviewBitmap and loadPackageBitmap share the same slot, so whichever one
     * decodes first supplies the bitmap for both.
     */
    private HashMap<String, Bitmap[]> bitmapCache;
    private HashMap<String, Bitmap> iconCache;
    /**
     * Filled only in getView's app-icon branch; read by MineThemeItemClickListener.
     */
    HashMap<String, Integer> colorByPackage;
    private PackageManager packageManager;
    /**
     * Background colours for the app-icon fallback; one is picked at random per package and then
     * kept.
     */
    private final Integer[] overlayColors = {
            -9122305, -1379187, -80821, -1399809
    };
    private boolean darkMode = false;
    Context context;

    /**
     * Keeps a reference to the caller's list, so replaceItem and release change that same list.
     */
    public MineThemeListAdapter(Context context, List<ThemeInfo> themes) {
        this.selectedPosition = -1;
        this.context = context;
        bitmapCache = new HashMap<>();
        iconCache = new HashMap<>();
        colorByPackage = new HashMap<>();
        packageManager = context.getPackageManager();
        items = themes;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        columns = this.context.getResources().getInteger(R.integer.b);
        // Leaves a 14 dp gap at both edges and between columns: with screenWidth 1080, density 3
        // and 3 columns, (1080 - 4 * 14 * 3) / 3 = 304 px wide and 304 * 1.78 = 541 px high.
        itemWidth = (int) ((ScreenConfig.screenWidth - (this.columns + 1) * 14 * ScreenConfig.density) /
                this.columns);
        itemHeight = (int) (itemWidth * 1.78F);
    }

    /**
     * Decodes a local preview file, downsampled to the cell size, and caches it under the item's
     * package. If decoding fails it deletes the file, returns null and leaves the slot empty so
     * that a later call can try again.
     */
    private Bitmap loadPreviewBitmap(int position, String path) {
        String packageName = items.get(position).packageName;
        Bitmap[] bitmapHolder = bitmapCache.get(packageName);
        if (bitmapHolder == null) {
            bitmapHolder = new Bitmap[1];
            bitmapCache.put(packageName, bitmapHolder);
        }
        if (bitmapHolder[0] == null) {
            bitmapHolder[0] = BitmapDecoder.decodeSampledFile(path, itemWidth, itemHeight);
            if (bitmapHolder[0] == null) {
                // a preview file that cannot be decoded is removed
                try {
                    (new File(path)).delete();
                } catch (Exception ex) {
                }
            }
        }
        return bitmapHolder[0];
    }

    /**
     * Looks for a preview drawable inside the theme's package and decodes it at cell size. A
     * theme_preview1 string resource may name the drawable; otherwise previewNames are tried in
     * order. packageContext is set only when no cache entry exists yet, so decoding runs on the
     * first call per package, and a null result stays cached.
     */
    private Bitmap loadPackageBitmap(String packageName) {
        Bitmap[] bitmapHolder = bitmapCache.get(packageName);
        Context packageContext = null;
        if (bitmapHolder == null) {
            if (items == null) {
                return null;
            }
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. If the package is not installed, the
                // app's own context is used instead, so the same names are searched in this app's
                // resources.
                packageContext = context.createPackageContext(packageName, 2);
            } catch (PackageManager.NameNotFoundException ex) {
                packageContext = context;
            }
            if (packageContext == null) {
                return null;
            }
            bitmapHolder = new Bitmap[1];
            bitmapCache.put(packageName, bitmapHolder);
        }
        if (bitmapHolder[0] == null && packageContext != null) {
            Resources packageResources = packageContext.getResources();
            Resources selfResources = packageContext.getResources();
            int previewIdStringId = selfResources.getIdentifier("theme_preview1", "string", packageContext.getPackageName());
            int resourceId = 0;
            if (previewIdStringId > 0) {
                resourceId = selfResources.getIdentifier(selfResources.getString(previewIdStringId), "drawable", packageContext.getPackageName());
            }
            // If neither lookup matches, resourceId is still 0 when it is passed to the decoder
            // below.
            if (resourceId == 0) {
                for (int i = 0; i < previewNames.length; ++i) {
                    resourceId = selfResources.getIdentifier(previewNames[i], "drawable", packageContext.getPackageName());
                    if (resourceId > 0) {
                        break;
                    }
                }
            }
            bitmapHolder[0] = BitmapDecoder.decodeSampledResource(packageResources,
                    resourceId, itemWidth, itemHeight);
        }

        return bitmapHolder[0];
    }

    /**
     * Recycles every ThemeInfo and clears the list, which is also the caller's list, then drops
     * the context and the inflater. getCount returns 0 afterwards.
     */
    public final void release() {
        context = null;
        inflater = null;
        Iterator<ThemeInfo> itr = items.iterator();

        while (itr.hasNext()) {
            ThemeInfo themeInfo = itr.next();
            themeInfo.recycle();
        }

        items.clear();
        items = null;
    }

    /**
     * Stores themeInfo at position when it is non-null and the index is below the size. It then
     * clears the flag on the item last recorded as selected by getView and writes that item back
     * to its old slot, unless that slot is the one just replaced. The selection fields are not
     * reset here; the refresh lets getView record the selection again.
     */
    public final void replaceItem(int position, ThemeInfo themeInfo) {
        if (themeInfo != null && position < items.size()) {
            items.set(position, themeInfo);
        }

        if (selectedPosition != -1) {
            selectedItem.selected = false;
            if (selectedPosition != position) {
                items.set(selectedPosition, selectedItem);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            // Recycled rows keep their earlier image, background and Picasso request, which the
            // steps below reset or override.
            itemView = inflater.inflate(R.layout.k, parent, false);
        } else {
            itemView = convertView;
        }
        ThemeInfo themeInfo = items.get(position);
        ImageView previewView = (ImageView) itemView.findViewById(R.id.H);
        ViewGroup.LayoutParams previewParams = previewView.getLayoutParams();
        previewParams.width = itemWidth;
        previewParams.height = itemHeight;
        previewView.setLayoutParams(previewParams);

        TextView titleView = (TextView) itemView.findViewById(R.id.G);
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.t);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        layout.setLayoutParams(params);
        try {
            // Clears any coloured background left by the app-icon branch on a recycled row.
            previewView.setBackgroundDrawable(null);

            if (!themeInfo.isNative) {
                Bitmap bitmap = loadPackageBitmap(themeInfo.packageName);
                // Cancels a pending Picasso load for a recycled view so that it cannot overwrite
                // the image set here.
                Picasso.with(context).cancelRequest(previewView);
                if (bitmap != null) {
                    previewView.setScaleType(ScaleType.FIT_XY);
                    previewView.setImageBitmap(bitmap);
                } else {
                    Bitmap iconBitmap = iconCache.get(themeInfo.packageName);
                    if (iconBitmap == null && packageManager != null) {
                        try {
                            ApplicationInfo appInfo = packageManager.getPackageInfo(themeInfo.packageName, 0).applicationInfo;
                            if (appInfo != null) {
                                Drawable appIconDrawable = appInfo.loadIcon(packageManager);
                                if (appIconDrawable != null) {
                                    // An icon that is not a BitmapDrawable throws here. The
                                    // exception is swallowed, so iconBitmap stays null and the
                                    // placeholder is shown.
                                    iconBitmap = ((BitmapDrawable) appIconDrawable).getBitmap();
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    if (iconBitmap != null) {
                        // the app icon is shown on a background colour picked once per package
                        Integer color = colorByPackage.get(themeInfo.packageName);
                        if (color == null) {
                            // Math.random() is below 1, so the index falls within 0..3; for
                            // example, 0.8 * 4 = 3.2 gives index 3.
                            int randomIndex = (int) (Math.random() * overlayColors.length);
                            color = overlayColors[randomIndex];
                            colorByPackage.put(themeInfo.packageName, color);
                        }

                        // The cast below needs this drawable to be a GradientDrawable; any
                        // exception goes to the outer catch, which shows the placeholder.
                        previewView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.n));
                        GradientDrawable background = (GradientDrawable) previewView.getBackground();
                        background.setColor(color.intValue());
                        previewView.setImageBitmap(iconBitmap);
                        previewView.setScaleType(ScaleType.CENTER);
                        iconCache.put(themeInfo.packageName, iconBitmap);
                    } else {
                        previewView.setImageResource(placeholderResId);
                    }
                }
            }

            String previewPath = themeInfo.previewPath;
            // For themes that are not native, an existing local preview file takes precedence over
            // the package drawable or icon set above.
            if (ThemeFileUtil.exists(previewPath) && !themeInfo.isNative) {
                Picasso.with(context).cancelRequest(previewView);
                previewView.setScaleType(ScaleType.FIT_CENTER);

                try {
                    Bitmap bitmap = loadPreviewBitmap(position, previewPath);
                    // A file that cannot be decoded is removed, so the next bind of this row falls
                    // to the branch below.
                    if (bitmap == null) {
                        previewView.setImageResource(placeholderResId);
                        ThemeFileUtil.delete(previewPath);
                    } else {
                        previewView.setImageDrawable(new BitmapDrawable(bitmap));
                    }
                } catch (OutOfMemoryError oom) {
                    // Out of memory while decoding gives the placeholder for this row only;
                    // binding continues.
                    System.gc();
                    previewView.setImageResource(placeholderResId);
                }
            } else {
                // Reached for native themes and for any theme without a local preview file. Here
                // Picasso may replace the image set from the package drawable or icon.
                RequestCreator request;
                if (themeInfo.previewUrl != null) {
                    previewView.setScaleType(ScaleType.FIT_CENTER);
                    request = Picasso.with(context).load(HostSetting.resolve(themeInfo.previewUrl)).placeholder(placeholderResId);
                    // LOW priority when darkMode is set, otherwise HIGH.
                    request.priority(darkMode ? Picasso.Priority.LOW : Picasso.Priority.HIGH);
                } else {
                    Picasso.with(context).cancelRequest(previewView);
                    // Both the fixed native package name and this app's own package plus ".Native"
                    // get theme_preview_native.
                    if (!"com.oro.launcher.Native".equals(themeInfo.packageName) && !(this.context.getPackageName() + ".Native").equals(themeInfo.packageName)) {
                        if ("com.oro.launcher.o".equals(themeInfo.packageName)) {
                            previewView.setScaleType(ScaleType.FIT_CENTER);
                            // getIdentifier returns 0 when the drawable is absent; any exception
                            // from the load is caught below and shows the placeholder.
                            int resId = this.context.getResources().getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else if ("com.oro.launcher.o.round".equals(themeInfo.packageName)) {
                            previewView.setScaleType(ScaleType.FIT_CENTER);
                            int resId = this.context.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else if ("com.oro.launcher.o.teardrop".equals(themeInfo.packageName)) {
                            previewView.setScaleType(ScaleType.FIT_CENTER);
                            int resId = this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else if ("com.oro.launcher.o.square".equals(themeInfo.packageName)) {
                            previewView.setScaleType(ScaleType.FIT_CENTER);
                            int resId = this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else if ("com.oro.launcher.o.s8".equals(themeInfo.packageName)) {
                            previewView.setScaleType(ScaleType.FIT_CENTER);
                            int resId = this.context.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else if ("com.oro.launcher.o.s8_no_unity".equals(themeInfo.packageName)) {
                            previewView.setScaleType(ScaleType.FIT_CENTER);
                            int resId = this.context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else if ("com.oro.launcher.o.ios".equals(themeInfo.packageName)) {
                            previewView.setScaleType(ScaleType.FIT_CENTER);
                            int resId = this.context.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else if ("launcher.novel.launcher.app.v2.PhoneNative".equals(themeInfo.packageName)) {
                            int resId = this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
                            request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                        } else {
                            // no built-in preview for this package: the image is left unchanged
                            request = null;
                        }
                    } else {
                        previewView.setScaleType(ScaleType.FIT_CENTER);
                        int resId = this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
                        request = Picasso.with(context).load(resId).placeholder(placeholderResId);
                    }
                }

                if (request != null) {
                    request.into(previewView);
                }
            }
        } catch (OutOfMemoryError oom) {
            // Any failure while picking the preview leaves the row showing the placeholder; the
            // listener, title and selection are still set.
            System.gc();
            previewView.setImageResource(placeholderResId);
        } catch (Exception ex) {
            previewView.setImageResource(placeholderResId);
        }
        // A new listener is created on every bind so that it carries the row's current item and
        // position.
        previewView.setOnClickListener(new MineThemeItemClickListener(this, themeInfo, position));

        titleView.setText(themeInfo.name);
        itemView.setTag(themeInfo.packageName);
        // Visibility 0 is VISIBLE and 8 is GONE. Only rows bound with selected set update
        // selectedPosition; binding an unselected row never resets it.
        if (themeInfo.selected) {
            layout.setVisibility(0);
            selectedPosition = position;
            selectedItem = themeInfo;
        } else {
            layout.setVisibility(8);
        }

        return itemView;
    }
}
