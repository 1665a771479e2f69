/*
 * Renders one launcher item as a TextView whose icon is a compound drawable and whose label is
 * shortened to a pixel budget. draw then paints extras on top: a two-pass label shadow, live clock
 * hands, a corner mark, a notification badge and a selection mark. The applyFrom methods take
 * model info objects and set icon, text and tag in that order, then call verifyHighRes so a
 * low-resolution icon is replaced in the background. reapplyItemInfo reruns that path when the
 * cache delivers a new icon for the current tag. drawableStateChanged swaps the all-apps shortcut
 * between normal and pressed drawables, which are resolved lazily from a theme folder, dark mode
 * or built-in resources and cached in fields. Badge, selection, corner and clock state live in
 * fields that draw reads on each frame, while fast-scroll focus scales the whole view.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Property;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.model.s.launcher.data.NewInstallAppHelper;
import com.model.s.launcher.graphics.IconPalette;
import com.model.s.launcher.mode.PackageItemInfo;
import com.model.s.launcher.notificationbadge.badge.BadgeInfo;
import com.model.s.launcher.notificationbadge.badge.BadgeRenderer;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.FileUtil;

import java.text.SimpleDateFormat;

/**
 * Launcher icon view: a TextView with the icon as compound drawable, label shadows,
 * notification badges and selection marks.
 */
