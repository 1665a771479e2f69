/*
 * Edits one widget's switch order. The widget id comes from the launching intent, the saved order
 * is loaded into names, and SwitchGridAdapter shows it in a draggable grid, swapping entries and
 * calling saveSwitchOrder on each move. The screen also wires the ringtone, media and alarm seek
 * bars, applies the user's font, and paints a downscaled, blurred crop of the wallpaper behind the
 * layout. onDestroy unbinds every grid item and lets each seek bar release its listener before the
 * activity goes.
 */
package com.model.switchwidget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.teaching.blurfilter.BlurHelper;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.data.UserFonts;
import com.model.switchwidget.util.AlarmsSeekBar;
import com.model.switchwidget.util.DraggableGridView;
import com.model.switchwidget.util.MediaSeekBar;
import com.model.switchwidget.util.MyScrollView;
import com.model.switchwidget.util.RingtoneSeekBar;
import com.model.switchwidget.util.SwitchOrderStore;
import com.model.s10.launcher.R;

import java.util.List;

public class SettingSwitchActivity extends Activity{
	
	private DraggableGridView switchGrid;
	/**
	 * Shared with SwitchGridAdapter, which reads its size and entries and swaps entries in place;
	 * saveSwitchOrder stores it exactly as it stands.
	 */
	List<String> names;
	private TextView titleView;
    
	private int widgetId;
	private float density;
	private View progressView;
	private RingtoneSeekBar ringtoneSeekBar;
	private MediaSeekBar mediaSeekBar;
	private AlarmsSeekBar alarmsSeekBar;
	private MyScrollView scrollView;
	
