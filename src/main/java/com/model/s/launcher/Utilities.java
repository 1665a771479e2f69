package com.model.s.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Launcher-wide flags and helpers: which launcher this build and model are, API levels, units,
 * icon bitmaps, screen and system bars.
 */
public final class Utilities {

    /** The iOS-style launcher model is in use; LauncherApplication sets it from the chosen model. */
    public static boolean IS_IOS_LAUNCHER = false;
    /** Product flags: this build is the S10 launcher (package com.model.s10.launcher). */
    public static boolean IS_S10_LAUNCHER = true;
    public static boolean IS_S20_LAUNCHER = false;
    public static boolean IS_OS14_LAUNCHER = false;
    public static boolean IS_X_LAUNCHER = false;
    public static boolean IS_CREATIVE_LAUNCHER = false;
    /** The launcher is laid out in landscape. */
    public static boolean IS_LANDCAPE = false;

    public static final boolean ATLEAST_JB = Build.VERSION.SDK_INT >= 16;
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= 19;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= 22;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= 25;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= 26;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= 28;

    /**
     * The size of the icon bitmaps the launcher draws, set from the device profile; 0 until then,
     * when createIconBitmap uses the system's app icon size.
     */
    public static int sIconTextureWidth;
    public static int sIconTextureHeight;

    /** The blurred wallpaper kept for the drawer background; null when none is kept. */
    public static Bitmap blurStaticBackground;

    /** Screens up to this diagonal (inches) are small phones. */
    private static final float SMALL_PHONE_INCHES = 4.0f;
    /** Screens from this diagonal (inches) on are six-inch phones. */
    private static final float SIX_INCH_PHONE_INCHES = 6.0f;
    /** Long side over short side from which a screen is an all-screen (18:9 and taller) one. */
    private static final float ALL_SCREEN_RATIO = 1.97f;
    /** The app's home screen activity. */
    private static final String LAUNCHER_ACTIVITY = "com.model.s.launcher.Launcher";
    /** Alpha above which an icon pixel counts as drawn. */
    private static final int VISIBLE_ALPHA = 0x20;

    private Utilities() {
    }

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** The value clamped to 0..upperBound. */
    public static float boundToRange(float value, float upperBound) {
        return Math.max(0f, Math.min(value, upperBound));
    }

    /**
     * Draws the drawable as an icon bitmap of the texture size, scaled to fit and centred with its
     * aspect ratio kept.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int textureWidth = sIconTextureWidth;
        int textureHeight = sIconTextureHeight;
        if (textureWidth <= 0 || textureHeight <= 0) {
            textureWidth = textureHeight = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        }
        int width = textureWidth;
        int height = textureHeight;
        if (icon instanceof PaintDrawable) {
            PaintDrawable painter = (PaintDrawable) icon;
            painter.setIntrinsicWidth(width);
            painter.setIntrinsicHeight(height);
        } else if (icon instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        int sourceWidth = icon.getIntrinsicWidth();
        int sourceHeight = icon.getIntrinsicHeight();
        if (sourceWidth > 0 && sourceHeight > 0) {
            float ratio = (float) sourceWidth / sourceHeight;
            if (sourceWidth > sourceHeight) {
                height = (int) (width / ratio);
            } else if (sourceHeight > sourceWidth) {
                width = (int) (height * ratio);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        int left = (textureWidth - width) / 2;
        int top = (textureHeight - height) / 2;
        Rect oldBounds = new Rect(icon.getBounds());
        icon.setBounds(left, top, left + width, top + height);
        icon.draw(canvas);
        icon.setBounds(oldBounds);
        canvas.setBitmap(null);
        return bitmap;
    }

    /** The bitmap at the icon texture size: itself when it already has it, else redrawn. */
    public static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        int textureWidth = sIconTextureWidth;
        int textureHeight = sIconTextureHeight;
        if (textureWidth <= 0 || textureHeight <= 0) {
            textureWidth = textureHeight = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        }
        if (bitmap.getWidth() == textureWidth && bitmap.getHeight() == textureHeight) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