public class BubbleTextView extends TextView  implements BaseRecyclerViewFastScrollBar.FastScrollFocusableView,
        IconCache.ReapplyItemInfo {
    public static final String TAG = "BubbleTextView";

    /**
     * Implemented by the grandparent of this view; setStayPressed hands it the current pressed
     * background bitmap, or null once stay-pressed ends.
     */
    public interface BubbleTextShadowHandler {
        void setPressedIcon(BubbleTextView icon, Bitmap background);
    }
	
	/**
	 * Animatable badge scale used by applyBadgeState. Each set calls invalidate, so every
	 * animation frame redraws the badge at the new size, from 0 for hidden to 1 for full size.
	 */
	private static final Property<BubbleTextView, Float> BADGE_SCALE_PROPERTY
            = new Property<BubbleTextView, Float>(float.class, "badgeScale") {
        @Override
        public Float get(BubbleTextView object) {
        	return object.mBadgeScale;
        }

        @Override
        public void set(BubbleTextView object, Float value) {
        	object.mBadgeScale = value;
            object.invalidate();
        }
    };
			
    /**
     * Starts at -1 so that the first onSetAlpha call, for any alpha from 0 to 255, reaches super.
     */
    private int mPrevAlpha = -1;

    private HolographicOutlineHelper mOutlineHelper;
    /**
     * Passed to the grandparent handler in setStayPressed and returned by
     * getPressedOrFocusedBackground. It is cleared on key up, on touch release when no longer
     * pressed, when stay-pressed ends and in clearPressedOrFocusedBackground.
     */
    private Bitmap mPressedOrFocusedBackground;
    private int mFocusedGlowColor;
    private int mFocusedOutlineColor;
    private int mPressedGlowColor;
    private int mPressedOutlineColor;
    private final Canvas mTempCanvas = new Canvas();
    private final Rect mTempRect = new Rect();
    /**
     * Recorded on ACTION_DOWN as whether the view was already pressed at that moment;
     * drawableStateChanged reads it when the pressed state arrives.
     */
    private boolean mDidInvalidateForPressedState;
    
	Resources res;
    private Launcher mLauncher;

	private IconCache.IconLoadRequest mIconLoadRequest;
	
    private boolean mStayPressed;
    /**
     * True only while super.onKeyUp runs, so setPressed leaves the icon's pressed look untouched
     * during key handling.
     */
    private boolean mIgnorePressedStateChange;
   
    private boolean mShadowsEnabled = true;
    	
    private final int mFastScrollMode = 1;
	/**
	 * Explicit corner mark from setCornerBitmap. When non-null it takes precedence over the
	 * new-install mark and suppresses the notification badge in draw.
	 */
	private Bitmap mTopLeftCornerBitmap;
	Bitmap mSelectedBitmap;
	Bitmap mUnSelectedBitmap;
	/**
	 * Clock face and hand bitmaps. They are decoded and scaled to the icon bounds on the first
	 * clock draw and reused on later frames.
	 */
	private Bitmap clockHour;
	private Bitmap clockMinute;
	private Bitmap emptyClock;
	boolean primeShow = false;
	/**
	 * Chooses the vertical placement of the corner mark in onDrawCorner.
	 */
	private boolean isAd;
    private boolean isAllAppsShortcut;
    /**
     * Custom all-apps icon. When it is null, drawableStateChanged resolves one from the theme or
     * resources and stores it here.
     */
    public Drawable mAllAppsDrawable;
    private Drawable mAllAppsDrawablePressed;
    
	/**
	 * One-shot flag: the next drawableStateChanged call resets it and returns at once, skipping
	 * the all-apps swap, the background state update and super.
	 */
	public boolean allAppsAdaptLandscape = false;
	protected boolean isProVersionItem = false;

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Captures the launcher when the context is one and reads the boolean at index 5 of the
     * BubbleTextView styleable as the horizontal-layout flag. It also keeps the inflated
     * background for manual drawing, gives all four glow and outline colors the same outline
     * color, and sets the label shadow that draw reapplies later.
     */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		res = getResources();
		if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
		}   
        // The stylus and long-press helpers created here are driven from onTouchEvent and
        // cancelLongPress.
        mStylusEventHelper = new StylusEventHelper(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView,
                defStyle, 0);
        mLayoutHorizontal = a.getBoolean(5, false);
        a.recycle();
        mLongPressHelper = new CheckLongPressHelper(this);
        // The inflated background is kept so that draw can paint it at the scroll offset and
        // drawableStateChanged can pass it the drawable state.
        mBackground = getBackground();
        mOutlineHelper = HolographicOutlineHelper.obtain(getContext());
        
        mPressedGlowColor = getContext().getResources().getColor(com.model.s10.launcher.R.color.outline_color);
        mPressedOutlineColor = mPressedGlowColor;
        mFocusedGlowColor = mPressedOutlineColor;
        mFocusedOutlineColor = mFocusedGlowColor;
        setShadowLayer(4.0f, 0.0f, 2.0f, 0xAA000000);
    }

    /**
     * When true, setIcon puts the icon at the start or left of the label instead of above it.
     */
    private final boolean mLayoutHorizontal;
    private CheckLongPressHelper mLongPressHelper;
    private boolean mDisableRelayout = false;
    private Drawable mBackground;
    private ObjectAnimator mFastScrollFocusAnimator;
    private boolean mFastScrollFocused;
    /**
     * Current fast-scroll focus from 0 to 1, driven by the animator through setFastScrollFocus.
     */
    private float mFastScrollFocusFraction;
	private final StylusEventHelper mStylusEventHelper;

    /**
     * Badge size factor from 0 to 1. Drawing continues while it is above 0, so a removed badge can
     * shrink out before it disappears.
     */
    float mBadgeScale;
    
    /**
     * Icon edge in pixels. It is set from the grid on inflate and recomputed by getIconBounds
     * before each badge draw.
     */
    private int mIconSize;
    private Drawable mIcon;
    private Point mTempSpaceForBadgeOffset = new Point();
    private Rect mTempIconBounds = new Rect();
    
    private boolean mIsTextVisible;
    /**
     * Last color given to setTextColor; setTextVisibility restores it when the label is shown
     * again.
     */
    private int mTextColor;
    /**
     * Color saved before fast-scroll dimming and restored when dimming ends.
     */
    private int mDefaultTextColor;
    /**
     * Set by setFrame when the frame moves or resizes, so that draw resizes mBackground to the
     * view before painting it.
     */
    private boolean mBackgroundSizeChanged;
	/**
	 * Mark state for draw, kept apart from the framework selected state.
	 */
	private boolean mSelected = false;
	
	private boolean isClock = false;
    
    private boolean  mDimmed = false;
	private IconPalette mBadgePalette;
    private BadgeRenderer mBadgeRenderer;
    private BadgeInfo mBadgeInfo;

    @Override
    public void onFinishInflate() {
        // Applies the grid's label size, the color and shadow setting from preferences, and the
        // grid typeface, but only when that size is non-zero and labels are not hidden. Otherwise
        // the label is hidden by making it transparent. Nothing is applied while the dynamic grid
        // is not yet built.
        super.onFinishInflate();
        
        // Ensure we are using the right text size
        LauncherAppState app = LauncherAppState.getInstance();
        if (app.getDynamicGrid() != null) {
            DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
            if (grid.desktopTextSize != 0 && !SettingData.getDesktopHideIconLabel(getContext())) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.desktopTextSize);
                
               setTextColor(SettingData.getDesktopIconLabelColor(getContext()));
               setShadowsEnabled(Launcher.isFontShadows);
                if (grid.typeface != null) {
                    setTypeface(grid.typeface, grid.typefaceStyle);
                }
            } else {
            	setTextVisibility(false);
            }
            // The icon size is stored even when the label is hidden.
            mIconSize = (int) grid.iconSize;
        }
        
    }

    /**
     * Shows the label in the remembered text color, or hides it by making it transparent.
     * @param visible
     */
    public final void setTextVisibility(boolean visible) {
        // Calls super directly so that mTextColor keeps the visible color. draw checks for the
        // transparent color to pick its single-pass path without shadows.
        super.setTextColor(visible ? mTextColor : res.getColor(android.R.color.transparent));
	    mIsTextVisible = visible;
    }

    /**
     * Remembers the color so that setTextVisibility can restore it, then applies it.
     * @param color
     */
    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(color);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Setting the flag before super.onKeyUp keeps setPressed from updating the icon's pressed
        // look while the key release changes the state; the pressed background is dropped
        // afterwards.
        mIgnorePressedStateChange = true;
        boolean result = super.onKeyUp(keyCode, event);
        mPressedOrFocusedBackground = null;
        mIgnorePressedStateChange = false;
        return result;
    }

    /**
     * Draws the label with its shadows, the clock hands for the iOS clock icon, the
     * corner mark, the badge and the selection mark.
     *
     * @param canvas The canvas on which to draw.
     */
    @Override
    public void draw(final Canvas canvas) {
		
        // With shadows off, super draws the label once, the clock, corner, badge and selection
        // extras are painted on top, and the method returns before the two-pass shadow path below.
        if (!mShadowsEnabled) {
        	super.draw(canvas);
            // The clock is drawn only in the iOS style and only when the icon sits above the
            // label. The hands are recomputed from the current time on each frame.
            if (Utilities.IS_IOS_LAUNCHER && isClock) {
            	canvas.save();
                final Drawable[] compoundDrawables = getCompoundDrawables();
                if (compoundDrawables[1] != null) {
                    final int width = compoundDrawables[1].getBounds().width();
                    final int heigth = compoundDrawables[1].getBounds().height();
                    final int mWidthScreen = getWidth();
                    
                    // Each clock bitmap is scaled so its full size matches the icon bounds, e.g. a
                    // 192 px image over a 96 px icon gets a 0.5 scale; the scaled copy replaces
                    // the decoded one in the field.
                    if (emptyClock == null) {
                    	emptyClock = BitmapFactory.decodeResource(getResources(), com.model.s10.launcher.R.drawable.ios_theme_clock_empty, null);
                        int oWidth = emptyClock.getWidth();
                        int oHeight = emptyClock.getHeight();
                        
                        Matrix matrix = new Matrix();
                        float scaleWidth = ((float) width) / oWidth;
                        float scaleHeight = ((float) heigth) / oHeight;
                        matrix.postScale( scaleWidth, scaleHeight );
                        emptyClock = Bitmap.createBitmap(emptyClock, 0, 0, oWidth, oHeight, matrix, true);
                    }
                    if (clockHour == null) {
                    	clockHour = BitmapFactory.decodeResource(getResources(), com.model.s10.launcher.R.drawable.ios_theme_clock_hour, null);
                        int oWidth = clockHour.getWidth();
                        int oHeight = clockHour.getHeight();
                        
                        Matrix matrix = new Matrix();
                        float scaleWidth = ((float) width) / oWidth;
                        float scaleHeight = ((float) heigth) / oHeight;
                        matrix.postScale( scaleWidth, scaleHeight );
                        clockHour = Bitmap.createBitmap(clockHour, 0, 0, oWidth, oHeight, matrix, true);
                    }
                    if (clockMinute == null) {
                    	clockMinute = BitmapFactory.decodeResource(getResources(), com.model.s10.launcher.R.drawable.ios_theme_clock_minute, null);
                        int oWidth = clockMinute.getWidth();
                        int oHeight = clockMinute.getHeight();
                        
                        Matrix matrix = new Matrix();
                        float scaleWidth = ((float) width) / oWidth;
                        float scaleHeight = ((float) heigth) / oHeight;
                        matrix.postScale( scaleWidth, scaleHeight );
                        clockMinute = Bitmap.createBitmap(clockMinute, 0, 0, oWidth, oHeight, matrix, true);
                    }
                    
                    Paint mPaint = new Paint();
                    // The face is drawn with its top-left at the icon's top-left. Horizontally it
                    // is centred, e.g. view width 120 and icon 80 give x = scrollX + 20.
                    // Vertically it sits at the compound padding top minus the drawable gap minus
                    // the icon height, which is the icon's top edge.
                    canvas.drawBitmap(emptyClock, getScrollX()  + mWidthScreen/2 - width/2, 
                    		getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding() - heigth, mPaint);
                    
                    SimpleDateFormat sTime = new SimpleDateFormat("mm");
                    long tt = System.currentTimeMillis(); // 当前时间戳
                    int mMinute = Integer.parseInt(sTime.format(new Long(tt)));
                    // The minute hand turns 6 degrees per minute about the bitmap's centre.
                    // Because preRotate applies the rotation before the translation, the hand
                    // turns in place and is then moved to the icon origin.
                    Matrix matrix = new Matrix();
                    matrix.reset(); //重置 
                    matrix.postTranslate(getScrollX()  + mWidthScreen/2 - width/2, 
                    		getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding() - heigth);
                    matrix.preRotate(mMinute * 6 ,clockMinute.getWidth()/2, clockMinute.getHeight()/2);
                    mPaint.setAntiAlias(true);
                    canvas.drawBitmap(clockMinute, matrix, mPaint);
                    
                    SimpleDateFormat sHour = new SimpleDateFormat("HH");
                    int mHour = Integer.parseInt(sHour.format(new Long(tt)));
                    // The hour hand turns 30 degrees per hour plus half a degree per minute. At
                    // 14:30 that is 14 * 30 + 15 = 435 degrees, the same as 75, between 2 and 3.
                    int rotateHour = mHour * 30 + (mMinute/2);
                    matrix.reset(); //重置 
                    matrix.postTranslate(getScrollX()  + mWidthScreen/2 - width/2, 
                    		getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding() - heigth);
                    matrix.preRotate(rotateHour ,clockHour.getWidth()/2, clockHour.getHeight()/2);
                    mPaint.setAntiAlias(true);
                    canvas.drawBitmap(clockHour, matrix, mPaint);
                    canvas.restore();
                }
            }
        	// Only an explicit corner bitmap blocks the badge; a new-install mark chosen inside
        	// onDrawCorner does not.
        	onDrawCorner(canvas);
        	if(mTopLeftCornerBitmap == null){
                drawBadgeIfNecessary(canvas);
            }
			// A selected icon gets the selected mark. An unselected one gets the empty mark only
			// while the workspace is in overview, and nothing otherwise.
			if(mSelected){
			if(mSelectedBitmap == null){
				mSelectedBitmap = BitmapFactory.decodeResource(getResources(),com.model.s10.launcher.R.drawable.bubble_select);
			}
			drawSelect(canvas,mSelectedBitmap);
			}else if(mLauncher != null && mLauncher.mWorkspace != null){
				if(mLauncher.mWorkspace.mState == Workspace.State.OVERVIEW){
					if(mUnSelectedBitmap == null){
						mUnSelectedBitmap = BitmapFactory.decodeResource(getResources(),com.model.s10.launcher.R.drawable.bubble_unselect);
					}
					drawSelect(canvas,mUnSelectedBitmap);
				}
			}
			return ;
		}
        // The background is painted here at the scrolled origin. Its bounds are refreshed once
        // after each frame change reported by setFrame.
        if (mBackground != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();
            if (mBackgroundSizeChanged) {
                mBackground.setBounds(0, 0,  getRight() - getLeft(), getBottom() - getTop());
                mBackgroundSizeChanged = false;
            }
            if ((scrollX | scrollY) == 0) {
                mBackground.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                mBackground.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }        
        // A transparent label means the text is hidden, so the shadow layer is cleared to keep it
        // from showing and only the badge is added. Corner and selection marks are skipped in this
        // case.
        if(getCurrentTextColor() == getResources().getColor(android.R.color.transparent)){
		 getPaint().clearShadowLayer();
		 super.draw(canvas);
		 drawBadgeIfNecessary(canvas);
		}else{
			// The first pass draws icon and label with a soft offset shadow. The second pass below
			// is clipped to start at the extended top padding, which lies below the icon, so only
			// the label gets the tighter dark shadow stacked on the first.
			getPaint().setShadowLayer(4.0f, 0.0f, 2.0f, 0xAA000000);
        
        super.draw(canvas);
        // The following draws the strings to the second layer to create multiple layers of shadows
        canvas.save();
        int hei = 0;
        // If reading the padding fails, the clip starts at the view's top.
        try {
        	hei = getExtendedPaddingTop();
        } catch (Exception e) {
        	
        }
        canvas.clipRect(getScrollX(), getScrollY() + hei,
                getScrollX() + getWidth(),
                getScrollY() + getHeight(), Region.Op.INTERSECT);
        getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, 0xCC000000);
        super.draw(canvas);
        canvas.restore();
		
		onDrawCorner(canvas);
        if(mTopLeftCornerBitmap == null){
            drawBadgeIfNecessary(canvas);
        }
		if(mSelected){
			if(mSelectedBitmap == null){
				mSelectedBitmap = BitmapFactory.decodeResource(getResources(),com.model.s10.launcher.R.drawable.bubble_select);
			}
			drawSelect(canvas,mSelectedBitmap);
		}else if(mLauncher != null && mLauncher.mWorkspace != null){

			if(mLauncher.mWorkspace.mState == Workspace.State.OVERVIEW){
				if(mUnSelectedBitmap == null){
					mUnSelectedBitmap = BitmapFactory.decodeResource(getResources(),com.model.s10.launcher.R.drawable.bubble_unselect);
				}
				drawSelect(canvas,mUnSelectedBitmap);
			}
		}
    }
	}
	
	int[] mLocation = new int[2];
	/**
	 * Places the mark so that it overlaps the icon's top-left corner by two thirds of its width.
	 * With the icon above the label, x is half the width minus half the icon minus a third of the
	 * mark, e.g. width 120, icon 80 and mark 30 give 60 - 40 - 10 = 10, clamped to 0 when
	 * negative. y is the icon top minus a third of the mark, but never above the scroll origin.
	 */
	private void drawSelect(Canvas canvas,Bitmap bitmap){

        // Icons whose parent is a FolderIcon get no mark. Icons with neither a left nor a top
        // drawable are skipped too.
        if (getParent() instanceof FolderIcon) {
			return ;
		}
		canvas.save();
		final Drawable[] compoundDrawables = getCompoundDrawables();
		if (compoundDrawables[1] == null
				&& compoundDrawables[0] == null) {
			return;
		}
		int center = getWidth();
        final int codeWid = bitmap.getWidth() / 3;
        final int ablewid;
        final int codeTopPadding;

        final int yPos;
        final int xPos;

        // In non-iOS landscape the icon is the left drawable, and the mark sits at the icon's
        // right edge minus a third of its width. Items tagged PackageItemInfo get no mark there.
        if (Launcher.getDeviceProfile().isLandscape && !Utilities.IS_IOS_LAUNCHER) {
            if (getTag() instanceof PackageItemInfo) {
                return;
            }
            if (compoundDrawables[0] == null) return;
            ablewid = compoundDrawables[0].getBounds().width();
            codeTopPadding = compoundDrawables[0].getBounds().height();
            xPos = (getScrollX() + ablewid)-codeWid;
            yPos = Math.max(getScrollY(),
                    getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding()-codeTopPadding-codeWid);
        } else {
            if (compoundDrawables[1] == null) return;
            ablewid = compoundDrawables[1].getBounds().width();
			codeTopPadding = compoundDrawables[1].getBounds().height();
            if (center / 2 - ablewid / 2 - codeWid < 0) {
                xPos =  getScrollX() + 0 ;
            } else {
                xPos =  getScrollX() + center / 2 - ablewid / 2 - codeWid;
            }
            yPos = Math.max(getScrollY(),
                    getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding()-codeTopPadding-codeWid);
        }
		canvas.drawBitmap(bitmap, xPos, yPos, null);
		canvas.restore();
	
	}
	
    private void drawBadgeIfNecessary(Canvas canvas) {
        // Skips only when there is no badge and the scale has reached 0, so a shrinking animation
        // still draws after the badge info is gone.
        if (!hasBadge() && mBadgeScale <= 0) {
            return;
        }
        // Updates mIconSize, so it must run before the offset is computed
        getIconBounds(mTempIconBounds);
        // The offset is the icon's left inset and the top padding, e.g. width 120 and icon 80 give
        // (20, paddingTop). The canvas is moved by the scroll so the badge follows the view's
        // content.
        mTempSpaceForBadgeOffset.set((getWidth() - mIconSize) / 2, getPaddingTop());
        final int scrollX=getScrollX();
        final int scrollY=getScrollY();
        canvas.translate(scrollX, scrollY);
        mBadgeRenderer.draw(canvas, mBadgePalette,
                mBadgeInfo, mTempIconBounds, mBadgeScale, mTempSpaceForBadgeOffset);
        canvas.translate(-scrollX, -scrollY);
		}

    /**
     * Builds a square of mIconSize anchored at the top padding and centred horizontally, e.g.
     * width 120 and size 80 give left 20 and right 100. For ItemInfo tags the size comes from
     * Utilities.getIconSize: container -100 uses type 1, or type 4 when itemType is 2, and other
     * containers use type 2. Other tags use twice the stored size.
     */
    private void getIconBounds(Rect outBounds) {
        final int top = getPaddingTop();
        final int left;
        final int right;
        final int bottom;
        if (getTag() != null && getTag() instanceof ItemInfo) {
            long container = ((ItemInfo) getTag()).container;
            int itemType = ((ItemInfo) getTag()).itemType;
            if (container == -100) {
                mIconSize = Utilities.getIconSize(getContext(), itemType == 2 ? 4 : 1);
            } else if (container != -100) {
                mIconSize = Utilities.getIconSize(getContext(), 2);
            } else {
                mIconSize = Utilities.getIconSize(getContext(), 3);
            }
            left = (getWidth() - mIconSize) / 2;
            right = left + mIconSize;
            bottom = top + mIconSize;
        } else {
            left = (getWidth() - mIconSize * 2) / 2;
            bottom = top + mIconSize * 2;
            right = left + mIconSize * 2;
        }
        outBounds.set(left, top, right, bottom);
    }

    private boolean hasBadge() {
        return mBadgeInfo != null;
    }
    
    private void onDrawCorner(Canvas canvas) {
    	// Uses the explicit corner bitmap when there is one. For a shortcut without one, it uses
    	// the bitmap NewInstallAppHelper returns for the component and install time, and draws
    	// nothing when both are null.
    	final Object tag = getTag();
    	Bitmap topLeft = mTopLeftCornerBitmap;
        if (tag instanceof ShortcutInfo && topLeft == null) {
        	final ShortcutInfo wic = (ShortcutInfo) tag;
        	ComponentName cn = new ComponentName(ItemInfo.getPackageName(wic.intent), wic.getClassName());
        	topLeft = NewInstallAppHelper.getInstance().isNewInstallApp(cn, wic.firstInstallTime);
        }
		if(topLeft != null){
		canvas.save();
			final Drawable[] compoundDrawables = getCompoundDrawables();
                // Corner marks are drawn only for icons above the label.
                if (compoundDrawables[1] == null) return;
				final int ablewid = compoundDrawables[1].getBounds().width();
				final int codeTopPadding = compoundDrawables[1].getBounds().height();
				final int center = getWidth();
                // The mark is right-aligned with the icon's right edge. Ad marks end at the icon's
                // bottom edge; other marks start at its top edge, so they overlap the top-right
                // corner.
                if(isAd) {
                    canvas.drawBitmap(topLeft,
                            getScrollX()+center/2 + ablewid /2 - topLeft.getWidth(),
                    getScrollY()+getCompoundPaddingTop()-getCompoundDrawablePadding()-topLeft.getHeight(), null);
                } else {
                    canvas.drawBitmap(topLeft,
                            getScrollX()+center/2 + ablewid /2 - topLeft.getWidth(),
                            getScrollY()+getCompoundPaddingTop()-getCompoundDrawablePadding()-codeTopPadding, null);
                }
			canvas.restore();
		}
    }

    private void setCellLayoutPressedOrFocusedIcon() {
        if (getParent() instanceof ShortcutAndWidgetContainer) {
                ShortcutAndWidgetContainer clw = (ShortcutAndWidgetContainer) getParent();
                if (clw != null) {
                    clw.getParent();
                }
        }
    }

    @Override
    protected void drawableStateChanged() {
		// Consuming the one-shot flag here means this state change does nothing else.
		if (allAppsAdaptLandscape) {
            allAppsAdaptLandscape = false;
            return;
		}
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // When pressed, an all-apps shortcut without a custom drawable builds its pressed drawable
        // once and shows it. When released, it shows the normal drawable, built once while no
        // custom one is set.
        if (isPressed()) {
            if (!mDidInvalidateForPressedState) {
                setCellLayoutPressedOrFocusedIcon();
            }
            if (isAllAppsShortcut && mAllAppsDrawable == null) {
                if (mAllAppsDrawablePressed == null) {
            		// When the theme package is not installed but a theme file name is set,
            		// allapps_pressed.png from that theme folder is used if it exists. Dark mode
            		// then overrides any choice, and the built-in pressed icon fills in when
            		// nothing was found. Theme and built-in candidates are resized for icon type
            		// 3.
            		String pkg = SettingData.getThemePackageName(getContext());
            		String iconName = SettingData.getThemeFileName(getContext());
            		Drawable defaultDrawable = null;
            		if (!AppUtil.isInstalledPackage(getContext(), pkg) && !TextUtils.isEmpty(iconName)) {
                            String iconPath = FileUtil.THEME_FILE_PATH + iconName + "/allapps_pressed.png";
            			if (FileUtil.isExistsFile(iconPath)) {
            				Resources res = getContext().getResources();
            				Drawable drawable = new BitmapDrawable(res, iconPath);
            				Bitmap iconBitmap = Utilities.createIconBitmap(drawable, getContext());
            				defaultDrawable = new BitmapDrawable(res, iconBitmap);
            				Utilities.resizeIconDrawable(getContext(), defaultDrawable, 3);
            			} else {
            				defaultDrawable = mAllAppsDrawable;
            			}
            		}
                    
                    if (Utilities.getDarkMode(getContext())) {
                        defaultDrawable = getContext().getResources().getDrawable(com.model.s10.launcher.R.drawable.l_dark_allapps);
                    }
                    
            		if (defaultDrawable == null) {
            			defaultDrawable = getContext().getResources().getDrawable(com.model.s10.launcher.R.drawable.ic_allapps_pressed);
            			Utilities.resizeIconDrawable(getContext(), defaultDrawable, 3);
            		}
            		mAllAppsDrawablePressed = defaultDrawable;
                }

                // Non-iOS landscape shows the icon left of the label, otherwise above it.
                if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                    setCompoundDrawables(mAllAppsDrawablePressed, null, null, null);
                } else {
                    setCompoundDrawables(null, mAllAppsDrawablePressed, null, null);
                }
            }
		} else {
			// pressedOrFocusedSwitch first records whether the background was already null. It
			// then becomes true only if a background existed before this call and has now been
			// cleared.
			boolean pressedOrFocusedSwitch = mPressedOrFocusedBackground == null;
            // A stay-pressed icon keeps its background when the press ends.
            if (!mStayPressed) {
                mPressedOrFocusedBackground = null;
            }
            if (isFocused()) {
                if (getLayout() == null) {
                    mPressedOrFocusedBackground = null;
                }
                mStayPressed = false;
                setCellLayoutPressedOrFocusedIcon();
            }
            // Only when the background was just cleared
            pressedOrFocusedSwitch = !pressedOrFocusedSwitch && mPressedOrFocusedBackground == null;
			if (pressedOrFocusedSwitch) {
                setCellLayoutPressedOrFocusedIcon();
            }
            if (isAllAppsShortcut) {
                if (mAllAppsDrawable == null) {
                    // The normal drawable is a theme-folder allapps.png when the theme package is
                    // not installed and a name is set. Otherwise it is the s8 icon for the two s8
                    // theme packages or the default icon, with dark mode choosing by launcher
                    // model. The result is cached in mAllAppsDrawable, so later state changes
                    // reuse it.
                    String pkg = SettingData.getThemePackageName(getContext());
                    String iconName = SettingData.getThemeFileName(getContext());
                    Drawable defaultDrawable = null;
					if (!AppUtil.isInstalledPackage(getContext(), pkg)  && !TextUtils.isEmpty(iconName)) {
                        String iconPath = FileUtil.THEME_FILE_PATH + iconName + "/allapps.png";
						if (FileUtil.isExistsFile(iconPath)) {
							Resources res = getContext().getResources();
							Drawable drawable = new BitmapDrawable(res, iconPath);
							Bitmap iconBitmap = Utilities.createIconBitmap(drawable, getContext());
							defaultDrawable = new BitmapDrawable(res, iconBitmap);
							Utilities.resizeIconDrawable(getContext(), defaultDrawable, 3);
						}
					}
                    
                    if (null == defaultDrawable) {
                        if (TextUtils.equals("com.model.s10.launcher.s8",SettingData.getThemePackageName(getContext()))
                            || TextUtils.equals("com.model.s10.launcher.s8.unity",SettingData.getThemePackageName(getContext()))) {
                            defaultDrawable = getContext().getResources().getDrawable(com.model.s10.launcher.R.drawable.s8_theme_ic_allapps);
                        } else {
                            defaultDrawable = getContext().getResources().getDrawable(com.model.s10.launcher.R.drawable.l_allapps);
                        }
                        
                        if (Utilities.getDarkMode(getContext())) {
                            switch (SettingData.getLauncherModel(getContext())) {
                                case "launcher_model_normal":
                                case "launcher_model_ios":
                                    defaultDrawable = getContext().getResources().getDrawable(com.model.s10.launcher.R.drawable.l_dark_allapps);
                                    break;
                                case "launcher_model_s10":
                                    defaultDrawable = getContext().getResources().getDrawable(com.model.s10.launcher.R.drawable.l_dark_allapps_s8);
                                    break;
                            }
                        }
                        Utilities.resizeIconDrawable(getContext(), defaultDrawable, 3);
                    }
                    mAllAppsDrawable = defaultDrawable;
                }

                // Only an item tagged ShortcutInfo with container -100 goes left of its label in
                // non-iOS landscape; every other case keeps the icon above.
                if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER && getTag() instanceof ShortcutInfo && ((ShortcutInfo) getTag()).container == -100) {
                    setCompoundDrawables(mAllAppsDrawable, null, null, null);
                } else {
                    setCompoundDrawables(null, mAllAppsDrawable, null, null);
                }
            }         
        }
        // Update the background for the new drawable state
        if (mBackground != null && mBackground.isStateful()) {
            mBackground.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

	public final boolean isAllAppsShortcut() {
		return isAllAppsShortcut;
	}
	
	/**
	 * Reports the mark flag kept by setSelected, not the framework selected state.
	 */
	@Override
    public boolean isSelected() {
		return mSelected;
	}

    @Override
    public void setSelected(boolean selected) {
        // Stores the flag and redraws without calling super, so the drawable state is not
        // refreshed. draw picks the selected or overview mark from this flag.
        mSelected = selected;
        invalidate();
    }

    public final Drawable getIcon() {
        return mIcon;
    }

    final Bitmap getPressedOrFocusedBackground() {
        return mPressedOrFocusedBackground;
    }

    final int getPressedOrFocusedBackgroundPadding() {
        // Half of the outline helper's largest outer blur radius, e.g. 12 gives 6.
        return mOutlineHelper.mMaxOuterBlurRadius / 2;
    }

    final void clearPressedOrFocusedBackground() {
        mPressedOrFocusedBackground = null;
        setCellLayoutPressedOrFocusedIcon();
    }
	
    private void updateIconState() {
        // Only FastBitmapDrawable icons show a pressed look, held while the view is pressed or
        // stay-pressed.
        if (mIcon instanceof FastBitmapDrawable) {
        	((FastBitmapDrawable) mIcon).setPressed(isPressed() || mStayPressed);
        }
    }

	final void setStayPressed(boolean stayPressed) {
        // Clearing stay-pressed drops the background first, so the grandparent handler receives
        // null. Setting it hands over whatever background is current.
        mStayPressed = stayPressed;
        if (!stayPressed) {
            mPressedOrFocusedBackground = null;
        }
        ViewParent p = getParent();
        if (p != null) {
        	ViewParent parent = p.getParent();
        	if (parent instanceof BubbleTextShadowHandler)
        		((BubbleTextShadowHandler) parent).setPressedIcon(this, mPressedOrFocusedBackground);
        }
        setCellLayoutPressedOrFocusedIcon();
        updateIconState();
    }

    @Override
    public void setTag(Object tag) {
        // A non-null tag must be an ItemInfo or the cast throws; LauncherModel checks it before it
        // is stored. The package and application binding paths call super.setTag and skip this
        // check.
        if (tag != null) {
            LauncherModel.checkItemInfo((ItemInfo) tag);
        }
        super.setTag(tag);
    }

    public final void applyFromAppInfo(AppInfo info) {
        // Binds an app entry with icon type 2. The drawable gap is half the difference between
        // folder and icon size, e.g. 64 and 48 give 8. The title is cut to 80 px, or 160 px when
        // two-line labels are on, then the tag is set and the high-res check runs. No badge is
        // applied here.
        Bitmap b = info.iconBitmap;
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        setIcon(Utilities.createIconDrawable(getContext(), b, 2),
                Utilities.getIconSize(getContext(), 2));
        setCompoundDrawablePadding((int) ((grid.folderIconSizePx - grid.iconSizePx) / 2.0f));
        Paint mPaint = new Paint();
        String mtitle = "";
        if (info.title != null) {
            mtitle = info.title.toString();
        }
        int lines = SettingData.getDrawerDisplayLabelAsTwoLines(getContext()) ? 2 : 1;
        setText(substringForWidth(mtitle, 80 * lines, mPaint, true));
        setTag(info);
        verifyHighRes();
    }

    public final void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        // Sizes the icon as type 3 for container -101 and type 1 otherwise, and cuts the title to
        // 80 px even when two-line labels are on. When the dynamic grid is absent, a profile is
        // built from the activity display, and padding is skipped if that also yields null. The
        // badge is applied without animation.
        Bitmap b = info.getIcon(iconCache);
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = null;
        if (app.getDynamicGrid() != null) {
            grid = app.getDynamicGrid().getDeviceProfile();
        }
        if (grid == null) {
            grid = getDeviceProfile(app);
        }
        setIcon(Utilities.createIconDrawable(getContext(), b, 1),
                Utilities.getIconSize(getContext(), info.container == -101 ? 3 : 1));

        String tTitle = "";
        if (info.title != null) {
        	tTitle = info.title.toString();
        }
        Paint mPaint = new Paint();
        CharSequence mtitle = substringForWidth(tTitle, 80, mPaint, true);
        setText(mtitle);
        
        setTag(info);

        if (grid != null) {
            setDrawablePadding(grid);
        }
        // Verify high res immediately
        verifyHighRes();
        applyBadgeState(info, false);
    }

    public final void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache, int iconType) {
        // Reuses the bitmap already shown above the label when it is a FastBitmapDrawable, else
        // the shortcut's cached icon. The badge is left unchanged.
        Bitmap b = null;
        final Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables[1] != null && compoundDrawables[1] instanceof FastBitmapDrawable) {
            b = ((FastBitmapDrawable) compoundDrawables[1]).getBitmap();
        }
        if (b == null) {
            b = info.getIcon(iconCache);
        }
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = null;
        if (app.getDynamicGrid() != null) {
            grid = app.getDynamicGrid().getDeviceProfile();
        }
        if (grid == null) {
            grid = getDeviceProfile(app);
        }
        setIcon(Utilities.createIconDrawable(getContext(), b, iconType),
                Utilities.getIconSize(getContext(), iconType));
        String tTitle = "";
        if (info.title != null) {
        	tTitle = info.title.toString();
        }
        Paint mPaint = new Paint();
        int lines = SettingData.getDrawerDisplayLabelAsTwoLines(getContext()) ? 2 : 1;
        CharSequence mtitle = substringForWidth(tTitle, 80 * lines, mPaint, true);
        setText(mtitle);
        setTag(info);
        setDrawablePadding(grid);
        // Verify high res immediately
        verifyHighRes();
    }	
    public final void applyFromPackageItemInfo(PackageItemInfo info) {
        // Binds at twice the stored icon size, e.g. 48 gives 96. The section text color goes
        // through setTextColor, so setTextVisibility restores it too.
        setIcon(Utilities.createIconDrawable(info.iconBitmap), mIconSize << 1);
        Paint mPaint = new Paint();
        String mtitle = "";
        if (info.title !=  null) {
            mtitle = info.title.toString();
        }
        int lines = SettingData.getDrawerDisplayLabelAsTwoLines(getContext()) ? 2 : 1;
        setText(substringForWidth(mtitle, 80 * lines, mPaint, true));
        setTextColor(getResources().getColor(com.model.s10.launcher.R.color.widgets_view_section_text_color));
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
        super.setTag(info);
        verifyHighRes(); 
    }

    public final void applyFromApplicationInfo(AppInfo info) {
        Bitmap b = info.iconBitmap;
        // Entries with no intent but with a title have their bitmap re-rendered through
        // createIconBitmap before binding. The size comes from the drawer row and column settings.
        if (info.intent == null && !TextUtils.isEmpty(info.title)) {
            b = Utilities.createIconBitmap(new BitmapDrawable(b),getContext());
        }
        setIcon(Utilities.createIconDrawable(getContext(), b, 2),
                Utilities.getIconSizeByRowAndColumn(getContext()));
        Paint mPaint = new Paint();
        String mtitle = "";
        if (info.title !=  null) {
            mtitle = info.title.toString();
        }
        int lines = SettingData.getDrawerDisplayLabelAsTwoLines(getContext()) ? 2 : 1;
        setText(substringForWidth(mtitle, 80 * lines, mPaint, true));

		super.setTag(info);
		// Verify high res immediately
        verifyHighRes();
        applyBadgeState(info, false);
    }
	
    public final void applyBadgeState(ItemInfo info, boolean animate) {
        // Falls back to the top drawable when no icon was set, and gives badges only to
        // FastBitmapDrawable icons.
        if (mIcon == null) {
        	mIcon = getCompoundDrawables()[1];
        }
        if (!(mIcon instanceof FastBitmapDrawable)) {
            return;
        }
        boolean wasBadged = mBadgeInfo != null;    
        // The badge info comes from the launcher's provider. The scale animates only when the
        // badge appears or disappears on a shown view; otherwise it jumps to 1 or 0. When the item
        // was and still is unbadged, nothing changes.
        mBadgeInfo = mLauncher.getBadgeDataProvider().getBadgeInfoForItem(info);
		boolean isBadged = mBadgeInfo != null;
        float newBadgeScale = isBadged ? 1f : 0;

        mBadgeRenderer = Launcher.getDeviceProfile().mBadgeRenderer;
        if (wasBadged || isBadged) {
            // A resource badge palette wins, and the icon's own palette is the fallback.
            mBadgePalette = IconPalette.getBadgePalette(getResources());
            if (mBadgePalette == null) {
                mBadgePalette = ((FastBitmapDrawable) mIcon).getIconPalette();
            }
            if (animate && (isBadged ^ wasBadged) && isShown()) {
                ObjectAnimator.ofFloat(this, BADGE_SCALE_PROPERTY, newBadgeScale).start();
            } else {
                mBadgeScale = newBadgeScale;
				invalidate();
            }
        }
    }
	
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final Drawable setIcon(Drawable icon, int iconSize) {
        // The bounds must be set here because setCompoundDrawables uses each drawable's existing
        // bounds; an iconSize of -1 keeps them as they are. Horizontal layouts place the icon at
        // the start, using relative drawables from JB MR1 on, and others place it above the label.
        mIcon = icon;
        if (iconSize != -1) {
            mIcon.setBounds(0, 0, iconSize, iconSize);
        }
        if (mLayoutHorizontal) {
            if (Utilities.ATLEAST_JB_MR1) {
                setCompoundDrawablesRelative(mIcon, null, null, null);
            } else {
                setCompoundDrawables(mIcon, null, null, null);
            }
        } else {
            setCompoundDrawables(null, mIcon, null, null);
        }
        return icon;
    }

    @Override
    public void setPressed(boolean pressed) {
        // The icon's pressed look follows every press change except during onKeyUp.
        super.setPressed(pressed);
        if (!mIgnorePressedStateChange) {
        	updateIconState();
        }
    }
	      
    @Override
    protected void onAttachedToWindow() {
        // The background callback and the clock's minute receiver exist only while the view is
        // attached. Detach undoes both, and the registered flag keeps unregister from running
        // twice.
        super.onAttachedToWindow();
        if (mBackground != null) mBackground.setCallback(this);
        if (isClock) {
            registerTimeReceiver();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBackground != null) mBackground.setCallback(null);
        if (mTimeReceiverRegistered) {
            getContext().unregisterReceiver(mTimeIntentReceiver);
            mTimeReceiverRegistered = false;
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mBackground || super.verifyDrawable(who);
    }


    @Override
    protected boolean onSetAlpha(int alpha) {
        // Forwards only changed values to TextView. Returning true tells the framework that this
        // view applies the alpha itself.
        if (mPrevAlpha != alpha) {
            mPrevAlpha = alpha;
            super.onSetAlpha(alpha);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A stylus button gesture cancels the pending long press and marks the event consumed.
        boolean result = super.onTouchEvent(event);
        if (mStylusEventHelper.checkAndPerformStylusEvent(event)) {
            mLongPressHelper.cancelLongPress();
            result = true;
        }
        switch (event.getAction()) {
        // Down posts the long-press check unless the stylus button is held, and records for
        // drawableStateChanged whether the view is already pressed.
        case MotionEvent.ACTION_DOWN:
            if (!mStylusEventHelper.inStylusButtonPressed()) {
                mLongPressHelper.postCheckForLongPress();
            }           
			if (isPressed()) {
                mDidInvalidateForPressedState = true;
                setCellLayoutPressedOrFocusedIcon();
            } else {
                mDidInvalidateForPressedState = false;
            }
            mLongPressHelper.postCheckForLongPress();
            break;
        case MotionEvent.ACTION_CANCEL:
        // Any end of the press cancels the long-press check. The pressed background is kept only
        // if the view still reports pressed.
        case MotionEvent.ACTION_UP:
            if (!isPressed()) {
                mPressedOrFocusedBackground = null;
            }
            // Cancel long press for all MotionEvents that end the press
            mLongPressHelper.cancelLongPress();
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        }
        return result;
    }

    public final void resetShortcutIconAndName(Bitmap iconBitmap, String title){
		
        // The tag must be a ShortcutInfo or the cast throws, and a null tag returns early. A null
        // bitmap keeps the current icon and only replaces the label, cut to 80 px; a new bitmap is
        // also stored back into the shortcut.
        ShortcutInfo si = (ShortcutInfo) getTag();
        if (si  == null) return;
		if (iconBitmap != null) {
            DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            setIcon(Utilities.createIconDrawable(getContext(), iconBitmap, 1),
                    Utilities.getIconSize(getContext(), si.container == -101 ? 3 : 1));
            setDrawablePadding(grid);
		
			si.setIcon(iconBitmap);
		}
        Paint mPaint = new Paint();
        setText(substringForWidth(title, 80, mPaint, true));
    }

    // Drops trailing characters until the title fits maxWidth; ".." is appended once anything was cut.
    private String substringForWidth(String mtitle, int maxWidth, Paint paint, boolean ellipsis) {
		// With ellipsis true on the first call, a title narrower than maxWidth returns unchanged.
		// Each recursive call passes false, so the first result under the limit gets "..".
		// Example: a title measuring 90 px against a limit of 80 loses one character per call
		// until it measures under 80. Callers pass a new Paint, so widths use its default text
		// size rather than the label's. Any exception, such as a null title, returns the title as
		// it stood.
		try {
            Rect bounds = new Rect();
            paint.getTextBounds(mtitle, 0, mtitle.length(), bounds);
            if (bounds.width() >= maxWidth) {
                mtitle = mtitle.substring(0, mtitle.length() - 1);
                return substringForWidth(mtitle, maxWidth, paint, false);
            } else if (ellipsis) {
                return mtitle;
            }
            return mtitle + "..";
        } catch (Exception e) {
      	e.printStackTrace();
      	return mtitle;
      }
    }
	public final void setAllAppsShortcut(boolean b,Drawable allApps){
			// A supplied drawable is copied into a new bitmap drawable resized for type 3. Null
			// leaves drawableStateChanged to resolve the icon from the theme or resources.
			isAllAppsShortcut = b;
			mAllAppsDrawable = allApps;
			if (mAllAppsDrawable != null) {
				mAllAppsDrawable = new BitmapDrawable(Utilities.createIconBitmap(mAllAppsDrawable, getContext()));
                    Utilities.resizeIconDrawable(getContext(), mAllAppsDrawable, 3);
                
			}
        }
    
    public final void setDrawablePadding(DeviceProfile grid, int container) {
        // In non-iOS landscape, container -101 places the icon above a horizontally centred label,
        // and container -100 places it left of a vertically centred label.
        if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
            if (container == -101) {
                setGravity(Gravity.CENTER_HORIZONTAL);
                setCompoundDrawables(null, mIcon, null, null);
            } else if (container == -100) {
                setCompoundDrawables(mIcon, null, null, null);
                setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        try {
            // The gap equals the width of "Y" at the grid's label size, measured by briefly
            // changing the paint's size and then restoring it. If that throws, the gap is five
            // times the folder-minus-icon size, e.g. 5 * (64 - 48) = 80.
            TextPaint textPaint = getPaint();
            float textSize = textPaint.getTextSize();
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
                    grid.iconTextSize, getResources().getDisplayMetrics()));
            int textHeight = (int) getPaint().measureText("Y");
            textPaint.setTextSize(textSize);
            setCompoundDrawablePadding(textHeight);
        } catch (Exception e) {
            setCompoundDrawablePadding(5 * (grid.folderIconSizePx - grid.iconSizePx));
        }
    }
	public final void setDrawablePadding(DeviceProfile grid) {
        // Decides from the tag instead of a container argument. A ShortcutInfo with container -101
        // goes above the label, while container -100 or any non-shortcut tag goes left.
        if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
            if (getTag() instanceof ShortcutInfo && ((ShortcutInfo) getTag()).container == -101) {
                new StringBuilder("setDrawablePadding: ").append(((ShortcutInfo) getTag()).title);
                setGravity(Gravity.CENTER_HORIZONTAL);
                setCompoundDrawables(null, mIcon, null, null);
            } else if (!(getTag() instanceof ShortcutInfo) || ((ShortcutInfo) getTag()).container == -100) {
                setCompoundDrawables(mIcon, null, null, null);
                setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        try {
            TextPaint textPaint = getPaint();
            float textSize = textPaint.getTextSize();
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
                    grid.iconTextSize, getResources().getDisplayMetrics()));
            int textHeight = (int) getPaint().measureText("Y");
            textPaint.setTextSize(textSize);
            setCompoundDrawablePadding(textHeight);
        } catch (Exception e) {
            setCompoundDrawablePadding(5 * (grid.folderIconSizePx - grid.iconSizePx));
        }
    }

    // Fits the icon-to-label gap into the measured height, capped at the width of "Y".
    public final void resetCompoundPaddingTop() {
        try {
            // The space left after the text line height, top padding and icon is split in half.
            // For example, height 140, text 20, padding 8 and icon 60 leave 52, so the gap is the
            // smaller of the "Y" width and 26. An unmeasured view is left alone, and a missing top
            // drawable throws and is ignored.
            int textHeight = (int) getPaint().measureText("Y");
            Paint.FontMetrics fm = getPaint().getFontMetrics();
            int viewHeight = getMeasuredHeight();
            if (viewHeight <= 0) return;
            float textSize = fm.descent - fm.ascent;
            int iconSize = getCompoundDrawables()[1].getBounds().height();
            int remain = (int)(viewHeight - textSize - getPaddingTop() - iconSize);
            setCompoundDrawablePadding(Math.min(textHeight, remain / 2));
        } catch (Exception e) {
            // do nothing.
        }
    }

    private DeviceProfile getDeviceProfile(LauncherAppState app) {
        // Builds a profile only when the context is an activity. It passes fixed smallest and
        // largest sizes of 1 and 1000, the display's real size (the plain size before API 17 or if
        // the call raises an Error) and its metrics. It then copies drawer and folder grid sizes
        // from settings, and returns null for other contexts and on any exception.
        try {
        	final Point smallestSize = new Point();
    		final Point largestSize = new Point();
    		smallestSize.x = 1;
    		smallestSize.y = 1;
    		largestSize.x = 1000;
    		largestSize.y = 1000;

    		final Point realSize = new Point(); // real dimension
    		if (getContext() instanceof Activity) {
    			final Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
    	        							
    	        try {
    	          if (Build.VERSION.SDK_INT >= 17) {
    	            display.getRealSize(realSize);
    	          } else {
    	            display.getSize(realSize);
    	          }
    	        } catch (Error e) {
    	          display.getSize(realSize);
    	        }
    	        final DisplayMetrics dm = new DisplayMetrics();
    	        display.getMetrics(dm);
    	        
    			DeviceProfile grid = app.initDynamicGrid(getContext(), Math.min(smallestSize.x, smallestSize.y),
    			        Math.min(largestSize.x, largestSize.y), realSize.x, realSize.y, dm.widthPixels, dm.heightPixels);
    	        grid.allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(getContext());
    	        grid.allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(getContext());
    	        grid.allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(getContext());
    	        grid.allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(getContext());

    	        // Landscape with a transposed layout takes the landscape drawer grid; every other
    	        // case takes the portrait one.
    	        if (grid.isLandscape && grid.transposeLayoutWithOrientation) {
    	            grid.allAppsNumRows = grid.allAppsLandscapeGridNumRows;
    	            grid.allAppsNumCols = grid.allAppsLandscapeGridNumCols;
    	        } else {
    	            grid.allAppsNumRows = grid.allAppsPortraitGridNumRows;
    	            grid.allAppsNumCols = grid.allAppsPortraitGridNumCols;
    	        }
    	        grid.folderNumRows = SettingData.getMaxFolderGridRow(getContext());
    	        grid.folderNumColumns = SettingData.getMaxFolderGridColumn(getContext());
    	        return grid;
    		}					
		} catch (Exception e) {
		}
    	return null;
    }
	
    public float getFastScrollFocus() {
        return mFastScrollFocusFraction;
    }
	
    @Override
    public final void setFastScrollFocused(boolean focused, boolean animated) {
        // Does nothing when the focus state is unchanged. The animation drives the
        // "fastScrollFocus" property through setFastScrollFocus: 175 ms decelerating to 1 on
        // focus, or 125 ms accelerating to 0 on blur, after cancelling any run in progress.
        // Without animation only the fraction is stored.
        if (mFastScrollFocused != focused) {
            mFastScrollFocused = focused;
            if (animated) {
                if (mFastScrollFocusAnimator != null) {
                    mFastScrollFocusAnimator.cancel();
                }
                mFastScrollFocusAnimator = ObjectAnimator.ofFloat(this, "fastScrollFocus",
                        (!focused) ? 0f : 1f);
                mFastScrollFocusAnimator.setInterpolator((focused)
                        ? new DecelerateInterpolator()
                        : new AccelerateInterpolator());
                mFastScrollFocusAnimator.setDuration((focused) 
                        ? 175L
                        : 125L);
                mFastScrollFocusAnimator.start();
            } else {
                mFastScrollFocusFraction = (!focused) ? 0f : 1f;
            }
        }
    }
	
    @Override
    public final void setFastScrollDimmed(boolean dimmed) {
         // The current color is saved only when not already dimmed, so repeated dim calls keep the
         // original. setTextColor also updates the color that setTextVisibility restores.
         if (!mDimmed) {
             mDefaultTextColor = getCurrentTextColor();
         }
         mDimmed = dimmed;
         setTextColor(dimmed ? -12403370 : mDefaultTextColor);
    }
	
    public void setFastScrollFocus(float fraction) {
        mFastScrollFocusFraction = fraction;
        // Scales linearly from 1 at fraction 0 to about 1.15 at fraction 1, e.g. 0.5 gives 1.075.
        float xy = 1.0f + 0.14999998f * fraction;
        setScaleX(xy);
        setScaleY(xy);
    }
    
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Any change of position or size flags the background for a bounds refresh in draw.
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            mBackgroundSizeChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }
	
    public final void setIconInvisible(float scale, int container) {
        // Shows a fully transparent square of sIconTextureWidth * scale pixels, e.g. 100 * 0.8 =
        // 80. Padding is set by container, or by tag when container is 0.
        final ColorDrawable drawable = new ColorDrawable(0);
        setIcon(drawable, (int) (Utilities.sIconTextureWidth * scale));
        DeviceProfile grid = Launcher.getDeviceProfile();
        if (container != 0) {
            setDrawablePadding(grid, container);
        } else {
            setDrawablePadding(grid);
        }
    }

    public final void setIconInvisibleByRowAndColumn(int container) {
        final ColorDrawable drawable = new ColorDrawable(0);
        float scale;
        // The category drawer uses the full texture width; other drawer layouts scale it by the
        // setting for the current orientation.
        if (SettingData.getDrawerOrientation(getContext()).equals("Vertical with category")) {
            scale = 1.0f * Utilities.sIconTextureWidth;
        } else {
            boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            scale = Utilities.sIconTextureWidth * 1.0f * (landscape ? SettingData.getDrawerIconScaleLand(getContext()) : SettingData.getDrawerIconScalePort(getContext()));
        }
        setIcon(drawable, (int) scale);
        DeviceProfile grid = Launcher.getDeviceProfile();
        if (container != 0) {
            setDrawablePadding(grid, container);
        } else {
            setDrawablePadding(grid);
        }
    }
	
    @Override
    public final void reapplyItemInfo(ItemInfo info) {
        // Acts only when the tag is the same instance, so a view already rebound to another item
        // ignores stale results. The stored request is dropped and the item is bound again, which
        // starts a new high-res check if the icon is still low-res; mDisableRelayout is true only
        // while binding.
        if (getTag() == info) {
            mIconLoadRequest = null;
            mDisableRelayout = true;
            if (info instanceof AppInfo) {
                applyFromApplicationInfo((AppInfo) info);
            } else if (info instanceof ShortcutInfo) {
                LauncherAppState app = LauncherAppState.getInstance();
                applyFromShortcutInfo((ShortcutInfo) info, app.getIconCache());
            } else if (info instanceof PackageItemInfo) {
                applyFromPackageItemInfo((PackageItemInfo) info);
            }
            mDisableRelayout = false;
        }
    }

    public final void verifyHighRes() {
        // Cancels any pending load first, so each view has at most one outstanding request. A
        // background load starts only when the tagged item still uses its low-resolution icon.
        if (mIconLoadRequest != null) {
            mIconLoadRequest.cancel();
            mIconLoadRequest = null;
        }
        if (getTag() instanceof AppInfo) {
            AppInfo info = (AppInfo) getTag();
            if (info.usingLowResIcon) {
                mIconLoadRequest = LauncherAppState.getInstance().getIconCache().updateIconInBackground(this, info);
            }
        } else if (getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) getTag();
            if (info.usingLowResIcon) {
                mIconLoadRequest = LauncherAppState.getInstance().getIconCache().updateIconInBackground(this, info);
            }
        } else if (getTag() instanceof PackageItemInfo) {
            PackageItemInfo info = (PackageItemInfo) getTag();
            if (info.usingLowResIcon) {
                mIconLoadRequest = LauncherAppState.getInstance().getIconCache().updateIconInBackground(this, info);
            }
        }
    }
	
    /**
     * Keeps the receiver from being registered twice, and lets detach unregister it only when it
     * is registered.
     */
    private boolean mTimeReceiverRegistered = false;

    // Redraws the clock icon on every minute tick
    private final BroadcastReceiver mTimeIntentReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
                invalidate();
        }
    };
	
    public final void setIsClock() {
        // Registers now if the view is already attached; otherwise onAttachedToWindow does it.
        isClock = true;
        if (getWindowToken() != null) {
            registerTimeReceiver();
        }
    }

    private void registerTimeReceiver() {
        if (mTimeReceiverRegistered) return;
        final IntentFilter filters = new IntentFilter();
        filters.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK arrives once a minute. The receiver runs on the view's handler and
        // stays registered only while the view is attached.
        getContext().registerReceiver(mTimeIntentReceiver, filters, null, getHandler());
        mTimeReceiverRegistered = true;
    }
		
    public final void setShadowsEnabled(boolean enabled) {
        // Clears any paint shadow. draw reapplies shadows itself when they are enabled and leaves
        // them off otherwise.
        mShadowsEnabled = enabled;
        getPaint().clearShadowLayer();
        invalidate();
    }
    public final void setCornerBitmap(Bitmap bitmap, boolean isAd) {
		// Takes effect on the next draw; a non-null bitmap also hides the badge.
		mTopLeftCornerBitmap = bitmap;
        this.isAd = isAd;
		}

	@Override
	public void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }

    // Bounces the view vertically to draw attention to it.
    private static void startShakeAnimation(BubbleTextView view) {
        // Seven evenly spaced keyframes over one second give two bounces, 30 px and then 15 px up,
        // with flat holds at both ends.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY",
                0f, 0f, -30f, 0f, -15f, 0f, 0f));
        animatorSet.start();
    }
    
	public final void setShakeView(Context ctx) {
        // Runs only for non-prime users. The first bounce starts 5 s after the call, and the
        // runnable reposts itself so the bounce repeats every 4 s.
        if (!AppUtil.isPrimeUser(ctx)) {
            postDelayed(new Runnable() {
                public void run() {
                    startShakeAnimation(BubbleTextView.this);
                    postDelayed(this, 4000);
                }
            }, 5000L);
        }
    }

    public final void setStateChange(BubbleTextView view, boolean lock, Context context) {
        // Reads the container from the given view's tag but changes this view's icon: type 1 for
        // container -100, 4 otherwise.
        long container = 0;
        if (view.getTag() instanceof ShortcutInfo) {
            container = ((ShortcutInfo) view.getTag()).container;
        }
        int type = container == -100 ? 1 : 4;
        int icSizePx = Utilities.getIconSize(getContext(), type);

		Drawable dLock_bg;
		Drawable dUnLock_bg ;
		// The lock and unlock drawables depend on the launcher model and both get the icon cache's
		// layering. The one matching lock is shown at the computed size.
		if(SettingData.getLauncherModel(context).equals("launcher_model_ios")){
			dLock_bg = getResources().getDrawable(com.model.s10.launcher.R.drawable.ios_desktop_locked);
			dUnLock_bg = getResources().getDrawable(com.model.s10.launcher.R.drawable.ios_desktop_unlock);
		}else{
			dLock_bg = getResources().getDrawable(com.model.s10.launcher.R.drawable.desktop_locked);
			dUnLock_bg = getResources().getDrawable(com.model.s10.launcher.R.drawable.desktop_unlock);
		}
		
		LauncherAppState app = LauncherAppState.getInstance();
        dLock_bg = app.getIconCache().attachBelowUponBitmapDrawable(dLock_bg, "desktop_lock");
        dUnLock_bg = app.getIconCache().attachBelowUponBitmapDrawable(dUnLock_bg, "desktop_unlock");
        
		Bitmap lockedBitmap = Utilities.createIconBitmap(dLock_bg, context);
        Bitmap unlockedBitmap = Utilities.createIconBitmap(dUnLock_bg, context);
		
		Drawable dlockDrawable = lock ? new BitmapDrawable(lockedBitmap) : new BitmapDrawable(unlockedBitmap);
        setIcon(dlockDrawable, icSizePx);
        invalidate();
    }

}
