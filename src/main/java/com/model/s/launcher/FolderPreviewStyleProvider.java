/*
 * Draws a folder icon's preview of its contents in one of several layouts: a diagonal stack, a
 * fan, a vertical line, 2x2, 3x2 or 3x3 grids, a clipped circle, or a single cover image when the
 * icon is not full size. Each provider first derives sizes and offsets from a reference drawable
 * and the icon's measured width, and caches them until either changes. It then turns an item index
 * into a PreviewItemDrawingParams translation, scale and overlay, and draws each item onto the
 * canvas at that spot. The same slot math gives the point where a dropped drag view lands and
 * where the first-item animation ends. The grid providers also share a static page list and slide
 * distance, so a later folder page and the first page can slide past each other.
 */
package com.model.s.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * Base of every preview layout. A subclass must build its cached layout in
 * computePreviewDrawingParams before it computes slot positions. drawPreviewItems and the two
 * animate methods all do this first, so callers need not order the calls themselves.
 */
public abstract class FolderPreviewStyleProvider {
    /**
     * Horizontal shift for the grid styles. Items of the shown page move right by this value, and
     * first-page items are drawn at this value minus ITEM_SLIDE_OUT_DISTANCE_PX.
     */
    public float mCurrentPageItemsTransX = 0;
    /**
     * Static, so one list is seen by every provider of every folder icon. The grid styles draw its
     * views only when their own isFirstPage is false and the list is not empty.
     */
    public static ArrayList<View> mCurrentPageView;
    /**
     * While true, the grid styles draw only the folder's reading-order items, with no slide shift
     * and no clipping.
     */
    public boolean isFirstPage = true;
    protected FolderIcon mFolderIcon;
    /**
     * Public, mutable and static. The fan and the three grid styles multiply the folder-icon scale
     * by this factor on phones and by 0.6 on tablets. A new value reaches an icon on its next
     * layout pass, because it changes the size used as the cache key.
     */
    public static float ADJUST_SCALE_SIZE = 0.62f;
    /**
     * Shared slide distance in pixels. It starts at 200, and every grid provider's
     * computePreviewDrawingParams call overwrites it, so the grid laid out last sets it for all.
     */
    private static int ITEM_SLIDE_OUT_DISTANCE_PX = 200;

    protected FolderPreviewStyleProvider(FolderIcon icon) {
        mFolderIcon = icon;
    }

    /**
     * Maps the stored style number to a provider. Numbers 0 to 6 each choose one layout, and any
     * other value falls back to the stack. Each provider's getStyle returns the number that
     * selects it here.
     */
    public static FolderPreviewStyleProvider newInstance(int style, FolderIcon icon, boolean onFullSize) {
        if (onFullSize) {
            switch (style) {
                case 0:
                    return new FolderPreviewStyleStackProvider(icon);
                case 1:
                    return new FolderPreviewStyleFanProvider(icon);
                case 2:
                    return new FolderPreviewStyleGrid2Provider(icon);
                case 3:
                    return new FolderPreviewStyleGrid2x3Provider(icon);
                case 4:
                    return new FolderPreviewStyleGrid3Provider(icon);
                case 5:
                    return new FolderPreviewStyleLineProvider(icon);
                case 6:
                    return new FolderPreviewStyleClippedProvider(icon);
                default:    // Default style (style stack)
                    return new FolderPreviewStyleStackProvider(icon);
            }
        } else {
            // When onFullSize is false the style number is ignored, and the cover provider, whose
            // getStyle is -1, is returned.
            return new FolderPreviewStyleMakeCoverProvider(icon);
        }
    }

    /**
     * Returns the style number newInstance uses to choose this provider.
     */
    public abstract int getStyle();
    /**
     * Returns a drawable resource id for the ring behind the preview. The clipped style returns 0
     * here.
     */
    public abstract int getPreviewBackground();
    /**
     * Implementations rebuild their layout only when the drawable size, after any scale the style
     * applies, or totalSize differs from the previous call. This makes calling it on every draw
     * cheap.
     */
    public abstract void computePreviewDrawingParams(int drawableSize, int totalSize);

    /**
     * Derives the layout size from a drawable and forwards it with the icon's measured width. d
     * must be non-null because its bounds are read directly.
     */
    protected final void computePreviewDrawingParams(Drawable d) {
        // Bounds width is 0 before the drawable has been sized, so the intrinsic width is used in
        // that case.
        int drawableSize = d.getBounds().width() == 0 ? d.getIntrinsicWidth() : d.getBounds().width();
        if (LauncherApplication.getContext().getResources().getBoolean(com.model.s10.launcher.R.bool.is_tablet)) {
            // on tablets use the larger of the intrinsic and the bound width
            drawableSize = d.getIntrinsicWidth() >= d.getBounds().width() ? d.getIntrinsicWidth()
                    : d.getBounds().width();
        }
        // The size is divided by the settings folder-icon scale, while every style except the
        // clipped one multiplies by FolderIcon's own scale. For example, a 96 px drawable with a
        // settings scale of 1.2 arrives as 80. The int cast truncates the result.
        computePreviewDrawingParams((int) (drawableSize / SettingData.getFolderIconScale(mFolderIcon.getContext())),
                mFolderIcon.getMeasuredWidth());
    }

    /**
     * Draws the folder's preview items into canvas, relative to the icon's own coordinates. Every
     * style except the clipped one draws nothing for a folder marked as having a custom icon.
     */
    public abstract void drawPreviewItems(Canvas canvas);

