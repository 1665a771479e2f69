package com.model.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.model.sidebar.ui.ThumbnailDrawable;

/**
 * Use this class to manage sidebar configuration parameters
 */
public final class SidebarConfig
{
    /**
     * Created lazily from the application context, so no activity is held; not thread safe.
     */
    public static SidebarConfig instance;

    /**
     * @param c a context to retrieve the instance from
     * @return a singleton instance of SidebarConfig
     */
    public static SidebarConfig getInstance(Context c)
    {
        if (instance == null)
        {
            instance = new SidebarConfig(c.getApplicationContext());
        }
        return instance;
    }

    /**
     * Mode to display labels inside sidebar.
     */
    public int mode = 1;

    /** Specifies if animation are expected or not. */
    public boolean animate = true;

    /** Base size of button */
    public int baseSize = 60;

    /** Maximum size of button */
    public int maxSize = 100;

    /** Collapsed size of sidebar */
    public int collapsedSize = 60;

    /** Expanded size of sidebar */
    public int expandedSize = 60;

    /** Size of handle */
    public int handleSize = 60;

    /** Margin added to the base size when computing widths */
    public int margin = 8;

    /** Index in percent of sidebar handle position */
    public int handlePosStart;

    /** Height of handle */
    public int handleHeight;

    /** current screen density */
    public float density;

    /** current scale factor */
    public float scale = 1;

    /** Indicate if drag handle should be enabled instead of basic handle */
    public boolean dragHandleEnabled = false;

    /** Collapsed width of sidebar */
    public int collapsedWidth;

    /** Expanded width of sidebar */
    public int expandedWidth;

    /** Color of drag handle */
    public int handleColor;

    /** Opacity value of drag handle */
    public float handleOpacity;

    /** Config for auto hide handle after being shown */
    public boolean autoHideHandle;

    /** Indicates if sidebar is moving */
    public boolean dragging;

    /** Indicates handle state */
    public int handleState;

    /** Small size, 40dp in pixels */
    public int smallSize;

    /** Large size, 80dp in pixels */
    public int largeSize;

    /** Show RAM bar config */
    public boolean showRamBar = false;

    /** Handle offset, 20dp in pixels */
    public int handleOffset;

    /** Width of a page item, 60dp in pixels */
    public int thumbWidthDp;

    /** Width of a page item */
    public int thumbnailWidth;

    /** Height of a page item */
    public int thumbnailHeight;

    /** True once the constructor has set up the sizes */
    public boolean ready = false;

    /** Edge the sidebar and its handle sit on: 0 the right one, else the left one. */
    public int side = 0;

    /** Whether the screen behind the open sidebar is dimmed, and by how much (0 to 1). */
    public boolean dimBehind = true;

    public float dimAmount = 0.3f;

    /** Whether the window skips the hidden callback after it slid out. */
    public boolean skipHideCallback = false;

    /** Store default transparent color */
    public int transparentColor;

    /** Height of the hotseat */
    private int hotseatHeight = -1;

    /** Default handle height, 60dp in pixels */
    private int handleBaseSize;

    /** Gap, 5dp in pixels */
    private int handleGap;

    /** Thumbnail drawable sized to the thumbnail dimensions */
    public Drawable thumbnail;

    private WindowManager windowManager;