	/** 
     * Called when the activity is first created. 
     */  
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.switchwidget_settings);
	    
	    View view = findViewById(R.id.parent);
	    this.parentView = view;
	    Intent intent = getIntent();
	    widgetId = intent.getIntExtra("WidgetId", 0);
	    // getIntExtra yields 0 when no id was passed; then setup stops after the layout is set,
	    // and no grid, seek bar or background is prepared.
	    if(this.widgetId == 0) return;
	    
	    this.density = getResources().getDisplayMetrics().density;
	    progressView = findViewById(R.id.progree);
	    this.titleView = (TextView) findViewById(R.id.title);
	    this.contentLayout = (LinearLayout) findViewById(R.id.switch_content);
	    
	    final boolean allScreenDevice = Utilities.isAllScreenDevice(this);
	    // Top padding is the status bar height plus 31 dp on all-screen devices or 21 dp
	    // otherwise, converted to pixels with the display metrics.
	    int paddingTop = Utilities.getStatusBarHezight(this) + Utilities.pxFromDp(allScreenDevice ? 31f : 21f, this.getResources().getDisplayMetrics());
	    this.contentLayout.setPadding(this.contentLayout.getPaddingLeft(), paddingTop, this.contentLayout.getPaddingRight(), this.contentLayout.getPaddingBottom());
	    
	    
	    TextView listSettingTitle = (TextView) findViewById(R.id.settings_title);
	    final Typeface tf = UserFonts.getTypefaceFromPref(this);
	    // The title fonts change only when a typeface is stored in preferences; otherwise the
	    // layout's font stays.
	    if(tf != null) {
	    	final int style = UserFonts.getTypefaceStyleFromPref(this);
	    	listSettingTitle.setTypeface(tf, style);
	    	this.titleView.setTypeface(tf, style);
	    }
	    
	    this.names = SwitchOrderStore.loadSwitchOrder(this, widgetId);
	    this.ringtoneSeekBar = (RingtoneSeekBar) findViewById(R.id.ringtone);
	    this.mediaSeekBar = (MediaSeekBar) findViewById(R.id.media);
	    this.alarmsSeekBar = (AlarmsSeekBar) findViewById(R.id.alarms);
	    
	    this.switchGrid = (DraggableGridView) findViewById(R.id.switch_draggable);
	    this.scrollView = (MyScrollView) findViewById(R.id.scroll);
	    
	    switchGrid.init();
	    
	    scrollView.unblockIntercept();
	    switchGrid.enableDragging();
	    // Three dp in pixels, truncated: at density 2.75 that is 8.25, so 8 px between cells.
	    switchGrid.setHorizontalSpacing((int) (this.density * 3f));
	    switchGrid.setVerticalSpacing((int) (this.density * 3f));
	    SwitchGridAdapter switchGridAdapter = new SwitchGridAdapter(this);
	    this.switchGrid.setAdapter(switchGridAdapter);
	    
	    final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
	    DisplayMetrics mMetrics = new DisplayMetrics();
	    ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mMetrics);
	    
	    Drawable wallpaperDrawable = null;
	    // Any failure reading the wallpaper leaves the drawable null and the background untouched.
	    try {
	    	wallpaperDrawable = wallpaperManager.getDrawable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
		if(wallpaperDrawable != null) {
			Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
			if(bitmap != null) {
				int yOffsets = 0;
				int xOffset = 0;
				// Crop the wallpaper to at most the screen size
				final int offsetMaxX = mMetrics.widthPixels + xOffset;
				final int offsetMaxY = mMetrics.heightPixels + yOffsets;
				final int wallpaperWidth = bitmap.getWidth();
				final int wallpaperHeight = bitmap.getHeight();
				int drawableX = -1;
				int drawableY = -1;
				if(bitmap.isRecycled()) return;
				
				// Both offsets are zero, so the crop takes the screen size where the wallpaper is
				// large enough and the wallpaper's own size otherwise; a 2160x1920 wallpaper on a
				// 1080x2340 screen gives a 1080x1920 crop.
				if(offsetMaxX <= wallpaperWidth) {
					drawableX = mMetrics.widthPixels;
				} else {
					drawableX = wallpaperWidth - xOffset;
				}
				
				if(offsetMaxY <= wallpaperHeight) {
					drawableY = mMetrics.heightPixels;
				} else {
					drawableY = wallpaperHeight;
				}
				
				// The crop starts at the top-left corner of the wallpaper.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, drawableX, drawableY);
				// Downscale by 16 before blurring
				View content = this.parentView;
				float defScale = 16f;
				// Sizes are divided by 16 and truncated, so a 1080x1920 crop becomes a 67x120
				// bitmap.
				int defWidth = (int) ((float) bitmap.getWidth() / defScale);
				int defHeight = (int) ((float) bitmap.getHeight() / defScale);
				Bitmap scaleBitmap = Bitmap.createBitmap(defWidth, defHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(scaleBitmap);
				// The translation comes before the scale, so it is given in the small bitmap's
				// units, already divided by 16; the 0.0625 scale then shrinks the drawn wallpaper
				// by the same factor, and bitmap filtering smooths the reduction.
				canvas.translate((float) -content.getLeft() / defScale, (float) -content.getTop() / defScale);
				float x = 0.0625f;
				float y = 0.0625f;
				canvas.scale(x, y);
				Paint paint = new Paint();
				paint.setFlags(Paint.FILTER_BITMAP_FLAG);
				canvas.drawBitmap(bitmap, 0, 0, paint);
				
				
				// Blurring the small bitmap keeps the work low; as a view background the drawable
				// is stretched over the whole layout, widening the blur.
				scaleBitmap = BlurHelper.gaussianBlur(scaleBitmap);
				BitmapDrawable drawable = new BitmapDrawable(this.getResources(), scaleBitmap);
				content.setBackgroundDrawable(drawable);
				try {
					// Drops WallpaperManager's cached wallpaper now that the blurred copy exists;
					// any failure is ignored.
					wallpaperManager.forgetLoadedWallpaper();
				} catch (Exception e2) {
				}
				
			}
		}
	    
    }

	@Override
	protected void onDestroy() {
		// Each grid child holds a bound SwitchItem, and unbinding releases it; the seek bars then
		// drop their receivers and observers before super.onDestroy.
		for(int i = 0; i < this.switchGrid.getChildCount(); i ++) {
			View v = this.switchGrid.getChildAt(i);
			SwitchViewImageView imageView = (SwitchViewImageView) v.findViewById(R.id.switchview);
			imageView.unbind();
		}
		
		this.ringtoneSeekBar.releaseReceivers();
		this.mediaSeekBar.releaseObserver();
		this.alarmsSeekBar.unregisterObserver();
		
		super.onDestroy();
	}

	/**
	 * Saves the order the grid now shows for this widget and tells that widget to rebuild.
	 */
	final void saveSwitchOrder() {
		SwitchOrderStore.saveSwitchOrder(this, this.widgetId, this.names);
		// The broadcast carries the widget id, so only the host view showing that widget rebinds
		// its switches.
		Intent intent = new Intent("com.model.s..switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
		intent.putExtra("WidgetId", this.widgetId);
		sendBroadcast(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session is paused and resumed along with the activity.
		AnalyticsTracker.pauseSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.resumeSession(this);
	}
	
	/**
	 * Set at the start of onCreate; it receives the blurred background, and its left and top
	 * offset the drawing.
	 */
	private View parentView;
	private LinearLayout contentLayout;
}