    /**
     * Moves a drag view so that its centre lands on the slot that index would occupy, scaled by
     * scaleFactor, over 400 ms. The to rect is offset in place.
     */
    public abstract void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                         float scaleFactor, int index, Runnable finishCallback);
    /**
     * Moves drawable d into slot 0 over duration ms and reports completion through the listener
     * adapter it is given.
     */
    public abstract void animateFirstItem(Drawable d, int duration, AnimatorListenerAdapter onCompleteRunnable);

    /**
     * Draws one fixed cover drawable in slot 0 of a perspective stack that is three items deep.
     * The items' own icons only set the layout size and never appear.
     */
    static final class FolderPreviewStyleMakeCoverProvider extends FolderPreviewStyleProvider {
        /**
         * Cache key: the folder-scaled drawable size and the icon width from the previous layout
         * pass.
         */
        private int mIntrinsicIconSize, mTotalWidth;
        /**
         * mBaselineIconScale maps an intrinsic-size icon onto slot 0. mMaxPerspectiveShift is the
         * upward step at percent 1. transXset is the horizontal point that every slot is centred
         * on.
         */
        private float mBaselineIconScale, mMaxPerspectiveShift, transXset;
        private int mBaselineIconSize;
        /**
         * Side of the square preview area in pixels, after the folder-icon scale.
         */
        private int mAvailableSpaceInPreview;
        /**
         * Position of the preview area inside the icon. It is added at draw time and when
         * computing drop targets.
         */
        private int mPreviewOffsetX, mPreviewOffsetY;

        /**
         * Scratch rect that holds a drawable's own bounds while the drawable is drawn at preview
         * size.
         */
        Rect mOldBounds = new Rect();
        /**
         * While true, drawPreviewItems draws only mAnimParams and skips the folder's items.
         */
        boolean mAnimating = false;
        /**
         * Reused for every slot drawn, so each slot overwrites the values left by the previous
         * one.
         */
        private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        /**
         * Sets anti-aliasing and bitmap filtering on every paint used while preview items are
         * drawn, and clears no flags.
         */
        private static final DrawFilter sPreviewFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private FolderPreviewStyleMakeCoverProvider(FolderIcon icon) {
            super(icon);
            // A measured view never reports a width of -1, so the first
            // computePreviewDrawingParams call always builds the layout.
            mTotalWidth = -1;
        }

        /**
         * Gives slot index a scale, offset and white overlay that shrink, rise and lighten with
         * depth, with index 0 at the front. The fields set by computePreviewDrawingParams must
         * already be current.
         */
        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {
            // curPage counts down from 2 for the front slot. percent is therefore 0 for index 0,
            // 0.5 for index 1, 1 for index 2 and 1.5 for the clamped drop index 3.
            int curPage = 3 - index - 1;
            float percent = 1.0f - curPage * 1.0f / 2.0f;
            // Each unit of percent takes 40% off the size, giving scale factors 1, 0.8, 0.6 and
            // 0.4 for indexes 0 to 3.
            float scaleFactor = 1.0f - 0.4f * percent;
            float shift = mMaxPerspectiveShift * percent;
            float scaledSize = mBaselineIconSize * scaleFactor;
            // The scaled size plus (1 - scaleFactor) times the baseline equals the baseline.
            // transY therefore reduces to space minus baseline minus shift, plus the name's top
            // padding. With space 100, baseline 24 and maximum shift 4.32, index 0 gets 76 and
            // index 2 gets 71.68, before padding.
            float transY = mAvailableSpaceInPreview -
                    (shift + scaledSize + (1.0f - scaleFactor) * mBaselineIconSize)
                    + mFolderIcon.mFolderName.getPaddingTop();
            // Adding half of the size lost keeps each slot centred on transXset. For example, a
            // baseline of 24 at index 2 scales to 14.4 and moves right by 4.8.
            float transX = transXset + (mBaselineIconSize - scaledSize) / 2.0f;
            float totalScale = mBaselineIconScale * scaleFactor;
            // Overlay alpha grows with depth: 0, 40, 80 and 120 for indexes 0 to 3.
            int alpha = (int) (percent * 80.0f);
            // A null params allocates a new object. Otherwise the caller's object is updated and
            // returned, and its drawable is left unchanged.
            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, totalScale, alpha);
            } else {
                params.transX = transX;
                params.transY = transY;
                params.overlayAlpha = alpha;
                params.scale = totalScale;
            }
            return params;
        }

        /**
         * Draws one item at its slot. The canvas is moved to offset plus slot position and then
         * scaled, and the save/restore pair keeps these changes from reaching the next item.
         */
        private void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
            canvas.save();
            canvas.translate(mPreviewOffsetX + params.transX,
                    mPreviewOffsetY + params.transY);
            canvas.scale(params.scale, params.scale);
            Drawable d = params.drawable;

            // The draw filter adds smoothing to the scaled bitmap draw below.
            canvas.setDrawFilter(sPreviewFilter);
            if (d != null) {
                mOldBounds.set(d.getBounds());
                // The drawable is drawn as an intrinsic-size square, which the canvas scale then
                // shrinks. Its earlier bounds are saved and put back afterwards, so whatever else
                // holds the drawable sees no change.
                d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                d.setFilterBitmap(true);

                // SRC_ATOP paints white over only the icon's own pixels, at params.overlayAlpha
                // out of 255, so deeper slots look paler.
                d.setColorFilter(Color.argb(params.overlayAlpha, 255, 255, 255),
                        PorterDuff.Mode.SRC_ATOP);
                d.draw(canvas);
                // Clearing the filter straight after drawing leaves the drawable's colour as it
                // was found.
                d.clearColorFilter();
                d.setBounds(mOldBounds);
            }

            canvas.restore();
        }

        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {

            // FolderIcon's scale is part of the cache key through size, so a change in that scale
            // rebuilds the layout.
            float folderIconScale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());
            int size = (int) (drawableSize * folderIconScale);
            // Everything below is recomputed only when the scaled size or the icon width has
            // changed. Other inputs, such as padding or the device profile, are read only at those
            // times.
            if (mIntrinsicIconSize != size || mTotalWidth != totalSize) {
                mIntrinsicIconSize = size;
                mTotalWidth = totalSize;

                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();

                // Preview span minus padding on both sides, times the folder scale. The
                // subtraction is done in integers before scaling.
                mAvailableSpaceInPreview = (int) (folderIconScale * ((FolderIcon.FolderRingAnimator.sPreviewSize - 2 * FolderIcon.FolderRingAnimator.sPreviewPadding)));
                // cap the baseline icon size to not exceed the preview space
                mBaselineIconSize = (int) (mAvailableSpaceInPreview / 2 * 0.5f);
                // The baseline target is a quarter of the space, with avail/2 truncated before the
                // 0.5. The scale then maps 104.5% of the intrinsic size onto that target, and the
                // baseline is rebuilt from the scale. For example, space 100 and intrinsic size
                // 100 give target 25, divisor 104, scale about 0.240 and baseline 24.
                int sTopBottomBaselineIconSize = (int) (1.045f * mIntrinsicIconSize);
                mBaselineIconScale = 1.0f * mBaselineIconSize / sTopBottomBaselineIconSize;
                mBaselineIconSize = (int) (mIntrinsicIconSize * mBaselineIconScale);

                // The deepest slot rises by 18% of the baseline, which is 4.32 px for a 24 px
                // baseline.
                mMaxPerspectiveShift = mBaselineIconSize * 0.18f;
                // The horizontal offset centres the space in the icon width and moves it a further
                // 17.5% of the baseline to the left.
                mPreviewOffsetX = (int) ((mTotalWidth - mAvailableSpaceInPreview - mBaselineIconSize * 0.35f) / 2.0f);

                // The vertical offset is a fifth of the preview padding plus the profile's
                // background offset. Both are multiplied by the folder scale, and the padding term
                // is multiplied by it twice.
                mPreviewOffsetY = (int) ((FolderIcon.FolderRingAnimator.sPreviewPadding * .2f * folderIconScale
                        + profile.folderBackgroundOffset) * folderIconScale);
                // Centre line for every slot. With baseline 24 and maximum shift 4.32 it is 4.32 *
                // 0.5 * 34.5 + 4.8, about 79.3 px.
                transXset = mMaxPerspectiveShift * .5f * 34.5f + mBaselineIconSize * 0.19999999f;
            }
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            // Nothing is drawn for a custom icon, for an icon with no folder attached, or for an
            // empty folder with no first-item animation running.
            FolderInfo info = mFolderIcon.getFolderInfo();
            if (info.customIcon) {
                return;
            }
            Folder folder = mFolderIcon.mFolder;
            if (folder == null)
                return;
            if (folder.getItemCount() == 0 && !mAnimating)
                return;

            ArrayList<View> items = folder.getItemsInReadingOrder();
            Drawable d;
            TextView v;

            if (mAnimating) {
                d = mAnimParams.drawable;
            } else {
                // The cover style also reapplies the icon's preview background on every draw that
                // is not animating.
                mFolderIcon.setPreviewBackground(mFolderIcon.getFolderInfo());
                v = (TextView) items.get(0);
                // Index 1 of getCompoundDrawables is the top drawable. The first item's top
                // drawable sets the layout size, or the animated drawable does while animating.
                d = v.getCompoundDrawables()[1];
            }

            // The layout must be current before any slot is computed below.
            computePreviewDrawingParams(d);

            if (!mAnimating) {
                int numItemsToShow = Math.min(items.size(), 3);
                v = (TextView) items.get(0);

                // Only slot 0 is drawn, and only when the first item is not in the icon's hidden
                // set. Its drawable is replaced with the cover resource.
                if (!mFolderIcon.mHiddenItems.contains(v.getTag())) {
                    v.getCompoundDrawables();
                    mParams = computePreviewItemDrawingParams(
                            0, mParams);
                    // The cover resource is looked up through the launcher's resources on every
                    // draw.
                    mParams.drawable = mFolderIcon.mFolder.mLauncher.getResources()
                            .getDrawable(com.model.s10.launcher.R.drawable.folder_make_cover_tag);
                    drawPreviewItem(canvas, mParams);
                }
            } else {
                drawPreviewItem(canvas, mAnimParams);
            }
        }
        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            // Indexes above 3 are clamped to slot 3, so a drop past the visible stack aims one
            // step deeper than slot 2.
            int[] center = new int[2];
            mParams = computePreviewItemDrawingParams(
                    Math.min(3, index), mParams);
            // Slot positions are relative to the preview area, and adding the offsets turns them
            // into icon coordinates.
            mParams.transX += mPreviewOffsetX;
            mParams.transY += mPreviewOffsetY;

            // Centre of the scaled icon square: slot position plus half of scale times intrinsic
            // size.
            float offsetX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
            float offsetY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(offsetX);
            center[1] = Math.round(offsetY);
            float scale = mParams.scale;
            // The rounded centre is multiplied by scaleFactor, and finalScale below is the slot
            // scale times the same factor, so position and size follow it together.
            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);
            // Rect.offset moves to in place by the centre minus half the drag view's measured
            // size, so the view's middle ends on the slot centre. For example, a centre x of 111
            // with an 80 px wide view moves to right by 71.
            to.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;

            // The same value is used for both axes, so the view keeps its aspect ratio.
            float finalScale = scale * scaleFactor;
            dragLayer.animateView(dragView, from, to, index < 3 ? 0.5f : 0.0f, finalScale, finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        @Override
        public final void animateFirstItem(final Drawable d, int duration, final AnimatorListenerAdapter finalOnCompleteRunnable) {
            // The layout is refreshed from d itself before the end slot is computed.
            computePreviewDrawingParams(d);
            // A new params object holds the end point, so later draws that reuse mParams cannot
            // change it.
            final PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(
                    0, null);
            // The start point centres d's intrinsic size in the preview space. The integer
            // subtraction and halving truncate before the result becomes a float.
            float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
            float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                    + mFolderIcon.mFolderName.getPaddingTop();
            // mAnimParams carries the moving drawable. The update listener receives the start
            // point and finalParams.
            mAnimParams.drawable = d;

            // The value runs from 0 to 1 over duration ms. Completion reaches
            // finalOnCompleteRunnable through the end listener.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleMakeCoverProviderFirstItemUpdateListener(this,
                    transX0, finalParams, transY0));
            animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleMakeCoverProviderFirstItemAnimatorListener(this,
                    finalOnCompleteRunnable));
            animator.setDuration(duration);
            animator.start();
        }
        @Override
        public final int getPreviewBackground() {
            // Ring resource shared by every style except the clipped one.
            return com.model.s10.launcher.R.drawable.portal_ring_inner_holo;
        }

        @Override
        public final int getStyle() {
            // -1 lies outside the 0 to 6 range that newInstance maps, because this provider is
            // chosen by icon size rather than by style.
            return -1;
        }
    }

    /**
     * Draws up to three items as a diagonal stack. The first item is largest and sits in front,
     * and each later item is smaller, paler, and moved up and to the right.
     */
    static final class FolderPreviewStyleStackProvider extends FolderPreviewStyleProvider {
        private int mIntrinsicIconSize, mTotalWidth;
        private float mBaselineIconScale, mMaxPerspectiveShift;
        private int mBaselineIconSize;
        private int mAvailableSpaceInPreview;
        private int mPreviewOffsetX, mPreviewOffsetY;

        Rect mOldBounds = new Rect();
        boolean mAnimating = false;
        private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        private static final DrawFilter sPreviewFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private FolderPreviewStyleStackProvider(FolderIcon icon) {
            super(icon);
            // A width of -1 never matches a measured width, so the first layout call always
            // computes.
            mTotalWidth = -1;
        }

        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {
            // percent is 0, 0.5 and 1 for indexes 0 to 2, and 1.5 for the clamped drop index 3.
            int curPage = 3 - index - 1;
            float percent = 1.0f - curPage * 1.0f / 2.0f;
            // Each unit of percent takes 35% off the size, giving scale factors 1, 0.825, 0.65 and
            // 0.475.
            float scaleFactor = 1.0f - 0.35f * percent;
            float shift = mMaxPerspectiveShift * percent;
            float sizeLoss = (1.0f - scaleFactor) * mBaselineIconSize;
            // The scaled size plus sizeLoss equals the baseline. transY is therefore space minus
            // baseline minus shift, plus padding, so deeper slots start higher by their shift.
            float transY = mAvailableSpaceInPreview -
                    (mBaselineIconSize * scaleFactor + shift + sizeLoss)
                    + mFolderIcon.mFolderName.getPaddingTop();
            // Shift plus sizeLoss pushes deeper slots to the right. With baseline 72 and maximum
            // shift 17.28, index 1 gets 8.64 + 12.6 = 21.24 and index 2 gets 17.28 + 25.2 = 42.48.
            float transX = shift + sizeLoss;
            float totalScale = mBaselineIconScale * scaleFactor;
            // Overlay alpha is 0, 40, 80 and 120 for indexes 0 to 3.
            int alpha = (int) (percent * 80.0f);
            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, totalScale, alpha);
            } else {
                params.transX = transX;
                params.transY = transY;
                params.overlayAlpha = alpha;
                params.scale = totalScale;
            }
            return params;
        }

        /**
         * Translates by offset plus slot, scales, draws at intrinsic size under a white overlay,
         * then restores the drawable's bounds and the canvas.
         */
        private void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
            canvas.save();
            canvas.translate(mPreviewOffsetX + params.transX,
                    mPreviewOffsetY + params.transY);
            canvas.scale(params.scale, params.scale);
            Drawable d = params.drawable;

            canvas.setDrawFilter(sPreviewFilter);
            if (d != null) {
                mOldBounds.set(d.getBounds());
                // Bounds are the intrinsic square only for this draw, and the drawable's own
                // bounds are restored right after.
                d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                d.setFilterBitmap(true);

                // White SRC_ATOP at overlayAlpha lightens only the icon's opaque pixels.
                d.setColorFilter(Color.argb(params.overlayAlpha, 255, 255, 255),
                        PorterDuff.Mode.SRC_ATOP);
                d.draw(canvas);
                d.clearColorFilter();
                d.setBounds(mOldBounds);
            }

            canvas.restore();
        }

        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {
            // FolderIcon's scale enters the cache key through size, so a change in that scale
            // rebuilds the layout.
            float folderIconScale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext()
                    , mFolderIcon.getFolderInfo());
            int size = (int) (drawableSize * folderIconScale);
            // All layout work is skipped when neither key has changed since the previous call.
            if (mIntrinsicIconSize != size || mTotalWidth != totalSize) {
                mIntrinsicIconSize = size;
                mTotalWidth = totalSize;

                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();

                mAvailableSpaceInPreview = (int) (folderIconScale * ((FolderIcon.FolderRingAnimator.sPreviewSize - 2 * FolderIcon.FolderRingAnimator.sPreviewPadding)));
                // cap the baseline icon size to not exceed the preview space
                mBaselineIconSize = (int) (mAvailableSpaceInPreview / 2 * 1.8f);
                // The baseline target is 90% of the space (avail/2 truncated, then times 1.8). The
                // scale maps 124% of the intrinsic size onto it. For example, space 100 and
                // intrinsic size 100 give target 90, divisor 124, scale about 0.726 and a rebuilt
                // baseline of 72.
                int sTopBottomBaselineIconSize = (int) (1.24f * mIntrinsicIconSize);
                mBaselineIconScale = 1.0f * mBaselineIconSize /
                        sTopBottomBaselineIconSize;
                mBaselineIconSize = (int) (mIntrinsicIconSize * mBaselineIconScale);

                // The deepest slot rises and moves right by 24% of the baseline, which is 17.28 px
                // for 72.
                mMaxPerspectiveShift = mBaselineIconSize * 0.24f;
                // In landscape, unless Utilities.IS_IOS_LAUNCHER is set, the stack is centred on
                // the preview background view instead of on the icon width.
                if (profile.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                    // For container value -100, the vertical start is the background's Y minus the
                    // icon's top padding. Other containers start at 0.
                    float paddingPx = mFolderIcon.getFolderInfo().container == -100L
                            ? mFolderIcon.mPreviewBackground.getY() - mFolderIcon.getPaddingTop() : 0.0f;
                    mPreviewOffsetX = (int) (mFolderIcon.mPreviewBackground.getX() +
                            (mFolderIcon.mPreviewBackground.getMeasuredWidth() - mAvailableSpaceInPreview) / 2);
                    // Vertical centring uses the 124% size rather than the baseline.
                    mPreviewOffsetY = (int) (paddingPx +
                            (mFolderIcon.mPreviewBackground.getMeasuredHeight() - sTopBottomBaselineIconSize) / 2);

                } else {
                    // Other layouts centre the space in the icon width. They place it below the
                    // preview padding plus the profile's background offset, both multiplied by the
                    // folder scale.
                    mPreviewOffsetX = (mTotalWidth - mAvailableSpaceInPreview) / 2;
                    float paddingPx = (FolderIcon.FolderRingAnimator.sPreviewPadding +
                            profile.folderBackgroundOffset) * folderIconScale;
                    mPreviewOffsetY = (int) paddingPx;
                }

            }
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            FolderInfo info = mFolderIcon.getFolderInfo();
            if (info.customIcon) {
                return;
            }
            Folder folder = mFolderIcon.mFolder;
            if (folder == null)
                return;
            if (folder.getItemCount() == 0 && !mAnimating)
                return;

            ArrayList<View> items = folder.getItemsInReadingOrder();
            Drawable d;
            TextView v;

            // While animating, only the moving drawable supplies the size. Otherwise the first
            // item's top drawable does.
            if (mAnimating) {
                d = mAnimParams.drawable;
            } else {
                v = (TextView) items.get(0);
                d = v.getCompoundDrawables()[1];
            }

            // The layout must be current before the slots below are computed.
            computePreviewDrawingParams(d);

            if (!mAnimating) {
                int numItemsToShow = Math.min(items.size(), 3);

                // Slots are drawn from the deepest to slot 0, so the first item ends up on top.
                // Items in the icon's hidden set leave a gap, because the remaining items keep
                // their indexes.
                for (int i = numItemsToShow - 1; i >= 0; i--) {
                    v = (TextView) items.get(i);
                    if (!mFolderIcon.mHiddenItems.contains(v.getTag())) {
                        // Index 1 of getCompoundDrawables is the top drawable.
                        Drawable front = v.getCompoundDrawables()[1];
                        mParams = computePreviewItemDrawingParams(i, mParams);
                        mParams.drawable = front;
                        drawPreviewItem(canvas, mParams);
                    }
                }
            } else {
                drawPreviewItem(canvas, mAnimParams);
            }
        }
        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            int[] center = new int[2];

            // Indexes past 2 all aim at slot 3, one step deeper than the last visible item.
            mParams = computePreviewItemDrawingParams(
                    Math.min(3, index), mParams);
            mParams.transX += mPreviewOffsetX;
            mParams.transY += mPreviewOffsetY;
            // Centre of the scaled icon square in icon coordinates.
            float transX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
            float transY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(transX);
            center[1] = Math.round(transY);
            float scale = mParams.scale;
            // The rounded centre is scaled by the same scaleFactor that multiplies the final size.
            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);
            to.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;
            float finalScale = scale * scaleFactor;
            // Width and height both use finalScale, so the dragged view keeps its aspect ratio on
            // landing.
            dragLayer.animateView(dragView, from, to, index < 3 ? 0.5f : 0.0f, finalScale, finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        @Override
        public final void animateFirstItem(final Drawable d, int duration, final AnimatorListenerAdapter finalOnCompleteRunnable) {
            // The layout is refreshed from d before slot 0 is computed, so the end point matches
            // d's size.
            computePreviewDrawingParams(d);
            final PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(
                    0, null);
            // The start point centres d's intrinsic size in the space. The integer halving
            // truncates.
            float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
            float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                    + mFolderIcon.mFolderName.getPaddingTop();
            mAnimParams.drawable = d;

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleStackProviderFirstItemUpdateListener(this,
                    transX0, finalParams, transY0));
            animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleStackProviderFirstItemAnimatorListener(this,
                    finalOnCompleteRunnable));

            animator.setDuration(duration);
            animator.start();
        }
        @Override
        public final int getPreviewBackground() {
            // Ring resource shared by every style except the clipped one.
            return com.model.s10.launcher.R.drawable.portal_ring_inner_holo;
        }

        @Override
        public final int getStyle() {
            // Style 0, which is also newInstance's fallback for numbers outside 0 to 6.
            return 0;
        }
    }

    /**
     * Spreads up to three items side by side. The first item is centred at full size, the second
     * sits to its left and the third to its right, both smaller and darkened.
     */
    static final class FolderPreviewStyleFanProvider extends FolderPreviewStyleProvider {
        private int mIntrinsicIconSize, mTotalWidth;
        private float mBaselineIconScale, mMaxPerspectiveShift;
        private int mBaselineIconSize;
        private int mAvailableSpaceInPreview;
        private int mPreviewOffsetX, mPreviewOffsetY;

        Rect mOldBounds = new Rect();
        boolean mAnimating = false;
        private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        private static final DrawFilter sPreviewFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private FolderPreviewStyleFanProvider(FolderIcon icon) {
            super(icon);
            mTotalWidth = -1;
        }

        /**
         * Turns index into a position: 0 becomes 1 (centre), 1 becomes 0 (left), 2 stays 2
         * (right), and 3 or more becomes 1 (centre). Negative indexes take the second branch and
         * drop by one.
         */
        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {

            if (index == 0) {
                index = 1;
            } else if (index <= 1) {
                index = index - 1;
            } else if (index >= 3) {
                index = 1;
            }
            // percent is then -1/3, 0 or 1/3 for the left, centre and right positions.
            float percent = (index - 1) * 1.0f / 3.0f;
            // Side items scale to 1 - 0.35/3, about 0.883, and the centre item stays at 1.
            float scaleFactor = 1.0f - Math.abs(percent) * 0.35f;
            float transX, transY;

            // 토탈 스태크 가로(중앙 정렬)
            float centerTrans = mAvailableSpaceInPreview / 2;
            // shift and sizeLoss push side items further from the centre. Both are 0 for the
            // centre item.
            float shift = Math.abs(percent) * mMaxPerspectiveShift;
            float scaledSize = mBaselineIconSize * scaleFactor;
            float sizeLoss = (1.0f - scaleFactor) * mBaselineIconSize;

            // 토탈 스태크 세로(가운데 정렬)
            DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                    .getDeviceProfile();
            // Only landscape icons in container value -101, without Utilities.IS_IOS_LAUNCHER, get
            // a vertical centring term. That term uses iconOtherScale from the previous layout
            // pass. All other icons sit at y 0 of the preview area.
            if (profile.isLandscape && !Utilities.IS_IOS_LAUNCHER
                    && mFolderIcon.getFolderInfo().container == -101L) {
                transY = (mAvailableSpaceInPreview - scaledSize) / 2.0f + mFolderIcon.mFolderName.getPaddingTop()
                        - FolderIcon.FolderRingAnimator.sPreviewPadding * (0.5f - iconOtherScale * 1.58f);
            } else {
                transY = 0;
            }
            // The left item's left edge and the right item's right edge are the same distance from
            // the centre, so the pair mirrors. With baseline 80, shift 6.4 and loss 9.33, the left
            // item starts 55.7 px left of the centre and the right item ends 55.7 px right of it,
            // while the centre item spans 40 px on either side.
            if (percent < 0) {
                transX = centerTrans - (mBaselineIconSize / 2 + shift + sizeLoss);
            } else if (percent > 0) {
                transX = centerTrans + (mBaselineIconSize / 2 + shift + sizeLoss) - scaledSize;
            } else {
                transX = centerTrans - mBaselineIconSize / 2;
            }
            float scale = mBaselineIconScale * scaleFactor;
            // Side items get an overlay alpha of (int)(80/3) = 26, and the centre item gets 0.
            int alpha = (int) (Math.abs(percent) * 80.0f);

            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, scale, alpha);
            } else {
                params.transX = transX;
                params.transY = transY;
                params.overlayAlpha = alpha;
                params.scale = scale;
            }
            return params;
        }

        /**
         * Translates by offset plus slot, scales, draws the drawable at intrinsic size, then
         * restores its bounds and the canvas.
         */
        private void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
            canvas.save();
            canvas.translate(mPreviewOffsetX + params.transX, mPreviewOffsetY + params.transY);
            canvas.scale(params.scale, params.scale);
            Drawable d = params.drawable;

            canvas.setDrawFilter(sPreviewFilter);
            if (d != null) {
                mOldBounds.set(d.getBounds());
                d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                d.setFilterBitmap(true);

                // The overlay colour is black, so side items are darkened rather than lightened.
                d.setColorFilter(Color.argb(params.overlayAlpha, 0, 0, 0),
                        PorterDuff.Mode.SRC_ATOP);
                d.draw(canvas);
                d.clearColorFilter();
                d.setBounds(mOldBounds);
            }

            canvas.restore();
        }
        /**
         * Folder-icon scale from the previous layout pass. The vertical term in
         * computePreviewItemDrawingParams also reads it.
         */
        private float iconOtherScale = 1f;
        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {
            iconOtherScale =  mFolderIcon.getFolderIconScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());
            // The fan works at ADJUST_SCALE_SIZE of the folder scale, or 0.6 on tablets, and the
            // size multiplied by this factor is the cache key.
            float adjustScale = iconOtherScale * ADJUST_SCALE_SIZE;
            if (LauncherApplication.getContext().getResources().getBoolean(com.model.s10.launcher.R.bool.is_tablet)) {
                adjustScale = iconOtherScale * 0.6f;
            }
            int size = (int) (drawableSize * adjustScale);
            if (mIntrinsicIconSize != size || mTotalWidth != totalSize) {
                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();
                mIntrinsicIconSize = size;
                mTotalWidth = totalSize;

                // The space is the padded preview span times the adjusted scale, and the baseline
                // is 80% of it. Because the scale maps the intrinsic size straight onto the
                // baseline, the rebuilt baseline differs only by truncation.
                mAvailableSpaceInPreview = (int) ((FolderIcon.FolderRingAnimator.sPreviewSize - 2 * FolderIcon.FolderRingAnimator.sPreviewPadding) * adjustScale);

                // cap the baseline icon size to not exceed the preview space
                mBaselineIconSize = (int) (mAvailableSpaceInPreview * 0.8f);
                mBaselineIconScale = 1.0f * mBaselineIconSize / mIntrinsicIconSize;
                mBaselineIconSize = (int) (mIntrinsicIconSize * mBaselineIconScale);
                // Side items move by up to a third of this 24% step.
                mMaxPerspectiveShift = mBaselineIconSize * 0.24f;

                // Display density turns the 4 dp term below into pixels.
                float scale = mFolderIcon.getResources().getDisplayMetrics().density;
                // In landscape, unless Utilities.IS_IOS_LAUNCHER is set, the fan is centred
                // horizontally on the preview background view.
                if (profile.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                    mPreviewOffsetX = (int) (mFolderIcon.mPreviewBackground.getX() +
                            (mFolderIcon.mPreviewBackground.getMeasuredWidth() - mAvailableSpaceInPreview) / 2);
                    // For containers other than -100, the vertical offset is just the scaled
                    // preview padding, and the method returns early without reaching the shared
                    // formula below.
                    if (mFolderIcon.getFolderInfo().container != -100L) {
                        float paddingPx = (FolderIcon.FolderRingAnimator.sPreviewPadding) * adjustScale;

                        int topPadding = (int) (paddingPx);
                        mPreviewOffsetY = topPadding;
                        return;
                    }
                } else {
                    // Otherwise the space is centred in the icon width.
                    mPreviewOffsetX = (mTotalWidth - mAvailableSpaceInPreview) / 2;
                }
                // Centres a box of (intrinsic size + 4 dp + 0.5) times ADJUST_SCALE_SIZE within
                // the preview background's height, starting from its Y. ADJUST_SCALE_SIZE is used
                // here even where the tablet factor of 0.6 applies elsewhere.
                mPreviewOffsetY = (int) (mFolderIcon.mPreviewBackground.getY() +
                        (mFolderIcon.mPreviewBackground.getMeasuredHeight() - (mIntrinsicIconSize +
                                (4 * scale) + 0.5f) * ADJUST_SCALE_SIZE) / 2.0f);
            }
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            FolderInfo info = mFolderIcon.getFolderInfo();
            if (info.customIcon) {
                return;
            }
            Folder folder = mFolderIcon.mFolder;
            if (folder == null)
                return;
            if (folder.getItemCount() == 0 && !mAnimating)
                return;

            ArrayList<View> items = folder.getItemsInReadingOrder();
            Drawable d;
            TextView v;

            if (mAnimating) {
                d = mAnimParams.drawable;
            } else {
                v = (TextView) items.get(0);
                d = v.getCompoundDrawables()[1];
            }

            // The layout must be current before any position is computed.
            computePreviewDrawingParams(d);

            if (!mAnimating) {
                int numItemsToShow = Math.min(items.size(), 3);

                // Draw the side items first and the first item last, so it stays on top
                Drawable back = null, front = null;
                TextView v1 = null;
                // gap is the number of side items. gap2 is how many of them the first loop draws.
                int gap = numItemsToShow - 1;
                int gap2 = gap / 2;
                // With three items, gap is 2 and gap2 is 1, so this loop draws slot 1 and the next
                // loop draws slot 2. With two items, only the next loop runs, for slot 1.
                for (int i = 1; i < 1 + gap2; i++) {
                    v1 = (TextView) items.get(i);
                    front = v1.getCompoundDrawables()[1];
                    mParams = computePreviewItemDrawingParams(i, mParams);
                    mParams.drawable = front;
                    drawPreviewItem(canvas, mParams);
                }

                // The hidden set is not checked in this style, so every shown item is drawn.
                for (int i = gap; i >= 1 + gap2; i--) {
                    v1 = (TextView) items.get(i);
                    front = v1.getCompoundDrawables()[1];
                    mParams = computePreviewItemDrawingParams(i, mParams);
                    mParams.drawable = front;
                    drawPreviewItem(canvas, mParams);
                }

                // Item 0 is drawn last, so the centred icon covers the overlapping edges of both
                // side items.
                if (numItemsToShow > 0) {
                    v = (TextView) items.get(0);
                    back = v.getCompoundDrawables()[1];
                    mParams = computePreviewItemDrawingParams(
                            0, mParams);
                    mParams.drawable = back;
                    drawPreviewItem(canvas, mParams);
                }
            } else {
                drawPreviewItem(canvas, mAnimParams);
            }
        }


        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            int[] center = new int[2];
            // index is used unclamped, and computePreviewItemDrawingParams sends 3 and above to
            // the centre position.
            mParams = computePreviewItemDrawingParams(index, mParams);
            mParams.transX += mPreviewOffsetX;
            mParams.transY += mPreviewOffsetY;
            float transX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
            float transY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(transX);
            center[1] = Math.round(transY);
            float scale = mParams.scale;

            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);

            to.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;

            float finalScale = scale * scaleFactor;
            dragLayer.animateView(dragView, from, to, index < 3 ? 0.5f : 0.0f, finalScale, finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        @Override
        public final void animateFirstItem(final Drawable d, int duration, final AnimatorListenerAdapter finalOnCompleteRunnable) {
            computePreviewDrawingParams(d);
            final PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(
                    0, null);
            float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
            // Only half the name padding is added to the start point in this style.
            float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                    + mFolderIcon.mFolderName.getPaddingTop() / 2;
            mAnimParams.drawable = d;

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleFanProviderFirstItemUpdateListener(this,
                    transX0, finalParams, transY0));
            animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleFanProviderFirstItemAnimatorListener(this,
                    finalOnCompleteRunnable));

            animator.setDuration(duration);
            animator.start();
        }
        @Override
        public final int getPreviewBackground() {
            return com.model.s10.launcher.R.drawable.portal_ring_inner_holo;
        }

        @Override
        public final int getStyle() {
            // Style 1.
            return 1;
        }
    }

    /**
     * Draws up to three items with the same depth model as the cover style. Each item shrinks 40%
     * per unit of percent and is centred on transXset, so deeper items rise straight up behind the
     * first. It uses a larger baseline and the items' own icons.
     */
    static final class FolderPreviewStyleLineProvider extends FolderPreviewStyleProvider {
        private int mIntrinsicIconSize, mTotalWidth;
        private float mBaselineIconScale, mMaxPerspectiveShift, transXset;
        private int mBaselineIconSize;
        private int mAvailableSpaceInPreview;
        private int mPreviewOffsetX, mPreviewOffsetY;

        Rect mOldBounds = new Rect();
        boolean mAnimating = false;
        private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        private static final DrawFilter sPreviewFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private FolderPreviewStyleLineProvider(FolderIcon icon) {
            super(icon);
            mTotalWidth = -1;
        }
        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {
            // percent is 0, 0.5, 1 and 1.5 for indexes 0 to 3.
            int curPage = 3 - index - 1;
            float percent = 1.0f - curPage * 1.0f / 2.0f;
            // Scale factors are 1, 0.8, 0.6 and 0.4.
            float scaleFactor = 1.0f - 0.4f * percent;
            float shift = mMaxPerspectiveShift * percent;
            float scaledSize = mBaselineIconSize * scaleFactor;
            // transY reduces to space minus baseline minus shift, plus padding. Since every slot
            // shares the same centre line, deeper items sit higher on it.
            float transY = mAvailableSpaceInPreview -
                    (shift + scaledSize + (1.0f - scaleFactor) * mBaselineIconSize)
                    + mFolderIcon.mFolderName.getPaddingTop();
            // Half the size lost is added so each slot stays centred on transXset.
            float transX = transXset + (mBaselineIconSize - scaledSize) / 2.0f;
            float totalScale = mBaselineIconScale * scaleFactor;
            // Overlay alpha is 0, 40, 80 and 120 for indexes 0 to 3.
            int alpha = (int) (percent * 80.0f);
            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, totalScale, alpha);
            } else {
                params.transX = transX;
                params.transY = transY;
                params.overlayAlpha = alpha;
                params.scale = totalScale;
            }
            return params;
        }

        private void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
            canvas.save();
            canvas.translate(mPreviewOffsetX + params.transX,
                    mPreviewOffsetY + params.transY);
            canvas.scale(params.scale, params.scale);
            Drawable d = params.drawable;

            canvas.setDrawFilter(sPreviewFilter);
            if (d != null) {
                mOldBounds.set(d.getBounds());
                d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                d.setFilterBitmap(true);

                // White SRC_ATOP lightens deeper slots over the icon's own pixels only.
                d.setColorFilter(Color.argb(params.overlayAlpha, 255, 255, 255),
                        PorterDuff.Mode.SRC_ATOP);
                d.draw(canvas);
                d.clearColorFilter();
                d.setBounds(mOldBounds);
            }

            canvas.restore();
        }

        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {

            // FolderIcon's scale forms part of the size key, so a change in that scale rebuilds
            // the layout.
            float folderIconScale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());
            int size = (int) (drawableSize * folderIconScale);
            if (mIntrinsicIconSize != size || mTotalWidth != totalSize) {
                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();
                mIntrinsicIconSize = size;
                mTotalWidth = totalSize;

                mAvailableSpaceInPreview = (int) (folderIconScale * ((FolderIcon.FolderRingAnimator.sPreviewSize - 2 * FolderIcon.FolderRingAnimator.sPreviewPadding)));
                // cap the baseline icon size to not exceed the preview space
                mBaselineIconSize = (int) (
                        mAvailableSpaceInPreview / 2 * 1.7f);
                // The baseline target is avail/2 times 1.7, about 85% of the space. The scale maps
                // 104.5% of the intrinsic size onto it. For example, space 100 and intrinsic size
                // 100 give target 85, divisor 104, scale about 0.817 and baseline 81.
                int sTopBottomBaselineIconSize = (int) (1.045f * mIntrinsicIconSize);
                mBaselineIconScale = 1.0f * mBaselineIconSize /
                        sTopBottomBaselineIconSize;
                mBaselineIconSize = (int) (mIntrinsicIconSize * mBaselineIconScale);

                // The deepest slot rises by 18% of the baseline, which is 14.58 px for 81.
                mMaxPerspectiveShift = mBaselineIconSize * 0.18f;
                float paddingPx;
                // In landscape, unless Utilities.IS_IOS_LAUNCHER is set, the line is centred on
                // the preview background view and moved left by 17.5% of the baseline. It is
                // lowered by the background's height minus the 104.5% size, with an extra start
                // from the background's Y for container value -100.
                if (profile.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                    if (mFolderIcon.getFolderInfo().container == -100L) {
                        paddingPx = mFolderIcon.mPreviewBackground.getY() - mFolderIcon.getPaddingTop();
                    } else {
                        paddingPx = 0;
                    }
                    mPreviewOffsetX = (int) (mFolderIcon.mPreviewBackground.getX()
                            + (mFolderIcon.mPreviewBackground.getMeasuredWidth()
                            - mAvailableSpaceInPreview
                            - (mBaselineIconSize * 0.35f)) / 2.0f);
                    mPreviewOffsetY = (int) (paddingPx + (mFolderIcon.mPreviewBackground.getMeasuredHeight() - (sTopBottomBaselineIconSize)));
                } else {
                    // Other layouts centre in the icon width with the same leftward move. The
                    // padding term is the preview padding times 1.7, multiplied twice by the
                    // folder scale, plus the background offset multiplied once.
                    mPreviewOffsetX = (int) ((mTotalWidth - mAvailableSpaceInPreview -
                            (mBaselineIconSize * 0.35f)) / 2.0f);
                    paddingPx = (FolderIcon.FolderRingAnimator.sPreviewPadding * 1.7f * folderIconScale
                            + profile.folderBackgroundOffset) * folderIconScale;
                    mPreviewOffsetY = (int) paddingPx;
                }
                // Centre line for every slot: half the maximum shift plus 20% of the baseline.
                // With baseline 81 and shift 14.58 it is about 23.5.
                transXset = mMaxPerspectiveShift * .5f + mBaselineIconSize * 0.19999999f;
            }
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            FolderInfo info = mFolderIcon.getFolderInfo();
            if (info.customIcon) {
                return;
            }
            Folder folder = mFolderIcon.mFolder;
            if (folder == null)
                return;
            if (folder.getItemCount() == 0 && !mAnimating)
                return;

            ArrayList<View> items = folder.getItemsInReadingOrder();
            Drawable d;
            TextView v;

            if (mAnimating) {
                d = mAnimParams.drawable;
            } else {
                v = (TextView) items.get(0);
                d = v.getCompoundDrawables()[1];
            }

            computePreviewDrawingParams(d);

            if (!mAnimating) {
                int numItemsToShow = Math.min(items.size(), 3);

                // Slots are drawn from the deepest to slot 0 so the first item lands on top.
                // Hidden items leave a gap.
                for (int i = numItemsToShow - 1; i >= 0; i--) {
                    v = (TextView) items.get(i);
                    if (!mFolderIcon.mHiddenItems.contains(v.getTag())) {
                        Drawable front = v.getCompoundDrawables()[1];
                        mParams = computePreviewItemDrawingParams(i, mParams);
                        mParams.drawable = front;
                        drawPreviewItem(canvas, mParams);
                    }
                }
            } else {
                drawPreviewItem(canvas, mAnimParams);
            }
        }
        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            int[] center = new int[2];

            // Indexes past 2 aim at slot 3, one step deeper than the visible items.
            mParams = computePreviewItemDrawingParams(
                    Math.min(3, index), mParams);
            mParams.transX += mPreviewOffsetX;
            mParams.transY += mPreviewOffsetY;
            float transX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
            float transY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(transX);
            center[1] = Math.round(transY);
            float scale = mParams.scale;
            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);
            to.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;
            float finalScale = scale * scaleFactor;
            dragLayer.animateView(dragView, from, to, index < 3 ? 0.5f : 0.0f, finalScale, finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        @Override
        public final void animateFirstItem(final Drawable d, int duration, final AnimatorListenerAdapter finalOnCompleteRunnable) {
            computePreviewDrawingParams(d);
            final PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(
                    0, null);
            float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
            // The start point adds the full name padding to the centred intrinsic size.
            float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                    + mFolderIcon.mFolderName.getPaddingTop();
            mAnimParams.drawable = d;

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleLineProviderFirstItemUpdateListener(this,
                    transX0, finalParams, transY0));
            animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleLineProviderFirstItemAnimatorListener(this,
                    finalOnCompleteRunnable));

            animator.setDuration(duration);
            animator.start();
        }

        @Override
        public final int getStyle() {
            // Style 5.
            return 5;
        }

        @Override
        public final int getPreviewBackground() {
            return com.model.s10.launcher.R.drawable.portal_ring_inner_holo;
        }
    }

    /**
     * Lays up to four items out in a 2x2 grid. When a later folder page is shown, it draws that
     * page's items and the first page's items shifted horizontally so they can slide past each
     * other, and clips each icon to the grid.
     */
    public static final class FolderPreviewStyleGrid2Provider extends FolderPreviewStyleProvider {
        private int mIntrinsicIconSize;
        private int mTotalWidth;
        private float iconOtherScale = 1;
        /**
         * Gap between cells, as a fraction of the unscaled intrinsic size.
         */
        private final float mGapRadio = 0.05f;
        private int mAvailableSpaceInPreview;
        private int mPreviewOffsetX, mPreviewOffsetY;

        private Rect mOldBounds = new Rect();
        boolean mAnimating = false;
        private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        private static final DrawFilter sPreviewFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private FolderPreviewStyleGrid2Provider(FolderIcon icon) {
            super(icon);
            mTotalWidth = -1;
        }

        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {
            // Two cells span the available space: factor = space / (2 * intrinsic). For example,
            // space 100 and intrinsic size 60 give factor 0.833, 50 px cells and a 3 px gap.
            float iconScaleFactor = mAvailableSpaceInPreview * 1.0f / (mIntrinsicIconSize * 2);
            float transX = 0;
            float transY = 0;

            // Column is index % 2 and row is index / 2. Index 3 therefore gets x = 50 + 3 = 53,
            // and y = 53 plus the name padding.
            if (index < 4) {
                int i = index % 2;
                int j = index / 2;
                transX = i * (iconScaleFactor * mIntrinsicIconSize) + i * mGapRadio * mIntrinsicIconSize;
                transY = j * (iconScaleFactor * mIntrinsicIconSize) + mFolderIcon.mFolderName.getPaddingTop()
                        + j * mGapRadio * mIntrinsicIconSize;
            } else {
                // Indexes 4 and up are centred, for example at 25 px, and only half the name
                // padding is added to them.
                transX = (mAvailableSpaceInPreview - (iconScaleFactor * mIntrinsicIconSize)) / 2.0f;
                transY = ((mAvailableSpaceInPreview - (iconScaleFactor * mIntrinsicIconSize)) / 2.0f
                        + mFolderIcon.mFolderName.getPaddingTop() / 2);
            }
            if (params == null) {
                // Grid cells carry an overlayAlpha of 255.
                params = new PreviewItemDrawingParams(transX, transY, iconScaleFactor, 255);
            } else {
                params.transX = transX;
                params.transY = transY;
                params.scale = iconScaleFactor;
                params.overlayAlpha = 255;
            }
            return params;
        }
        private void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
            // The preview offset is added only here. params.transX itself stays in preview
            // coordinates, and the clip test below relies on that.
            float transX = params.transX + mPreviewOffsetX;
            float transY = params.transY + mPreviewOffsetY;

            canvas.save();
            canvas.translate(transX,
                    transY);
            canvas.scale(params.scale, params.scale);
            Drawable d = params.drawable;
            canvas.setDrawFilter(sPreviewFilter);

            if (d != null) {
                mOldBounds.set(d.getBounds());
                d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                d.setFilterBitmap(true);
                // while sliding between pages, clip the part of the icon outside the preview
                if (!isFirstPage) {
                    int icon_w = mIntrinsicIconSize;
                    int left = 0, right;
                    // compareLimit is where the second column starts, in preview coordinates,
                    // including any page-slide shift already added to transX. With 50 px cells and
                    // a 3 px gap it is 53.
                    int compareLimit = (int) (mIntrinsicIconSize * params.scale) * 1 + (int) (mIntrinsicIconSize * mGapRadio) * 1;
                    // A cell that has slid past the second column is cut on the right, in drawable
                    // units because the canvas is already scaled. At transX 63 the cell is 10 px
                    // over, which is 12 units, so 48 of 60 units remain and the visible part ends
                    // at 103, the grid's right edge. At least one unit always stays.
                    if (params.transX > compareLimit) {
                        right = Math.max(1, icon_w - (int) ((params.transX - compareLimit) / params.scale));
                    } else if (params.transX < 0) {
                        right = (int) (-params.transX / params.scale);
                        left = Math.max(0, Math.min(mIntrinsicIconSize - 1, right));
                        right = icon_w;
                    } else {
                        right = icon_w;
                        left = 0;
                    }
                    // The clip sits inside this item's save/restore pair, so it ends with the
                    // item.
                    canvas.clipRect(left, 0, right, mIntrinsicIconSize);
                }

                d.draw(canvas);
                d.clearColorFilter();
                d.setBounds(mOldBounds);
            }

            canvas.restore();
        }

        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {

            float folderIconScale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());

            iconOtherScale = folderIconScale;
            float adjustScale = folderIconScale * ADJUST_SCALE_SIZE;
            if (LauncherApplication.getContext().getResources().getBoolean(com.model.s10.launcher.R.bool.is_tablet)) {
                adjustScale = folderIconScale * 0.6f;
            }
            // size applies only the folder scale and is used for vertical centring. scaledSize
            // adds the adjust factor and becomes the cell's intrinsic size and the cache key.
            int size = (int) (drawableSize * folderIconScale);

            int scaledSize = (int) (drawableSize * adjustScale);

            // The slide distance is rewritten on every call, before the cache check: 1.2 times
            // sPreviewSize times the adjust factor. For example, 100 and 0.62 give 74.
            ITEM_SLIDE_OUT_DISTANCE_PX = (int) ((FolderIcon.FolderRingAnimator.sPreviewSize * adjustScale) * 1.2f);
            if (mIntrinsicIconSize != scaledSize || mTotalWidth != totalSize) {
                mIntrinsicIconSize = scaledSize;
                mTotalWidth = totalSize;
                // The space uses the adjusted scale, the same factor as the cells.
                mAvailableSpaceInPreview = (int) (adjustScale * ((FolderIcon.FolderRingAnimator.sPreviewSize - 2 * FolderIcon.FolderRingAnimator.sPreviewPadding)));
                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();
                // The icon-width branch is taken when Utilities.IS_IOS_LAUNCHER is set, in
                // portrait, or for any container other than -100. mFolder.mInfo is read only when
                // the first two conditions leave the result open.
                if (Utilities.IS_IOS_LAUNCHER || !profile.isLandscape
                        || this.mFolderIcon.mFolder.mInfo.container != -100L) {
                    mPreviewOffsetX = (int) ((mTotalWidth - mAvailableSpaceInPreview) / 2 - mIntrinsicIconSize * mGapRadio / 2.0f);
                    // The grid is centred in the icon width and vertically within size, the
                    // folder-scaled drawable size, and both offsets step back by half a gap. For
                    // example, width 200, space 100 and intrinsic size 60 give x = 50 - 1.5,
                    // truncated to 48.
                    mPreviewOffsetY = (int) ((size - mAvailableSpaceInPreview) / 2 - mIntrinsicIconSize * mGapRadio / 2.0f);
                    return;
                }
                // The landscape case centres on the preview background view. The grid width, 2 *
                // intrinsic * 1.05 times the cell factor, equals 1.05 times the space.
                mPreviewOffsetX = (int) (mFolderIcon.mPreviewBackground.getX() + (mFolderIcon.mPreviewBackground.getWidth()
                        - (2 * mIntrinsicIconSize + (2 * mIntrinsicIconSize) * mGapRadio)
                        * (mAvailableSpaceInPreview * 1.0f / (2 * mIntrinsicIconSize))) / 2.0f);
                // The vertical start is the background's Y minus the icon's top padding, plus the
                // same centring used in the other branch.
                mPreviewOffsetY = (int) ((mFolderIcon.mPreviewBackground.getY() - mFolderIcon.getPaddingTop()) + ((size - mAvailableSpaceInPreview) / 2 - mIntrinsicIconSize * mGapRadio / 2.0f));
            }
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            FolderInfo info = mFolderIcon.getFolderInfo();
            if (info.customIcon) {
                return;
            }
            Folder folder = mFolderIcon.mFolder;
            if (folder == null)
                return;
            if (folder.getItemCount() == 0 && !mAnimating)
                return;
            ArrayList<View> items = new ArrayList<View>();

            // Page items are drawn only when a paged view exists, isFirstPage is false and the
            // static mCurrentPageView holds views.
            if (folder.mFolderPagedView != null) {

                if (isFirstPage == false && mCurrentPageView != null
                        && mCurrentPageView.size() > 0) {

                    // Up to four views from the shared static list are drawn directly, each
                    // shifted right by mCurrentPageItemsTransX.
                    items = mCurrentPageView;
                    int numItemsToShow = Math.min(items.size(), 4);

                    TextView v = (TextView) items.get(0);
                    // The layout is refreshed from that page's first icon, and every view in the
                    // list must be a TextView.
                    computePreviewDrawingParams(v.getCompoundDrawables()[1]);
                    for (int i = 0; i < numItemsToShow; i++) {
                        TextView v1 = (TextView) items.get(i);
                        Drawable front = v1.getCompoundDrawables()[1];
                        mParams = computePreviewItemDrawingParams(i, mParams);
                        mParams.drawable = front;
                        mParams.transX += mCurrentPageItemsTransX;

                        drawPreviewItem(canvas, mParams);
                    }
                }
            }

            // The folder's first page in reading order is drawn after the page items.
            items = folder.getItemsInReadingOrder();
            Drawable d = null;
            TextView v;

            if (mAnimating) {
                d = mAnimParams.drawable;
                computePreviewDrawingParams(d);
            } else {
                // An empty reading-order list skips the layout refresh, and the loop below then
                // draws nothing.
                if (items.size() > 0) {
                    v = (TextView) items.get(0);
                    d = v.getCompoundDrawables()[1];
                    computePreviewDrawingParams(d);
                }

            }
            if (!mAnimating) {
                int numItemsToShow = Math.min(items.size(), 4);

                for (int i = 0; i < numItemsToShow; i++) {
                    TextView v1 = (TextView) items.get(i);
                    Drawable front = v1.getCompoundDrawables()[1];
                    mParams = computePreviewItemDrawingParams(i, mParams);
                    mParams.drawable = front;
                    // Away from the first page, these items sit ITEM_SLIDE_OUT_DISTANCE_PX to the
                    // left of the page items. When mCurrentPageItemsTransX reaches that distance,
                    // they are back at x 0 and the page items are the same distance to the right,
                    // where the clip cuts them.
                    mParams.transX += isFirstPage ?
                            0 : mCurrentPageItemsTransX - ITEM_SLIDE_OUT_DISTANCE_PX;
                    drawPreviewItem(canvas, mParams);
                }
            } else {
                drawPreviewItem(canvas, mAnimParams);
            }
        }
        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            int[] center = new int[2];
            // index is used unclamped, and slots 4 and above get the centred position.
            mParams = computePreviewItemDrawingParams(
                    index, mParams);
            mParams.transX += mPreviewOffsetX;
            mParams.transY += mPreviewOffsetY;

            float centerX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
            float centerY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(centerX);
            center[1] = Math.round(centerY);

            float scale = mParams.scale;

            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);
            to.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;

            float finalScale = scale * scaleFactor;
            // The value after to is 0.5 for every index in the grid styles.
            dragLayer.animateView(dragView, from, to, 0.5f, finalScale, finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        @Override
        public final void animateFirstItem(final Drawable d, int duration, final AnimatorListenerAdapter finalOnCompleteRunnable) {
            computePreviewDrawingParams(d);
            final PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(
                    0, null);
            float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
            // The start point adds half the name padding.
            float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                    + mFolderIcon.mFolderName.getPaddingTop() / 2;
            mAnimParams.drawable = d;

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderFirstItemUpdateListener(this,
                    transX0, finalParams, transY0));
            animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderFirstItemAnimatorListener(this,
                    finalOnCompleteRunnable));

            animator.setDuration(duration);
            animator.start();
        }

        /**
         * Starts the shown page's slide. The instant form is a 100 ms animator whose value stays
         * 0. The normal form is a 500 ms animator from 0 to the current
         * ITEM_SLIDE_OUT_DISTANCE_PX. Both sets of listeners receive this provider.
         */
        public final void animateSlideAwayCurrent(boolean isInstant) {
            ValueAnimator animator = null;
            if (isInstant) {
                animator = ValueAnimator.ofFloat(0, 0);
                animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderInstantSlideUpdateListener(this));
                animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderInstantSlideEndListener(this));
                animator.setDuration(100);
            } else {
                // The end value is copied when the animator is built, so a later change to the
                // static distance does not affect a slide already running.
                animator = ValueAnimator.ofFloat(0, ITEM_SLIDE_OUT_DISTANCE_PX);
                animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderSlideAwayUpdateListener(this));
                animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2ProviderSlideAwayEndListener(this));
                animator.setDuration(500);
            }

            animator.start();
        }

        @Override
        public final int getStyle() {
            // Style 2.
            return 2;
        }

        @Override
        public final int getPreviewBackground() {
            return com.model.s10.launcher.R.drawable.portal_ring_inner_holo;
        }
    }

    /**
     * Lays up to six items out in three columns and two rows, with the three columns spanning 72%
     * of the preview space. It uses the same page-slide drawing and clipping as the 2x2 grid.
     */
    public static final class FolderPreviewStyleGrid2x3Provider extends FolderPreviewStyleProvider {
        private int mIntrinsicIconSize;
        private int mTotalWidth, mAvailableSpaceInPreview;
        private float iconOtherScale = 1;
        /**
         * Gap between cells, as a fraction of the unscaled intrinsic size.
         */
        private final float mGapRadio = 0.03f;

        private int mPreviewOffsetX, mPreviewOffsetY;

        boolean mAnimating = false;
        private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        private static final DrawFilter sPreviewFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private FolderPreviewStyleGrid2x3Provider(FolderIcon icon) {
            super(icon);
            mTotalWidth = -1;
        }

        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {
            // factor = 0.72 * space / (3 * intrinsic). Space 100 and intrinsic size 60 give 0.4, a
            // 24 px cell and a 1.8 px gap.
            float iconScaleFactor = mAvailableSpaceInPreview * 0.72f / (mIntrinsicIconSize * 3);

            float transX = 0;
            float transY = 0;

            // Column is index % 3 and row is index / 3. Index 5 therefore gets x = 48 + 3.6 =
            // 51.6, and y = 24 + 1.8 plus the name padding.
            if (index < 6) {
                int i = index % 3;
                int j = index / 3;
                transX = i * (iconScaleFactor * mIntrinsicIconSize) + i * mGapRadio * mIntrinsicIconSize;
                transY = j * (iconScaleFactor * mIntrinsicIconSize) + mFolderIcon.mFolderName.getPaddingTop()
                        + j * mGapRadio * mIntrinsicIconSize;
            } else {
                // Indexes 6 and up are centred, with half the name padding.
                transX = (mAvailableSpaceInPreview - (iconScaleFactor * mIntrinsicIconSize)) / 2.0f;
                transY = ((mAvailableSpaceInPreview - (iconScaleFactor * mIntrinsicIconSize)) / 2.0f
                        + mFolderIcon.mFolderName.getPaddingTop() / 2);
            }
            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, iconScaleFactor, 255);
            } else {
                params.transX = transX;
                params.transY = transY;
                params.scale = iconScaleFactor;
                params.overlayAlpha = 255;
            }
            return params;
        }

        private Rect mOldBounds = new Rect();

        private void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
            float transX = params.transX + mPreviewOffsetX;
            float transY = params.transY + mPreviewOffsetY;

            canvas.save();
            canvas.translate(transX, transY);
            canvas.scale(params.scale, params.scale);
            Drawable d = params.drawable;
            canvas.setDrawFilter(sPreviewFilter);
            if (d != null) {
                mOldBounds.set(d.getBounds());
                d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                d.setFilterBitmap(true);
                // while sliding between pages, clip the part of the icon outside the preview
                if (!isFirstPage) {
                    int i = mIntrinsicIconSize;
                    int j = 0;
                    int k;
                    // compareLimit is where the third column starts: two cells and two gaps, each
                    // truncated to an int before they are added.
                    int compareLimit = (int) (mIntrinsicIconSize * params.scale) * 2 + (int) (mIntrinsicIconSize * mGapRadio) * 2;
                    if (params.transX > compareLimit) {
                        // Past the third column the right edge is cut back in drawable units, down
                        // to at least one unit.
                        k = Math.max(1, i - (int) ((params.transX - compareLimit) / params.scale));
                    } else if (params.transX < 0) {
                        j = (int) (-params.transX / params.scale);
                        j = Math.max(0, Math.min(mIntrinsicIconSize - 1, j));
                        k = i;
                    } else {
                        k = i;
                        j = 0;
                    }
                    canvas.clipRect(j, 0, k, mIntrinsicIconSize);
                }

                d.draw(canvas);
                d.clearColorFilter();
                d.setBounds(mOldBounds);
            }

            canvas.restore();
        }

        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {

            iconOtherScale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());
            float adjustScale = iconOtherScale * ADJUST_SCALE_SIZE;
            if (LauncherApplication.getContext().getResources().getBoolean(com.model.s10.launcher.R.bool.is_tablet)) {
                adjustScale = iconOtherScale * 0.6f;
            }

            int size = (int) (drawableSize * iconOtherScale);
            int scaledSize = (int) (drawableSize * adjustScale);
            // The shared slide distance is rewritten on every call from the adjusted scale.
            ITEM_SLIDE_OUT_DISTANCE_PX = (int) ((FolderIcon.FolderRingAnimator.sPreviewSize * adjustScale) * 1.2f);

            if (mIntrinsicIconSize != scaledSize || mTotalWidth != totalSize) {
                mIntrinsicIconSize = scaledSize;
                mTotalWidth = totalSize;

                // In this grid, the space uses the folder scale without the adjust factor, while
                // the cells use the adjusted size.
                mAvailableSpaceInPreview = (int) (iconOtherScale * ((FolderIcon.FolderRingAnimator.sPreviewSize - 2 * FolderIcon.FolderRingAnimator.sPreviewPadding)));

                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();
                if (Utilities.IS_IOS_LAUNCHER || !profile.isLandscape
                        || this.mFolderIcon.mFolder.mInfo.container != -100L) {
                    // 0.72 / 3 * 3 is the 72% grid width. The horizontal offset centres it, minus
                    // a further 6% of the intrinsic size. The vertical offset centres two rows,
                    // each 24% of the space, within size.
                    mPreviewOffsetX = (int) ((mTotalWidth - mAvailableSpaceInPreview * 0.72f / 3f * 3f - mIntrinsicIconSize * 0.06f) / 2f);
                    mPreviewOffsetY = (int) ((size - mAvailableSpaceInPreview * 0.72f / 3f * 2f - mIntrinsicIconSize * mGapRadio) / 2f);
                } else {
                    // In landscape the grid width, 3 * intrinsic * 1.03 times the cell factor, is
                    // 0.72 * 1.03 of the space, centred on the background view.
                    mPreviewOffsetX = (int) (mFolderIcon.mPreviewBackground.getX() +
                            (mFolderIcon.mPreviewBackground.getWidth() - (3 * mIntrinsicIconSize +
                                    (3 * mIntrinsicIconSize) * mGapRadio)
                                    * (mAvailableSpaceInPreview * 0.72f / (3 * mIntrinsicIconSize))) / 2.0f);
                    mPreviewOffsetY = (int) ((mFolderIcon.mPreviewBackground.getY() -
                            mFolderIcon.getPaddingTop()) +
                            (size - mAvailableSpaceInPreview * 0.72f / 3f * 2f - mIntrinsicIconSize * mGapRadio) / 2f);
                }
            }
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            FolderInfo info = mFolderIcon.getFolderInfo();
            if (info.customIcon) {
                return;
            }
            Folder folder = mFolderIcon.mFolder;
            if (folder == null)
                return;
            if (folder.getItemCount() == 0 && !mAnimating)
                return;
            ArrayList<View> items = new ArrayList<View>();

            if (folder.mFolderPagedView != null) {
                if (isFirstPage == false && mCurrentPageView != null
                        && mCurrentPageView.size() > 0) {

                    items = mCurrentPageView;
                    // The page pass shows up to six views, shifted by mCurrentPageItemsTransX.
                    int numItemsToShow = Math.min(items.size(), 2 * 3);

                    TextView v = (TextView) items.get(0);

                    computePreviewDrawingParams(v.getCompoundDrawables()[1]);
                    for (int i = 0; i < numItemsToShow; i++) {
                        TextView v1 = (TextView) items.get(i);
                        Drawable front = v1.getCompoundDrawables()[1];
                        mParams = computePreviewItemDrawingParams(i, mParams);
                        mParams.drawable = front;
                        mParams.transX += mCurrentPageItemsTransX;
                        drawPreviewItem(canvas, mParams);
                    }
                }
            }

            items = folder.getItemsInReadingOrder();
            Drawable d = null;
            TextView v;

            if (mAnimating) {
                d = mAnimParams.drawable;
                computePreviewDrawingParams(d);
            } else {
                if (items.size() > 0) {
                    v = (TextView) items.get(0);
                    d = v.getCompoundDrawables()[1];
                    computePreviewDrawingParams(d);
                }

            }
            if (!mAnimating) {
                // The first-page pass shows up to six items, pushed left by the slide distance
                // away from the first page.
                int numItemsToShow = Math.min(items.size(), 6);
                for (int i = 0; i < numItemsToShow; i++) {
                    TextView v1 = (TextView) items.get(i);
                    Drawable front = v1.getCompoundDrawables()[1];
                    mParams = computePreviewItemDrawingParams(i, mParams);
                    mParams.drawable = front;
                    // At mCurrentPageItemsTransX equal to the slide distance, these items return
                    // to x 0.
                    mParams.transX += isFirstPage ?
                            0 : mCurrentPageItemsTransX - ITEM_SLIDE_OUT_DISTANCE_PX;
                    drawPreviewItem(canvas, mParams);
                }
            } else {
                drawPreviewItem(canvas, mAnimParams);
            }
        }

        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            int[] center = new int[2];
            mParams = computePreviewItemDrawingParams(
                    index, mParams);
            mParams.transX += mPreviewOffsetX;
            mParams.transY += mPreviewOffsetY;

            float centerX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
            float centerY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(centerX);
            center[1] = Math.round(centerY);

            float scale = mParams.scale;

            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);
            to.offset(center[0] - dragView.getMeasuredWidth() / 2,
                    center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;

            float finalScale = scale * scaleFactor;
            // The value after to is 0.5 regardless of index.
            dragLayer.animateView(dragView, from, to, 0.5f,
                    finalScale, finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        @Override
        public final void animateFirstItem(final Drawable d, int duration,
                                     final AnimatorListenerAdapter finalOnCompleteRunnable) {
            computePreviewDrawingParams(d);
            final PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(
                    0, null);
            float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
            float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                    + mFolderIcon.mFolderName.getPaddingTop() / 2;

            mAnimParams.drawable = d;

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderFirstItemUpdateListener(this,
                    transX0, finalParams, transY0));
            animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderFirstItemAnimatorListener(this,
                    finalOnCompleteRunnable));

            animator.setDuration(duration);
            animator.start();
        }

        /**
         * Same slide as the 2x2 grid: instant with a constant 0 value over 100 ms, or from 0 to
         * the current slide distance over 500 ms.
         */
        public final void animateSlideAwayCurrent(boolean isInstant) {
            ValueAnimator animator = null;
            if (isInstant) {
                animator = ValueAnimator.ofFloat(0, 0);
                animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderInstantSlideUpdateListener(this));
                animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderInstantSlideEndListener(this));
                animator.setDuration(100);
            } else {
                animator = ValueAnimator.ofFloat(0,
                        ITEM_SLIDE_OUT_DISTANCE_PX);
                animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderSlideAwayUpdateListener(this));
                animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid2x3ProviderSlideAwayEndListener(this));
                animator.setDuration(500);
            }

            animator.start();
        }

        @Override
        public final int getStyle() {
            // Style 3.
            return 3;
        }

        @Override
        public final int getPreviewBackground() {
            return com.model.s10.launcher.R.drawable.portal_ring_inner_holo;
        }
    }

    /**
     * Lays up to nine items out in a 3x3 grid that fills the preview space. It shares the
     * page-slide drawing of the other grids, and cells far to the right are skipped entirely.
     */
    public static final class FolderPreviewStyleGrid3Provider extends FolderPreviewStyleProvider {
        private int mIntrinsicIconSize;
        private int mTotalWidth;
        private float iconOtherScale = 1;
        private final float mGapRadio = 0.03f;
        private int mAvailableSpaceInPreview;
        private int mPreviewOffsetX, mPreviewOffsetY;

        private Rect mOldBounds = new Rect();
        boolean mAnimating = false;
        private PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);
        private static final DrawFilter sPreviewFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private FolderPreviewStyleGrid3Provider(FolderIcon icon) {
            super(icon);
            mTotalWidth = -1;
        }

        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {
            // factor = space / (3 * intrinsic). Space 90 and intrinsic size 60 give 0.5, 30 px
            // cells and 1.8 px gaps.
            float iconScaleFactor = mAvailableSpaceInPreview * 1.0f / (mIntrinsicIconSize * 3);
            float transX = 0;
            float transY = 0;

            // Index 4 is column 1, row 1, giving x = 30 + 1.8 = 31.8. Indexes 9 and up are
            // centred.
            if (index < 9) {
                int i = index % 3;
                int j = index / 3;

                transX = (mIntrinsicIconSize * iconScaleFactor) * i + i * mGapRadio * mIntrinsicIconSize;
                transY = (mIntrinsicIconSize * iconScaleFactor) * j + mFolderIcon.mFolderName.getPaddingTop()
                        + j * mGapRadio * mIntrinsicIconSize;
            } else {
                transX = (mAvailableSpaceInPreview - (mIntrinsicIconSize * iconScaleFactor)) / 2.0f;
                transY = ((mAvailableSpaceInPreview - (mIntrinsicIconSize * iconScaleFactor)) / 2.0f
                        + mFolderIcon.mFolderName.getPaddingTop() / 2);
            }
            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, iconScaleFactor, 255);
            } else {
                params.transX = transX;
                params.transY = transY;
                params.scale = iconScaleFactor;
                params.overlayAlpha = 255;
            }
            return params;
        }

        private void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
            float transX = params.transX + mPreviewOffsetX;
            float transY = params.transY + mPreviewOffsetY;
            // A cell whose slot x, before the preview offset, is more than two thirds of the
            // background width (computed in integers) is not drawn. This return comes before save,
            // so there is nothing to restore. For example, width 90 gives a limit of 60.
            if (params.transX > (mFolderIcon.mPreviewBackground.getWidth() * 2 / 3)) {
                return;
            }
            canvas.save();
            canvas.translate(transX, transY);
            canvas.scale(params.scale, params.scale);
            Drawable d = params.drawable;

            canvas.setDrawFilter(sPreviewFilter);
            if (d != null) {
                mOldBounds.set(d.getBounds());
                d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                d.setFilterBitmap(true);
                // while sliding between pages, clip the part of the icon outside the preview
                if (!isFirstPage) {
                    int i = mIntrinsicIconSize;
                    int j = 0;
                    int k;
                    // compareLimit is where the third column starts: two truncated cells plus two
                    // truncated gaps.
                    int compareLimit = (int) (mIntrinsicIconSize * params.scale) * 2 + (int) (mIntrinsicIconSize * mGapRadio) * 2;
                    if (params.transX > compareLimit) {
                        k = Math.max(1, i - (int) ((params.transX - compareLimit) / params.scale));
                    } else if (params.transX < 0) {
                        j = (int) (-params.transX / params.scale);
                        j = Math.max(0, Math.min(mIntrinsicIconSize - 1, j));
                        k = i;
                    } else {
                        k = i;
                        j = 0;
                    }
                    canvas.clipRect(j, 0, k, mIntrinsicIconSize);
                }

                d.draw(canvas);
                d.clearColorFilter();
                d.setBounds(mOldBounds);
            }

            canvas.restore();
        }

        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {
            iconOtherScale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(),
                    mFolderIcon.getFolderInfo());
            float adjustScale = iconOtherScale * ADJUST_SCALE_SIZE;
            if (LauncherApplication.getContext().getResources().getBoolean(com.model.s10.launcher.R.bool.is_tablet)) {
                adjustScale = iconOtherScale * 0.6f;
            }
            int size = (int) (drawableSize * iconOtherScale);
            int scaledSize = (int) (drawableSize * adjustScale);
            // The shared slide distance is rewritten on every call from the adjusted scale.
            ITEM_SLIDE_OUT_DISTANCE_PX = (int) ((FolderIcon.FolderRingAnimator.sPreviewSize * adjustScale) * 1.2f);

            if (mIntrinsicIconSize != scaledSize || mTotalWidth != totalSize) {

                mIntrinsicIconSize = scaledSize;
                mTotalWidth = totalSize;
                // The space uses the adjusted scale, the same as the cells.
                mAvailableSpaceInPreview = (int) (adjustScale * ((FolderIcon.FolderRingAnimator.sPreviewSize - 2 * FolderIcon.FolderRingAnimator.sPreviewPadding)));

                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();

                if (Utilities.IS_IOS_LAUNCHER || !profile.isLandscape
                        || this.mFolderIcon.mFolder.mInfo.container != -100L) {
                    mPreviewOffsetX = (mTotalWidth - mAvailableSpaceInPreview) / 2;
                    // Centres the space in the icon width, minus 3% of the intrinsic size.
                    mPreviewOffsetX = (int) ((mTotalWidth - mAvailableSpaceInPreview - mIntrinsicIconSize * 0.06f) / 2.0f);
                    // Vertical centring is done within size, the folder-scaled drawable size,
                    // minus 3% of the intrinsic size.
                    mPreviewOffsetY = (int) ((size - mAvailableSpaceInPreview - mIntrinsicIconSize * 0.06f) / 2.0f);
                } else {
                    // In landscape, the grid width allows four gaps: (3 + 4 * 0.03) * intrinsic
                    // times the cell factor, centred on the background view.
                    mPreviewOffsetX = (int) (mFolderIcon.mPreviewBackground.getX() +
                            (mFolderIcon.mPreviewBackground.getWidth() - (3 * mIntrinsicIconSize +
                                    (4 * mIntrinsicIconSize) * mGapRadio)
                                    * (mAvailableSpaceInPreview * 1.0f / (3 * mIntrinsicIconSize))) / 2.0f);
                    // The vertical start is the background's Y minus the icon's top padding, with
                    // 6% of the intrinsic size taken off before halving.
                    mPreviewOffsetY = (int) ((mFolderIcon.mPreviewBackground.getY() -
                            mFolderIcon.getPaddingTop()) +
                            (size - mAvailableSpaceInPreview - mIntrinsicIconSize * 0.12f) / 2.0f);
                }
            }
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            FolderInfo info = mFolderIcon.getFolderInfo();
            if (info.customIcon) {
                return;
            }
            Folder folder = mFolderIcon.mFolder;
            if (folder == null)
                return;
            if (folder.getItemCount() == 0 && !mAnimating)
                return;
            ArrayList<View> items = new ArrayList<View>();

            if (folder.mFolderPagedView != null) {
                if (isFirstPage == false && mCurrentPageView != null
                        && mCurrentPageView.size() > 0) {

                    items = mCurrentPageView;
                    int numItemsToShow = Math.min(items.size(), 9);
                    // A view in the shared page list that is not a TextView throws a
                    // ClassCastException. The stack trace is printed and the rest of the page pass
                    // is skipped, while the first-page pass below still runs.
                    try {
                        TextView v = (TextView) items.get(0);

                        computePreviewDrawingParams(v.getCompoundDrawables()[1]);
                        for (int i = 0; i < numItemsToShow; i++) {
                            TextView v1 = (TextView) items.get(i);
                            Drawable front = v1.getCompoundDrawables()[1];
                            mParams = computePreviewItemDrawingParams(i, mParams);
                            mParams.drawable = front;
                            mParams.transX += mCurrentPageItemsTransX;

                            drawPreviewItem(canvas, mParams);
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }

            items = folder.getItemsInReadingOrder();
            Drawable d = null;
            TextView v;

            if (mAnimating) {
                d = mAnimParams.drawable;
                computePreviewDrawingParams(d);
            } else {
                if (items.size() > 0) {
                    v = (TextView) items.get(0);
                    d = v.getCompoundDrawables()[1];
                    computePreviewDrawingParams(d);
                }

            }
            if (!mAnimating) {
                // The first-page pass shows up to nine items and applies the same slide shift away
                // from the first page.
                int numItemsToShow = Math.min(items.size(), 9);
                for (int i = 0; i < numItemsToShow; i++) {
                    TextView v1 = (TextView) items.get(i);
                    Drawable front = v1.getCompoundDrawables()[1];
                    mParams = computePreviewItemDrawingParams(i, mParams);
                    mParams.drawable = front;
                    mParams.transX += isFirstPage ?
                            0 : mCurrentPageItemsTransX - ITEM_SLIDE_OUT_DISTANCE_PX;
                    drawPreviewItem(canvas, mParams);
                }
            } else {
                drawPreviewItem(canvas, mAnimParams);
            }
        }

        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            int[] center = new int[2];
            mParams = computePreviewItemDrawingParams(index,
                    mParams);
            mParams.transX += mPreviewOffsetX;
            mParams.transY += mPreviewOffsetY;

            float centerX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
            float centerY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(centerX);
            center[1] = Math.round(centerY);

            float scale = mParams.scale;

            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);
            to.offset(center[0] - dragView.getMeasuredWidth() / 2,
                    center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;

            float finalScale = scale * scaleFactor;
            // The value after to is 0.5 regardless of index.
            dragLayer.animateView(dragView, from, to, 0.5f,
                    finalScale, finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        @Override
        public final void animateFirstItem(final Drawable d, int duration,
                                     final AnimatorListenerAdapter finalOnCompleteRunnable) {
            computePreviewDrawingParams(d);
            final PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(
                    0, null);
            float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
            float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                    + mFolderIcon.mFolderName.getPaddingTop() / 2;

            mAnimParams.drawable = d;

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderFirstItemUpdateListener(this,
                    transX0, finalParams, transY0));
            animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderFirstItemAnimatorListener(this,
                    finalOnCompleteRunnable));

            animator.setDuration(duration);
            animator.start();
        }

        /**
         * Same slide as the other grids: instant over 100 ms with value 0, or from 0 to the
         * current slide distance over 500 ms.
         */
        public final void animateSlideAwayCurrent(boolean isInstant) {
            ValueAnimator animator = null;
            if (isInstant) {
                animator = ValueAnimator.ofFloat(0, 0);
                animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderInstantSlideUpdateListener(this));
                animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderInstantSlideEndListener(this));
                animator.setDuration(100);
            } else {
                animator = ValueAnimator.ofFloat(0,
                        ITEM_SLIDE_OUT_DISTANCE_PX);
                animator.addUpdateListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderSlideAwayUpdateListener(this));
                animator.addListener(new FolderPreviewStyleProviderFolderPreviewStyleGrid3ProviderSlideAwayEndListener(this));
                animator.setDuration(500);
            }

            animator.start();
        }

        @Override
        public final int getStyle() {
            // Style 4.
            return 4;
        }

        @Override
        public final int getPreviewBackground() {
            return com.model.s10.launcher.R.drawable.portal_ring_inner_holo;
        }
    }

    /**
     * Places up to four items around a circle inside the icon's background shape and draws them
     * inside a clip taken from that shape. Item scale depends on how many items are shown. Its
     * params list keeps one entry per visible item, each with its own slot animation.
     */
    protected static final class FolderPreviewStyleClippedProvider extends FolderPreviewStyleProvider {
        /**
         * Base radius of the circle of item centres, before widening for the item count.
         */
        private float mRadius;

        private int mIntrinsicIconSize, mTotalWidth;
        /**
         * mAvailableSpace is the preview size taken from the background. mBaselineIconScale fits
         * an intrinsic-size icon to that whole space.
         */
        private float mAvailableSpace, mBaselineIconScale;
        private boolean mIsRtl;
        private float mIconSize;
        /**
         * Drawable whose size drives the layout on each draw. It is taken from the first item
         * seen, or else a cell-sized FastBitmapDrawable is made, and it is not replaced afterwards
         * in this class.
         */
        private Drawable mReferenceDrawable;

        private Rect mOldBounds = new Rect();
        public boolean mAnimating;
        /**
         * The circle radius is 1.33 times half the preview. MAX_RADIUS_DILATION widens it for four
         * items, and the base scales run from 0.58 down to 0.48.
         */
        final float ITEM_RADIUS_SCALE_FACTOR = 1.33f;
        final float MAX_RADIUS_DILATION = .15f;
        final float MAX_SCALE = .58f, MIN_SCALE = .48f;

        /**
         * Scratch output for getPosition, reused on each call.
         */
        private float[] mTmpPoint = new float[2];
        private int mPrevTopPadding = -1;

        /**
         * One entry per item in the preview, at most four, indexed in reading order.
         * updateItemDrawingParams trims and extends it.
         */
        private ArrayList<PreviewItemDrawingParams> mDrawingParams = new ArrayList<PreviewItemDrawingParams>();
        Paint mBgPaint = new Paint();

        private FolderPreviewStyleClippedProvider(FolderIcon icon) {
            super(icon);
        }

        /**
         * Places slot index using the folder's total item count. Counts above four use the
         * four-item scale and positions, and indexes 4 and up are centred.
         */
        private PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
                                                                         PreviewItemDrawingParams params) {
            int numItemsInPreview = mFolderIcon.mFolder.getItemCount();
            float scale = scaleForNumItems(numItemsInPreview);
            float transX, transY;
            // Centred slot: half the space minus half the scaled icon, on both axes.
            if (index >= 4) {
                transY = transX = mAvailableSpace / 2 - mIconSize * scale / 2;
            } else {
                getPosition(index, numItemsInPreview, mTmpPoint);
                transX = mTmpPoint[0];
                transY = mTmpPoint[1];
            }

            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, scale, 0);
            }
            params.update(transX, transY, scale);
            // The overlay is forced to 0, so no tint or brightness change applies.
            params.overlayAlpha = 0;
            return params;
        }

        /**
         * Writes the top-left of slot pos into results. Counts below 2 are treated as 2 and counts
         * above 4 as 4. With 2 items the angle starts at pi, or at 0 in RTL so that the order is
         * mirrored. With 3 items the first
         * one is offset by pi/6, and with 4 by pi/4, stepping by 2 pi divided by the count.
         */
        private void getPosition(int pos, int numItemsInPreview, float[] results) {
            int numItems = Math.min(numItemsInPreview, 4);
            numItems = Math.max(numItems, 2);

            double startAngle = 0;
            int adjust = -1;
            double firstItemAngleFromCenter;

            if (numItems == 2) {
                adjust = 1;
                firstItemAngleFromCenter = 0;
                startAngle = mIsRtl ? 0 : Math.PI;
            } else if (numItems == 3) {
                startAngle = Math.PI;
                firstItemAngleFromCenter = Math.PI / 6;
            } else if (numItems == 4) {
                startAngle = Math.PI;
                firstItemAngleFromCenter = Math.PI / 4;
            } else {
                firstItemAngleFromCenter = 0;
                adjust = 0;
            }

            // The radius widens by 7.5% for each item above two, giving factors 1, 1.075 and 1.15.
            float radius = mRadius * ((numItems - 2) * MAX_RADIUS_DILATION / 2.0f + 1.0f);
            // With four items and a 100 px preview, mRadius 66.5 grows to 76.5, and slot 0 sits at
            // 3pi/4. With an 80 px icon at scale 0.6, its x and y are both about 50 - 27.0 - 24 =
            // -1.0, the top-left corner.
            double angle = startAngle + firstItemAngleFromCenter * adjust
                    + pos * (2 * Math.PI / numItems) * adjust;
            // Half the scaled icon is subtracted so the results give the icon's top-left corner
            // rather than its centre.
            float halfIconSize = mIconSize * scaleForNumItems(numItems) / 2.0f;
            results[0] = mAvailableSpace / 2.0f + (float) (Math.cos(angle) * radius / 2.0) - halfIconSize;
            results[1] = mAvailableSpace / 2.0f + (float) (-radius * Math.sin(angle) / 2.0) - halfIconSize;
            // For four items, slot 1 lands top right at pi/4, while slots 2 and 3 fall at -pi/4
            // and -3pi/4, bottom right and bottom left. Mirroring their x places slot 2 bottom
            // left and slot 3 bottom right, so the slots read left to right, top to bottom.
            if (numItems == 4) {
                if (pos == 3 || pos == 2) {
                    // Indices 2 and 3 are flipped both in terms of angle to
                    // center and x position, so flip the angle here.
                    results[0] = mAvailableSpace / 2.0f + (float) (radius *
                            Math.cos(angle + Math.PI) / 2.0) - halfIconSize;
                }
            }
        }

        /**
         * Base scale times mBaselineIconScale. With a 100 px preview and an 80 px icon this gives
         * 0.725 for up to two items, 0.6625 for three, and 0.6 for four or more.
         */
        private float scaleForNumItems(int numItems) {
            float baseScale;

            if (numItems <= 2) {
                baseScale = MAX_SCALE;
            } else if (numItems == 3) {
                baseScale = .53f;
            } else {
                baseScale = MIN_SCALE;
            }
            return baseScale * mBaselineIconScale;
        }

        @Override
        public final void computePreviewDrawingParams(int drawableSize, int totalSize) {
            // The raw drawable size is the key here, without a folder scale, and both keys start
            // at 0.
            if (mIntrinsicIconSize != drawableSize || mTotalWidth != totalSize) {
                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid()
                        .getDeviceProfile();

                mIntrinsicIconSize = drawableSize;
                mTotalWidth = totalSize;
                mPrevTopPadding = mFolderIcon.mFolderName.getPaddingTop();
                // The icon's background is set up first, because the preview size used below comes
                // from it.
                mFolderIcon.mBackground.setup(mFolderIcon.getResources().getDisplayMetrics(),
                        profile, mFolderIcon, mTotalWidth,
                        mFolderIcon.mFolderName.getPaddingTop());

                // The preview size from the background becomes the whole available space.
                int previewSize = mFolderIcon.mBackground.previewSize;

                boolean isRtl = Utilities.isRtl(mFolderIcon.getResources());
                mAvailableSpace = previewSize;

                // A 100 px preview gives a base radius of 66.5.
                mRadius = (ITEM_RADIUS_SCALE_FACTOR * previewSize) / 2;
                mIconSize = mIntrinsicIconSize;
                mIsRtl = isRtl;
                // The baseline scale fits an intrinsic-size icon to the whole preview, for example
                // 100 / 80 = 1.25.
                mBaselineIconScale = previewSize / (mIconSize * 1.0f);
                // Slot params are rebuilt without animation right after any layout change.
                updateItemDrawingParams(false);
            }
        }

        /**
         * Variant with an explicit item count. forIndex -1 centres params.drawable at its
         * intrinsic size with scale 1, so params and its drawable must both be non-null then.
         */
        public final PreviewItemDrawingParams computePreviewItemDrawingParams(int forIndex,
                                                                        int countSoFar, PreviewItemDrawingParams params) {
            if (forIndex == -1) {
                // This is an extra icon. We place it at the center of the preview
                // icon.
                float transX = (mAvailableSpace - params.drawable.getIntrinsicWidth()) / 2;
                float transY = (mAvailableSpace - params.drawable.getIntrinsicHeight()) / 2;
                params.update(transX, transY, 1);
                return params;
            }
            // The scale follows countSoFar, so a caller can lay out slots for a folder size other
            // than the current one.
            float scale = scaleForNumItems(countSoFar);
            float transX, transY;
            if (forIndex >= 4) {
                transY = transX = mAvailableSpace / 2 - mIconSize * scale / 2;
            } else {
                getPosition(forIndex, countSoFar, mTmpPoint);
                transX = mTmpPoint[0];
                transY = mTmpPoint[1];
            }
            if (params == null) {
                params = new PreviewItemDrawingParams(transX, transY, scale, 0);
            } else {
                params.update(transX, transY, scale);
                params.overlayAlpha = 0;
            }
            return params;
        }

        @Override
        public final void drawPreviewItems(Canvas canvas) {
            // The layout is refreshed from the reference drawable on each draw. Until that
            // drawable exists, the previous layout stays.
            if (mReferenceDrawable != null) {
                computePreviewDrawingParams(mReferenceDrawable);
            }
            int nextPosition;
            // The background is drawn here unless its drawing is delegated. This happens before
            // the folder check, so an icon with no folder still shows it.
            if (!mFolderIcon.mBackground.drawingDelegated()) {
                mFolderIcon.mBackground.drawBackground(canvas, mBgPaint);
            }
            if (mFolderIcon.mFolder == null) {
                return;
            }

            // restoreTo marks the level that restoreToCount returns to at the end.
            int restoreTo = canvas.save();
            // With an empty folder during an animation, only slot 0 is drawn, with no clip and no
            // base translation.
            if (mFolderIcon.mFolder.getItemCount() == 0 && mAnimating) {
                nextPosition = 0;
            } else {
                // We want the first item to be on top, visually, and since
                // drawables
                // with higher values of x in left/right, and y in top/bottom get
                // rendered on top we traverse the mCurrentDrawable in reverse
                // order
                if (Utilities.ATLEAST_JB && canvas.isHardwareAccelerated()) {
                    // When Utilities.ATLEAST_JB holds on a hardware-accelerated canvas, items go
                    // into an offscreen layer the size of the icon, and clipCanvasHardware trims
                    // that layer after drawing.
                    restoreTo = canvas.saveLayer(0, 0, mFolderIcon.getWidth(),
                            mFolderIcon.getHeight(), null,
                            Canvas.ALL_SAVE_FLAG);
                } else {
                    // Otherwise the canvas is clipped by the background's shape before anything is
                    // drawn.
                    restoreTo = canvas.save();
                    mFolderIcon.mBackground.clipCanvas(canvas);
                }
                // Slot positions are relative to the background's base offset.
                canvas.translate(mFolderIcon.mBackground.getBaseOffsetX(),
                        mFolderIcon.mBackground.getBaseOffsetY());
                // Drawing starts from the last params entry.
                nextPosition = mDrawingParams.size() - 1;
            }

            if (!mAnimating) {
                // Outside an animation, params are refreshed from the current items on every draw.
                updateItemDrawingParams(false);
            }

            // Reverse order draws slot 0 last so it sits on top. The size check covers a list that
            // is shorter than nextPosition.
            for (int i = nextPosition; i >= 0; i--) {
                if (i < mDrawingParams.size()) {
                    PreviewItemDrawingParams params = mDrawingParams.get(i);
                    // Hidden params are skipped, and their slots stay empty.
                    if (!params.hidden) {
                        canvas.save();
                        canvas.translate(params.transX, params.transY);
                        canvas.scale(params.scale, params.scale);
                        Drawable d = params.drawable;
                        if (d != null) {
                            mOldBounds.set(d.getBounds());
                            d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
                            // A FastBitmapDrawable gets overlayAlpha as its brightness for this
                            // draw, and its old brightness is put back afterwards.
                            if (d instanceof FastBitmapDrawable) {
                                FastBitmapDrawable fd = (FastBitmapDrawable) d;
                                int oldBrightness = fd.getBrightness();
                                fd.setBrightness(params.overlayAlpha);
                                d.draw(canvas);
                                fd.setBrightness(oldBrightness);
                            } else {
                                // Other drawables get a white SRC_ATOP filter with alpha
                                // overlayAlpha times 255. That is 0 for every slot computed in
                                // this class.
                                d.setColorFilter(Color.argb((int) (params.overlayAlpha * 255.0f),
                                        255, 255, 255), PorterDuff.Mode.SRC_ATOP);
                                d.draw(canvas);
                                d.clearColorFilter();
                            }
                            d.setBounds(mOldBounds);
                            // This restore runs only when a drawable exists. restoreToCount below
                            // unwinds any saves left open.
                            canvas.restore();
                        }
                    }
                }
            }
            // Trims the offscreen layer to the background shape before the layer is composited.
            if (Utilities.ATLEAST_JB && canvas.isHardwareAccelerated()) {
                mFolderIcon.mBackground.clipCanvasHardware(canvas);
            }
            // Returns the canvas to the level saved in restoreTo.
            canvas.restoreToCount(restoreTo);
            // The stroke is drawn after the restore, so it is not clipped and sits above the
            // items.
            if (!mFolderIcon.mBackground.drawingDelegated()) {
                mFolderIcon.mBackground.drawBackgroundStroke(canvas, mBgPaint);
            }
        }

        @Override
        public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                    final float scaleFactor, final int index, final Runnable finishCallback) {
            int[] center = new int[2];
            // The slot is placed as if the folder held index + 1 items, so a drop at index 2 uses
            // the three-item layout. mTmpParams is reused for this.
            mTmpParams = computePreviewItemDrawingParams(
                    index, index + 1, mTmpParams);
            // These offsets come from getOffsetX and getOffsetY, not from the base offsets used
            // when drawing.
            mTmpParams.transX += mFolderIcon.mBackground.getOffsetX();
            mTmpParams.transY += mFolderIcon.mBackground.getOffsetY();
            float transX = mTmpParams.transX + (mTmpParams.scale * mIntrinsicIconSize) / 2;
            float transY = mTmpParams.transY + (mTmpParams.scale * mIntrinsicIconSize) / 2;

            center[0] = Math.round(transX);
            center[1] = Math.round(transY);
            float scale = mTmpParams.scale;
            center[0] = Math.round(center[0] * scaleFactor);
            center[1] = Math.round(center[1] * scaleFactor);
            to.offset(center[0] - dragView.getMeasuredWidth() / 2,
                    center[1] - dragView.getMeasuredHeight() / 2);

            int duration = 400;

            float finalScale = scale * scaleFactor;
            // The value after to is 0.5 for indexes below 4 and 0 otherwise.
            dragLayer.animateView(dragView, from, to, index < 4 ? 0.5f : 0.0f, finalScale,
                    finalScale, duration,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                    finishCallback, 0, null);
        }

        /**
         * Scratch params reused by animateDragView.
         */
        protected PreviewItemDrawingParams mTmpParams = new PreviewItemDrawingParams(0, 0, 0, 255);
        private PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0, 0, 0, 0);

        @Override
        public final void animateFirstItem(Drawable d, int duration, AnimatorListenerAdapter runnable) {
            // Whether the index pair or the slot pair gets 0 and 2 depends on whether any slot
            // params exist yet. Both pairs are passed to FolderPreviewItemAnim.
            int fromIndex = -1, toIndex = -1;
            int fromSlot = -1, toSlot = -1;
            if (mDrawingParams.size() > 0) {
                fromIndex = 0;
                toIndex = 2;
            } else {
                fromSlot = 0;
                toSlot = 2;
            }
            // Slot 0 is laid out for the folder's current item count. An existing entry is updated
            // in place, otherwise a new one is created.
            PreviewItemDrawingParams p = computePreviewItemDrawingParams(0,
                    mDrawingParams.size() > 0 ? mDrawingParams.get(0) : null);
            // A newly created entry is appended, so the list can grow by one here.
            if (!mDrawingParams.contains(p)) {
                mDrawingParams.add(p);
            }
            p.drawable = d;
            // The listener receives this provider and runnable, and the animator starts
            // immediately.
            p.anim = new FolderIcon.FolderPreviewItemAnim(mFolderIcon, p, fromIndex, toIndex, fromSlot, toSlot,
                    duration, new FolderPreviewStyleProviderFolderPreviewStyleClippedProviderAnimatingStateListener(this, runnable));
            p.anim.mValueAnimator.start();
        }

        @Override
        public final int getStyle() {
            // Style 6.
            return 6;
        }

        /**
         * Syncs mDrawingParams with the folder's first four items in reading order. When animate
         * is false it also recomputes their positions.
         */
        public final void updateItemDrawingParams(boolean animate) {
            ArrayList<View> items = mFolderIcon.mFolder.getItemsInReadingOrder();
            int nItemsInPreview = Math.min(items.size(), 4);
            // offset records the list size before trimming, and it is passed to every slot
            // animation created below.
            int offset = mDrawingParams.size();

            // Remove any drawing parameters for which there is no longer an
            // item, from end to start.
            while (nItemsInPreview < mDrawingParams.size()) {
                // Entries beyond the item count are removed from the end.
                mDrawingParams.remove(mDrawingParams.size() - 1);
            }

            // Add extra drawing parameters for any items in the preview that
            // do not have any yet.
            while (nItemsInPreview > mDrawingParams.size()) {
                // Blank entries are added until there is one per shown item.
                mDrawingParams.add(new PreviewItemDrawingParams(0, 0, 0, 0));
            }

            // Update or add a drawable associated with an item
            for (int i = 0; i < mDrawingParams.size(); i++) {
                PreviewItemDrawingParams p = mDrawingParams.get(i);
                // Each item must be a TextView, and its top drawable becomes the slot's drawable.
                TextView v = (TextView) items.get(i);
                p.drawable = v.getCompoundDrawables()[1];

                // With animate true, positions are left as they are.
                if (!animate) {
                    computePreviewItemDrawingParams(i, p);
                    // The first drawable seen becomes the reference used for layout from then on.
                    if (mReferenceDrawable == null) {
                        mReferenceDrawable = p.drawable;
                    }
                }
                // A new animation is built for every slot on each call, but it is installed and
                // started only when the slot has none.
                FolderIcon.FolderPreviewItemAnim anim = new FolderIcon.FolderPreviewItemAnim(mFolderIcon, p, i, offset, i,
                        nItemsInPreview, 400, null);
                if (p.anim == null) {
                    p.anim = anim;
                    p.anim.mValueAnimator.start();
                }
            }
            try {
                // If no item supplied a reference, as with an empty folder, a FastBitmapDrawable
                // of the profile's cell size is used and the icon is invalidated. Any exception in
                // this step is caught and dropped.
                if (mReferenceDrawable == null) {

                    LauncherAppState app = LauncherAppState.getInstance();
                    if (app != null && app.getDynamicGrid() != null) {
                        DeviceProfile profile = app.getDynamicGrid().getDeviceProfile();
                        mReferenceDrawable = new FastBitmapDrawable(profile.cellWidthPx,
                                profile.cellHeightPx);

                        mFolderIcon.invalidate();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final int getPreviewBackground() {
            // No ring resource for this style, which draws its own background through mBackground.
            return 0;
        }
    }

    /**
     * Mutable per-slot state shared by all styles: translation relative to the preview area, scale
     * applied to an intrinsic-size drawable, and an overlay value. The overlay is an alpha from 0
     * to 255 in the stack and grid styles. In the clipped style it is a brightness, or is
     * multiplied by 255.
     */
    protected static final class PreviewItemDrawingParams {
        PreviewItemDrawingParams(float transX, float transY, float scale, int overlayAlpha) {
            this.transX = transX;
            this.transY = transY;
            this.scale = scale;
            this.overlayAlpha = overlayAlpha;
        }

        /**
         * The drawable drawn in this slot. It is not owned, since it usually comes from an item
         * view.
         */
        Drawable drawable;
        float transX, transY;
        float scale;
        /**
         * Overlay value as described above. update leaves it unchanged.
         */
        int overlayAlpha;
        /**
         * Slot animation used by the clipped style. updateItemDrawingParams installs one only
         * while this is null.
         */
        public FolderIcon.FolderPreviewItemAnim anim;
        /**
         * Read only by the clipped style's drawing loop, which skips slots where it is true.
         */
        boolean hidden;

        @Override
        public final String toString() {
            // Lists position and scale only, without overlay or drawable.
            return "transX:" + transX + " transY:" + transY + " scale:" + scale;
        }

        /**
         * Sets position and scale and leaves overlayAlpha, drawable, anim and hidden unchanged.
         */
        protected final void update(float x, float y, float scale) {
            transX = x;
            transY = y;
            this.scale = scale;
        }
    }
}
