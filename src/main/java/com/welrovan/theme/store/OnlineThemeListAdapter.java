/*
 * Backs a grid of theme cards plus one extra trailing card that switches tabs when tapped. Each
 * theme card gets a preview sized from the screen width and column count. The preview comes from
 * one of several sources: a theme package that is not downloadable, a local preview file, a
 * network URL through Picasso, or a built-in drawable chosen by package name. Decoded bitmaps are
 * kept in an LRU cache keyed by package name. The like count and like flag pass through the
 * package-private fields favorite and favoriteCount, which OnlineThemeFavoriteClickListener also
 * writes. Calling release detaches the activity and empties the list, after which getCount reports
 * zero.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.lib.http.HostSetting;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public final class OnlineThemeListAdapter extends BaseAdapter {
    /**
     * Shown while a network preview loads and whenever decoding fails or throws.
     */
    private static final int placeholderRes = R.drawable.y;

    /**
     * Drawable names tried in this order when a theme package has no string resource named
     * theme_preview1 that points to its preview.
     */
    public static final String[] PREVIEW_NAMES = {
            "theme_preview1",
            "theme_preview",
            "preview",
            "preview1",
            "themepreview"
    };
    /**
     * Per-bind scratch values shared by all rows; each getView call and each like click overwrites
     * them for a single theme.
     */
    Boolean favorite;
    int favoriteCount;

    private int itemWidth;
    private int itemHeight;
    private List<ThemeInfo> items;
    /**
     * Each entry is a one-slot array, so a cache entry can be created before its bitmap is decoded
     * and filled in later.
     */
    private androidx.collection.LruCache<String, Bitmap[]> bitmapCache;
    Activity activity;
    protected LayoutInflater inflater;
    private Resources resources;
    private int columns;
    /**
     * Only affects the Picasso priority of later URL loads; requests already queued keep their
     * priority.
     */
    private boolean loadingPaused = false;

    public OnlineThemeListAdapter(Context context, List<ThemeInfo> items) {
        this.activity = (Activity) context;

        // This field is assigned only on small screens, and loadPreviewFromPackage declares a
        // local variable with the same name.
        if (ThemeTabActivity.isSmallScreen) {
            resources = activity.getResources();
        }

        // With the default androidx sizeOf, each entry counts as 1, so the cache holds the arrays
        // of at most 10 package names.
        this.bitmapCache = new androidx.collection.LruCache<String, Bitmap[]>(10);
        this.items = items;

        columns = activity.getResources().getInteger(R.integer.c);
        // Subtracts a 14dp gap on each side of every column. Example: width 1080, density 3 and 3
        // columns give (1080 - 4*14*3)/3 = 304, and the height becomes (int)(304*1.78) = 541.
        itemWidth = (int) ((ScreenConfig.screenWidth - (columns + 1) * 14 * ScreenConfig.density) / columns);
        itemHeight = (int) (itemWidth * 1.78f);

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Loads a preview image from disk, reusing the cached bitmap for the theme's package when one
     * exists.
     */
    private Bitmap loadPreviewFromFile(int position, String previewPath) {
        ThemeInfo theme = items.get(position);

        String packageName = theme.packageName;
        // A theme with a null package name gets a new uncached array, so it is decoded again on
        // every call.
        Bitmap[] bitmaps = packageName != null ? bitmapCache.get(packageName) : null;
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                bitmapCache.put(packageName, bitmaps);
            }
        }
        if (bitmaps[0] == null) {
            bitmaps[0] = BitmapDecoder.decodeSampledFile(previewPath, itemWidth, itemHeight);
            // A file that cannot be decoded is deleted, so later binds no longer find it and fall
            // through to the URL or drawable path.
            if (bitmaps[0] == null) {
                try {
                    (new File(previewPath)).delete();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        return bitmaps[0];
    }

    /**
     * Decodes a theme's preview from the theme's installed package, or from this app's drawables
     * for built-in launcher names, and caches it by package name.
     */
    private Bitmap loadPreviewFromPackage(String packageName) {
        Bitmap[] bitmaps = packageName != null ? bitmapCache.get(packageName) : null;

        Context ctx = null;
        Resources resources = null;

        if (bitmaps == null || bitmaps[0] == null) {
            // After release the items list is null, so nothing new is loaded or cached.
            if (items == null) {
                return null;
            }
            try {
                // CONTEXT_IGNORE_SECURITY lets this load resources from another installed package;
                // when that package is not installed, lookups fall back to the activity's own
                // resources.
                ctx = this.activity.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                ctx = this.activity;
            }

            if (ctx == null) {
                return null;
            }

            // Registers the empty slot before decoding, so if the decode returns null the next
            // call retries using the same array.
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                bitmapCache.put(packageName, bitmaps);
            }
        }

        if (bitmaps[0] == null) {
            int resId = 0;

            resources = ctx.getResources();
            // Built-in launcher package names map to drawables in this app's own package; any
            // other name is looked up inside that package's resources.
            switch (packageName) {
                case "com.oro.launcher.Native":
                    resId = resources.getIdentifier("theme_preview_native", "drawable",
                            this.activity.getPackageName());
                    break;
                case "com.oro.launcher.o":
                    resId = resources.getIdentifier("theme_preview_android_o", "drawable",
                            this.activity.getPackageName());
                    break;
                case "com.oro.launcher.o.round":
                    resId = resources.getIdentifier("theme_preview_android_o_round", "drawable",
                            this.activity.getPackageName());
                    break;
                case "com.oro.launcher.o.teardrop":
                    resId = resources.getIdentifier("theme_preview_android_o_teardrop", "drawable",
                            this.activity.getPackageName());
                    break;
                case "com.oro.launcher.o.square":
                    resId = resources.getIdentifier("theme_preview_android_square", "drawable",
                            this.activity.getPackageName());
                    break;
                case "com.oro.launcher.o.ios":
                    resId = resources.getIdentifier("theme_preview_android_ios", "drawable",
                            this.activity.getPackageName());
                    break;
                case "com.oro.launcher.o.s8":
                    resId = resources.getIdentifier("theme_preview_android_s8", "drawable",
                            this.activity.getPackageName());
                    break;
                case "com.oro.launcher.o.s8_no_unity":
                    resId = resources.getIdentifier("theme_preview_android_s8_no_unity", "drawable",
                            this.activity.getPackageName());
                    break;
                default:
                    Resources package_resources = ctx.getResources();
                    // A theme package can name its preview drawable through a string resource
                    // theme_preview1; the string's value is then resolved as a drawable name.
                    resId = package_resources.getIdentifier("theme_preview1", "string", ctx.getPackageName());
                    if (resId > 0) {
                        String name = package_resources.getString(resId);
                        resId = package_resources.getIdentifier(name, "drawable", ctx.getPackageName());
                    }
                    // Reached when the string resource is missing or names no drawable; stops at
                    // the first PREVIEW_NAMES entry that resolves.
                    if (resId == 0) {
                        for (int i = 0; i < PREVIEW_NAMES.length; i++) {
                            resId = package_resources.getIdentifier(PREVIEW_NAMES[i], "drawable", ctx.getPackageName());
                            if (resId > 0) {
                                break;
                            }
                        }
                    }
                    break;
            }
            // resId can still be 0 here when no lookup matched.
            bitmaps[0] = BitmapDecoder.decodeSampledResource(resources, resId, itemWidth, itemHeight);
        }

        return bitmaps[0];
    }

    /**
     * After this, network preview requests made by getView use a lower Picasso priority than before.
     */
    public final void pauseLoading() {
        this.loadingPaused = true;
    }

    /**
     * Recycles every ThemeInfo and clears the list object that was passed to the constructor, so
     * the caller's list is emptied as well.
     */
    public final void release() {
        this.activity = null;
        this.inflater = null;
        for (ThemeInfo theme : this.items) {
            theme.recycle();
        }
        this.items.clear();
        this.items = null;
    }

    @Override
    public final int getCount() {
        // Adds one cell after the themes for the tab-switch card. Example: 5 themes give 6 cells,
        // and position 5 is the trailing card.
        return (this.items != null) ? (this.items.size() + 1) : (0);
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.G, parent, false);
        }

        LinearLayout toolbar = (LinearLayout) view.findViewById(R.id.k);
        TextView itemTitle = (TextView) view.findViewById(R.id.ah);
        ImageView favoriteIcon = (ImageView) view.findViewById(R.id.af);
        TextView favCount = (TextView) view.findViewById(R.id.ag);
        LinearLayout favLayout = (LinearLayout) view.findViewById(R.id.ae);
        ImageView preview = (ImageView) view.findViewById(R.id.v);

        // Every cell's preview gets the size computed in the constructor, whatever the layout XML
        // declares.
        ViewGroup.LayoutParams params = preview.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        preview.setLayoutParams(params);

        // The toolbar is GONE when the trailing card starts a new row and INVISIBLE otherwise,
        // which keeps its space so the card lines up with the themes beside it. Example: 3 columns
        // and 7 themes put it at position 7, and 7 % 3 = 1 gives INVISIBLE.
        if (position == this.items.size()) { // Trailing item after the themes
            if (this.columns == 2) {
                int mod = position % 2;
                if (mod == 0) {
                    toolbar.setVisibility(View.GONE);
                } else if (mod == 1) {
                    toolbar.setVisibility(View.INVISIBLE);
                }
            } else if (this.columns == 3) {
                int mod = position % 3;
                if (mod == 0) {
                    toolbar.setVisibility(View.GONE);
                } else if (mod == 1 || mod == 2) {
                    toolbar.setVisibility(View.INVISIBLE);
                }
            }

            Picasso.with(this.activity)
                    .load(R.drawable.z)
                    .into(preview);
            preview.setOnClickListener(new TabSwitchClickListener(this));
        } else if (position < this.items.size()) { // Theme item
            toolbar.setVisibility(View.VISIBLE);

            ThemeInfo item = this.items.get(position);

            // A new listener is attached on every bind, so a recycled view never keeps an earlier
            // theme's click target.
            preview.setOnClickListener(new ThemeItemClickListener(this, item, position));

            try {
                if (!item.downloadable) {
                    // Cancels any Picasso load still pending for this recycled ImageView, so a
                    // late network result cannot replace the bitmap set next.
                    Picasso.with(this.activity).cancelRequest(preview);
                    Bitmap bitmap = this.loadPreviewFromPackage(item.packageName);
                    if (bitmap != null) {
                        preview.setImageBitmap(bitmap);
                    }
                }
                // A local preview file wins over the package bitmap set just above, because it is
                // drawn afterwards.
                if (ThemeFileUtil.exists(item.previewPath) && !item.downloadable) {
                    try {
                        Bitmap bitmap = loadPreviewFromFile(position, item.previewPath);
                        if (bitmap != null) {
                            Drawable image = new BitmapDrawable(bitmap);
                            preview.setImageDrawable(image);
                        } else {
                            preview.setImageResource(placeholderRes);
                            ThemeFileUtil.delete(item.previewPath);
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        preview.setImageResource(placeholderRes);
                    }
                } else {
                    RequestCreator requestCreator;
                    if (item.previewUrl != null) {
                        requestCreator = Picasso.with(this.activity)
                                .load(HostSetting.resolve(item.previewUrl))
                                .placeholder(placeholderRes);
                        // loadingPaused only lowers the priority of the request; the request is
                        // still made.
                        requestCreator.priority(!this.loadingPaused ? Picasso.Priority.HIGH : Picasso.Priority.LOW);
                    } else {
                        int resId = 0;
                        switch (item.packageName) {
                            case "com.oro.launcher.Native":
                                resId = this.activity.getResources().getIdentifier("theme_preview_native", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            case "com.oro.launcher.o":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_o", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            case "com.oro.launcher.o.round":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_o_round", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            case "com.oro.launcher.o.teardrop":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            case "com.oro.launcher.o.square":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_square", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            case "com.oro.launcher.o.ios":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_ios", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            case "com.oro.launcher.o.s8":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_s8", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            case "com.oro.launcher.o.s8_no_unity":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable",
                                        this.activity.getPackageName());
                                requestCreator = Picasso.with(this.activity).load(resId).placeholder(placeholderRes);
                                break;
                            // With no URL and an unrecognised package, the ImageView keeps
                            // whatever it already shows, which may be the package bitmap or an
                            // image left from a recycled row.
                            default:
                                // Unknown package: leave the preview image untouched
                                requestCreator = null;
                                break;
                        }
                    }
                    if (requestCreator != null) {
                        requestCreator.into(preview);
                    }
                }
            } catch (OutOfMemoryError e) {
                System.gc();
                preview.setImageResource(placeholderRes);
            } catch (Exception e) {
                preview.setImageResource(placeholderRes);
            }
            itemTitle.setText(item.name);
            // item.likeCount is passed as the value to use when nothing is stored for this theme
            // name.
            favoriteCount = ThemeManager.getLikeCount(activity, item.name,item.likeCount);
            favorite = ThemeManager.isLiked(activity, item.name);
            // The stored count may only equal the item's count or exceed it by one (the user's own
            // like). Example: with an item count of 20, a stored 21 is kept, while 23 or 19 is
            // reset to 20 and saved.
            if (favoriteCount - item.likeCount > 1 || favoriteCount - item.likeCount < 0) {
                favoriteCount = item.likeCount;
                ThemeManager.setLikeCount(activity, item.name, favoriteCount);
            }
            favCount.setText("" + favoriteCount);
            item.isFavorite = favorite;
            favoriteIcon.setImageResource(favorite ? R.drawable.i : R.drawable.h);
            // The listener gets this row's count view and icon so a tap updates only this card.
            favLayout.setOnClickListener(new OnlineThemeFavoriteClickListener(this, item, favCount, favoriteIcon));
            // The ThemeInfo is stored as the view's tag; the trailing card does not set one, so a
            // recycled view can still carry an earlier theme's tag.
            view.setTag(item);
        }
        return view;
    }
}