    /**
     * The icon sizes in px by kind (see getIconSize), kept until the device profile is laid out
     * again (DeviceProfile.layout clears it).
     */
    public static final HashMap<Integer, Integer> S_ICON_SIZE_MAP = new HashMap<Integer, Integer>();

    /**
     * The size in px an icon of the kind is drawn at: 1 on the desktop, 2 in the drawer, 3 in the
     * dock, 4 a desktop folder; each with the icon scale its settings give.
     */
    public static int getIconSize(Context context, int type) {
        Integer cached = S_ICON_SIZE_MAP.get(type);
        if (cached != null) {
            return cached;
        }
        DynamicGrid dynamicGrid = LauncherAppState.getInstance().getDynamicGrid();
        DeviceProfile grid = dynamicGrid == null ? null : dynamicGrid.getDeviceProfile();
        int iconSize = grid != null ? grid.iconSizePx
                : context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        int size;
        switch (type) {
            case 2:
                size = (int) (iconSize * SettingData.getDrawerIconScale(context));
                break;
            case 3:
                size = grid != null ? grid.hotseatIconSizePx : (int) (iconSize * SettingData.getDockIconSize(context));
                break;
            case 4:
                size = grid != null ? grid.folderIconSizePx : iconSize;
                break;
            default:
                size = (int) (iconSize * SettingData.getDesktopIconScale(context));
                break;
        }
        if (grid != null) {
            S_ICON_SIZE_MAP.put(type, size);
        }
        return size;
    }

    /**
     * The size of a drawer icon as the drawer's grid draws it: the icon texture scaled by the
     * drawer's icon scale of the current orientation (the full texture in the category list).
     */
    public static int getIconSizeByRowAndColumn(Context context) {
        int texture = sIconTextureWidth > 0 ? sIconTextureWidth
                : context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        if ("Vertical with category".equals(SettingData.getDrawerOrientation(context))) {
            return texture;
        }
        boolean landscape = context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        return (int) (texture * (landscape ? SettingData.getDrawerIconScaleLand(context)
                : SettingData.getDrawerIconScalePort(context)));
    }

    /** The icon bitmap as a drawable, laid out at the size of an icon of the kind (getIconSize). */
    public static Drawable createIconDrawable(Context context, Bitmap icon, int type) {
        FastBitmapDrawable drawable = new FastBitmapDrawable(icon);
        int size = getIconSize(context, type);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The icon bitmap as a drawable at its own size. */
    public static Drawable createIconDrawable(Bitmap icon) {
        return new FastBitmapDrawable(icon);
    }

    /** Lays the drawable out at the size of an icon of the kind (getIconSize) and returns it. */
    public static Drawable resizeIconDrawable(Context context, Drawable drawable, int type) {
        int size = getIconSize(context, type);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * The share of the bitmap's width and height that its drawn (not transparent) part covers;
     * {1, 1} for an icon that fills its bitmap or draws nothing.
     */
    public static float[] getIconScaleXY(Bitmap icon) {
        Rect bounds = getVisibleBounds(icon);
        if (bounds == null) {
            return new float[]{1f, 1f};
        }
        return new float[]{(float) bounds.width() / icon.getWidth(), (float) bounds.height() / icon.getHeight()};
    }

    /**
     * For an icon drawn as a rounded square, the iOS icon shape, the share of the bitmap it covers
     * as {x, y}; {1, 1} for any other icon, and for a rounded square that fills its bitmap.
     */
    public static float[] isIOSRuleAndScaleIcon(Bitmap icon) {
        Rect bounds = getVisibleBounds(icon);
        if (bounds == null) {
            return new float[]{1f, 1f};
        }
        int width = bounds.width();
        int height = bounds.height();
        boolean square = Math.abs(width - height) <= Math.max(width, height) / 20;
        // A rounded square is drawn out to the middle of each side but not into its corners.
        int midX = bounds.centerX();
        int midY = bounds.centerY();
        boolean sidesDrawn = isVisible(icon, midX, bounds.top) && isVisible(icon, midX, bounds.bottom - 1)
                && isVisible(icon, bounds.left, midY) && isVisible(icon, bounds.right - 1, midY)
                && isVisible(icon, midX, midY);
        boolean cornersOpen = !isVisible(icon, bounds.left, bounds.top) && !isVisible(icon, bounds.right - 1, bounds.top)
                && !isVisible(icon, bounds.left, bounds.bottom - 1) && !isVisible(icon, bounds.right - 1, bounds.bottom - 1);
        if (square && sidesDrawn && cornersOpen) {
            return new float[]{(float) width / icon.getWidth(), (float) height / icon.getHeight()};
        }
        return new float[]{1f, 1f};
    }

    private static boolean isVisible(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y)) > VISIBLE_ALPHA;
    }

