// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.model.s.launcher.widget.HotseatCellLayout;
import com.model.s.launcher.widget.QuickAction;

import java.util.List;

public class Workspace extends SmoothPagedView {
    public static boolean isStartAnimationTOEditMode;
    public static boolean mDoubleTapGestureOn;
    public static boolean mPinchGestureOn;
    public static boolean mSwipeGestureOn;
    public static boolean sTwoFingersRotateOn;
    public static boolean sTwoFingersUpDownOn;

    public boolean mAnimatingViewIntoPlace;
    public DragController mDragController;
    public HotseatCellLayout mHotseatCellLayout;
    public boolean mIsDragOccuring;
    public boolean mIsLandscape;
    public Launcher mLauncher;
    public float[] mNewBackgroundAlphas;
    public float[] mOldBackgroundAlphas;
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    public QuickAction mQuickAction;
    public boolean mReduceInfo;
    public State mState;
    public boolean mTabEmptySpace;
    public int[] mTargetCell;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public enum State { NORMAL, OVERVIEW }

    public enum Direction { Y }

    public interface ItemOperator extends com.model.s.launcher.ItemOperator {
    }

    public static boolean isUriShortcut(Launcher launcher, ItemInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addApplicationShortcut(ShortcutInfo info, CellLayout target, long container, long screenId,
            boolean insertAtFirst, int intersectX, int intersectY) {
        throw new UnsupportedOperationException("scaffold");
    }

    public View addApplicationShortcutWithReturn(ShortcutInfo info, CellLayout target, long container,
            int intersectX, int intersectY) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addEmptyScreenBeforeSpecialScreen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean addExtraEmptyScreen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addExtraEmptyScreenOnDrag() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY,
            boolean insert) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void beginDragShared(View child, DragSource source) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void buildPageHardwareLayers() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void commitExtraEmptyScreen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void createFolderWithDragviews() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void dismissQuickAction() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void enterOverviewMode() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void enterOverviewMode(boolean animated) {
        throw new UnsupportedOperationException("scaffold");
    }

    public int[] estimateItemSize(int hSpan, int vSpan, boolean springLoaded) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void exitOverviewMode(boolean animated) {
        throw new UnsupportedOperationException("scaffold");
    }

    public CellLayout getCurrentDropLayout() {
        throw new UnsupportedOperationException("scaffold");
    }

    public FolderIcon getFolderIconForId(long id) {
        throw new UnsupportedOperationException("scaffold");
    }

    public long getIdForScreen(CellLayout layout) {
        throw new UnsupportedOperationException("scaffold");
    }

    public Folder getOpenFolder() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getPageIndexForScreenId(long screenId) {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getPageNearestToCenterOfScreen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public CellLayout getParentCellLayoutForView(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    public long getScreenIdForPageIndex(int index) {
        throw new UnsupportedOperationException("scaffold");
    }

    public View getViewForId(long id) {
        throw new UnsupportedOperationException("scaffold");
    }

    public List<View> getViewForIntent(Intent intent) {
        throw new UnsupportedOperationException("scaffold");
    }

    public View getViewForTag(Object tag) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isFinishedSwitchingState() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isInOverviewMode() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isLooper() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isSmall() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void moveToDefaultScreen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void moveToScreen(int page) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDragStartedWithItem(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDragStartedWithItem(PendingAddItemInfo info, Bitmap b, boolean clipAlpha) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onTransitionEnd() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean overScrollEnd() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void removeCellToHotseat() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setBackgroundAlpha(float alpha) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setHotseatPageIndicatorAlpha(float alpha) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setHotseatTranslationAndAlpha(Direction direction, float translation, float alpha) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setWorkspaceYTranslationAndAlpha(float translation, float alpha) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void stripEmptyScreens() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void tidyByShakeLeftUp() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void updateItemLocationsInDatabase(CellLayout cl) {
        throw new UnsupportedOperationException("scaffold");
    }

    // core-badges: the badge members core-workspace's real Workspace has.
    public void setBadgeCount(String packageName, int count) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void updateIconBadges(java.util.Set<com.model.s.launcher.notificationbadge.badge.PackageKey> updatedBadges) {
        throw new UnsupportedOperationException("scaffold");
    }
}
