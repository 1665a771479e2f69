/*
 * Shows one theme, received as the serializable "theme_data" extra, and lets the user apply it,
 * like it or ask for its uninstall. onCreate reads the extras, syncs the stored like count, sizes
 * the first preview slot from the screen height, and fills it in one of several ways. It uses the
 * theme package's own resources or app icon, a Picasso download, a background PreviewLoadTask that
 * adds up to three more slots, or a drawable bundled in this app. Clicks on apply and uninstall
 * answer with broadcasts inside this app. A global-layout listener resizes the first preview
 * whenever the computed size changes.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.BitmapDecoder;
import com.welrovan.theme.store.util.BitmapUtils;
import com.welrovan.theme.store.util.DisplayUtils;
import com.welrovan.theme.store.util.ErrorReporter;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.welrovan.theme.store.util.StoreInitializer;
import com.lib.http.HostSetting;
import com.lib.http.HttpRequests;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as the click listener for back, apply and uninstall, and as the global-layout
 * listener on the content frame; onDestroy removes the layout listener again.
 */
public class ThemeApplyActivity extends AppCompatActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    ImageView previewImage;
    /** Picasso keeps its targets weakly: the preview's is held here until it has loaded. */
    private Target previewTarget;
    /**
     * Shown while Picasso loads and when no app icon can be found for a theme package.
     */
    static final int placeholderResId = R.drawable.y;
    private View backView;
    private LinearLayout favoriteLayout;
    ThemeInfo themeInfo;
    private LinearLayout previewContainer;
    private Button applyButton;
    private TextView nameView;
    ImageView favoriteIcon;
    private TextView titleView;
    private ArrayList<String> iconPackages;
    private FrameLayout contentView;
    private RelativeLayout headerLayout;
    private RelativeLayout backgroundLayout;
    /**
     * Preview cache keyed by package name; each value is a one-element array whose slot is filled
     * lazily by loadPreviewBitmap or directly with an app icon.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;
    private int previewWidth;
    private String[] previewUrls;
    private HashMap<String, Bitmap[]> previewCache;
    /**
     * Drawable names tried in this order when the package has no usable "theme_preview1" string;
     * the first one found wins.
     */
    public static final String[] PREVIEW_NAMES = { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };
    private View previewItemView;
    /**
     * Set by a Runnable posted to the content frame in onCreate, so onGlobalLayout ignores layout
     * passes that run before that point.
     */
    boolean layoutReady = false;
    private PackageManager packageManager;
    /**
     * When true, applyPackageWallpaper returns false even if the package has a wallpaper drawable.
     */
    boolean wallpaperDisabled = false;
    private int availableWidth;
    private int iconBackgroundColor;
    private ImageView uninstallView;
    private ProgressDialog progressDialog;
    TextView countView;
    /**
     * List position of this theme, received as the "position" extra and sent back unchanged in the
     * apply and uninstall broadcasts.
     */
    private int aPosition;
    /**
     * The like count shown in countView, even though the field name says download; isApplied
     * likewise holds the liked state read through ThemeManager.isLiked.
     */
    int downloadCount;
    boolean isApplied;

    /**
     * Builds a 200x800 bitmap filled with one color and hands it to the same blurred-background
     * path used for real previews. Icon previews use this so they sit on a flat colored backdrop.
     */
    private void applyColorBackground(int color) {
        int w = 200;
        int h = 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        applyBitmapBackground(bitmap);
    }

    void applyBitmapBackground(Bitmap paramBitmap) {
        BitmapUtils.applyBlurredBackground(paramBitmap, this.backgroundLayout);
    }

    /**
     * Returns the preview bitmap for a package and caches it, so a second call with the same name
     * skips the resource lookups. A string resource "theme_preview1" in the package may name the
     * drawable to use. If it does not, the names in PREVIEW_NAMES are tried in order. The result
     * is decoded at a reduced sample size, bounded by previewWidth and availableWidth.
     */
    private Bitmap loadPreviewBitmap(String paramString) {
        Bitmap[] arrayOfBitmap = this.previewCache.get(paramString);
        Context context = null;
        if (arrayOfBitmap == null) {
            try {
                // A package that is not installed throws NameNotFoundException; the activity's own
                // context is used instead, so the lookups below search this app's resources.
                context = createPackageContext(paramString, 2);
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                context = this;
            }
            if (context == null) {
                return null;
            }
            arrayOfBitmap = new Bitmap[1];
            // The empty array goes into the cache before decoding, so the later decode fills the
            // cached slot in place.
            this.previewCache.put(paramString, arrayOfBitmap);
        }
        if (arrayOfBitmap[0] == null) {
            Resources resources = context.getResources();
            Resources resources1 = context.getResources();
            // getIdentifier returns 0 when nothing matches, so only a positive id means the
            // package declares the string.
            int i = resources1.getIdentifier("theme_preview1", "string", context.getPackageName());
            int resId;
            if (i > 0) {
                // The string's value is used as a drawable name inside the same package.
                resId = resources1.getIdentifier(resources1.getString(i), "drawable", context.getPackageName());
            } else {
                resId = 0;
            }
            // fall back to the well-known preview drawable names
            if (resId == 0) {
                int k = 0;
                while (true) {
                    if (k >= PREVIEW_NAMES.length) {
                        break;
                    }
                    resId = resources1.getIdentifier(PREVIEW_NAMES[k], "drawable", context.getPackageName());
                    if (resId > 0) {
                        break;
                    }
                    k += 1;
                }
            }
            arrayOfBitmap[0] = BitmapDecoder.decodeSampledResource(
                    resources, resId, this.previewWidth, this.availableWidth
            );
        }
        return arrayOfBitmap[0];
    }

    /**
     * Only acts if onClick has created the progress dialog. In that case it closes the dialog and
     * tells the user the theme is set.
     */
    final void onThemeApplied() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a string resource "theme_wallpaper" in the given package and treats its value as
     * the name of a drawable there. If that drawable exists and wallpaper is not disabled,
     * DisplayUtils sets it and the method returns true. Every other case, including any exception
     * while creating the package context, returns false.
     */
    protected final boolean applyPackageWallpaper(String pkgName) {
        try {
            Context context = createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
            Resources resources = context.getResources();
            int appWallPaperIconId = resources.getIdentifier(
                    "theme_wallpaper", "string",
                    pkgName
            );
            if (appWallPaperIconId > 0) {
                String url = resources.getString(appWallPaperIconId);

                appWallPaperIconId = resources.getIdentifier(
                        url, "drawable", pkgName

                );
                if (appWallPaperIconId > 0) {
                    if (wallpaperDisabled) {
                        return false;
                    }
                    DisplayUtils.setWallpaper(this, resources, appWallPaperIconId);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Downloads the extra preview images off the main thread, then adds one preview item per
     * bitmap to previewContainer, after the slot onCreate created.
     */
    final class PreviewLoadTask extends AsyncTask<String[], Void, Bitmap[]> {
        public Context context;

        public PreviewLoadTask(Context context) {
            this.context = context;
        }

        /**
         * Only the first argument array is read. Each non-empty URL is resolved through
         * HostSetting and fetched synchronously with Picasso, and the result goes into the same
         * index of a three-slot array. Empty or null entries and failed downloads leave that slot
         * null. An IOException is reported and skipped, so the remaining URLs are still tried.
         */
        private Bitmap[] loadBitmaps(String[]... paramArrayOfString) {
            String[] arrayOfString = paramArrayOfString[0];
            int i = 0;
            Bitmap[] localBitmap = new Bitmap[3];
            while (i < arrayOfString.length) {
                String str = arrayOfString[i];
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // The result array has three slots, so the URL array passed in must not be
                        // longer than three; onCreate always passes previewUrls, which has exactly
                        // three.
                        localBitmap[i] = Picasso.with(this.context).load(HostSetting.resolve(str)).get();
                    } catch (OutOfMemoryError localOutOfMemoryError) {
                        ErrorReporter.report(localOutOfMemoryError);
                        localOutOfMemoryError.printStackTrace();
                        System.gc();
                        // After an out-of-memory error the activity is finished, but the loop
                        // still goes on with the remaining URLs.
                        ThemeApplyActivity.this.finish();
                    } catch (IOException localIOException) {
                        ErrorReporter.report(localIOException);
                        localIOException.printStackTrace();
                    }
                }
                i += 1;
            }
            return localBitmap;
        }

        @Override
        protected final Bitmap[] doInBackground(String[]... paramArrayOfString) {
            return loadBitmaps(paramArrayOfString);
        }

        /**
         * Runs on the main thread. Null slots are skipped, and nothing is added once the activity
         * is finishing.
         */
        @Override
        protected final void onPostExecute(Bitmap[] paramBitmap) {
            super.onPostExecute(paramBitmap);
            Bitmap localBitmap;
            if (!isCancelled()) {
                if (paramBitmap != null) {

                    for (int i = 0; i < paramBitmap.length; i++) {
                        localBitmap = paramBitmap[i];
                        if ((localBitmap != null) && (!ThemeApplyActivity.this.isFinishing())) {
                            Exception localException;

                            try {
                                View view = View.inflate(
                                        ThemeApplyActivity.this,
                                        R.layout.D, null
                                );
                                ImageView localImageView = (ImageView) view.findViewById(R.id.ai);
                                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localImageView.getLayoutParams();
                                // Same size formula as onCreate: width is previewWidth plus 14 dp,
                                // and height is previewWidth times 1.7778 plus 40 dp, so all slots
                                // match the first one.
                                localLayoutParams.width = (previewWidth + DisplayUtils.dpToPx(ThemeApplyActivity.this, 14.0F));
                                localLayoutParams.height = ((int) (previewWidth * 1.7778) + DisplayUtils.dpToPx(ThemeApplyActivity.this, 40.0F));
                                localImageView.setLayoutParams(localLayoutParams);
                                localImageView.setImageBitmap(localBitmap);
                                previewContainer.addView(view);


                            } catch (Exception localException1) {
                                localException = localException1;
                                localException.printStackTrace();
                            }
                        }
                    }
                } else {
                    ThemeApplyActivity.this.finish();
                    Toast.makeText(
                            this.context, "Ooops! Time Out,try agian please!",
                            Toast.LENGTH_LONG
                    ).show();
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Dispatches on the view id. The back view finishes the activity. Apply does nothing if the
     * theme is already selected, and shows a progress dialog before either applying now or
     * scheduling a retry. Uninstall is ignored for this app's own package; for any other package
     * it broadcasts the request and finishes.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.o) {
            finish();
            return;
        }
        if (view.getId() == R.id.ad) {
            int addPage = this.aPosition;
            if (!this.themeInfo.selected) {
                MobclickThemeReceiver.sendEvent(this, "theme_mine_click_apply_theme");
                progressDialog = new ProgressDialog(ThemeApplyActivity.this);
                progressDialog.setMessage(getString(R.string.e));
                progressDialog.show();
                if (this.themeInfo.installed) {
                    // ThemeManager stores the package and file name before the broadcast goes out,
                    // and selected is set so a second tap does nothing.
                    ThemeManager.setThemePackageName(this, this.themeInfo.packageName);
                    ThemeManager.saveThemeFileName(this, this.themeInfo.name);
                    themeInfo.selected = true;
                    String themeName = this.themeInfo.name;
                    Intent intent = new Intent(ThemeApplyActivity.this.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", themeName);
                    intent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", themeInfo.name);
                    intent.putExtra("theme_data", themeInfo);
                    intent.putExtra("position", addPage);
                    // setPackage limits delivery of the apply broadcast to receivers in this app.
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    String trimmedName = themeInfo.name.trim();

                    // Wallpaper file path is themeDir + the trimmed theme name + "/wallpaper.jpg";
                    // for a theme named " Blue " that is themeDir + "Blue/wallpaper.jpg".
                    final String wallpaperPath = ThemeFileUtil.themeDir + trimmedName + "/" + "wallpaper.jpg";
                    if (ThemeFileUtil.exists(wallpaperPath)) {
                        // If the file exists, HttpRequests runs WallpaperSetRunnable with
                        // ThemeApplyCallback; otherwise the dialog is closed right away.
                        HttpRequests.runWithCallback(new WallpaperSetRunnable(this, wallpaperPath), new ThemeApplyCallback(this));
                    } else {
                        ThemeApplyActivity.this.onThemeApplied();
                    }
                } else {
                    // When installed is false the apply steps are left to ApplyThemeRetryRunnable,
                    // posted 100 ms later on the decor view's handler with the same position.
                    getWindow().getDecorView().getHandler().postDelayed(new ApplyThemeRetryRunnable(this, addPage), 100L);
                }
            }
            return;
        }
        if (view.getId() == R.id.j) {
            String packageName = themeInfo.packageName;
            String packageName2 = themeInfo.name;
            if (!TextUtils.equals(getPackageName(), packageName)) {
                // The uninstall request carries position, package and theme name; the activity
                // finishes right after sending it, without waiting for an answer.
                Intent intent = new Intent("uninstall_theme");
                intent.putExtra("uninstall_position", this.aPosition);
                intent.putExtra("uninstall_pkg", packageName);
                intent.putExtra("uninstall_name", packageName2);
                sendBroadcast(intent);
                finish();
            }
        }
    }

    /**
     * Sets up the whole screen from the intent extras before any listener is attached. The preview
     * setup is wrapped in one try block, so a failure there is printed and the listeners are still
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ScreenConfig.screenHeight must be known before availableWidth is computed below, so it
        // is initialised here when it is still 0.
        if (ScreenConfig.screenHeight == 0) {
            ScreenConfig.init(getApplicationContext());
        }
        StoreInitializer.init();
        super.onCreate(savedInstanceState);
        //全屏显示（隐藏状态栏）
        this.getWindow().setFlags(1024, 1024);
        //设定XML布局文件
        setContentView(R.layout.y);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        headerLayout = (RelativeLayout) findViewById(R.id.aw);
        titleView = (TextView) findViewById(R.id.ay);
        previewContainer = (LinearLayout) findViewById(R.id.aj);
        nameView = (TextView) findViewById(R.id.ah);
        favoriteIcon = (ImageView) findViewById(R.id.s);
        countView = (TextView) findViewById(R.id.ag);
        applyButton = (Button) findViewById(R.id.ad);
        backView = findViewById(R.id.o);
        favoriteLayout = (LinearLayout) findViewById(R.id.ae);
        backgroundLayout = (RelativeLayout) findViewById(R.id.m);
        uninstallView = (ImageView) findViewById(R.id.j);

        this.previewCache = new HashMap<>();
        this.iconPackages = new ArrayList<>();
        this.packageManager = this.getPackageManager();
        // 取得传递过来的值
        Intent intent = this.getIntent();

        themeInfo = (ThemeInfo) intent.getSerializableExtra("theme_data");
        aPosition = intent.getIntExtra("position", 0);
        // Default color 0xFF74CDFF is used as the backdrop when the extra is missing.
        iconBackgroundColor = intent.getIntExtra("theme_icon_bg_color", 0xFF74CDFF);
        titleView.setText(themeInfo.name);
        nameView.setText(themeInfo.name);
        previewUrls = new String[3];
        // Uninstall is offered for any theme package other than this app itself; the list below
        // then removes it entirely for the listed built-in theme packages.
        if (!TextUtils.equals(getPackageName(), themeInfo.packageName)) {
            uninstallView.setVisibility(View.VISIBLE);
        } else {
            uninstallView.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals(themeInfo.packageName, "com.oro.launcher.Native") ||
                TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o") ||
                TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.round") ||
                TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.teardrop") ||
                TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.square") ||
                TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.s8") ||
                TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.s8_no_unity") ||
                TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.ios") ||
                TextUtils.equals(themeInfo.packageName, "launcher.pie.launcher.AndroidP") ||
                TextUtils.equals(themeInfo.packageName, "launcher.pie.launcher.Android_ROUND") ||
                TextUtils.equals(themeInfo.packageName, "launcher.pie.launcher.Native") ||
                TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.AndroidP") ||
                TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Android_ROUND") ||
                TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Native") ||
                TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Mi10") ||
                TextUtils.equals(themeInfo.packageName, "launcher.novel.launcher.app.v2.Native") ||
                TextUtils.equals(themeInfo.packageName, getPackageName() + ".galaxy") ||
                TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Mi10_UNBOUNDED") ) {
            uninstallView.setVisibility(View.GONE);
        }
        // previews[0] is skipped: slot i takes previews[i + 1] when that entry exists and is not
        // empty. With three previews, slots 0 and 1 get previews[1] and previews[2], and slot 2
        // stays null.
        for (int i = 0; i < 3; i++) {
            if (i < themeInfo.previews.size() - 1 && !TextUtils.isEmpty(themeInfo.previews.get(i + 1))) {
                previewUrls[i] = themeInfo.previews.get(i + 1);
            }
        }

        // Store themes keep their like count and liked state under the theme name; other themes
        // keep them under the package name.
        if (themeInfo.storeInfo != null) {
            downloadCount = ThemeManager.getLikeCount(ThemeApplyActivity.this, themeInfo.name, themeInfo.likeCount);
        } else {
            downloadCount = ThemeManager.getLikeCount(ThemeApplyActivity.this, themeInfo.packageName, themeInfo.likeCount);
        }

        isApplied = ThemeManager.isLiked(ThemeApplyActivity.this, themeInfo.storeInfo != null ? themeInfo.name : themeInfo.packageName);
        // reset the stored count when it drifted away from the theme data
        if ((themeInfo.storeInfo == null || downloadCount - themeInfo.likeCount > 1 || downloadCount - themeInfo.likeCount < 0)
                && (themeInfo.storeInfo != null || downloadCount - themeInfo.likeCount > 1 || downloadCount - themeInfo.likeCount < 0)) {
            if (themeInfo.storeInfo != null) {
                downloadCount = themeInfo.likeCount;
                ThemeManager.setLikeCount(ThemeApplyActivity.this, themeInfo.name, downloadCount);
            } else {
                downloadCount = themeInfo.likeCount;
                ThemeManager.setLikeCount(ThemeApplyActivity.this, themeInfo.packageName, downloadCount);
            }

        }
        countView.setText(downloadCount + "");
        // A negative likeCount on a theme without store info hides the counter.
        if (themeInfo.storeInfo == null && themeInfo.likeCount < 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        themeInfo.isFavorite = isApplied;
        favoriteIcon.setImageResource(isApplied ? R.drawable.i : R.drawable.h);

        favoriteLayout.setOnClickListener(new FavoriteClickListener(this));
        // availableWidth is derived from the screen height, not its width. With screenHeight 1920,
        // the 74 dp and 48 dp offsets at 222 and 144 px, and no navigation bar, it is 1554 and
        // previewWidth is (int)(1554 * 0.52) = 808.
        if (DisplayUtils.hasNavigationBar(getWindowManager())) {
            availableWidth = ScreenConfig.screenHeight - DisplayUtils.dpToPx(this, 74f) - DisplayUtils.dpToPx(this, 48f)
                    - DisplayUtils.getNavigationBarHeight(getResources());
        } else {
            availableWidth = ScreenConfig.screenHeight - DisplayUtils.dpToPx(this, 74f) - DisplayUtils.dpToPx(this, 48f);
        }
        previewWidth = (int) (availableWidth * 0.52);


        try {
            // 创建预览的ImageView
            previewItemView = View.inflate(this, R.layout.D, null);
            this.previewImage = (ImageView) previewItemView.findViewById(R.id.ai);

            // R.layout.D is also inflated in PreviewLoadTask; in both places its image is cast to
            // RelativeLayout params, and any cast failure is caught below.
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            // With previewWidth 808 and the same density, the slot becomes 808 + 42 = 850 px wide
            // and (int)(808 * 1.7778) + 120 = 1436 + 120 = 1556 px high.
            localLayoutParams.width = previewWidth + DisplayUtils.dpToPx(this, 14.0F);

            localLayoutParams.height = ((int) (previewWidth * 1.7778) + DisplayUtils.dpToPx(this, 40.0F));
            previewImage.setLayoutParams(localLayoutParams);
            previewContainer.addView(previewItemView);

            // 已安装的主题包：从包资源或应用图标取预览
            if (!themeInfo.installed) {

                // When installed is false the preview comes from the package: first its preview
                // drawable, then its app icon, then the placeholder.
                Bitmap bm = loadPreviewBitmap(themeInfo.packageName);
                previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (bm != null) {
                    // A package cached through its app icon is drawn centered on a flat color; a
                    // real preview bitmap is stretched to fill the slot and also becomes the
                    // blurred background.
                    if (this.iconPackages.contains(themeInfo.packageName)) {
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        previewImage.setImageBitmap(bm);
                        applyColorBackground(iconBackgroundColor);
                    } else {
                        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        previewImage.setImageBitmap(bm);
                        applyBitmapBackground(bm);
                    }

                } else {
                    if (packageManager != null) {
                        try {
                            ApplicationInfo appInfo = packageManager.getPackageInfo(themeInfo.packageName, 0).applicationInfo;
                            if (appInfo != null) {
                                Drawable appIcon = appInfo.loadIcon(packageManager);
                                if (appIcon != null) {
                                    previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    applyColorBackground(iconBackgroundColor);
                                    previewImage.setImageDrawable(appIcon);
                                    // Only a BitmapDrawable icon is cached; iconPackages records
                                    // that this cache entry is an icon, so later calls draw it
                                    // centered.
                                    if (appIcon instanceof BitmapDrawable) {
                                        Bitmap[] bitmapArr = new Bitmap[1];
                                        BitmapDrawable bmpDraw = (BitmapDrawable) appIcon;
                                        bitmapArr[0] = bmpDraw.getBitmap();
                                        previewCache.put(themeInfo.packageName, bitmapArr);
                                        iconPackages.add(themeInfo.packageName);
                                    }
                                } else {
                                    previewImage.setImageResource(placeholderResId);
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        previewImage.setImageResource(placeholderResId);

                    }
                }

            } else {
                // For an installed theme, a preview URL takes precedence. Without one, a null
                // package name or any name containing "launcher" that is not a built-in theme goes
                // to PreviewLoadTask. Every other package falls through to a preview bundled in
                // this app.
                if (themeInfo.previewUrl != null) {
                    RequestCreator request = Picasso.with(this).load(HostSetting.resolve(this.themeInfo.previewUrl)).placeholder(placeholderResId);
                    request.priority(Picasso.Priority.HIGH);
                    // Assigning the target to previewTarget keeps it alive until Picasso delivers
                    // the bitmap.
                    request.into(previewTarget = new ThemePreviewBitmapCallback(ThemeApplyActivity.this));
                } else if (!TextUtils.equals("com.oro.launcher.Native", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.round", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.teardrop", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.s8", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.s8_no_unity", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.ios", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.o.square", themeInfo.packageName) &&
                        !TextUtils.equals("com.oro.launcher.color_theme", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.pie.launcher.AndroidP", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.pie.launcher.Native", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.pie.launcher.Android_ROUND", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.AndroidP", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.Native", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.Android_ROUND", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.Mi10", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.mi.launcher.Mi10_UNBOUNDED", themeInfo.packageName) &&
                        !TextUtils.equals("launcher.novel.launcher.app.v2.Native", themeInfo.packageName) &&
                        !TextUtils.equals(themeInfo.packageName, getPackageName() + ".galaxy") &&
                        (themeInfo.packageName == null || themeInfo.packageName.contains("launcher"))) {
                    PreviewLoadTask localPreviewLoadTask = new PreviewLoadTask(this);
                    String[][] paramArrayOfString = new String[][]{this.previewUrls};
                    localPreviewLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramArrayOfString);
                } else {


                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    String packageName = "drawable";
                    Resources resources = super.getResources();

                    // -1 marks "no case matched". A package name that is not a case here, such as
                    // the color theme, leaves it at -1 and loads nothing.
                    int defReId = -1;
                    int resId = defReId;
                    switch (themeInfo.packageName) {
                        case "com.oro.launcher.Native":
                        case "launcher.pie.launcher.Native":
                        case "launcher.mi.launcher.Native":
                        case "launcher.novel.launcher.app.v2.Native":
                            resId = resources.getIdentifier("theme_preview_native", packageName, getPackageName());
                            break;
                        case "com.oro.launcher.o":
                            resId = resources.getIdentifier("theme_preview_android_o", packageName, getPackageName());
                            break;
                        case "com.oro.launcher.o.round":
                        case "launcher.pie.launcher.Android_ROUND":
                        case "launcher.mi.launcher.Android_ROUND":
                        case "launcher.note10.launcher.Android_ROUND":
                            resId = resources.getIdentifier("theme_preview_android_o_round", packageName, getPackageName());
                            break;
                        case "com.oro.launcher.o.teardrop":
                            resId = resources.getIdentifier("theme_preview_android_o_teardrop", packageName, getPackageName());
                            break;
                        case "com.oro.launcher.o.square":
                            resId = resources.getIdentifier("theme_preview_android_square", packageName, getPackageName());
                            break;
                        case "com.oro.launcher.o.s8":
                            resId = resources.getIdentifier("theme_preview_android_s8", packageName, getPackageName());
                            break;
                        case "com.oro.launcher.o.s8_no_unity":
                            resId = resources.getIdentifier("theme_preview_android_s8_no_unity", packageName, getPackageName());
                            break;
                        case "com.oro.launcher.o.ios":
                            resId = resources.getIdentifier("theme_preview_android_ios", packageName, getPackageName());
                            break;
                        case "launcher.pie.launcher.AndroidP":
                        case "launcher.mi.launcher.AndroidP":
                            resId = resources.getIdentifier("theme_preview_android_p", packageName, getPackageName());
                            break;
                        case "launcher.mi.launcher.Mi10":
                            resId = resources.getIdentifier("theme_preview_mi10", packageName, getPackageName());
                            break;
                        case "launcher.mi.launcher.Mi10_UNBOUNDED":
                            resId = resources.getIdentifier("theme_preview_mi10_unbounded", packageName, getPackageName());
                            break;
                        case "launcher.note10.launcher.galaxy":
                            resId = resources.getIdentifier("theme_preview_galaxy", packageName, getPackageName());
                            break;
                        default:
                            break;
                    }
                    if (resId != defReId) {
                        // Picasso loads the bundled drawable into a target that is also held in
                        // previewTarget.
                        Picasso.with(this).load(resId).placeholder(placeholderResId).into(previewTarget = new ThemePreviewFallbackCallback(this));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        backView.setOnClickListener(this);
        applyButton.setOnClickListener(this);


        uninstallView.setOnClickListener(this);
        contentView = (FrameLayout) this.findViewById(android.R.id.content);

        // The posted Runnable runs after the current setup, so layoutReady flips only after
        // onCreate is done.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                layoutReady = true;
            }
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Statistics
        MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_click_theme_to_detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists only from Jelly Bean onward, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Recomputes the first preview slot's size with the same formula as onCreate, for example
     * after the navigation bar shows or hides. Only previewImage is resized here; slots added by
     * PreviewLoadTask keep the size they were given.
     */
    @Override
    public void onGlobalLayout() {
        if (layoutReady == false) {
            return;
        }
        if (previewImage != null) {
            if (DisplayUtils.hasNavigationBar(getWindowManager())) {
                availableWidth = ScreenConfig.screenHeight - DisplayUtils.dpToPx(this, 74f) - DisplayUtils.dpToPx(this, 48f)
                        - DisplayUtils.getNavigationBarHeight(getResources());
            } else {
                availableWidth = ScreenConfig.screenHeight - DisplayUtils.dpToPx(this, 74f) - DisplayUtils.dpToPx(this, 48f);
            }

            previewWidth = (int) (availableWidth * 0.52);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            int width = previewWidth + DisplayUtils.dpToPx(this, 14.0F);
            int height = (int) (previewWidth * 1.7778) + DisplayUtils.dpToPx(this, 40.0F);
            // setLayoutParams asks for another layout, which calls back here: only a change is set
            if (localLayoutParams.width == width && localLayoutParams.height == height) {
                return;
            }
            localLayoutParams.width = width;

            localLayoutParams.height = height;
            previewImage.setLayoutParams(localLayoutParams);
        }
    }
}
