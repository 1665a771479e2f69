/*
 * Backs a grid of theme cards. Each row's preview is sized to one column, then filled from the
 * first source that applies: the installed package's resources, a local preview file, a remote URL
 * through Picasso, or a bundled drawable for a fixed set of launcher packages. Decoded bitmaps are
 * held in an LRU cache keyed by package name that both decode helpers share. The like count and
 * liked flag pass through the fields favoriteCount and isFavorite, which getView and
 * FavoriteClickListener both write, so they hold whichever row was handled last.
 */
package com.welrovan.theme.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.lib.http.HostSetting;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {
    /**
     * Shown while Picasso loads and whenever a preview fails to load.
     */
    private static final int placeholderRes = R.drawable.y;

    /**
     * Fallback drawable names, tried in this order, when an installed theme names no preview
     * drawable of its own.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    /**
     * Chooses a LOW Picasso priority for remote previews when true, and HIGH otherwise.
     */
    private boolean useAltScale = false;
    Activity activity;
    /**
     * Scratch values for the row currently being bound or tapped, shared by all rows rather than
     * kept per row.
     */
    Boolean isFavorite;
    private int columnCount;
    int favoriteCount;
    /**
     * Assigned only when ThemeTabActivity reports a small screen.
     */
    private Resources resources;
    private int itemWidth;
    private int itemHeight;
    protected LayoutInflater inflater;
    /**
     * Holds at most 10 packages. Each value is a one-slot array, so a slot can be cached first and
     * filled later.
     */
    private LruCache<String, Bitmap[]> bitmapCache;
    private List<ThemeInfo> themes;

    public ThemeListAdapter(Context context, List<ThemeInfo> list) {
        // The context must be an Activity; any other Context makes this cast throw.
        this.activity = (Activity) context;
        if (ThemeTabActivity.isSmallScreen) {
            this.resources = this.activity.getResources();
        }
        this.bitmapCache = new LruCache<>(10);
        this.themes = list;
        this.columnCount = this.activity.getResources().getInteger(R.integer.c);
        // Screen width minus 14 dp gaps (one more gap than there are columns), shared among the
        // columns. With a width of 1080 px, density 3 and 2 columns: 1080 − 14·3·3 = 954, and 954
        // / 2 = 477 px.
        this.itemWidth = (int) ((((float) ScreenConfig.screenWidth) - ((14.0f * ((float) (this.columnCount + 1))) * ScreenConfig.density)) / ((float) this.columnCount));
        // When this resource flag is set, each item spans the width of two columns.
        if (this.activity.getResources().getBoolean(R.bool.a)) {
            this.itemWidth *= 2;
        }
        // Height is 1.78 times the width: 477 px wide gives (int) 849.06 = 849 px.
        this.itemHeight = (int) (((float) this.itemWidth) * 1.78f);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Decodes a row's preview file, scaled down to the item size, and caches it under the row's
     * package name. A null package name skips the cache, so the file is decoded on every call. A
     * failed decode deletes the file.
     */
    private Bitmap loadPreviewBitmap(int position, String path) {
        String packageName = this.themes.get(position).packageName;
        Bitmap[] bitmaps = packageName != null ? this.bitmapCache.get(packageName) : null;
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                this.bitmapCache.put(packageName, bitmaps);
            }
        }
        // The slot may already hold a bitmap loadPackagePreview cached under the same package; in
        // that case it is returned and the file is not decoded.
        if (bitmaps[0] == null) {
            bitmaps[0] = BitmapDecoder.decodeSampledFile(path, this.itemWidth, this.itemHeight);
            if (bitmaps[0] == null) {
                try {
                    new File(path).delete();
                } catch (Exception e) {
                }
            }
        }
        return bitmaps[0];
    }

    /**
     * Returns the cached preview for a package or decodes one from its resources. For any package
     * other than the eight fixed launcher packages, it uses the drawable getThemePreviewIcon finds
     * in that package.
     */
    private Bitmap loadPackagePreview(String packageName) {
        Context context;
        Bitmap[] bitmaps = packageName != null ? this.bitmapCache.get(packageName) : null;
        if (bitmaps == null || bitmaps[0] == null) {
            // With no theme list there is nothing to show, so no context is built.
            if (this.themes == null) {
                return null;
            }
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. A package that is not installed falls
                // back to this activity's own context and resources.
                context = this.activity.createPackageContext(packageName, 2);
            } catch (PackageManager.NameNotFoundException e) {
                context = this.activity;
            }
            if (context == null) {
                return null;
            }
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                this.bitmapCache.put(packageName, bitmaps);
            }
        } else {
            // On a cache hit the slot is already filled, so the context is never read below.
            context = null;
        }
        if (bitmaps[0] == null) {
            Resources packageResources = context.getResources();
            // The fixed launcher packages map to drawables looked up by this app's package name;
            // every other package gets the result of getThemePreviewIcon from its own context.
            bitmaps[0] = BitmapDecoder.decodeSampledResource(packageResources, packageName.equals("com.oro.launcher.Native") ? packageResources.getIdentifier("theme_preview_native", "drawable", this.activity.getPackageName()) : packageName.equals("com.oro.launcher.o") ? packageResources.getIdentifier("theme_preview_android_o", "drawable", this.activity.getPackageName()) : packageName.equals("com.oro.launcher.o.round") ? packageResources.getIdentifier("theme_preview_android_o_round", "drawable", this.activity.getPackageName()) : packageName.equals("com.oro.launcher.o.teardrop") ? packageResources.getIdentifier("theme_preview_android_o_teardrop", "drawable", this.activity.getPackageName()) : packageName.equals("com.oro.launcher.o.square") ? packageResources.getIdentifier("theme_preview_android_square", "drawable", this.activity.getPackageName()) : packageName.equals("com.oro.launcher.o.ios") ? packageResources.getIdentifier("theme_preview_android_ios", "drawable", this.activity.getPackageName()) : packageName.equals("com.oro.launcher.o.s8") ? packageResources.getIdentifier("theme_preview_android_s8", "drawable", this.activity.getPackageName()) : packageName.equals("com.oro.launcher.o.s8_no_unity") ? packageResources.getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.activity.getPackageName()) : getThemePreviewIcon(context), this.itemWidth, this.itemHeight);
        }
        return bitmaps[0];
    }

    // Looks up the preview drawable of an installed theme package, first by the name
    // stored in its "theme_preview1" string, then by the known preview names.
    private int getThemePreviewIcon(Context context) {
        int identifier;
        Resources themeResources = context.getResources();
        int stringId = themeResources.getIdentifier("theme_preview1", "string", context.getPackageName());
        if (stringId > 0) {
            identifier = themeResources.getIdentifier(themeResources.getString(stringId), "drawable", context.getPackageName());
        } else {
            identifier = 0;
        }
        // A nonzero id means the named drawable exists, so the fallback names are not searched.
        if (identifier != 0) {
            return identifier;
        }
        int index = 0;
        while (true) {
            String[] names = previewNames;
            if (index >= names.length) {
                // When no fallback name matches, the last lookup returned 0, so 0 is returned as
                // "not found".
                return identifier;
            }
            identifier = themeResources.getIdentifier(names[index], "drawable", context.getPackageName());
            if (identifier > 0) {
                return identifier;
            }
            index++;
        }
    }

    @Override
    public final int getCount() {
        if (this.themes != null) {
            return this.themes.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        return this.themes.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup group) {
        // Stays 0 for the Native package, which the second switch maps to theme_preview_native.
        int previewType = 0;
        if (view == null) {
            view = this.inflater.inflate(R.layout.G, group, false);
        }
        view.findViewById(R.id.k);
        TextView nameView = (TextView) view.findViewById(R.id.ah);
        ImageView favoriteIcon = (ImageView) view.findViewById(R.id.af);
        TextView countView = (TextView) view.findViewById(R.id.ag);
        LinearLayout favoriteLayout = (LinearLayout) view.findViewById(R.id.ae);
        ImageView previewView = (ImageView) view.findViewById(R.id.v);
        // A recycled row may come from another layout pass, so the preview is resized on every
        // bind.
        ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        previewView.setLayoutParams(layoutParams);
        ThemeInfo theme = this.themes.get(position);
        // Each bind attaches a new listener holding this row's theme and position.
        previewView.setOnClickListener(new ThemeClickListener(this, theme, position));
        loadPreview: {
            try {
                if (!theme.downloadable) {
                    Bitmap bitmap = loadPackagePreview(theme.packageName);
                    if (bitmap != null) {
                        previewView.setImageBitmap(bitmap);
                    }
                }
                // An existing preview file is used only for non-downloadable themes, and its result
                // overrides the package preview set just above.
                if (ThemeFileUtil.exists(theme.previewPath) && !theme.downloadable) {
                    try {
                        // Because the cache is shared, this returns the package preview decoded
                        // above when one exists, and decodes the file only if the package gave
                        // none.
                        Bitmap bitmap = loadPreviewBitmap(position, theme.previewPath);
                        if (bitmap == null) {
                            previewView.setImageResource(placeholderRes);
                            // A file that cannot be decoded is removed, and this row shows the
                            // placeholder.
                            ThemeFileUtil.delete(theme.previewPath);
                            break loadPreview;
                        }
                        previewView.setImageDrawable(new BitmapDrawable(bitmap));
                        break loadPreview;
                    } catch (OutOfMemoryError e) {
                        // Running out of memory here shows the placeholder instead of the row
                        // failing.
                        System.gc();
                        previewView.setImageResource(placeholderRes);
                        break loadPreview;
                    }
                }
                RequestCreator request;
                // Only downloadable themes, or themes with no preview file, reach this point.
                if (theme.previewUrl != null) {
                    request = Picasso.with(this.activity).load(HostSetting.resolve(theme.previewUrl)).placeholder(placeholderRes);
                    request.priority(!this.useAltScale ? Picasso.Priority.HIGH : Picasso.Priority.LOW);
                } else {
                    String packageName = theme.packageName;
                    // A null package name makes this string switch throw a NullPointerException,
                    // which the catch below turns into the placeholder.
                    switch (packageName) {
                        case "com.oro.launcher.o":
                            previewType = 1;
                            break;
                        case "com.oro.launcher.o.round":
                            previewType = 2;
                            break;
                        case "com.oro.launcher.Native":
                            break;
                        case "com.oro.launcher.o.teardrop":
                            previewType = 3;
                            break;
                        case "com.oro.launcher.o.square":
                            previewType = 4;
                            break;
                        case "com.oro.launcher.o.s8_no_unity":
                            previewType = 6;
                            break;
                        case "com.oro.launcher.o.ios":
                            previewType = 7;
                            break;
                        case "com.oro.launcher.o.s8":
                            previewType = 5;
                            break;
                        default:
                            // Any other package is marked −1 so the second switch skips loading.
                            previewType = -1;
                            break;
                    }
                    RequestCreator builder;
                    int placeholder;
                    switch (previewType) {
                        case 0: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_native", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        case 1: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_android_o", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        case 2: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_android_o_round", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        case 3: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_android_o_teardrop", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        case 4: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_android_square", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        case 5: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_android_s8", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        case 6: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        case 7: {
                            int identifier = this.activity.getResources()
                                    .getIdentifier("theme_preview_android_ios", "drawable", this.activity.getPackageName());
                            builder = Picasso.with(this.activity).load(identifier);
                            placeholder = placeholderRes;
                            break;
                        }
                        default:
                            // An unknown package without a preview URL is left with whatever image
                            // the recycled view already held.
                            break loadPreview;
                    }
                    request = builder.placeholder(placeholder);
                }
                // Picasso fills the view asynchronously, showing the placeholder until the image
                // arrives.
                request.into(previewView);
                break loadPreview;
            } catch (OutOfMemoryError e) {
                // After an out-of-memory error or any exception, control falls through to the
                // placeholder.
                System.gc();
            } catch (Exception e) {
            }
            // Reached only through the catch blocks, because every successful path breaks out of
            // the block earlier.
            previewView.setImageResource(placeholderRes);
        }
        nameView.setText(theme.name);
        // Both values are stored under the theme's name, with theme.likeCount passed along with
        // the count lookup.
        this.favoriteCount = ThemeManager.getLikeCount(this.activity, theme.name, theme.likeCount);
        this.isFavorite = ThemeManager.isLiked(this.activity, theme.name);
        // The stored count is kept only if it equals the theme's count or is one above it, which
        // is the user's own like. With likeCount 20, a stored 21 is kept, while a stored 23 or 19
        // is reset to 20 and written back.
        if (this.favoriteCount - theme.likeCount > 1 || this.favoriteCount - theme.likeCount < 0) {
            this.favoriteCount = theme.likeCount;
            ThemeManager.setLikeCount(this.activity, theme.name, this.favoriteCount);
        }
        countView.setText("" + this.favoriteCount);
        // The row's theme takes the stored liked state, so the row reflects it even when the list
        // was built with another value.
        theme.isFavorite = this.isFavorite;
        favoriteIcon.setImageResource(this.isFavorite.booleanValue() ? R.drawable.i : R.drawable.h);
        // The listener gets this row's count and icon views so it can update them in place on a
        // tap.
        favoriteLayout.setOnClickListener(new FavoriteClickListener(this, theme, countView, favoriteIcon));
        // The row view is tagged with its theme so code holding only the view can reach the bound
        // theme.
        view.setTag(theme);
        return view;
    }
}
