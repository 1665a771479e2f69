package com.model.s.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.graphics.IconPalette;
import com.model.s.launcher.notificationbadge.badge.BadgeRenderer;
import com.model.s.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.WallpaperFileUtils;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * A folder on a page, in the dock or in the drawer: the preview of its first items, drawn by the
 * FolderPreviewStyleProvider of the style the settings choose, over the preview background the
 * settings choose, with the folder's name below. Tapping it opens its Folder; an app dropped on it
 * goes into the folder; an app dropped on another app makes a new folder through
 * performCreateAnimation.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    /** How long a dropped icon takes to fly into the preview. */
    static final int DROP_IN_ANIMATION_DURATION = 400;
    /** How long the first item of a new folder takes to settle into the preview. */
    static final int INITIAL_ITEM_ANIMATION_DURATION = 350;
    /** How long the last item takes to leave the preview when the folder goes away. */
    static final int FINAL_ITEM_ANIMATION_DURATION = 200;
    /** How long the accept ring and the background take to grow or shrink. */
    static final int CONSUMPTION_ANIMATION_DURATION = 100;

    /** The preview backgrounds of the setting pref_key_folder_preview_background, by value; 5 is the user's own picture. */
    private static final int[] PREVIEW_BACKGROUNDS = {
            R.drawable.portal_ring_inner_holo, R.drawable.folder_preview_bg_circle_dark,
            R.drawable.folder_preview_bg_round, R.drawable.folder_preview_bg_round_dark,
            R.drawable.folder_preview_bg_square, 0,
            R.drawable.folder_preview_bg_ring, R.drawable.folder_preview_bg_large_round};
    private static final int PREVIEW_BACKGROUND_CUSTOM = 5;

    private static final FolderIconBadgeScaleProperty BADGE_SCALE_PROPERTY = new FolderIconBadgeScaleProperty(Float.class, "badgeScale");

    Launcher mLauncher;
    public Folder mFolder;
    FolderInfo mInfo;
    public BubbleTextView mFolderName;
    /** Shows the preview background (or the cover, or the folder's own icon) under the preview. */
    public ImageView mPreviewBackground;
    /** Draws the preview; made again from the settings when set to null. */
    public FolderPreviewStyleProvider mPreviewProvider;
    /** The provider's style (FolderPreviewStyleProvider.getStyle; 6 is the clipped style). */
    public int mPreViewStyle;
    /** Items dropped in that are still flying into the preview; the preview leaves them out. */
    public ArrayList<ShortcutInfo> mHiddenItems = new ArrayList<ShortcutInfo>();
    /** The background the clipped style draws and clips its items to. Hides View's own field. */
    public PreviewBackground mBackground = new PreviewBackground();
    /** How big the badge is drawn, 0 to 1; animated through BADGE_SCALE_PROPERTY. */
    public float mBadgeScale;
    /** Set while the folder is open, so the badge shows on the folder rather than its icon. */
    boolean mForceHideBadge;
    FolderRingAnimator mFolderRingAnimator;

    private FolderBadgeInfo mBadgeInfo = new FolderBadgeInfo();
    private CheckLongPressHelper mLongPressHelper;
    /** What the preview background shows now, so that an unchanged background is not set again. */
    private Object mPreviewBackgroundKey;
    private final Rect mTempBounds = new Rect();
    private final Point mTempSpaceForBadgeOffset = new Point();

    public FolderIcon(Context context) {
        super(context);
        init();
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLongPressHelper = new CheckLongPressHelper(this);
        // The preview is drawn in dispatchDraw, over the children
        setWillNotDraw(false);
    }

    /**
     * Inflates the icon of a folder (layout folder_icon_desktop on the pages and in the dock,
     * folder_icon and folder_icon_list in the drawer) with its Folder bound to the folder's items.
     */
    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.setClipToPadding(false);
        icon.mLauncher = launcher;
        icon.mInfo = folderInfo;
        // A folder turned into a cover (Folder's menu) is listed in the cover key
        folderInfo.isMakefolder = !SettingData.getFolderMakeCoverKey(launcher).contains(":" + folderInfo.id + ";");
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(folderInfo.title);
        icon.mFolderName.setTextColor(SettingData.getFolderIconLabelColor(launcher));
        icon.mFolderName.setCompoundDrawablePadding(0);
        // The preview background sits at the top, as big as the folder icons are set to be
        int previewSize = (int) (grid.folderIconSizePx * getFolderIconScale(launcher, folderInfo));
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icon.mPreviewBackground.getLayoutParams();
        lp.topMargin = grid.folderBackgroundOffset;
        lp.width = previewSize;
        lp.height = previewSize;
        // The label goes below the preview
        lp = (FrameLayout.LayoutParams) icon.mFolderName.getLayoutParams();
        lp.topMargin = previewSize + grid.folderBackgroundOffset;
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.setOnTouchListener(new FolderIconPressTouchListener(launcher));
        icon.setContentDescription(launcher.getString(R.string.folder_name_format, folderInfo.title));

        Folder folder = Folder.fromXml(launcher);
        folder.setDragController(launcher.getDragController());
        folder.mFolderIcon = icon;
        icon.mFolder = folder;
        folder.bind(folderInfo);
        icon.mFolderRingAnimator = new FolderRingAnimator(launcher, icon);
        icon.mPreviewProvider = FolderPreviewStyleProvider.newInstance(SettingData.getFolderPreviewStyle(launcher),
                icon, folderInfo.isMakefolder);
        icon.mPreViewStyle = icon.mPreviewProvider.getStyle();
        icon.setPreviewBackground(folderInfo);
        folderInfo.addListener(icon);
        return icon;
    }

    /**
     * The scale the folder icons are drawn at: the folder icon size setting; the drawer's folders
     * keep the drawer's icon size.
     */
    public static float getFolderIconScale(Context context, FolderInfo info) {
        if (info != null && info.container == LauncherSettings.Favorites.CONTAINER_APPS) {
            return 1f;
        }
        return SettingData.getFolderIconScale(context);
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /**
     * The cover of a folder that is not made up as a folder (Folder's menu, "cover"): the icon of
     * its first item, or null for an empty folder.
     */
    public Drawable getFolderPreviewBackgroundDrawable(Launcher launcher) {
        Bitmap cover = getCoverBitmap(launcher);
        return cover == null ? null : new FastBitmapDrawable(cover);
    }

    private Bitmap getCoverBitmap(Launcher launcher) {
        ShortcutInfo first = null;
        if (mFolder != null && mFolder.getItemCount() > 0) {
            first = (ShortcutInfo) mFolder.getItemsInReadingOrder().get(0).getTag();
        } else if (!mInfo.contents.isEmpty()) {
            first = mInfo.contents.get(0);
        }
        return first == null ? null : first.getIcon(LauncherAppState.getInstance().getIconCache());
    }

    /**
     * Shows what goes under the preview: the folder's own icon when it has one; the cover (its
     * first app's icon) when it is not made up as a folder; else the preview background the
     * settings choose (the style's own when none is chosen; none for the clipped style, which
     * draws its own), tinted with the folder color.
     */
    public void setPreviewBackground(FolderInfo info) {
        if (mPreviewBackground == null) {
            return;
        }
        Object key;
        Drawable background = null;
        if (info.customIcon && info.bitmapIcon != null) {
            key = info.bitmapIcon;
            if (key != mPreviewBackgroundKey) {
                background = new BitmapDrawable(getResources(), info.bitmapIcon);
            }
        } else if (!info.isMakefolder) {
            key = getCoverBitmap(mLauncher);
            if (key != null && key != mPreviewBackgroundKey) {
                background = new FastBitmapDrawable((Bitmap) key);
            }
        } else {
            int choice = SettingData.getFolderPreviewBackground(getContext());
            int resId = mPreviewProvider != null ? mPreviewProvider.getPreviewBackground() : PREVIEW_BACKGROUNDS[0];
            if (resId != 0 && choice > 0 && choice < PREVIEW_BACKGROUNDS.length) {
                resId = PREVIEW_BACKGROUNDS[choice];
            }
            Drawable custom = null;
            if (resId == 0 && choice == PREVIEW_BACKGROUND_CUSTOM && mPreViewStyle != 6) {
                custom = WallpaperFileUtils.getSaveCustomDrawable(getResources());
            }
            key = custom != null ? custom : Integer.valueOf(resId);
            if (!key.equals(mPreviewBackgroundKey)) {
                background = custom != null ? custom : (resId != 0 ? getResources().getDrawable(resId) : null);
            }
        }
        if (key != null && key.equals(mPreviewBackgroundKey)) {
            return;
        }
        mPreviewBackgroundKey = key;
        mPreviewBackground.setImageDrawable(background);
        int color = SettingData.getFolderBackgroundColor(getContext());
        if (info.isMakefolder && !info.customIcon && color != Color.WHITE) {
            mPreviewBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else {
            mPreviewBackground.clearColorFilter();
        }
    }

    public void setTextVisible(boolean visible) {
        mFolderName.setTextVisibility(visible);
    }

    public void setFolderIconNameColor(int color) {
        mFolderName.setTextColor(color);
    }

    // ---- drops ------------------------------------------------------------------------------

    private boolean willAcceptItem(ItemInfo item) {
        final int itemType = item.itemType;
        return (itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                || itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT)
                && item != mInfo && !mInfo.opened;
    }

    /** An app or shortcut may be dropped in, unless the folder is open or going away. */
    public boolean acceptDrop(Object dragInfo) {
        return !mFolder.isDestroyed() && willAcceptItem((ItemInfo) dragInfo);
    }

    /** The item in the drag hovers over the icon: the accept ring grows around it. */
    public void onDragEnter(Object dragInfo) {
        if (mFolder.isDestroyed() || !willAcceptItem((ItemInfo) dragInfo)) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
        CellLayout layout = (CellLayout) getParent().getParent();
        mFolderRingAnimator.setCell(lp.cellX, lp.cellY);
        mFolderRingAnimator.setCellLayout(layout);
        mFolderRingAnimator.animateToAcceptState();
        layout.showFolderAccept(mFolderRingAnimator);
        // The layout draws the ring where the clipped style draws its background
        mBackground.mDrawingDelegate = layout;
        mBackground.animateToAccept();
    }

    public void onDragOver(Object dragInfo) {
    }

    public void onDragExit(Object dragInfo) {
        onDragExit();
    }

    /** The drag left the icon: the ring shrinks back and goes. */
    public void onDragExit() {
        mFolderRingAnimator.animateToNaturalState();
        mBackground.animateToRest();
    }

    /** Puts an item in the folder; the folder lays it out and stores it. */
    public void addItem(ShortcutInfo item) {
        mInfo.add(item);
    }

    /** The dragged app or shortcut is dropped on the icon: it flies into the preview and joins the folder. */
    public void onDrop(DropTarget.DragObject d) {
        ShortcutInfo item;
        if (d.dragInfo instanceof AppInfo) {
            // Came from all apps -- make a copy
            item = ((AppInfo) d.dragInfo).makeShortcut();
        } else {
            item = (ShortcutInfo) d.dragInfo;
        }
        mFolder.notifyDrop();
        onDrop(item, d.dragView, null, 1.0f, mInfo.contents.size(), d.postAnimationRunnable);
    }

    private void onDrop(final ShortcutInfo item, DragView animateView, Rect finalRect,
            float scaleRelativeToDragLayer, int index, Runnable postAnimationRunnable) {
        item.cellX = -1;
        item.cellY = -1;
        mBackground.mDrawingDelegate = null;
        if (animateView != null) {
            DragLayer dragLayer = mLauncher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getViewRectRelativeToSelf(animateView, from);
            Rect to = finalRect;
            if (to == null) {
                to = new Rect();
                scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf(this, to);
            }
            mPreviewProvider.animateDragView(dragLayer, animateView, from, to, scaleRelativeToDragLayer, index,
                    postAnimationRunnable);
            addItem(item);
            // The item shows in the preview (and the folder) once it has flown in
            mHiddenItems.add(item);
            mFolder.hideItem(item);
            postDelayed(new FolderIconShowDroppedItemRunnable(this, item), DROP_IN_ANIMATION_DURATION);
        } else {
            addItem(item);
        }
    }

    /**
     * An app (srcInfo, dragged as srcView) was dropped on the app destView, which this new folder
     * replaces: the app under it settles into the preview first, then the dragged one flies in.
     */
    public void performCreateAnimation(final ShortcutInfo destInfo, final View destView, ShortcutInfo srcInfo,
            final DragView srcView, Rect dstRect, float scaleRelativeToDragLayer, Runnable postAnimationRunnable) {
        Drawable animateDrawable = ((TextView) destView).getCompoundDrawables()[1];
        if (animateDrawable != null) {
            mPreviewProvider.computePreviewDrawingParams(animateDrawable.getIntrinsicWidth(), destView.getMeasuredWidth());
            mPreviewProvider.animateFirstItem(animateDrawable, INITIAL_ITEM_ANIMATION_DURATION,
                    new FolderIconFirstItemAnimationEndListener(this, null));
        }
        addItem(destInfo);
        onDrop(srcInfo, srcView, dstRect, scaleRelativeToDragLayer, 1, postAnimationRunnable);
    }

    /**
     * The folder goes, its last item (finalView) taking its place: the item leaves the preview,
     * then onCompleteRunnable runs.
     */
    public void performDestroyAnimation(View finalView, Runnable onCompleteRunnable) {
        Drawable animateDrawable = ((TextView) finalView).getCompoundDrawables()[1];
        if (animateDrawable == null) {
            onCompleteRunnable.run();
            return;
        }
        mPreviewProvider.computePreviewDrawingParams(animateDrawable.getIntrinsicWidth(), finalView.getMeasuredWidth());
        mPreviewProvider.animateFirstItem(animateDrawable, FINAL_ITEM_ANIMATION_DURATION,
                new FolderIconFirstItemAnimationEndListener(this, onCompleteRunnable));
    }

    // ---- FolderInfo.FolderListener -----------------------------------------------------------

    @Override
    public void onAdd(ShortcutInfo item) {
        invalidate();
        requestLayout();
    }

    @Override
    public void onRemove(ShortcutInfo item, boolean onExit) {
        invalidate();
        requestLayout();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title);
        setContentDescription(getContext().getString(R.string.folder_name_format, title));
    }

    @Override
    public void onItemsChanged() {
        invalidate();
        requestLayout();
    }

    // ---- badges ------------------------------------------------------------------------------

    /** Shows the folder's badge: the sum of its items' notification counts. */
    public void setBadgeInfo(FolderBadgeInfo badgeInfo) {
        boolean wasBadged = hasBadge();
        mBadgeInfo = badgeInfo;
        updateBadgeScale(wasBadged, hasBadge());
    }

    /** Adds the badge of one of the folder's items to the folder's badge. */
    public void addShortcutBadgeInfo(ShortcutInfo item) {
        boolean wasBadged = hasBadge();
        mBadgeInfo.addBadgeInfo(mLauncher.getBadgeDataProvider().getBadgeInfoForItem(item));
        updateBadgeScale(wasBadged, hasBadge());
    }

    private boolean hasBadge() {
        return mBadgeInfo != null && mBadgeInfo.getNotificationCount() > 0;
    }

    /** A badge that comes or goes on a shown icon grows or shrinks; else it just shows or hides. */
    private void updateBadgeScale(boolean wasBadged, boolean isBadged) {
        float newBadgeScale = isBadged ? 1f : 0f;
        if ((wasBadged ^ isBadged) && isShown()) {
            ObjectAnimator.ofFloat(this, BADGE_SCALE_PROPERTY, newBadgeScale).start();
        } else {
            mBadgeScale = newBadgeScale;
            invalidate();
        }
    }

    private void drawBadge(Canvas canvas) {
        if (mForceHideBadge || (!hasBadge() && mBadgeScale <= 0)) {
            return;
        }
        BadgeRenderer renderer = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().mBadgeRenderer;
        int size = mPreviewBackground.getWidth();
        mTempBounds.set(mPreviewBackground.getLeft(), mPreviewBackground.getTop(),
                mPreviewBackground.getLeft() + size, mPreviewBackground.getTop() + size);
        mTempSpaceForBadgeOffset.set((getWidth() - size) / 2, getPaddingTop());
        renderer.draw(canvas, IconPalette.getBadgePalette(getResources()), mBadgeInfo, mTempBounds,
                Math.max(0f, mBadgeScale), mTempSpaceForBadgeOffset);
    }

    // ---- drawing and touch -------------------------------------------------------------------

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFolder == null) {
            return;
        }
        if (mPreviewProvider == null) {
            // The style, or the folder's cover, changed: the preview is drawn the new way
            mPreviewProvider = FolderPreviewStyleProvider.newInstance(SettingData.getFolderPreviewStyle(getContext()),
                    this, mInfo.isMakefolder);
            mPreViewStyle = mPreviewProvider.getStyle();
            setPreviewBackground(mInfo);
        }
        mPreviewProvider.drawPreviewItems(canvas);
        drawBadge(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon takes its own long press, as the app icons do
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLongPressHelper.cancelLongPress();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }

    /**
     * The rings drawn around a folder icon (or an app icon about to become one) while an item in a
     * drag hovers over it: the CellLayout draws them at the ring's cell, sized by the ring.
     */
    public static class FolderRingAnimator {
        /** How much bigger than the preview the rings grow while accepting. */
        private static final float OUTER_RING_GROWTH_FACTOR = 0.3f;
        private static final float INNER_RING_GROWTH_FACTOR = 0.15f;

        public static Drawable sSharedOuterRingDrawable;
        public static Drawable sSharedInnerRingDrawable;
        /** The size of a folder icon's preview and the padding inside it, in pixels. */
        public static int sPreviewSize = -1;
        public static int sPreviewPadding = -1;

        public int mCellX;
        public int mCellY;
        public CellLayout mCellLayout;
        public float mOuterRingSize;
        public float mInnerRingSize;
        /** The folder icon, or null while the rings mark an app that would become a folder. */
        public FolderIcon mFolderIcon;
        private ValueAnimator mAcceptAnimator;
        private ValueAnimator mNeutralAnimator;

        public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
            mFolderIcon = folderIcon;
            Resources res = launcher.getResources();
            DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            sPreviewSize = grid.folderIconSizePx;
            sPreviewPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
            if (sSharedOuterRingDrawable == null) {
                sSharedOuterRingDrawable = res.getDrawable(R.drawable.portal_ring_outer_holo);
                sSharedInnerRingDrawable = res.getDrawable(R.drawable.portal_ring_inner_nolip_holo);
            }
        }

        /** The rings grow: the item would be taken. */
        public void animateToAcceptState() {
            if (mNeutralAnimator != null) {
                mNeutralAnimator.cancel();
            }
            mAcceptAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAcceptAnimator.setDuration(CONSUMPTION_ANIMATION_DURATION);
            mAcceptAnimator.addUpdateListener(new FolderIconFolderRingAnimatorAcceptUpdateListener(this, sPreviewSize));
            mAcceptAnimator.addListener(new FolderIconFolderRingAnimatorAcceptStartListener(this));
            mAcceptAnimator.start();
        }

        /** The rings shrink back and the layout stops drawing them. */
        public void animateToNaturalState() {
            if (mAcceptAnimator != null) {
                mAcceptAnimator.cancel();
            }
            mNeutralAnimator = ValueAnimator.ofFloat(0f, 1f);
            mNeutralAnimator.setDuration(CONSUMPTION_ANIMATION_DURATION);
            mNeutralAnimator.addUpdateListener(new FolderIconFolderRingAnimatorNeutralUpdateListener(this, sPreviewSize));
            mNeutralAnimator.addListener(new FolderIconFolderRingAnimatorNeutralEndListener(this));
            mNeutralAnimator.start();
        }

        public void getCell(int[] loc) {
            loc[0] = mCellX;
            loc[1] = mCellY;
        }

        public void setCell(int x, int y) {
            mCellX = x;
            mCellY = y;
        }

        public void setCellLayout(CellLayout layout) {
            mCellLayout = layout;
        }

        public float getOuterRingSize() {
            return mOuterRingSize;
        }

        public float getInnerRingSize() {
            return mInnerRingSize;
        }
    }

    /**
     * The round background of the clipped style (6): a translucent disc in the folder color, which
     * the style draws under its items and clips them to. It grows a little while an item hovers
     * over the icon.
     */
    public static class PreviewBackground {
        private static final float ACCEPT_SCALE_FACTOR = 1.2f;
        private static final float ACCEPT_COLOR_MULTIPLIER = 1.5f;
        private static final int BG_OPACITY = 160;
        private static final int MAX_BG_OPACITY = 225;

        public float mScale = 1f;
        public float mColorMultiplier = 1f;
        /** The disc's diameter, in pixels. */
        public int previewSize;
        /** While set, that layout draws the accept ring here and the icon leaves its background out. */
        CellLayout mDrawingDelegate;
        private int mBasePreviewOffsetX;
        private int mBasePreviewOffsetY;
        private View mInvalidateDelegate;
        private float mStrokeWidth;
        private int mBgColor = Color.WHITE;
        private final Path mPath = new Path();
        private final Paint mClipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private ValueAnimator mScaleAnimator;

        /**
         * Sizes the disc for an icon availableSpace wide whose label is padded by topPadding, and
         * redraws invalidateDelegate when it changes.
         */
        public void setup(DisplayMetrics dm, DeviceProfile grid, View invalidateDelegate, int availableSpace, int topPadding) {
            mInvalidateDelegate = invalidateDelegate;
            int padding = Math.max(0, FolderRingAnimator.sPreviewPadding);
            previewSize = grid.folderIconSizePx - 2 * padding;
            mBasePreviewOffsetX = (availableSpace - previewSize) / 2;
            mBasePreviewOffsetY = padding + grid.folderBackgroundOffset + topPadding;
            mStrokeWidth = dm.density;
            mBgColor = SettingData.getFolderBackgroundColor(invalidateDelegate.getContext());
            invalidate();
        }

        private int getRadius() {
            return previewSize / 2;
        }

        private int getScaledRadius() {
            return (int) (mScale * getRadius());
        }

        /** Where the disc's top-left is now, grown or not. */
        public int getOffsetX() {
            return mBasePreviewOffsetX - (getScaledRadius() - getRadius());
        }

        public int getOffsetY() {
            return mBasePreviewOffsetY - (getScaledRadius() - getRadius());
        }

        /** Where the disc's top-left is at rest. */
        public int getBaseOffsetX() {
            return mBasePreviewOffsetX;
        }

        public int getBaseOffsetY() {
            return mBasePreviewOffsetY;
        }

        public void invalidate() {
            if (mInvalidateDelegate != null) {
                mInvalidateDelegate.invalidate();
            }
            if (mDrawingDelegate != null) {
                mDrawingDelegate.invalidate();
            }
        }

        public boolean drawingDelegated() {
            return mDrawingDelegate != null;
        }

        public void drawBackground(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            int alpha = (int) Math.min(MAX_BG_OPACITY, BG_OPACITY * mColorMultiplier);
            paint.setColor(Color.argb(alpha, Color.red(mBgColor), Color.green(mBgColor), Color.blue(mBgColor)));
            drawCircle(canvas, paint, 0);
        }

        public void drawBackgroundStroke(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(Color.argb(MAX_BG_OPACITY, Color.red(mBgColor), Color.green(mBgColor), Color.blue(mBgColor)));
            drawCircle(canvas, paint, 1);
        }

        private void drawCircle(Canvas canvas, Paint paint, float deltaRadius) {
            float radius = getScaledRadius();
            canvas.drawCircle(radius + getOffsetX(), radius + getOffsetY(), radius - deltaRadius, paint);
        }

        /** Clips what follows to the disc (software drawing). */
        public void clipCanvas(Canvas canvas) {
            float radius = getScaledRadius();
            mPath.reset();
            mPath.addCircle(radius + getOffsetX(), radius + getOffsetY(), radius, Path.Direction.CW);
            canvas.clipPath(mPath, Region.Op.INTERSECT);
        }

        /** Clears what was drawn in the layer outside the disc (hardware drawing). */
        public void clipCanvasHardware(Canvas canvas) {
            float radius = getScaledRadius();
            mPath.reset();
            mPath.addCircle(radius + getOffsetX(), radius + getOffsetY(), radius, Path.Direction.CW);
            mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            mClipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(mPath, mClipPaint);
        }

        void animateToAccept() {
            animateScale(ACCEPT_SCALE_FACTOR, ACCEPT_COLOR_MULTIPLIER, null, null);
        }

        void animateToRest() {
            animateScale(1f, 1f, null, () -> mDrawingDelegate = null);
        }

        private void animateScale(float finalScale, float finalMultiplier, Runnable onStart, Runnable onEnd) {
            if (mScaleAnimator != null) {
                mScaleAnimator.cancel();
            }
            mScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            mScaleAnimator.addUpdateListener(new FolderIconPreviewBackgroundScaleUpdateListener(this, finalScale, mScale,
                    finalMultiplier, mColorMultiplier));
            mScaleAnimator.addListener(new FolderIconPreviewBackgroundScaleAnimatorListener(this, onStart, onEnd));
            mScaleAnimator.setDuration(CONSUMPTION_ANIMATION_DURATION);
            mScaleAnimator.start();
        }
    }

    /**
     * Moves one item of the clipped style's preview from its place among index0 of items0 items to
     * its place as index1 of items1 (index -1: the middle, at full size). Not started.
     */
    public static class FolderPreviewItemAnim {
        public ValueAnimator mValueAnimator;
        public float finalScale;
        public float finalTransX;
        public float finalTransY;

        public FolderPreviewItemAnim(FolderIcon folderIcon, FolderPreviewStyleProvider.PreviewItemDrawingParams params,
                int index0, int items0, int index1, int items1, int duration, AnimatorListenerAdapter onCompleteListener) {
            FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider =
                    (FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider) folderIcon.mPreviewProvider;
            FolderPreviewStyleProvider.PreviewItemDrawingParams tmp = provider.mTmpParams;
            // The middle place (-1) is worked out from the item's own drawable
            tmp.drawable = params.drawable;
            provider.computePreviewItemDrawingParams(index1, items1, tmp);
            finalScale = tmp.scale;
            finalTransX = tmp.transX;
            finalTransY = tmp.transY;
            provider.computePreviewItemDrawingParams(index0, items0, tmp);
            mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
            mValueAnimator.addUpdateListener(new FolderIconFolderPreviewItemAnimUpdateListener(this, params,
                    tmp.transX, tmp.transY, tmp.scale, folderIcon));
            if (onCompleteListener != null) {
                mValueAnimator.addListener(new FolderIconFolderPreviewItemAnimatorListener(this, provider, onCompleteListener));
            }
            mValueAnimator.setDuration(duration);
        }
    }
}
