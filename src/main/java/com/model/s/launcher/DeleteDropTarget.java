package com.model.s.launcher;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * The "remove" drop target: an item of the home screen (a page, the dock, a folder there) dropped
 * or flung on it leaves the home screen. An app or shortcut of a page or the dock first leaves
 * only the screen, with a popup that can take the removal back; the database forgets it when the
 * popup closes. A folder, or a widget, goes at once.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    private static final int DELETE_ANIMATION_DURATION = 285;
    private static final int FLING_DELETE_ANIMATION_DURATION = 350;
    /** How long the removal popup stays before the removal goes ahead. */
    private static final long REMOVE_POPUP_DURATION = 5000L;

    private ColorStateList mOriginalTextColor;
    private TransitionDrawable mRemoveDrawable;
    private TransitionDrawable mCurrentDrawable;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Also takes the items flung upwards. */
    @Override
    public void setup(Launcher launcher, DragController dragController) {
        super.setup(launcher, dragController);
        dragController.setFlingToDeleteDropTarget(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mOriginalTextColor = getTextColors();

        final Resources r = getResources();
        mHoverColor = r.getColor(R.color.delete_target_hover_tint);
        mRemoveDrawable = (TransitionDrawable) r.getDrawable(R.drawable.remove_target_selector);
        mRemoveDrawable.setCrossFadeEnabled(true);
        setCompoundDrawablesRelativeWithIntrinsicBounds(mRemoveDrawable, null, null, null);
        mCurrentDrawable = mRemoveDrawable;

        // On small screens in landscape, only the icon is shown, to save room.
        if (r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!LauncherAppState.getInstance().isScreenLarge()) {
                setText("");
            }
        }
    }

    /** Whether the drag is of a folder of the workspace (a page or the dock). */
    public static boolean isWorkspaceFolder(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof FolderInfo;
    }

    private static boolean isHomeScreenContainer(long container) {
        return container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                || container == LauncherSettings.Favorites.CONTAINER_HOTSEAT;
    }

    /**
     * Whether the item can be removed here: an app, shortcut, folder or widget dragged from the
     * workspace, or an app dragged out of a folder of the workspace. A private folder that still
     * holds apps stays, as the long-press menu keeps it.
     */
    private boolean willAcceptDrop(DragSource source, Object info) {
        if (source instanceof Workspace) {
            if (info instanceof FolderInfo) {
                return !(((FolderInfo) info).itemType == LauncherSettings.Favorites.ITEM_TYPE_PRIVATE_FOLDER
                        && privateFolderHoldsApps());
            }
            return info instanceof ShortcutInfo || info instanceof LauncherAppWidgetInfo;
        }
        if (source instanceof Folder) {
            final FolderInfo folderInfo = ((Folder) source).mInfo;
            return info instanceof ShortcutInfo && folderInfo != null && isHomeScreenContainer(folderInfo.container);
        }
        return false;
    }

    private boolean privateFolderHoldsApps() {
        for (Object app : AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(getContext()))) {
            if (app != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return willAcceptDrop(d.dragSource, d.dragInfo);
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        final boolean isVisible = willAcceptDrop(source, info);
        mActive = isVisible;

        mCurrentDrawable = mRemoveDrawable;
        mCurrentDrawable.resetTransition();
        setTextColor(mOriginalTextColor);
        setVisibility(View.VISIBLE);
        // The button's frame shows only for items it can remove
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
        mActive = false;
    }

    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        mCurrentDrawable.startTransition(mTransitionDuration);
        setTextColor(mHoverColor);
    }

    @Override
    public void onDragExit(DragObject d) {
        super.onDragExit(d);
        if (!d.dragComplete) {
            mCurrentDrawable.resetTransition();
            setTextColor(mOriginalTextColor);
        } else {
            // The item keeps the colour on its way into the bin
            d.dragView.setColor(mHoverColor);
        }
    }

    @Override
    public void onDrop(DragObject d) {
        animateToTrashAndCompleteDrop(d);
    }

    /** Shrinks the drag view into the icon, then removes the item. */
    private void animateToTrashAndCompleteDrop(final DragObject d) {
        final DragLayer dragLayer = mLauncher.getDragLayer();
        final Rect from = new Rect();
        dragLayer.getViewRectRelativeToSelf(d.dragView, from);
        final Drawable icon = mCurrentDrawable;
        final Rect to = getIconRect(d.dragView.getMeasuredWidth(), d.dragView.getMeasuredHeight(),
                icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        final float scale = (float) to.width() / from.width();

        final Runnable onAnimationEndRunnable = new Runnable() {
            @Override
            public void run() {
                completeDrop(d);
            }
        };
        dragLayer.animateView(d.dragView, from, to, 0.1f, 0.1f * scale, 0.1f * scale, DELETE_ANIMATION_DURATION,
                new DecelerateInterpolator(2), new LinearInterpolator(), onAnimationEndRunnable,
                DragLayer.ANIMATION_END_DISAPPEAR, null);
    }

    /**
     * Removes the dropped item. The source has taken its view off the screen already.
     */
    private void completeDrop(DragObject d) {
        final ItemInfo item = (ItemInfo) d.dragInfo;
        if (item instanceof ShortcutInfo) {
            if (isHomeScreenContainer(item.container)) {
                showRemovePopup(item);
            } else {
                // Out of a folder: it is gone from the folder already
                LauncherModel.deleteItemFromDatabase(mLauncher, item);
            }
        } else if (item instanceof FolderInfo) {
            final FolderInfo folderInfo = (FolderInfo) item;
            LauncherModel.deleteFolderContentsFromDatabase(mLauncher, folderInfo);
            if (Launcher.sFolders != null) {
                Launcher.sFolders.remove(folderInfo.id);
            }
        } else if (item instanceof LauncherAppWidgetInfo) {
            final LauncherAppWidgetInfo launcherAppWidgetInfo = (LauncherAppWidgetInfo) item;
            LauncherModel.deleteItemFromDatabase(mLauncher, launcherAppWidgetInfo);
            final LauncherAppWidgetHost appWidgetHost = mLauncher.getAppWidgetHost();
            if (appWidgetHost != null) {
                // The host is told off the main thread
                new DeleteDropTargetWidgetIdDeleteThread(this, "deleteAppWidgetId", appWidgetHost, launcherAppWidgetInfo).start();
            }
        }
    }

    /**
     * The popup over the bottom of the screen that can take the removal back: the item is
     * forgotten when it closes (on its own after a while, or by a touch outside), unless its undo
     * was tapped, which puts the item back.
     */
    private void showRemovePopup(ItemInfo item) {
        final boolean[] ensureRemove = {true};
        final int popupWidth = (int) (mLauncher.getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
        final View content = LayoutInflater.from(mLauncher).inflate(R.layout.remove_toast, mLauncher.mWorkspace, false);
        final TextView revoke = (TextView) content.findViewById(R.id.tv_revoke);
        final PopupWindow window = new PopupWindow(content, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAnimationStyle(R.style.animTranslate);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(mLauncher.mWorkspace, Gravity.BOTTOM, 0, 220);
        window.setOnDismissListener(new DeleteDropTargetPopupDismissListener(this, ensureRemove, item));
        revoke.setOnClickListener(new DeleteDropTargetUndoClickListener(this, ensureRemove, window));
        new Handler().postDelayed(new DeleteDropTargetPopupTimeoutRunnable(this, window), REMOVE_POPUP_DURATION);
    }

    /**
     * The item was flung upwards: the drag view flies into the icon along a curve that starts in
     * the fling's direction, and the item is removed.
     */
    @Override
    public void onFlingToDelete(final DragObject d, int x, int y, PointF vel) {
        // The item is not tinted while it flies
        d.dragView.setColor(0);
        d.dragView.updateInitialScaleToCurrentScale();

        final DragLayer dragLayer = mLauncher.getDragLayer();
        final int duration = FLING_DELETE_ANIMATION_DURATION;
        final long startTime = AnimationUtils.currentAnimationTimeMillis();
        // The animation goes on from where the fling is, by the time it gets its first frame
        final TimeInterpolator tInterpolator = new DeleteDropTargetFlingOffsetInterpolator(this, startTime, duration);
        final ValueAnimator.AnimatorUpdateListener updateCb = createFlingToTrashAnimatorListener(dragLayer, d, vel);

        final Runnable onAnimationEndRunnable = new Runnable() {
            @Override
            public void run() {
                completeDrop(d);
                mLauncher.getDragController().onDeferredEndFling(d);
            }
        };
        dragLayer.animateView(d.dragView, updateCb, duration, tInterpolator, onAnimationEndRunnable,
                DragLayer.ANIMATION_END_DISAPPEAR, null);
    }

    /**
     * The flight into the bin: a quadratic curve from the drag view through a point along the
     * fling (the farther up the faster it was) to the icon, shrinking and fading the view.
     */
    private ValueAnimator.AnimatorUpdateListener createFlingToTrashAnimatorListener(DragLayer dragLayer,
            DragObject d, PointF vel) {
        final Rect to = getIconRect(d.dragView.getMeasuredWidth(), d.dragView.getMeasuredHeight(),
                mCurrentDrawable.getIntrinsicWidth(), mCurrentDrawable.getIntrinsicHeight());
        final Rect from = new Rect();
        dragLayer.getViewRectRelativeToSelf(d.dragView, from);

        // At half the fastest fling or more the curve bends up to the top of the screen
        final float maxFling = ViewConfiguration.get(mLauncher).getScaledMaximumFlingVelocity() / 2f;
        final float vp = Math.min(1f, Math.abs(vel.length()) / maxFling);
        final int offsetY = (int) (-from.top * vp);
        final int offsetX = (int) (offsetY / (vel.y / vel.x));
        final float y2 = from.top + offsetY;
        final float x2 = from.left + offsetX;
        final float x1 = from.left;
        final float y1 = from.top;
        final float x3 = to.left;
        final float y3 = to.top;

        final TimeInterpolator scaleAlphaInterpolator = new DeleteDropTargetScaleAlphaInterpolator(this);
        return new DeleteDropTargetFlingToTrashAnimatorListener(this, dragLayer, scaleAlphaInterpolator, x1, x2, x3, y1, y2, y3);
    }
}
