/*
 * Loads an icon-pack theme's appfilter description into lookup maps and drawable pools, and
 * composes themed icon bitmaps from a background, the app icon, a mask and an overlay.
 * setThemePackage picks the resource package and XML name, creates a package context, then
 * initByAppfilter clears all per-theme state and parses with the pull parser, falling back to a
 * DOM parse of appfilter.xml when that path throws. After parsing, the getters answer
 * component-to-drawable lookups, today's calendar drawable name, and background, overlay and mask
 * drawables, caching random picks by the first character of a key. The static maskBitmap and
 * mergeBitmap methods draw the final bitmaps and share maskOutRect, the center offsets and
 * sBackgroundIconBelow, computed once from the first mask they receive. mApplyTheme sets the
 * direction of mDrawableMap: component to drawable name when true, drawable name to component when
 * false.
 */
package com.model.s.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welrovan.theme.billing.callback.PurchaseCallback;
import com.welrovan.theme.store.util.DisplayUtils;
import com.model.s.launcher.ColorExtractor;
import com.model.s.launcher.IconCache;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.graphics.IconNormalizer;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public final class ThemeUtil
{
    static int sCounter = 0;
    /**
     * Static and shared by all instances; a width of 0 means not yet computed. It is filled from
     * the first mask passed to maskBitmap or mergeBitmap, grown by one pixel on each side, and
     * reused for every later mask.
     */
    private static Rect maskOutRect = new Rect();
    /**
     * Fraction of the mask width by which the center of maskOutRect lies off the mask's center;
     * only mergeBitmap sets it and adds it as a pixel offset when a mask is used.
     */
    public static float sCenterOffsetScaleX = 0.0f;
    /**
     * Vertical counterpart of sCenterOffsetScaleX. Example: a 100 px mask with maskOutRect top 4
     * and height 84 gives (4 + 42) / 100 - 0.5 = -0.04, so the icon is moved up 4% of its height.
     */
    public static float sCenterOffsetScaleY = 0.0f;

    /**
     * White shape built from the inverted first mask in the three-argument maskBitmap; it is
     * tinted and drawn under each icon that takes the shape-background branch there.
     */
    private static BitmapDrawable sBackgroundIconBelow = null;
    /**
     * Filled by the parsers and subDefaultDockTheme. With mApplyTheme true, keys are component
     * strings and values drawable names; with false, the pairs are reversed.
     */
    private HashMap<String, String> mDrawableMap;
    /**
     * Drawables from the first iconback tag, chosen from at random by getIconBackgroundDrawable.
     */
    private ArrayList<Drawable> mIconBg;
    /**
     * Set only for zip themes whose every iconback image has a white dominant color; a copy of
     * mIconBg in that case.
     */
    private ArrayList<Drawable> mIconPureBg;
    /**
     * iconbackcolor drawables keyed by their drawable name; getIconBgColorType looks them up by
     * fixed names.
     */
    private HashMap<String, Drawable> mIconColorBg;
    /**
     * iconuponcolor drawables keyed by drawable name, used by getIconUponColorType.
     */
    private HashMap<String, Drawable> mUponColorImg;
    private ArrayList<Drawable> mUponImg;
    /**
     * Caches the overlay picked for each first key character, so keys sharing that character get
     * the same overlay until the next parse.
     */
    private HashMap<String, Drawable> mIconUponOrder;
    /**
     * Same per-character cache as mIconUponOrder, for the backgrounds in mIconBg.
     */
    private HashMap<String, Drawable> mIconBgOrder;
    /**
     * Per-character cache for picks from mIconPureBg.
     */
    private HashMap<String, Drawable> mIconBgPureOrder;
    /**
     * Created lazily by the first getter that has to choose among two or more drawables.
     */
    private Random mRandom;
    private Drawable mMaskImg;
    /**
     * Used only by parseFromDom; it stays null if the parser factory cannot be configured.
     */
    private DocumentBuilder mDocBuilder;
    /**
     * Context of the package named by mPackageName; every resource identifier and XML file is
     * resolved through its resources.
     */
    private Context mSkinContext;
    /**
     * Last package passed to setThemePackage; a repeated call with the same name returns before
     * any parsing.
     */
    private String mCurrentPkg;
    /**
     * Package whose resources hold the appfilter XML and drawables: the launcher's own package for
     * built-in and zip themes, or the theme package itself.
     */
    private String mPackageName;
    /**
     * Icon scale from the scale tag, reset to 1 before each parse and used as a fallback scale by
     * callers of getScale.
     */
    private float mScale;
    /**
     * Drawable names and category markers read from the theme's drawable XML; filled only when
     * mApplyTheme is false.
     */
    private ArrayList<String> mDrawableList;
    /**
     * Maps a calendar component string to its drawable name prefix; the day of month is appended
     * at lookup time.
     */
    private HashMap<String, String> mCalendarMap;
    /**
     * Component strings whose item uses the clock drawable name checked in parseFromXML, each
     * mapped to the marker "exist".
     */
    private HashMap<String, String> mClockMap;
    private Context mContext;
    /**
     * True when the theme package is not installed and not a built-in name; drawables then fall
     * back to files of the theme archive named in SettingData.
     */
    private boolean mIsZipTheme;
    private PurchaseCallback mFilter;
    /**
     * Anchor hue to iconbackcolor drawable, built on first use after a parse; entries may be null
     * when the theme has no drawable for that color.
     */
    private SparseArray<Drawable> mIconColorBgHub;
    /**
     * The six anchor hues, re-sorted on every call of getIconBgColorType for the requested hue.
     */
    private ArrayList<Integer> mIconColorBgIndex;
    /**
     * Anchor hue to iconuponcolor drawable, built like mIconColorBgHub.
     */
    private SparseArray<Drawable> mUponColorHub;
    /**
     * Anchor hues for the overlay hub, re-sorted on each getIconUponColorType call.
     */
    private ArrayList<Integer> mUPonColorIndex;
    /**
     * Fixed for the life of the object; selects apply mode (component to drawable) or browse mode
     * (drawable list and reversed map).
     */
    private boolean mApplyTheme;

    /**
     * Only the color hubs are allocated here; the appfilter maps are created by the first
     * setThemePackage call, so lookup methods return null or false before then.
     */
    public ThemeUtil(final boolean applyTheme) {
        mScale = 1.0f;
        mIconColorBgHub = new SparseArray<Drawable>();
        mIconColorBgIndex = new ArrayList<Integer>();
        mUponColorHub = new SparseArray<Drawable>();
        mUPonColorIndex = new ArrayList<Integer>();
        try {
            mDocBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }
        catch (ParserConfigurationException e) {}
        mApplyTheme = applyTheme;
    }

    /**
     * Reads the theme attribute for the primary color, falling back to the colorPrimary resource
     * when the theme does not define it.
     */
    public static int getColorPrimary(final Context context) {
        return context.getTheme().obtainStyledAttributes(new int[] { R.attr.all_color_primary }).getColor(0, context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Both an unknown identifier and identifier 0 make getDrawable throw NotFoundException, which
     * is turned into null so callers can skip missing images.
     */
    private static Drawable getDrawableFromId(final Resources resources, final int id) {
        try {
            return resources.getDrawable(id);
        }
        catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Same lookup as getColorPrimary for the icon color attribute, with the same colorPrimary
     * fallback.
     */
    public static int getIconColorPrimary(final Context context) {
        return context.getTheme().obtainStyledAttributes(new int[] { R.attr.all_icon_color_primary }).getColor(0, context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * When the file cannot be opened from the assets, it falls through to a raw resource of the
     * theme package. Returns null when neither exists.
     */
    private InputStream getIconFileStream(final Context context, final String fileName) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(fileName);
        } catch (Exception e) {
            // not an asset, fall back to a raw resource of the theme package
            try {
                // Identifier is resolved in mPackageName; when it is 0, openRawResource throws and
                // the inner catch returns null.
                final int identifier = context.getResources().getIdentifier(fileName, "raw", this.mPackageName);
                stream = context.getResources().openRawResource(identifier);
            } catch (Exception e2) {
                stream = null;
            }
        }

        return stream;
    }

    /**
     * Day of month without padding, "1" to "31", appended to a calendar prefix in
     * getCalendarDrawableName; on failure it falls back to the last possible day.
     */
    private static String getTodayDate() {
        try {
            return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }
        catch (Exception e) {
            return "31";
        }
    }

    /**
     * Resets the three maps before parsing, so entries from a previous theme never mix in. The
     * icon images, the choices made among them and the scale are dropped too, so they are read
     * from this theme; within one file the first tag of each kind wins.
     */
    private void initByAppfilter(final String s) throws IOException, SAXException {
        if (this.mDrawableMap == null) {
            this.mDrawableMap = new HashMap<String, String>(20);
        }
        else {
            this.mDrawableMap.clear();
        }
        if (this.mCalendarMap == null) {
            this.mCalendarMap = new HashMap<String, String>(20);
        }
        else {
            this.mCalendarMap.clear();
        }
        if (this.mClockMap == null) {
            this.mClockMap = new HashMap<String, String>(20);
        }
        else {
            this.mClockMap.clear();
        }
        this.mIconBg = null;
        this.mIconPureBg = null;
        this.mIconColorBg = null;
        this.mUponImg = null;
        this.mUponColorImg = null;
        this.mMaskImg = null;
        this.mIconBgOrder = null;
        this.mIconBgPureOrder = null;
        this.mIconUponOrder = null;
        // Clearing the hubs forces getIconBgColorType and getIconUponColorType to rebuild them
        // from the new theme's color maps.
        this.mIconColorBgHub.clear();
        this.mIconColorBgIndex.clear();
        this.mUponColorHub.clear();
        this.mUPonColorIndex.clear();
        this.mScale = 1.0f;
        // parseFromXML catches its own parse errors, so the DOM fallback runs only when something
        // escapes it, such as getXml throwing NotFoundException when the named XML resource does
        // not exist.
        try {
            this.parseFromXML(s);
        }
        catch (Exception e) {
            this.parseFromDom();
        }
    }

    /**
     * Cuts the opaque area of a mask out of an icon and returns a new bitmap of the icon's size;
     * the input icon is recycled, so callers must use only the returned bitmap. With a null icon,
     * null mask or recycled mask, the icon is returned untouched.
     */
    public static Bitmap maskBitmap(Bitmap bitmap, final Bitmap bitmap2) {
        if (bitmap == null || bitmap2 == null || bitmap2.isRecycled()) {
            return bitmap;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Rect rect = new Rect(0, 0, width, height);
        final Bitmap bitmap3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap3);
        // The draw filter adds anti-aliasing and bitmap filtering to every draw on this canvas,
        // smoothing the scaled mask edges.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        final Paint paint = new Paint();
        final int maskWidth = bitmap2.getWidth();
        final int maskHeight = bitmap2.getHeight();
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), rect, paint);
        final Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
        bitmap3.setHasAlpha(true);
        // DST_OUT keeps destination pixels only where the source is transparent, so wherever the
        // mask is opaque the icon is erased; the mask is stretched to the icon's size first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(bitmap2, maskRect, new Rect(0, 0, width, height), paint);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bitmap3;
    }

    /**
     * Fits an icon into the mask's shape. Depending on values from
     * DisplayUtils.calculateIconBackgroundColor, the icon is either enlarged so its content fills
     * the shape and then cut by the mask, or shrunk onto a tinted copy of the shape; the overlay
     * is drawn last in both cases. When the icon or mask is missing, the icon is returned
     * unchanged.
     */
    public static Bitmap maskBitmap(Bitmap icon, final Bitmap mask, final Bitmap upon) {
        if (icon != null && mask != null && !mask.isRecycled()) {

            // get color of the bitmap
            final float[] calculateIconBackgroundColor = DisplayUtils.calculateIconBackgroundColor(icon);
            // Runs only for the first mask seen by this class; later masks of other sizes reuse
            // the stored rectangle and shape.
            if (maskOutRect.width() == 0) {
                final Bitmap createBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(createBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // Filling white and then erasing with the mask under DST_OUT leaves white only
                // where the mask is transparent, an inverted copy of the mask.
                canvas.drawColor(Color.WHITE);
                final Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
                sBackgroundIconBelow = new BitmapDrawable(LauncherApplication.getContext().getResources(), createBitmap);

                // get normalize size of mask
                maskOutRect = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(createBitmap)[0];
                // The bound is grown by one pixel on every side; for example (10, 10, 90, 90)
                // becomes (9, 9, 91, 91), width 80 to 82.
                final Rect rect3 = maskOutRect;
                --rect3.top;
                final Rect rect4 = maskOutRect;
                --rect4.left;
                final Rect rect5 = maskOutRect;
                ++rect5.right;
                final Rect rect6 = maskOutRect;
                ++rect6.bottom;
            }

            float maxScale = 1.0f;
            float minScale = 1.0f;
            if (maskOutRect.width() != 0) {
                final Rect[] minBound = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(icon);
                // Divides the share of the mask covered by maskOutRect by the share of the icon
                // covered by its content bound. Example: mask 100 wide with rect width 82 gives
                // 0.82; icon 192 wide with content 96 wide gives 0.5; side_left is 0.82 / 0.5 =
                // 1.64.
                final float side_left = maskOutRect.width() * 1.0f / mask.getWidth() / (1.0f * (minBound[0].width()) / icon.getWidth());
                final float side_top = maskOutRect.height() * 1.0f / mask.getHeight() / (1.0f * minBound[0].height() / icon.getHeight());
                // maxScale makes the content cover the shape in both directions, minScale makes it
                // fit inside in both; with no stored rectangle both stay 1.
                maxScale = Math.max(side_left, side_top);
                minScale = Math.min(side_left, side_top);
            }

            final Canvas canvas = new Canvas();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            final Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
            // Branch chosen by the first and third values of the color array; here the icon is
            // enlarged and cut by the mask instead of being placed on the shape.
            if (calculateIconBackgroundColor[0] > 0.0f && calculateIconBackgroundColor[2] != 1.0f) {
                final BitmapDrawable bitmapDrawable2 = new BitmapDrawable(icon);
                bitmapDrawable2.setBounds(rect);
                final Bitmap bitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap2);
                canvas.save();
                // Scaling about the bitmap center keeps the enlarged icon centered; the restore
                // afterwards keeps the mask and overlay unscaled.
                canvas.scale(maxScale, maxScale, rect.width() / 2, rect.height() / 2);
                bitmapDrawable2.draw(canvas);
                canvas.restore();

                final BitmapDrawable bitmapDrawable3 = new BitmapDrawable(mask);
                bitmapDrawable3.setBounds(rect);
                // The mask drawable gets DST_OUT on its own paint, so drawing it erases the icon
                // where the mask is opaque, stretched to the icon's bounds.
                bitmapDrawable3.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                bitmapDrawable3.draw(canvas);

                if (upon != null) {
                    final int width2 = upon.getWidth();
                    final int height2 = upon.getHeight();
                    final Rect rect3 = new Rect(0, 0, width2, height2);
                    // The overlay is stretched from its own size to the icon's size and drawn
                    // normally on top.
                    canvas.drawBitmap(upon, rect3, rect, null);
                }
                return bitmap2;
            }

            // The icon variable is pointed at a new bitmap here; the bitmap passed in is not
            // recycled by this method.
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(icon);
            bitmapDrawable.setBounds(rect);
            icon = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(icon);
            canvas.save();
            // The shared shape is tinted with the fourth color value; SRC_ATOP colors only its
            // opaque pixels. The filter and xfermode stay set on the static drawable until the
            // next call changes them.
            if (sBackgroundIconBelow != null) {
                sBackgroundIconBelow.setBounds(rect);
                sBackgroundIconBelow.setColorFilter((int)calculateIconBackgroundColor[3], PorterDuff.Mode.SRC_ATOP);
                sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                sBackgroundIconBelow.draw(canvas);
            }

            // Using minScale keeps the whole icon within the shape, and the 0.8 factor leaves a
            // margin; minScale 1.64 gives 1.312.
            final float iconScale = minScale * 0.8f;
            canvas.scale(iconScale, iconScale, rect.width() / 2, rect.height() / 2);
            bitmapDrawable.draw(canvas);
            canvas.restore();

            // Overlay is drawn after restore, so it covers the full icon area unscaled.
            if (upon != null) {
                final int width = upon.getWidth();
                final int height = upon.getHeight();
                final Rect rect2 = new Rect(0, 0, width, height);
                canvas.drawBitmap(upon, rect2, rect, null);
            }
        }

        return icon;
    }

    /**
     * Composes background, icon, mask and overlay into a new bitmap the size of the icon. A
     * missing or recycled background returns the overlay as is; a missing or recycled icon, or a
     * recycled overlay, returns null. The icon is recycled in every case that reaches the drawing,
     * so callers own only the returned bitmap.
     */
    public static Bitmap mergeBitmap(final Bitmap background, final Bitmap icon, final Bitmap upon, final Bitmap mask, final float scale, final boolean tintBackground) {
        Bitmap maskedIcon = icon;

        if (background == null || background.isRecycled()) {
            return upon;
        }

        if (icon == null || icon.isRecycled()) {
            return null;
        }

        if (upon != null && upon.isRecycled()) {
            return null;
        }

        final int width = icon.getWidth();
        final int height = icon.getHeight();
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Same one-time inverted-mask bound as in maskBitmap, also setting the center offsets. If
        // maskBitmap filled maskOutRect first, this block is skipped and the offsets keep their
        // previous values.
        if (maskOutRect.width() == 0 && mask != null) {
            final Bitmap createBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(createBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(Color.WHITE);
            final Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
            maskOutRect = IconNormalizer.getInstance(LauncherApplication.getContext()).getMinBound(createBitmap)[0];
            final Rect rect2 = maskOutRect;
            --rect2.top;
            final Rect rect3 = maskOutRect;
            --rect3.left;
            final Rect rect4 = maskOutRect;
            ++rect4.right;
            final Rect rect5 = maskOutRect;
            ++rect5.bottom;
            // The shift (>> 1) halves the rectangle height in integer pixels before it is turned
            // into a fraction of the mask size.
            sCenterOffsetScaleY = (maskOutRect.top + (maskOutRect.height() >> 1)) * 1.0f / mask.getHeight() - 0.5f;
            sCenterOffsetScaleX = (maskOutRect.left + (maskOutRect.width() >> 1)) * 1.0f / mask.getWidth() - 0.5f;
        }

        float iconScale;
        // icons that already follow the rounded iOS rule are shrunk instead of being cut by the mask
        boolean scaledIcon;
        if (maskOutRect.width() != 0 && mask != null) {
            final IconNormalizer instance = IconNormalizer.getInstance(LauncherApplication.getContext());
            final Rect[] minBound = instance.getMinBound(icon);
            // The content share is measured against the smaller of the normalizer's max size and
            // the icon width. Example: mask 100 with rect 82 gives 0.82; icon 256 wide, max size
            // 192 and content 150 gives 150 / 192 = 0.78125; scaleX is about 1.0496.
            final float scaleX = maskOutRect.width() * 1.0f / mask.getWidth() / (1.0f * minBound[0].width() / ((instance.getmMaxSize() < icon.getWidth()) ? instance.getmMaxSize() : icon.getWidth()));
            final float scaleY = maskOutRect.height() * 1.0f / mask.getHeight() / (1.0f * minBound[0].height() / ((instance.getmMaxSize() < icon.getHeight()) ? instance.getmMaxSize() : icon.getHeight()));
            iconScale = Math.max(scaleX, scaleY);
            // When the first value returned by Utilities.isIOSRuleAndScaleIcon is not 1, the icon
            // is shrunk by 0.8 and the mask cut is skipped below.
            if (Utilities.isIOSRuleAndScaleIcon(icon)[0] != 1.0f) {
                iconScale *= 0.8f;
                scaledIcon = true;
            }
            else {
                scaledIcon = false;
            }
        }
        else {
            // Without a usable mask the icon is scaled by the caller's scale and no shape is
            // applied.
            iconScale = scale;
            scaledIcon = false;
        }

        final Canvas canvas2 = new Canvas(result);
        canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        final Paint paint2 = new Paint();
        final int backgroundWidth = background.getWidth();
        final int backgroundHeight = background.getHeight();
        // Scaled sizes round up; 192 × 1.0496 = 201.5 becomes 202.
        final int scaledWidth = (int)Math.ceil(icon.getWidth() * iconScale);
        final int scaledHeight = (int)Math.ceil(icon.getHeight() * iconScale);
        final Rect backgroundRect = new Rect(0, 0, backgroundWidth, backgroundHeight);
        final Rect targetRect = new Rect(0, 0, width, height);
        final Rect iconRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        // centerRect always uses the caller's scale, not iconScale; for width 192 and scale 0.8 it
        // is 153 wide and spans (19, 19, 172, 172).
        final int centerWidth = (int)(icon.getWidth() * scale);
        final int centerHeight = (int)(icon.getHeight() * scale);
        final Rect centerRect = new Rect((width - centerWidth) / 2, (height - centerHeight) / 2, (centerWidth + width) / 2, (centerHeight + height) / 2);
        int offsetY;
        int offsetX;
        // Center offsets apply only when a mask is used, since they describe the mask's own shape.
        if (mask != null) {
            offsetY = (int)Math.ceil(sCenterOffsetScaleY * height);
            offsetX = (int)Math.ceil(sCenterOffsetScaleX * width);
        }
        else {
            offsetY = 0;
            offsetX = 0;
        }
        // The icon rectangle is centered on the output and moved by the offsets; with 202 px on a
        // 192 px output the left edge is -5, so the enlarged icon spills past the edges and is
        // clipped there.
        final Rect maskedRect = new Rect((width - scaledWidth) / 2 + offsetX, (height - scaledHeight) / 2 + offsetY, (width + scaledWidth) / 2 + offsetX, (height + scaledHeight) / 2 + offsetY);
        // The tint color is the icon's uniform corner color, or its dominant hue when the corners
        // do not share one; SRC_IN recolors the background's opaque pixels while keeping its
        // alpha.
        if (tintBackground) {
            int sBadColor = ColorExtractor.getCornerSameColor(icon);
            if (sBadColor == ColorExtractor.sBadColor) {
                sBadColor = ColorExtractor.findDominantColorByHue(icon);
            }
            paint2.setColorFilter(new PorterDuffColorFilter(sBadColor, PorterDuff.Mode.SRC_IN));
        }
        canvas2.drawBitmap(background, backgroundRect, targetRect, paint2);
        // The filter is cleared so the icon and overlay drawn with the same paint keep their own
        // colors.
        paint2.setColorFilter(null);
        // The icon is first drawn into maskedRect on a fresh bitmap, then cut by the mask
        // stretched to the icon size unless the icon was shrunk; the original icon is recycled
        // afterwards.
        if (icon != null && mask != null && !mask.isRecycled()) {
            final int iconWidth = icon.getWidth();
            final int iconHeight = icon.getHeight();
            maskedIcon = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas3 = new Canvas(maskedIcon);
            canvas3.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            final Paint paint3 = new Paint();
            final int maskWidth = mask.getWidth();
            final int maskHeight = mask.getHeight();
            canvas3.drawBitmap(icon, new Rect(0, 0, iconWidth, iconHeight), maskedRect, paint3);
            if (!scaledIcon) {
                final Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
                maskedIcon.setHasAlpha(true);
                paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas3.drawBitmap(mask, maskRect, new Rect(0, 0, iconWidth, iconHeight), paint3);
            }
            if (!icon.isRecycled()) {
                icon.recycle();
            }
        }
        // A masked icon is already positioned, so it is copied one to one. Otherwise, with no mask
        // or a shrunk icon, the bitmap is scaled again into centerRect; without a mask maskedIcon
        // is still the original icon.
        if (mask != null && !scaledIcon) {
            canvas2.drawBitmap(maskedIcon, iconRect, iconRect, paint2);
        }
        else {
            canvas2.drawBitmap(maskedIcon, iconRect, centerRect, paint2);
        }
        // The overlay is stretched over the whole output.
        if (upon != null) {
            final int width2 = upon.getWidth();
            final int height2 = upon.getHeight();
            canvas2.drawBitmap(upon, new Rect(0, 0, width2, height2), targetRect, paint2);
        }
        // Recycles the icon if the masking step did not already do so; this happens after its last
        // draw.
        if (!icon.isRecycled()) {
            icon.recycle();
        }
        return result;
    }


    /**
     * Reads appfilter.xml from the theme's assets or raw resources as a DOM document. Only item,
     * the first calendar, the first iconback, iconupon and iconmask tags and the first scale tag
     * are used; the clock map and the color maps are not filled by this path.
     */
    private void parseFromDom() throws IOException, SAXException {
        final InputStream iconFileStream = this.getIconFileStream(this.mSkinContext, "appfilter.xml");
        final Element documentElement = this.mDocBuilder.parse(iconFileStream).getDocumentElement();
        final NodeList elementsByTagName = documentElement.getElementsByTagName("item");
        for (int i = 0; i < elementsByTagName.getLength(); ++i) {
            final Element element = (Element)elementsByTagName.item(i);
            final String attribute = element.getAttribute("component");
            // getAttribute returns an empty string for an absent attribute, so such an item is
            // stored under or with an empty name.
            final String attribute2 = element.getAttribute("drawable");
            if (this.mApplyTheme) {
                this.mDrawableMap.put(attribute, attribute2);
            }
            else {
                this.mDrawableMap.put(attribute2, attribute);
            }
        }
        final NodeList calendarElements = documentElement.getElementsByTagName("calendar");
        if (calendarElements.getLength() > 0) {
            final Element element2 = (Element)calendarElements.item(0);
            final String attribute3 = element2.getAttribute("component");
            final String attribute4 = element2.getAttribute("prefix");
            this.mCalendarMap.put(attribute3, attribute4);
            // In apply mode all 31 writes use the same key, so the component ends up mapped to the
            // prefix plus 31, for example "cal_31". In browse mode each of "cal_1" to "cal_31" is
            // mapped to the component.
            for (int day = 1; day <= 31; ++day) {
                if (this.mApplyTheme) {
                    this.mDrawableMap.put(attribute3, attribute4 + day);
                }
                else {
                    this.mDrawableMap.put(attribute4 + day, attribute3);
                }
            }
        }
        final NodeList elementsByTagName2 = documentElement.getElementsByTagName("iconback");
        Resources resource = null;
        if (elementsByTagName2.getLength() > 0 && this.mIconBg == null) {
            this.mIconBg = new ArrayList<Drawable>(4);
            final PackageManager packageManager = this.mSkinContext.getPackageManager();
            Resources resourcesForApplication = null;
            try {
                resourcesForApplication = packageManager.getResourcesForApplication(this.mPackageName);
            }
            catch (PackageManager.NameNotFoundException e) {}
            final Element backElement = (Element)elementsByTagName2.item(0);
            final NamedNodeMap attributes = backElement.getAttributes();
            // Every attribute of the first iconback element is a drawable name resolved in the
            // theme package; names that do not resolve are skipped.
            for (int i = 0; i < attributes.getLength(); ++i) {
                final Drawable drawableFromId = getDrawableFromId(resourcesForApplication, resourcesForApplication.getIdentifier(backElement.getAttribute(attributes.item(i).getNodeName()), "drawable", this.mPackageName));
                if (drawableFromId != null) {
                    this.mIconBg.add(drawableFromId);
                }
            }
        }
        final NodeList elementsByTagName3 = documentElement.getElementsByTagName("iconupon");
        if (elementsByTagName3.getLength() > 0 && this.mUponImg == null) {
            this.mUponImg = new ArrayList<Drawable>(4);
            final PackageManager packageManager2 = this.mSkinContext.getPackageManager();
            Resources resourcesForApplication2 = null;
            try {
                resourcesForApplication2 = packageManager2.getResourcesForApplication(this.mPackageName);
            }
            catch (PackageManager.NameNotFoundException e) {}
            final Element uponElement = (Element)elementsByTagName3.item(0);
            final NamedNodeMap attributes = uponElement.getAttributes();
            for (int i = 0; i < attributes.getLength(); ++i) {
                final Drawable drawableFromId2 = getDrawableFromId(resourcesForApplication2, resourcesForApplication2.getIdentifier(uponElement.getAttribute(attributes.item(i).getNodeName()), "drawable", this.mPackageName));
                if (drawableFromId2 != null) {
                    this.mUponImg.add(drawableFromId2);
                }
            }
        }
        final NodeList elementsByTagName4 = documentElement.getElementsByTagName("iconmask");
        if (elementsByTagName4.getLength() > 0 && this.mMaskImg == null) {
            final PackageManager packageManager3 = this.mSkinContext.getPackageManager();
            try {
                resource = packageManager3.getResourcesForApplication(this.mPackageName);
            }
            catch (PackageManager.NameNotFoundException e) {}

            // The mask uses the first attribute of the first iconmask element only, and is left as
            // is when a mask was already loaded.
            this.mMaskImg = getDrawableFromId(resource, resource.getIdentifier(((Element)elementsByTagName4.item(0)).getAttribute(((Element)elementsByTagName4.item(0)).getAttributes().item(0).getNodeName()), "drawable", this.mPackageName));
        }
        final NodeList scaleElements = documentElement.getElementsByTagName("scale");
        // getElementsByTagName never returns null; with no scale tag, item(0) is null, the lookup
        // throws and the catch leaves mScale at 1.
        if (scaleElements != null) {
            try {
                this.mScale = Float.parseFloat(((Element)scaleElements.item(0)).getAttribute(((Element)scaleElements.item(0)).getAttributes().item(0).getNodeName()));
            }
            catch (Exception e) {}
        }
    }

    /**
     * Streams the named XML resource of the theme package with a pull parser. Each START_TAG is
     * handled in its own try, so one bad tag is skipped. item and calendar tags accumulate, a
     * later scale tag overrides an earlier one, and the first iconback, iconbackcolor, iconupon,
     * iconuponcolor and iconmask tags win.
     */
    private void parseFromXML(final String s) {
        final Resources resources = this.mSkinContext.getResources();
        final int identifier = resources.getIdentifier(s, "xml", this.mPackageName);
        // getXml is outside the try, so a missing resource throws out to initByAppfilter, which
        // then parses via DOM.
        final XmlResourceParser xml = this.mSkinContext.getResources().getXml(identifier);
        // The theme file name is needed only for zip themes, to load drawables from the theme
        // archive by name.
        String themeFileName = "";
        if (this.mIsZipTheme) {
            themeFileName = SettingData.getThemeFileName(this.mContext);
        }
        try {
            // Advancing once before the loop starts from the first event after the document start;
            // event type 1 is END_DOCUMENT and 2 is START_TAG.
            xml.next();
            for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                try {
                    final String name = xml.getName();
                    parseTag: {
                        if (eventType != 0) {
                            if (eventType != 2 || name == null) {
                                // continue jumps to the loop's next() call, skipping text, end
                                // tags and nameless events.
                                continue;
                            }
                            if (name.equals("item")) {
                                final String attributeValue = xml.getAttributeValue(null, "component");
                                final String attributeValue2 = xml.getAttributeValue(null, "drawable");
                                // Components whose drawable is this specific clock name are
                                // recorded in mClockMap for isClockComponentName.
                                if (TextUtils.equals(attributeValue2, "ios_theme_clock")) {
                                    this.mClockMap.put(attributeValue, "exist");
                                }
                                if (this.mApplyTheme) {
                                    this.mDrawableMap.put(attributeValue, attributeValue2);
                                }
                                else {
                                    this.mDrawableMap.put(attributeValue2, attributeValue);
                                }
                            }
                            else {
                                if (name.equals("iconback")) {
                                    if (this.mIconBg == null) {
                                        final int attributeCount = xml.getAttributeCount();
                                        this.mIconBg = new ArrayList<Drawable>(attributeCount);
                                        for (int i = 0; i < attributeCount; ++i) {
                                            final String attributeValue3 = xml.getAttributeValue(i);
                                            final int identifier2 = resources.getIdentifier(attributeValue3, "drawable", this.mPackageName);
                                            Drawable drawable;
                                            // A name missing from the package's resources is
                                            // loaded from the zip theme archive; for non-zip
                                            // themes identifier 0 makes getDrawableFromId return
                                            // null and the image is skipped.
                                            if (identifier2 == 0 && this.mIsZipTheme) {
                                                drawable = DisplayUtils.loadThemeDrawable(attributeValue3, themeFileName);
                                            }
                                            else {
                                                drawable = getDrawableFromId(resources, identifier2);
                                            }
                                            // A BitmapDrawable is dropped when
                                            // findDominantColorByHue with a second argument of 0
                                            // returns 0; drawables of other types are kept without
                                            // this check.
                                            if (drawable != null && (!(drawable instanceof BitmapDrawable) || ColorExtractor.findDominantColorByHue(((BitmapDrawable)drawable).getBitmap(), 0) != 0)) {
                                                this.mIconBg.add(drawable);
                                            }
                                        }
                                        if (this.mIsZipTheme) {
                                            // all-white backgrounds are also usable as pure backgrounds
                                            boolean allWhite = true;
                                            int j = 0;
                                            while (j < this.mIconBg.size()) {
                                                // -1 is opaque white as a color int, so a single
                                                // image with another dominant color leaves
                                                // mIconPureBg unset.
                                                if (ColorExtractor.findDominantColorByHue(((BitmapDrawable) this.mIconBg.get(j)).getBitmap()) != -1) {
                                                    allWhite = false;
                                                    break;
                                                }
                                                ++j;
                                            }
                                            if (allWhite) {
                                                this.mIconPureBg = new ArrayList<Drawable>(this.mIconBg);
                                            }
                                        }
                                    }
                                    break parseTag;
                                }
                                if (name.equals("iconbackcolor")) {
                                    if (this.mIconColorBg == null) {
                                        final int attributeCount2 = xml.getAttributeCount();
                                        // Stored by drawable name, since getIconBgColorType
                                        // selects by fixed names rather than by position.
                                        this.mIconColorBg = new HashMap<String, Drawable>();
                                        for (int k = 0; k < attributeCount2; ++k) {
                                            final String attributeValue4 = xml.getAttributeValue(k);
                                            final int identifier3 = resources.getIdentifier(attributeValue4, "drawable", this.mPackageName);
                                            Drawable drawable;
                                            if (identifier3 == 0 && this.mIsZipTheme) {
                                                drawable = DisplayUtils.loadThemeDrawable(attributeValue4, themeFileName);
                                            }
                                            else {
                                                drawable = getDrawableFromId(resources, identifier3);
                                            }
                                            if (drawable != null) {
                                                this.mIconColorBg.put(attributeValue4, drawable);
                                            }
                                        }
                                    }
                                    break parseTag;
                                }
                                if (name.equals("iconupon")) {
                                    if (this.mUponImg == null) {
                                        final int attributeCount3 = xml.getAttributeCount();
                                        this.mUponImg = new ArrayList<Drawable>(attributeCount3);
                                        for (int l = 0; l < attributeCount3; ++l) {
                                            final String attributeValue5 = xml.getAttributeValue(l);
                                            final int identifier4 = resources.getIdentifier(attributeValue5, "drawable", this.mPackageName);
                                            Drawable drawable;
                                            if (identifier4 == 0 && this.mIsZipTheme) {
                                                drawable = DisplayUtils.loadThemeDrawable(attributeValue5, themeFileName);
                                            }
                                            else {
                                                drawable = getDrawableFromId(resources, identifier4);
                                            }
                                            if (drawable != null) {
                                                this.mUponImg.add(drawable);
                                            }
                                        }
                                    }
                                    break parseTag;
                                }
                                if (name.equals("iconuponcolor")) {
                                    if (this.mUponColorImg == null) {
                                        final int attributeCount4 = xml.getAttributeCount();
                                        this.mUponColorImg = new HashMap<String, Drawable>();
                                        for (int index = 0; index < attributeCount4; ++index) {
                                            final String attributeValue6 = xml.getAttributeValue(index);
                                            Drawable drawable = null;
                                            // Color overlays are loaded only from a zip theme's
                                            // archive; for a name that resolves to a resource, or
                                            // for a non-zip theme, the drawable stays null and is
                                            // skipped.
                                            if (resources.getIdentifier(attributeValue6, "drawable", this.mPackageName) == 0 && this.mIsZipTheme) {
                                                drawable = DisplayUtils.loadThemeDrawable(attributeValue6, themeFileName);
                                            }
                                            if (drawable != null) {
                                                this.mUponColorImg.put(attributeValue6, drawable);
                                            }
                                        }
                                    }
                                    break parseTag;
                                }
                                if (name.equals("iconmask")) {
                                    if (this.mMaskImg == null) {
                                        // Only the first attribute is read. The mask is kept from
                                        // the first iconmask tag of the file.
                                        final String attributeValue7 = xml.getAttributeValue(0);
                                        final int identifier5 = resources.getIdentifier(attributeValue7, "drawable", this.mPackageName);
                                        if (identifier5 == 0 && this.mIsZipTheme) {
                                            this.mMaskImg = DisplayUtils.loadThemeDrawable(attributeValue7, themeFileName);
                                        }
                                        else {
                                            this.mMaskImg = getDrawableFromId(resources, identifier5);
                                        }
                                    }
                                }
                                else if (name.equals("scale")) {
                                    // Only the first attribute is read; a value that does not
                                    // parse keeps the previous scale.
                                    final String attributeValue8 = xml.getAttributeValue(0);
                                    try {
                                        this.mScale = Float.parseFloat(attributeValue8);
                                    }
                                    catch (Exception e) {
                                    }
                                }
                                else if (name.equals("calendar")) {
                                    final String attributeValue9 = xml.getAttributeValue(null, "component");
                                    final String attributeValue10 = xml.getAttributeValue(null, "prefix");
                                    // Unlike the DOM path, every calendar tag is stored here, each
                                    // with its own 31 day entries.
                                    this.mCalendarMap.put(attributeValue9, attributeValue10);
                                    for (int day = 1; day <= 31; ++day) {
                                        if (this.mApplyTheme) {
                                            this.mDrawableMap.put(attributeValue9, attributeValue10 + day);
                                        }
                                        else {
                                            this.mDrawableMap.put(attributeValue10 + day, attributeValue9);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {}
            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills mDrawableList from the theme's "drawable" XML: each item adds its drawable name, each
     * category adds its title prefixed with "<>" as a section marker. A missing resource makes
     * getXml throw to setThemePackage, which catches it and falls back to the appfilter.
     */
    private void parseFromXMLForDrawableList() {
        final int identifier = this.mSkinContext.getResources().getIdentifier("drawable", "xml", this.mPackageName);
        final XmlResourceParser xml = this.mSkinContext.getResources().getXml(identifier);
        try {
            xml.next();
            for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                try {
                    final String name = xml.getName();
                    if (eventType != 0) {
                        parseTag: {
                            if (eventType != 2 || name == null) {
                                // Leaving the labeled block skips non-start events; the loop then
                                // moves to the next event.
                                break parseTag;
                            }
                            if (name.equals("item")) {
                                this.mDrawableList.add(xml.getAttributeValue(null, "drawable"));
                            }
                            else if (name.equals("category")) {
                                this.mDrawableList.add("<>" + xml.getAttributeValue(null, "title"));
                            }
                        }
                    }
                }
                catch (Exception e) {}
            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the prefix plus today's day, for example "calendar_" on the 7th gives "calendar_7",
     * and returns it only when that drawable exists in mPackageName's resources. Unknown
     * components, missing images and calls before any parse return null.
     */
    public final String getCalendarDrawableName(final String s) {
        final String date = null;
        if (this.mCalendarMap != null) {
            final String date2 = this.mCalendarMap.get(s);
            if (date2 == null) {
                return date;
            }
            final String string = date2 + getTodayDate();
            if (this.mSkinContext.getResources().getIdentifier(string, "drawable", this.mPackageName) > 0) {
                return string;
            }
        }
        return date;
    }

    /**
     * Returns the live map, so changes by callers affect every later lookup on this object.
     */
    public final HashMap<String, String> getDrawableHashMap() {
        return this.mDrawableMap;
    }

    /**
     * Null until setThemePackage has run in browse mode; never filled in apply mode.
     */
    public final ArrayList<String> getDrawableList() {
        return this.mDrawableList;
    }

    /**
     * Returns null before any parse and for keys not in the map; the key form depends on
     * mApplyTheme.
     */
    public final String getDrawableName(final String s) {
        if (this.mDrawableMap == null) {
            return null;
        }
        if (this.mDrawableMap.containsKey(s)) {
            return this.mDrawableMap.get(s);
        }
        return null;
    }

    public final PurchaseCallback getFilter() {
        return this.mFilter;
    }

    /**
     * Zip themes first try a dedicated folder image from the archive; otherwise a background from
     * the iconback pool is used, under the empty-key slot.
     */
    public final Drawable getFolderIconBackground() {
        Drawable drawable = null;
        if (this.mIsZipTheme) {
            drawable = DisplayUtils.loadThemeDrawable("folder_background_drawable", SettingData.getThemeFileName(this.mContext));
        }
        if (drawable == null) {
            drawable = getIconBackgroundDrawable("");
        }
        return drawable;
    }

    /**
     * Picks a random background from mIconBg and caches it by the key's first character, so
     * "Camera" and "Calculator" share one background. Null or empty keys use the slot 'a'. With a
     * single background it is returned without caching; with none, null.
     */
    public final Drawable getIconBackgroundDrawable(final String key) {
        char c = 'a';
        if (!TextUtils.isEmpty(key)) {
            c = key.charAt(0);
        }
        if (this.mIconBgOrder == null) {
            this.mIconBgOrder = new HashMap<String, Drawable>();
        }
        final Drawable drawable = this.mIconBgOrder.get(String.valueOf(c));
        if (drawable != null) {
            return drawable;
        }
        if (this.mIconBg == null) {
            return null;
        }
        final int size = this.mIconBg.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return this.mIconBg.get(0);
        }
        if (this.mRandom == null) {
            this.mRandom = new Random();
        }
        final Drawable value = this.mIconBg.get(this.mRandom.nextInt(size));
        // A null key was already mapped to 'a' above; this check keeps such picks out of the
        // cache.
        if (key != null) {
            this.mIconBgOrder.put(String.valueOf(c), value);
        }
        return value;
    }

    /**
     * Same selection as getIconBackgroundDrawable over the pure backgrounds; here every random
     * pick is cached, including those for null keys.
     */
    public final Drawable getIconBackgroundPureDrawable(final String key) {
        char c = 'a';
        if (!TextUtils.isEmpty(key)) {
            c = key.charAt(0);
        }
        if (this.mIconBgPureOrder == null) {
            this.mIconBgPureOrder = new HashMap<String, Drawable>();
        }
        final Drawable drawable = this.mIconBgPureOrder.get(String.valueOf(c));
        if (drawable != null) {
            return drawable;
        }

        if (this.mIconPureBg == null) {
            return null;
        }
        final int size = this.mIconPureBg.size();
        if (size == 0) {
            return null;
        }

        if (1 == size) {
            return this.mIconPureBg.get(0);
        }

        if (this.mRandom == null) {
            this.mRandom = new Random();
        }
        final Drawable value = this.mIconPureBg.get(this.mRandom.nextInt(size));
        this.mIconBgPureOrder.put(String.valueOf(c), value);

        return value;
    }

    /**
     * Live map of color backgrounds keyed by drawable name; null when the theme had no
     * iconbackcolor tag.
     */
    public final HashMap<String, Drawable> getIconBgColorMulti() {
        return this.mIconColorBg;
    }

    /**
     * Chooses a color background matching the icon's color; mIconColorBg must have been parsed,
     * since it is read without a null check. Dark colors (value at most 0.25) take the black image
     * and pale bright ones the white image; other hues go through the hue hub. Example: 0xFF3366CC
     * gives hue 220, saturation 0.75, value 0.8, so the hub decides.
     */
    public final Drawable getIconBgColorType(final Bitmap bitmap) {
        int dominantColorByHue = ColorExtractor.getCornerSameColor(bitmap);
        if (dominantColorByHue == ColorExtractor.sBadColor) {
            dominantColorByHue = ColorExtractor.findDominantColorByHue(bitmap);
        }
        final float[] array = { 0.0f, 0.0f, 0.0f };
        // The OR forces full alpha on the extracted color before converting it to hue, saturation
        // and value.
        Color.colorToHSV(0xFF000000 | dominantColorByHue, array);
        Drawable drawable = null;
        if (array[2] <= 0.25) {
            drawable = this.mIconColorBg.get("iconback_black_type_var_shape");
        }
        else if (array[1] < 0.2 && array[2] > 0.75) {
            drawable = this.mIconColorBg.get("iconback_white_type_var_shape");
        }
        else {
            final int hue = (int)array[0];
            // Built once per theme. The hub maps anchor hues to drawables, which may be null
            // when a theme lacks a color.
            if (this.mIconColorBgHub.size() == 0) {
                final Drawable value = this.mIconColorBg.get("iconback_red_type_var_shape");
                this.mIconColorBgHub.put(0, value);
                final Drawable value2 = this.mIconColorBg.get("iconback_yellow_type_var_shape");
                this.mIconColorBgHub.put(60, value2);
                final Drawable value3 = this.mIconColorBg.get("iconback_green_type_var_shape");
                this.mIconColorBgHub.put(120, value3);
                final Drawable value4 = this.mIconColorBg.get("iconback_cyan_type_var_shape");
                this.mIconColorBgHub.put(180, value4);
                final Drawable value5 = this.mIconColorBg.get("iconback_blue_type_var_shape");
                this.mIconColorBgHub.put(240, value5);
                final Drawable value6 = this.mIconColorBg.get("iconback_purple_type_var_shape");
                this.mIconColorBgHub.put(320, value6);
                this.mIconColorBgIndex.add(0);
                this.mIconColorBgIndex.add(60);
                this.mIconColorBgIndex.add(120);
                this.mIconColorBgIndex.add(180);
                this.mIconColorBgIndex.add(240);
                this.mIconColorBgIndex.add(320);
            }
            // The index list is sorted in place by ThemeUtilIconBgColorHueComparator for this hue;
            // the first anchor in that order with a non-null drawable is used.
            Collections.sort(this.mIconColorBgIndex, new ThemeUtilIconBgColorHueComparator(this, hue));
            for (int i = 0; i < this.mIconColorBgIndex.size(); ++i) {
                drawable = this.mIconColorBgHub.get(this.mIconColorBgIndex.get(i));
                if (drawable != null) {
                    break;
                }
            }
        }
        // Fallback chain: white image, then black image, then a random iconback background under
        // the empty-key slot.
        if (drawable == null) {
            drawable = this.mIconColorBg.get("iconback_white_type_var_shape");
        }
        if (drawable == null) {
            drawable = this.mIconColorBg.get("iconback_black_type_var_shape");
        }
        Drawable drawable2 = drawable;
        if (drawable == null) {
            drawable2 = this.getIconBackgroundDrawable("");
        }
        return drawable2;
    }

    /**
     * Overlay counterpart of getIconBgColorType over mUponColorImg, with the same color bands and
     * hub lookup; mUponColorImg must have been parsed, since it is read without a null check.
     */
    public final Drawable getIconUponColorType(final Bitmap bitmap) {
        int dominantColorByHue = ColorExtractor.getCornerSameColor(bitmap);
        if (dominantColorByHue == ColorExtractor.sBadColor) {
            dominantColorByHue = ColorExtractor.findDominantColorByHue(bitmap);
        }
        final float[] array = { 0.0f, 0.0f, 0.0f };
        Color.colorToHSV(0xFF000000 | dominantColorByHue, array);
        Drawable drawable = null;
        if (array[2] <= 0.25) {
            drawable = this.mUponColorImg.get("iconupon_black_type_var_shape");
        }
        else if (array[1] < 0.2 && array[2] > 0.75) {
            drawable = this.mUponColorImg.get("iconupon_white_type_var_shape");
        }
        else {
            final int hue = (int)array[0];
            if (this.mUponColorHub.size() == 0) {
                final Drawable value = this.mUponColorImg.get("iconupon_red_type_var_shape");
                this.mUponColorHub.put(0, value);
                final Drawable value2 = this.mUponColorImg.get("iconupon_yellow_type_var_shape");
                this.mUponColorHub.put(60, value2);
                final Drawable value3 = this.mUponColorImg.get("iconupon_green_type_var_shape");
                this.mUponColorHub.put(120, value3);
                final Drawable value4 = this.mUponColorImg.get("iconupon_cyan_type_var_shape");
                this.mUponColorHub.put(180, value4);
                final Drawable value5 = this.mUponColorImg.get("iconupon_blue_type_var_shape");
                this.mUponColorHub.put(240, value5);
                final Drawable value6 = this.mUponColorImg.get("iconupon_purple_type_var_shape");
                this.mUponColorHub.put(320, value6);
                this.mUPonColorIndex.add(0);
                this.mUPonColorIndex.add(60);
                this.mUPonColorIndex.add(120);
                this.mUPonColorIndex.add(180);
                this.mUPonColorIndex.add(240);
                this.mUPonColorIndex.add(320);
            }
            // Sorted by ThemeUtilUponColorHueComparator for this hue; the first anchor with a
            // drawable wins.
            Collections.sort(this.mUPonColorIndex, new ThemeUtilUponColorHueComparator(this, hue));
            for (int i = 0; i < this.mUPonColorIndex.size(); ++i) {
                drawable = this.mUponColorHub.get(this.mUPonColorIndex.get(i));
                if (drawable != null) {
                    break;
                }
            }
        }
        // When no overlay matched, the two names below are tried in mUponColorImg, and finally a
        // random overlay under the empty-key slot.
        Drawable upon = drawable;
        if (drawable == null) {
            upon = this.mUponColorImg.get("iconback_white_type_var_shape");
        }
        Drawable upon2 = upon;
        if (upon == null) {
            upon2 = this.mUponColorImg.get("iconback_black_type_var_shape");
        }
        Drawable upon3 = upon2;
        if (upon2 == null) {
            upon3 = this.getUponDrawable("");
        }
        return upon3;
    }

    public final Drawable getMaskDrawable() {
        return this.mMaskImg;
    }

    public final float getScale() {
        return this.mScale;
    }

    /**
     * Looks up the app drawer's drawable name, which exists only as a key in apply mode. A
     * matching resource in the theme package is returned; otherwise the "allapps" image is loaded
     * through IconCache for the current theme file.
     */
    public final Drawable getThemeAllAppsIcon() {
        if (this.mDrawableMap == null || this.mDrawableMap.get(":LAUNCHER_ACTION_APP_DRAWER") == null) {
            return null;
        }
        final Resources resources = this.mSkinContext.getResources();
        final int identifier = resources.getIdentifier(this.mDrawableMap.get(":LAUNCHER_ACTION_APP_DRAWER"), "drawable", this.mPackageName);
        if (identifier > 0) {
            return getDrawableFromId(resources, identifier);
        }
        return IconCache.getIconFromSdCard("allapps", SettingData.getThemeFileName(LauncherApplication.getContext()));
    }

    public final String getThemePackageName() {
        return this.mPackageName;
    }

    public final HashMap<String, Drawable> getUponColorMulti() {
        return this.mUponColorImg;
    }

    /**
     * Same per-first-character random pick and cache as getIconBackgroundDrawable, over the
     * iconupon overlays; a single overlay is returned without caching.
     */
    public final Drawable getUponDrawable(final String key) {
        char c = 'a';
        if (!TextUtils.isEmpty(key)) {
            c = key.charAt(0);
        }
        if (this.mIconUponOrder == null) {
            this.mIconUponOrder = new HashMap<String, Drawable>();
        }
        final Drawable drawable = this.mIconUponOrder.get(String.valueOf(c));
        if (drawable != null) {
            return drawable;
        }
        if (this.mUponImg == null) {
            return null;
        }
        final int size = this.mUponImg.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return this.mUponImg.get(0);
        }
        if (this.mRandom == null) {
            this.mRandom = new Random();
        }
        final Drawable value = this.mUponImg.get(this.mRandom.nextInt(size));
        this.mIconUponOrder.put(String.valueOf(c), value);
        return value;
    }

    /**
     * Keys are compared with ComponentName.toString(), which has the form
     * "ComponentInfo{package/class}", so appfilter component attributes must use exactly that
     * form.
     */
    public final boolean isCalendarComponentName(final ComponentName componentName) {
        return this.mCalendarMap != null && this.mCalendarMap.get(componentName.toString()) != null;
    }

    /**
     * Uses the same ComponentInfo string form as isCalendarComponentName; true only for components
     * parsed with the clock drawable name.
     */
    public final boolean isClockComponentName(final ComponentName componentName) {
        return this.mClockMap != null && this.mClockMap.get(componentName.toString()) != null;
    }

    /**
     * Selects the theme and loads its data unless the same package is already current; mContext is
     * updated even then. Packages that are not installed and not a built-in name are zip themes
     * using the launcher's own XML; built-in names map to launcher XML resources; any other
     * installed package supplies its own appfilter.
     */
    public final void setThemePackage(final Context mContext, final String mCurrentPkg) throws PackageManager.NameNotFoundException, IOException, SAXException {
        this.mContext = mContext;
        if (TextUtils.equals(this.mCurrentPkg, mCurrentPkg)) {
            return;
        }
        this.mCurrentPkg = mCurrentPkg;
        this.mIsZipTheme = false;
        String xmlName;
        if (!AppUtil.isInstalledPackage(mContext, mCurrentPkg) && !mCurrentPkg.equals("native") && !mCurrentPkg.equals("com.model.s10.launcher.androidL") && !mCurrentPkg.equals("com.model.s10.launcher.s8") && !mCurrentPkg.equals("com.model.s10.launcher.s8.unity") && !mCurrentPkg.equals("com.model.s10.launcher.colortheme") && !mCurrentPkg.equals("com.model.s10.launcher.ios")) {
            xmlName = "appfilter_android_l";
            this.mPackageName = mContext.getPackageName();
            this.mIsZipTheme = true;
        }
        else if (mCurrentPkg.equalsIgnoreCase("com.model.s10.launcher.androidL")) {
            xmlName = "appfilter_android_n";
            this.mPackageName = mContext.getPackageName();
        }
        else {
            if (mCurrentPkg.equalsIgnoreCase("com.model.s10.launcher.colortheme")) {
                // The color theme returns after recording the package and clearing the zip flag,
                // so the maps, pools and mask loaded for the previous theme stay in place.
                return;
            }
            if (mCurrentPkg.equalsIgnoreCase("com.model.s10.launcher.s8") || mCurrentPkg.equalsIgnoreCase("com.model.s10.launcher.s8.unity")) {
                xmlName = "appfilter_android_s8";
                this.mPackageName = mContext.getPackageName();
            }
            else if (mCurrentPkg.equals("com.model.s10.launcher.ios")) {
                xmlName = "appfilter_android_ios";
                this.mPackageName = mContext.getPackageName();
            }
            else {
                xmlName = "appfilter";
                this.mPackageName = mCurrentPkg;
            }
        }
        // Flag 2 is CONTEXT_IGNORE_SECURITY. mCurrentPkg is already set here, so if this call
        // throws, a later call with the same name returns at the early check without parsing.
        this.mSkinContext = mContext.createPackageContext(this.mPackageName, 2);
        if (this.mSkinContext == null) {
            this.mSkinContext = mContext;
        }
        // Browse mode reads the drawable list first and parses the appfilter only when that list
        // comes back empty.
        if (!this.mApplyTheme) {
            if (this.mDrawableList == null) {
                this.mDrawableList = new ArrayList<String>();
            }
            else {
                this.mDrawableList.clear();
            }
            try {
                this.parseFromXMLForDrawableList();
            }
            catch (Exception e) {}
            if (this.mDrawableList == null || this.mDrawableList.size() == 0) {
                this.initByAppfilter(xmlName);
            }
        }
        else {
            this.initByAppfilter(xmlName);
        }
    }

    /**
     * Gives the default dock apps from SettingData a themed image when the appfilter has none.
     * Each setting is "package;class". In apply mode an unmapped component takes the first of the
     * prefixed names already present as a value, else the plain name; in browse mode the l_theme_
     * names are mapped to the components, overwriting earlier entries. Any exception, such as a
     * setting without ';', ends the method silently.
     */
    public final void subDefaultDockTheme() {
        if (this.mDrawableMap == null) {
            return;
        }
        try {
            final String[] split = SettingData.getNotificationDockDefaultPhoneCom(this.mContext).split(";");
            // A setting like "pkg.a;pkg.a.Main" becomes the key "ComponentInfo{pkg.a/pkg.a.Main}"
            // through toString().
            final ComponentName componentName = new ComponentName(split[0], split[1]);
            final String[] split2 = SettingData.getNotificationDockDefaultContactCom(this.mContext).split(";");
            final ComponentName componentName2 = new ComponentName(split2[0], split2[1]);
            final String[] split3 = SettingData.getNotificationDockDefaultMessageCom(this.mContext).split(";");
            final ComponentName componentName3 = new ComponentName(split3[0], split3[1]);
            final String[] split4 = SettingData.getNotificationDockDefaultBrowserCom(this.mContext).split(";");
            final ComponentName componentName4 = new ComponentName(split4[0], split4[1]);
            if (this.mApplyTheme) {
                if (!this.mDrawableMap.containsKey(componentName.toString())) {
                    if (this.mDrawableMap.containsValue("l_theme_phone")) {
                        this.mDrawableMap.put(componentName.toString(), "l_theme_phone");
                    }
                    else if (this.mDrawableMap.containsValue("n_theme_phone")) {
                        this.mDrawableMap.put(componentName.toString(), "n_theme_phone");
                    }
                    else if (this.mDrawableMap.containsValue("theme_phone")) {
                        this.mDrawableMap.put(componentName.toString(), "theme_phone");
                    }
                    else {
                        this.mDrawableMap.put(componentName.toString(), "phone");
                    }
                }
                if (!this.mDrawableMap.containsKey(componentName2.toString())) {
                    if (this.mDrawableMap.containsValue("l_theme_contacts")) {
                        this.mDrawableMap.put(componentName2.toString(), "l_theme_contacts");
                    }
                    else if (this.mDrawableMap.containsValue("n_theme_contacts")) {
                        this.mDrawableMap.put(componentName2.toString(), "n_theme_contacts");
                    }
                    else if (this.mDrawableMap.containsValue("theme_contacts")) {
                        this.mDrawableMap.put(componentName2.toString(), "theme_contacts");
                    }
                    else {
                        this.mDrawableMap.put(componentName2.toString(), "contacts");
                    }
                }
                // The message component is skipped when its string contains the package literal
                // checked here, leaving it unmapped.
                if (!this.mDrawableMap.containsKey(componentName3.toString()) && !componentName3.toString().contains("com.google.android.talk")) {
                    if (this.mDrawableMap.containsValue("l_theme_sms")) {
                        this.mDrawableMap.put(componentName3.toString(), "l_theme_sms");
                    }
                    else if (this.mDrawableMap.containsValue("n_theme_sms")) {
                        this.mDrawableMap.put(componentName3.toString(), "n_theme_sms");
                    }
                    else if (this.mDrawableMap.containsValue("theme_sms")) {
                        this.mDrawableMap.put(componentName3.toString(), "theme_sms");
                    }
                    else {
                        this.mDrawableMap.put(componentName3.toString(), "sms");
                    }
                }
                this.mDrawableMap.get(componentName4.toString());
                // The browser component is skipped when already mapped or when its string contains
                // the class literal checked here.
                if (this.mDrawableMap.containsKey(componentName4.toString()) || componentName4.toString().contains("com.google.android.apps.chrome.Main")) {
                    return;
                }
                if (this.mDrawableMap.containsValue("l_theme_browser")) {
                    this.mDrawableMap.put(componentName4.toString(), "l_theme_browser");
                }
                else if (this.mDrawableMap.containsValue("n_theme_browser")) {
                    this.mDrawableMap.put(componentName4.toString(), "n_theme_browser");
                }
                else if (this.mDrawableMap.containsValue("theme_browser")) {
                    this.mDrawableMap.put(componentName4.toString(), "theme_browser");
                }
                else {
                    this.mDrawableMap.put(componentName4.toString(), "browser");
                }
                return;
            }
            // Browse mode always maps the four names, whatever the appfilter contained.
            this.mDrawableMap.put("l_theme_phone", componentName.toString());
            this.mDrawableMap.put("l_theme_contacts", componentName2.toString());
            this.mDrawableMap.put("l_theme_sms", componentName3.toString());
            this.mDrawableMap.put("l_theme_browser", componentName4.toString());
        }
        catch (Exception e) {}
    }

    /**
     * True once a mask was loaded from an iconmask tag of the current theme; initByAppfilter
     * clears it before each parse.
     */
    public final boolean supportIconMask() {
        return this.mMaskImg != null;
    }
}