    /**
     * Prevent outside initialization
     */
    @SuppressWarnings("deprecation")
	private SidebarConfig(Context context)
    {
        // Load current setting data
        hotseatHeight = SettingData.getSideBarHotseatHeight(context);

        // Set up various things
        density = context.getResources().getDisplayMetrics().density;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Compute screen size
        Point point = new Point();
        // Falls back to getSize, which leaves out system decorations, if getRealSize throws an
        // Error. point is not used afterwards.
        try {
            windowManager.getDefaultDisplay().getRealSize(point);
        } catch (Error e) {
            windowManager.getDefaultDisplay().getSize(point);
        }

        transparentColor = context.getResources().getColor(R.color.sidebar_color_transparent);

        // Prepare handle preferences
        handleBaseSize = (int) ((60 * density) + .5);
        handleGap = Math.round(5 * density);

        ready = true;
        largeSize = Math.round(80 * density);
        smallSize = Math.round(40 * density);

        // Sizes are scaled in place, so calling this constructor code again would scale them
        // twice.
        maxSize = Math.round(maxSize * density);
        collapsedSize = Math.round(collapsedSize * density);
        // handleSize is taken from expandedSize, not from its own starting value.
        handleSize = Math.round(expandedSize * density);
        thumbWidthDp = Math.round(60 * density);
        // If a dimension is missing the sizes stay 0 and the drawable is built at 0 by 0.
        try {
            int id = R.dimen.thumbnail_width;
            thumbnailWidth = context.getResources().getDimensionPixelSize(id);
            thumbnailHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        } catch (Exception e) {
        }
        // Runs after the sizes, so the drawable uses the values just read.
        thumbnail = new ThumbnailDrawable(thumbnailWidth, thumbnailHeight);

        // Load preferences
        loadPreferences(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Load orientation dependent handle
     *
     * @param context context for resources
     * @param sharedPreferences preference object which contains saved data
     */
    private void loadHandlePosition(Context context, SharedPreferences sharedPreferences)
    {
        // Default handle position as a percent of screen height, e.g. height 1920 with hotseat 200
        // and handle base 165 gives (1920-200-82)/19 = 86. Integer division, and a screen under
        // 100 px would divide by zero.
        int percentTop = getMaxHandleOffset() / (getScreenHeight() / 100);

        int currentOrientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isTransposeWithOrientation = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);

        // Landscape keeps separate saved values only when the layout transposes with orientation;
        // otherwise portrait keys are shared.
        if (isLandscape && isTransposeWithOrientation)
        {
            handlePosStart = sharedPreferences.getInt("handle_pos_start_relative_land", percentTop);
            handleHeight = sharedPreferences.getInt("handle_height_land", handleBaseSize);
        }
        else
        {
            handlePosStart = sharedPreferences.getInt("handle_pos_start_relative_port", percentTop);
            handleHeight = sharedPreferences.getInt("handle_height_port", handleBaseSize);
        }
    }

    private int getMaxHandleOffset()
    {
        // hotseatHeight starts at -1 but is overwritten from settings before this is called.
        return getScreenHeight() - hotseatHeight - (handleBaseSize / 2);
    }

    public final int getScreenHeight()
    {
        final DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Public so settings can be reloaded; sizes derived here are recomputed, not rescaled.
     */
    public final void loadPreferences(final Context context, final SharedPreferences sharedPreferences)
    {
        mode = 1;

        animate = sharedPreferences.getBoolean("animate", true);
        baseSize = Integer.valueOf("60");
        showRamBar = sharedPreferences.getBoolean("show_rambar", false);

        // Handle orientation depended preferences
        loadHandlePosition(context, sharedPreferences);
        // Widths in pixels, e.g. base 60 and margin 8 at density 2 give 136 and 168.
        collapsedWidth = Math.round((baseSize + margin) * density);
        expandedWidth = Math.round((baseSize + margin * 3) * density);
        handleColor = sharedPreferences.getInt("drag_handle_color", transparentColor);
        // Stored as percent 0 to 100 and turned into 0.0 to 1.0; default 30 gives 0.3.
        handleOpacity = (float) sharedPreferences.getInt("drag_handle_opacity", 30) / 100;
        autoHideHandle = sharedPreferences.getBoolean("auto_hide_handle", false);
        dragHandleEnabled = sharedPreferences.getBoolean("drag_handle_enable", false);
        dragging = false;
        handleState = Integer.valueOf("0");
        handleOffset = Math.round(density * 20);
    }

    public final int getScreenWidth()
    {
    	final DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * This shared method is to compute the width of sidebar
     *
     * @param context current context
     */
    public final int getSidebarWidth(Context context)
    {
        // If not full screen, leave the sliding menu offset free
        if (TextUtils.equals(SettingData.getSidebarStyle(context), "not full screen"))
        {
            // Screen width minus the sliding menu offset, e.g. 1080 minus 60 gives 1020.
            return getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
        }
        // Otherwise sidebar will be full width
        else
        {
            return getScreenWidth();
        }
    }

    /**
     * Handle start position in pixels
     */
    public final int getHandleStartPixels()
    {
        // Uses the same height/100 step as loadHandlePosition, so percent converts back to pixels
        // consistently.
        return (getScreenHeight() / 100) * handlePosStart;
    }
}