    /** The smallest rectangle holding every drawn pixel, or null when none is drawn. */
    private static Rect getVisibleBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        int left = width;
        int right = -1;
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (Color.alpha(row[x]) > VISIBLE_ALPHA) {
                    if (top == -1) {
                        top = y;
                    }
                    bottom = y;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        if (top == -1) {
            return null;
        }
        return new Rect(left, top, right + 1, bottom + 1);
    }

    /** Starts the activity for a result; when nothing can open it, says so instead of crashing. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Light text for a number picker on the night background. */
    public static void setNumberPickerTextColor(NumberPicker picker) {
        int color = Color.WHITE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        } else {
            for (int i = 0; i < picker.getChildCount(); i++) {
                View child = picker.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(color);
                }
            }
            try {
                // The wheel above and below the edited value is drawn with this paint.
                Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
                field.setAccessible(true);
                ((Paint) field.get(picker)).setColor(color);
            } catch (Exception ignored) {
            }
        }
        picker.invalidate();
    }

    public static int getNavBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether the system shows an on-screen navigation bar. */
    public static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getStatusBarHezight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** A screen of 18:9 or taller (no bezels above and below). */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        int shortSide = Math.min(size.x, size.y);
        int longSide = Math.max(size.x, size.y);
        return shortSide > 0 && (float) longSide / shortSide >= ALL_SCREEN_RATIO;
    }

    public static boolean isSmallPhone(Context context) {
        return getScreenInches(context) <= SMALL_PHONE_INCHES;
    }

    public static boolean isSixInChPhone(Context context) {
        return getScreenInches(context) >= SIX_INCH_PHONE_INCHES;
    }

    /** The screen diagonal in inches, from its pixel size and density. */
    private static float getScreenInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        return (float) Math.sqrt(width * width + height * height) / metrics.densityDpi;
    }

    /** The launcher's night mode (setting pref_night_mode_enable). */
    public static boolean getDarkMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_enable", false);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Maps a point from root's coordinates into those of the descendant, through the scroll,
     * position and transform of each view between them.
     */
    public static void mapCoordInSelfToDescendent(View descendant, View root, int[] coord) {
        List<View> ancestorChain = new ArrayList<>();
        View view = descendant;
        while (view != root) {
            ancestorChain.add(view);
            view = (View) view.getParent();
        }
        ancestorChain.add(root);
        float[] point = {coord[0], coord[1]};
        Matrix inverse = new Matrix();
        for (int i = ancestorChain.size() - 1; i > 0; i--) {
            View ancestor = ancestorChain.get(i);
            View next = ancestorChain.get(i - 1);
            point[0] += ancestor.getScrollX() - next.getLeft();
            point[1] += ancestor.getScrollY() - next.getTop();
            next.getMatrix().invert(inverse);
            inverse.mapPoints(point);
        }
        coord[0] = Math.round(point[0]);
        coord[1] = Math.round(point[1]);
    }

    public static void setFullScreen(boolean fullScreen, Activity activity) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Whether this app is the one the home button opens. */
    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Tamper check: the app's home screen must be its own Launcher activity. A build whose home
     * entry was taken out or replaced closes at once.
     */
    public static void verifyLauncher(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setPackage(activity.getPackageName());
        List<ResolveInfo> homes = activity.getPackageManager().queryIntentActivities(home, 0);
        if (homes != null) {
            for (ResolveInfo info : homes) {
                if (info.activityInfo != null && LAUNCHER_ACTIVITY.equals(info.activityInfo.name)) {
                    return;
                }
            }
        }
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
