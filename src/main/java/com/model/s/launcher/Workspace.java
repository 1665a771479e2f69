package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.android.pagetransforms.PageTransform;
import com.android.pagetransforms.TransformManager;
import com.model.s.launcher.notificationbadge.badge.PackageKey;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s.launcher.widget.HotseatCellLayout;
import com.model.s.launcher.widget.QuickAction;
import com.model.s.widget.rahmen.RahmenWidgetExtras;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home pages: one CellLayout per desktop screen, in the order the database keeps them, paged
 * sideways. It places the launcher's items (apps, shortcuts, folders, widgets) on the pages and in
 * the dock, moves them by drag and drop (making folders when an icon is dropped on an icon) and
 * writes every change through LauncherModel. In overview mode the pages shrink and screens can be
 * added, reordered and deleted; pages left empty are stripped. Gestures on empty desktop space
 * (double tap, pinch, swipe, two-finger up/down and rotate) run the actions the gesture settings
 * chose, through GestureActionUtil.
 */
public class Workspace extends SmoothPagedView implements DropTarget, DragSource, DragController.DragListener {
    private static final String TAG = "Launcher.Workspace";

    /** The screen id of the empty page added at the end while an item is dragged. */
    static final long EXTRA_EMPTY_SCREEN_ID = -201;

    // The gesture settings: whether any action is set for each kind of gesture (see
    // AppChooserActivity, which keeps them in step with the settings).
    public static boolean isStartAnimationTOEditMode;
    public static boolean mDoubleTapGestureOn;
    public static boolean mPinchGestureOn;
    public static boolean mSwipeGestureOn;
    public static boolean sTwoFingersRotateOn;
    public static boolean sTwoFingersUpDownOn;

    private static final int STATE_CHANGE_DURATION = 300;
    private static final int DROP_ANIMATION_DURATION = 300;

    // The gesture types GestureActionUtil.startGestureAction resolves.
    private static final int GESTURE_SWIPE_UP = 3;
    private static final int GESTURE_SWIPE_DOWN = 4;
    private static final int GESTURE_PINCH_IN = 5;
    private static final int GESTURE_PINCH_OUT = 6;
    private static final int GESTURE_TWO_FINGERS_UP = 10;
    private static final int GESTURE_TWO_FINGERS_DOWN = 11;
    private static final int GESTURE_TWO_FINGERS_ROTATE_CCW = 12;
    private static final int GESTURE_TWO_FINGERS_ROTATE_CW = 13;

    /** Two fingers ending closer than this share of their first distance pinch in (farther: out). */
    private static final float PINCH_IN_RATIO = 0.7f;
    private static final float PINCH_OUT_RATIO = 1.3f;
    /** Degrees two fingers must turn for a rotate gesture. */
    private static final float ROTATE_DEGREES = 30f;
    /** A swipe must run this many dp up or down, at least twice as far as across. */
    private static final int SWIPE_DISTANCE_DP = 80;

    // The long-click menu's own actions that QuickAction has no item builder for
    // (WorkspaceQuickActionListener handles them).
    private static final int ACTION_RESIZE_WIDGET = 104;
    private static final int ACTION_FREE_STYLE_SETTINGS = 108;
    private static final int ACTION_CLOCK_SETTINGS = 109;
    private static final int ACTION_DISSOLVE_FOLDER = 110;
    private static final int ACTION_RENAME_FOLDER = 112;

    // The built-in widgets with a settings screen of their own.
    private static final int KK_WIDGET_CLOCK = 8090;
    private static final int KK_WIDGET_FREE_STYLE = 8091;

    private static final int DRAG_MODE_NONE = 0;
    private static final int DRAG_MODE_CREATE_FOLDER = 1;
    private static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    private static final int DRAG_MODE_REORDER = 3;

    /** NORMAL: the pages at full size; SPRING_LOADED: a drag from the drawer; SMALL: shrunk for the drawer; OVERVIEW: edit mode. */
    public enum State { NORMAL, SPRING_LOADED, SMALL, OVERVIEW }

    /** Which way the dock moves when it slides (the App Library moves it down, for one). */
    public enum Direction {
        X(new WorkspaceDirectionTranslationXProperty()),
        Y(new WorkspaceDirectionTranslationYProperty());

        @SuppressWarnings("rawtypes")
        final Property viewProperty;

        @SuppressWarnings("rawtypes")
        Direction(Property viewProperty) {
            this.viewProperty = viewProperty;
        }
    }

    /** Visits the items of the pages and the dock; returning true ends the walk. */
    public interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    public Launcher mLauncher;
    public DragController mDragController;
    private IconCache mIconCache;
    public State mState = State.NORMAL;
    private boolean mIsSwitchingState;
    private float mTransitionProgress = 1f;

    /** The pages by screen id, and the screen ids in page order. */
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    /** In overview mode, the page at the end whose click adds a screen. */
    private CellLayout mAddScreenPage;
    boolean mDeferRemoveExtraEmptyScreen;
    private boolean mStripScreensOnPageStopMoving;

    /** The dock's page the last dock change was made on. */
    public HotseatCellLayout mHotseatCellLayout;
    public boolean mIsLandscape;
    /** Whether removeCellToHotseat stores the shrunk dock itself (false while a caller does it). */
    public boolean mReduceInfo = true;

    private View.OnLongClickListener mLongClickListener;

    // Drag and drop.
    /** The item being dragged off a page or the dock, while it is. */
    private CellLayout.CellInfo mDragInfo;
    public int[] mTargetCell = new int[2];
    private final int[] mTempCell = new int[2];
    private final float[] mDragViewVisualCenter = new float[2];
    private CellLayout mDragTargetLayout;
    private Bitmap mDragOutline;
    public boolean mIsDragOccuring;
    public boolean mAnimatingViewIntoPlace;
    private boolean mChildrenLayersEnabled = true;
    private int mDragMode = DRAG_MODE_NONE;
    private boolean mCreateUserFolderOnDrop;
    private boolean mAddToExistingFolderOnDrop;
    private FolderIcon.FolderRingAnimator mDragFolderRingAnimator;
    private FolderIcon mDragOverFolderIcon;
    private float mMaxDistanceForFolderCreation;
    private boolean mDeferDropAfterUninstall;
    private boolean mUninstallSuccessful;
    Runnable mDeferredAction;
    /** Where the drag started, to tell a pick-up from a move (the long-click menu stays for a pick-up). */
    private int mDragStartX = -1;
    private int mDragStartY = -1;
    /** A dock grown by one cell for the drag hovering over it, until the drop or the exit. */
    private HotseatCellLayout mExpandedHotseatLayout;

    /** The long-click menu of the item just picked up, while it shows. */
    public QuickAction mQuickAction;
    /** The KK widget whose setup screen is open, waiting for its result broadcast. */
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    private final WorkspaceWidgetCreateReceiver mWidgetCreateReceiver = new WorkspaceWidgetCreateReceiver(this);
    private boolean mWidgetCreateReceiverRegistered;

    // Background alphas of the pages at the start and end of a state change, by page index.
    public float[] mOldBackgroundAlphas;
    public float[] mNewBackgroundAlphas;
    private float mBackgroundAlpha;
    private final Drawable mBackground = new ColorDrawable(0x66000000);
    private final float mOverviewModeShrinkFactor;
    private AnimatorSet mStateAnimator;

    // Gestures.
    private final GestureDetector mDoubleTapDetector;
    /** Whether the touch that is going on began on empty page space (no item under it). */
    public boolean mTabEmptySpace;
    private float mDownX;
    private float mDownY;
    private boolean mTwoFingerGesture;
    private float mTwoFingerStartDistance;
    private float mTwoFingerStartAngle;
    private float mTwoFingerStartY;
    private float mTwoFingerDistance;
    private float mTwoFingerAngle;
    private float mTwoFingerY;
    private final int mTouchSlopPx;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mOverviewModeShrinkFactor =
                getResources().getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f;
        mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mTouchSlopPx = ViewConfiguration.get(context).getScaledTouchSlop();
        mDoubleTapDetector = new GestureDetector(context, new WorkspaceDoubleTapGestureListener(this));
        // An icon dropped this close to another icon's centre makes a folder with it.
        mMaxDistanceForFolderCreation = 0.55f * getResources().getDimensionPixelSize(R.dimen.workspace_icon_size);
        // The pages are drawn over a dimmed background in overview and spring-loaded mode.
        setWillNotDraw(false);
        setHapticFeedbackEnabled(false);
        readGestureSettings(context);
    }

    /** Turns each gesture on when the settings give it (or its partner) an action. */
    private static void readGestureSettings(Context context) {
        mSwipeGestureOn = SettingData.getGuestureSwipeUp(context) != 0 || SettingData.getGuestureSwipeDown(context) != 0;
        mPinchGestureOn = SettingData.getGuesturePinchIn(context) != 0 || SettingData.getGuesturePinchOut(context) != 0;
        mDoubleTapGestureOn = SettingData.getGuestureDesktopDoubleTap(context) != 0;
        sTwoFingersUpDownOn = SettingData.getGuestureTwoFingersUp(context) != 0
                || SettingData.getGuestureTwoFingersDown(context) != 0;
        sTwoFingersRotateOn = SettingData.getGuestureTwoFingersRotateCCW(context) != 0
                || SettingData.getGuestureTwoFingersRotateCW(context) != 0;
    }

    /** The launcher hands over its drag controller once it has made it. */
    public void setup(DragController dragController) {
        mDragController = dragController;
    }

    /** The long-click listener (the launcher) goes on every page and every item added to one. */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        mLongClickListener = l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(l);
        }
        super.setOnLongClickListener(l);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The built-in widgets' setup screens report back through these broadcasts.
        if (!mWidgetCreateReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(RahmenWidgetExtras.ACTION_SELECT_RAHMEN_TO_PHOTO);
            filter.addAction("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            filter.addAction("action_clock_view_update");
            filter.addAction("action_create_search_widget_view");
            getContext().registerReceiver(mWidgetCreateReceiver, filter);
            mWidgetCreateReceiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWidgetCreateReceiverRegistered) {
            getContext().unregisterReceiver(mWidgetCreateReceiver);
            mWidgetCreateReceiverRegistered = false;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The icon editor and the dock gesture dialog are built for the old size: show them anew.
        if (mLauncher != null) {
            post(new WorkspaceReshowEditItemRunnable(this));
            if (mLauncher.dockGesturesInfo != null) {
                post(new WorkspaceReshowDockGesturesRunnable(this));
            }
        }
    }

    // ---- screens ------------------------------------------------------------------------------

    /** A new page for the screen, at the end. */
    public long insertNewWorkspaceScreen(long screenId) {
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    /** A new page for the screen at the given page index. */
    public long insertNewWorkspaceScreen(long screenId, int insertIndex) {
        if (mWorkspaceScreens.containsKey(screenId)) {
            throw new RuntimeException("Screen id " + screenId + " already exists!");
        }
        CellLayout newScreen = createPage();
        mWorkspaceScreens.put(screenId, newScreen);
        // The screen order counts desktop screens only: the add page is not one.
        int orderIndex = Math.min(insertIndex, mScreenOrder.size());
        mScreenOrder.add(orderIndex, screenId);
        addView(newScreen, insertIndex, new PagedView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mState == State.OVERVIEW) {
            newScreen.setBackgroundAlpha(1f);
        }
        return screenId;
    }

    private CellLayout createPage() {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(Math.max(1, SettingData.getDesktopGridColumn(getContext())),
                Math.max(1, SettingData.getDesktopGridRow(getContext())));
        page.setOnLongClickListener(mLongClickListener);
        // In overview mode a tap on a page goes back to the desktop on that page.
        page.setOnClickListener(mLauncher);
        page.setSoundEffectsEnabled(false);
        return page;
    }

    /** Adds the empty page at the end that a drag can drop onto; false when there is one already. */
    public boolean addExtraEmptyScreen() {
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID, mScreenOrder.size());
            // A tap on the empty page opens overview mode, where the screens are managed.
            getScreenWithId(EXTRA_EMPTY_SCREEN_ID).setOnClickListener(new WorkspaceExtraEmptyScreenClickListener(this));
            return true;
        }
        return false;
    }

    /** While an item is dragged, a page it can go to alone waits at the end. */
    public void addExtraEmptyScreenOnDrag() {
        boolean lastChildOnScreen = false;
        boolean childOnFinalScreen = false;
        if (mDragInfo != null && mDragInfo.cell != null) {
            CellLayout parent = getParentCellLayoutForView(mDragInfo.cell);
            if (parent != null && parent.getShortcutsAndWidgets().getChildCount() == 1) {
                lastChildOnScreen = true;
            }
            if (parent != null && getIdForScreen(parent) == getLastScreenId()) {
                childOnFinalScreen = true;
            }
        }
        // The dragged item alone on the last page: that page takes the empty page's part.
        if (lastChildOnScreen && childOnFinalScreen) {
            return;
        }
        addExtraEmptyScreen();
    }

    private long getLastScreenId() {
        for (int i = mScreenOrder.size() - 1; i >= 0; i--) {
            if (mScreenOrder.get(i) != EXTRA_EMPTY_SCREEN_ID) {
                return mScreenOrder.get(i);
            }
        }
        return -1;
    }

    /** Takes the extra empty page away again, unless something was dropped onto it. */
    public void removeExtraEmptyScreen() {
        CellLayout extra = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        if (extra == null || extra.getShortcutsAndWidgets().getChildCount() > 0) {
            return;
        }
        int currentPage = getNextPage();
        int index = indexOfChild(extra);
        mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
        removeView(extra);
        if (index >= 0 && index <= currentPage && currentPage > 0) {
            setCurrentPage(currentPage - 1);
        }
    }

    /** The extra empty page becomes a desktop screen of its own, stored with a new id. */
    public void commitExtraEmptyScreen() {
        CellLayout cl = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        if (cl == null) {
            return;
        }
        long newId = generateNewScreenId();
        mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
        mWorkspaceScreens.put(newId, cl);
        mScreenOrder.add(newId);
        cl.setOnClickListener(mLauncher);
        persistScreenOrder();
    }

    /**
     * Adds an empty screen before the add page of overview mode (at the end out of it), stores the
     * new order and shows the new page: it takes the add page's place, which moves one on.
     */
    public void addEmptyScreenBeforeSpecialScreen() {
        long newId = generateNewScreenId();
        int index = mAddScreenPage != null && indexOfChild(mAddScreenPage) >= 0
                ? indexOfChild(mAddScreenPage) : getChildCount();
        insertNewWorkspaceScreen(newId, index);
        persistScreenOrder();
        setCurrentPage(index);
    }

    /** A screen id no page has: one more than the largest. */
    private long generateNewScreenId() {
        long max = -1;
        for (long id : mScreenOrder) {
            max = Math.max(max, id);
        }
        return max + 1;
    }

    /**
     * Deletes a screen with everything on it (from the pages and the database) and stores the new
     * order. The last screen stays.
     */
    public void deleteScreen(long screenId) {
        CellLayout page = mWorkspaceScreens.get(screenId);
        if (page == null || realScreenCount() <= 1) {
            return;
        }
        ShortcutAndWidgetContainer items = page.getShortcutsAndWidgets();
        for (int i = items.getChildCount() - 1; i >= 0; i--) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof FolderInfo) {
                LauncherModel.deleteFolderContentsFromDatabase(mLauncher, (FolderInfo) tag);
            } else if (tag instanceof ItemInfo) {
                LauncherModel.deleteItemFromDatabase(mLauncher, (ItemInfo) tag);
            }
        }
        int currentPage = getNextPage();
        int index = indexOfChild(page);
        mWorkspaceScreens.remove(screenId);
        mScreenOrder.remove(screenId);
        removeView(page);
        persistScreenOrder();
        if (index <= currentPage && currentPage > 0) {
            setCurrentPage(currentPage - 1);
        }
    }

    private int realScreenCount() {
        int count = 0;
        for (long id : mScreenOrder) {
            if (id != EXTRA_EMPTY_SCREEN_ID) {
                count++;
            }
        }
        return count;
    }

    /** Removes every page (the launcher binds them anew). */
    public void removeAllWorkspaceScreens() {
        removeAllViews();
        mWorkspaceScreens.clear();
        mScreenOrder.clear();
        mAddScreenPage = null;
    }

    /**
     * Removes the screens nothing is on and stores the new order. One screen always stays: when
     * all are empty, the first is kept. Waits while the pages move.
     */
    public void stripEmptyScreens() {
        if (isPageMoving()) {
            mStripScreensOnPageStopMoving = true;
            return;
        }
        int currentPage = getNextPage();
        ArrayList<Long> removeScreens = new ArrayList<Long>();
        for (long id : mScreenOrder) {
            CellLayout cl = mWorkspaceScreens.get(id);
            if (id >= 0 && cl.getShortcutsAndWidgets().getChildCount() == 0) {
                removeScreens.add(id);
            }
        }
        if (removeScreens.size() == realScreenCount() && !removeScreens.isEmpty()) {
            removeScreens.remove(0);
        }
        int pageShift = 0;
        for (long id : removeScreens) {
            CellLayout cl = mWorkspaceScreens.remove(id);
            mScreenOrder.remove(id);
            if (indexOfChild(cl) < currentPage) {
                pageShift++;
            }
            removeView(cl);
        }
        if (!removeScreens.isEmpty()) {
            persistScreenOrder();
            setCurrentPage(Math.max(0, currentPage - pageShift));
        }
    }

    /** Writes the screens' order (the extra empty screen is not stored). */
    private void persistScreenOrder() {
        LauncherModel.updateWorkspaceScreenOrder(getContext(), mScreenOrder);
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    /** The screen id of a page, or -1 for a view that is no desktop page. */
    public long getIdForScreen(CellLayout layout) {
        for (long id : mWorkspaceScreens.keySet()) {
            if (mWorkspaceScreens.get(id) == layout) {
                return id;
            }
        }
        return -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public long getScreenIdForPageIndex(int index) {
        View page = getChildAt(index);
        return page instanceof CellLayout ? getIdForScreen((CellLayout) page) : -1;
    }

    /** The page on the screen (or being snapped to): where items are added and dropped. */
    public CellLayout getCurrentDropLayout() {
        View page = getChildAt(getNextPage());
        return page instanceof CellLayout ? (CellLayout) page : null;
    }

    public void moveToDefaultScreen() {
        if (isInOverviewMode()) {
            exitOverviewMode(0, true);
        } else if (getChildCount() > 0) {
            snapToPage(0);
        }
    }

    // ---- items --------------------------------------------------------------------------------

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, false, false);
    }

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY,
            boolean insert) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, insert, false);
    }

    /**
     * Places an item's view on the page of the screen, or in the dock, at the cell; it gets the
     * launcher's long click. Nothing is written to the database here.
     */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY,
            boolean insert, boolean computeXYFromRank) {
        final CellLayout layout;
        if (container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            layout = getHotseatLayoutForScreenId(screenId);
            if (layout == null) {
                Log.e(TAG, "Skipping child, no dock page for screen id " + screenId);
                return;
            }
            // The dock shows folder titles as it shows its icons' labels.
            if (child instanceof FolderIcon) {
                ((FolderIcon) child).setTextVisible(SettingData.getShowDockAppLabel(mLauncher));
            }
            if (computeXYFromRank) {
                x = Hotseat.getCellXFromOrder((int) screenId);
                y = Hotseat.getCellYFromOrderAndLayout((int) screenId, layout);
            }
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                Log.e(TAG, "Skipping child, screenId " + screenId + " not found");
                return;
            }
            if (child instanceof FolderIcon) {
                ((FolderIcon) child).setTextVisible(true);
            }
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        if (genericLp instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        if (spanX < 0 && spanY < 0) {
            lp.isLockedToGrid = false;
        }
        // The id packs where the item sits, as the launcher finds views by it.
        int childId = (int) (((container & 0xFF) << 24) | ((screenId & 0xFF) << 16) | ((x & 0xFF) << 8) | (y & 0xFF));
        if (!layout.addViewToCellLayout(child, insert ? 0 : -1, childId, lp, true)) {
            Log.w(TAG, "Failed to add to item at (" + lp.cellX + "," + lp.cellY + ") to CellLayout");
        }
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(mLongClickListener);
    }

    /** The dock page a dock screen id names (1000 + 100 * page + place; below 1000: page 0). */
    private CellLayout getHotseatLayoutForScreenId(long screenId) {
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat == null) {
            return null;
        }
        int page = screenId >= 1000 ? (int) ((screenId % 1000) / 100) : 0;
        CellLayout layout = hotseat.getLayoutByPageId(page);
        return layout != null ? layout : hotseat.getLayout();
    }

    /** The screen id a dock cell is stored under: its page's id plus its place in the dock. */
    private static long getHotseatScreenId(CellLayout layout, int cellX, int cellY) {
        int order = Hotseat.hasVerticalHotseat() ? layout.getCountY() - cellY - 1 : cellX;
        return layout.mHotseatScreenId + order;
    }

    /** An icon view for the shortcut: a tap starts it (the launcher's click). */
    private BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView view = new BubbleTextView(mLauncher);
        view.applyFromShortcutInfo(info, mIconCache);
        view.onFinishInflate();
        view.setOnClickListener(mLauncher);
        return view;
    }

    /** Adds the shortcut's icon at the cell and stores it there (added or moved). */
    public void addApplicationShortcut(ShortcutInfo info, CellLayout target, long container, long screenId,
            boolean insertAtFirst, int intersectX, int intersectY) {
        View view = createShortcut(info);
        addInScreen(view, container, screenId, intersectX, intersectY, 1, 1, insertAtFirst);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, intersectX, intersectY);
    }

    /** The same on the desktop, returning the icon (the long-click menu animates it in). */
    public View addApplicationShortcutWithReturn(ShortcutInfo info, CellLayout target, long screenId,
            int intersectX, int intersectY) {
        long container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        View view = createShortcut(info);
        addInScreen(view, container, screenId, intersectX, intersectY, 1, 1, false);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, intersectX, intersectY);
        return view;
    }

    /** The page or dock page the item's view sits on, or null. */
    public CellLayout getParentCellLayoutForView(View v) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            if (layout.getShortcutsAndWidgets().indexOfChild(v) > -1) {
                return layout;
            }
        }
        return null;
    }

    ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout && page != mAddScreenPage) {
                layouts.add((CellLayout) page);
            }
        }
        Hotseat hotseat = mLauncher != null ? mLauncher.getHotseat() : null;
        if (hotseat != null) {
            for (int i = 0; i < hotseat.getChildCount(); i++) {
                if (hotseat.getChildAt(i) instanceof CellLayout) {
                    layouts.add((CellLayout) hotseat.getChildAt(i));
                }
            }
        }
        return layouts;
    }

    /**
     * Walks the items of the pages and the dock (and, with recurse, the items inside the folders)
     * until the operator returns true.
     */
    void mapOverItems(boolean recurse, ItemOperator op) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View item = container.getChildAt(i);
                ItemInfo info = (ItemInfo) item.getTag();
                if (recurse && info instanceof FolderInfo && item instanceof FolderIcon
                        && ((FolderIcon) item).mFolder != null) {
                    for (View child : ((FolderIcon) item).mFolder.getItemsInReadingOrder()) {
                        if (op.evaluate((ItemInfo) child.getTag(), child)) {
                            return;
                        }
                    }
                } else if (op.evaluate(info, item)) {
                    return;
                }
            }
        }
    }

    private View findView(final ItemOperator op) {
        final View[] found = new View[1];
        mapOverItems(false, new FindViewOperator(op, found));
        return found[0];
    }

    /** Keeps the first view the operator picks. */
    private static final class FindViewOperator implements ItemOperator {
        private final ItemOperator mMatch;
        private final View[] mFound;

        FindViewOperator(ItemOperator match, View[] found) {
            mMatch = match;
            mFound = found;
        }

        @Override
        public boolean evaluate(ItemInfo info, View view) {
            if (mMatch.evaluate(info, view)) {
                mFound[0] = view;
                return true;
            }
            return false;
        }
    }

    /** The view of this item on the pages or in the dock. */
    public View getViewForTag(final Object tag) {
        return findView(new ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                return info == tag;
            }
        });
    }

    public View getViewForId(final long id) {
        return findView(new ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                return info != null && info.id == id;
            }
        });
    }

    public FolderIcon getFolderIconForId(final long id) {
        View view = findView(new ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                return info instanceof FolderInfo && info.id == id && view instanceof FolderIcon;
            }
        });
        return (FolderIcon) view;
    }

    /** The icons on the pages and in the dock that start the intent's component. */
    public List<View> getViewForIntent(final Intent intent) {
        final ArrayList<View> views = new ArrayList<View>();
        final ComponentName cn = intent != null ? intent.getComponent() : null;
        mapOverItems(false, new ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                if (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null) {
                    Intent itemIntent = ((ShortcutInfo) info).intent;
                    if (cn != null ? cn.equals(itemIntent.getComponent()) : itemIntent.filterEquals(intent)) {
                        views.add(view);
                    }
                }
                return false;
            }
        });
        return views;
    }

    /** The folder open over the workspace, or null. */
    public Folder getOpenFolder() {
        if (mLauncher == null || mLauncher.getDragLayer() == null) {
            return null;
        }
        DragLayer dragLayer = mLauncher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder && ((Folder) child).mInfo != null && ((Folder) child).mInfo.opened) {
                return (Folder) child;
            }
        }
        return null;
    }

    /** Removes the items of the removed packages from the pages, the dock and the folders. */
    void removeItemsByPackageName(ArrayList<String> packages) {
        HashSet<String> packageNames = new HashSet<String>(packages);
        HashSet<ItemInfo> infos = new HashSet<ItemInfo>();
        HashSet<ComponentName> cns = new HashSet<ComponentName>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                infos.add((ItemInfo) container.getChildAt(i).getTag());
            }
        }
        LauncherModel.filterItemInfos(infos, new WorkspacePackageItemFilter(this, packageNames, cns));
        removeItemsByComponentName(cns);
    }

    /** Removes the items that start these components, then the screens left empty. */
    void removeItemsByComponentName(HashSet<ComponentName> componentNames) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            HashMap<ItemInfo, View> children = new HashMap<ItemInfo, View>();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                children.put((ItemInfo) view.getTag(), view);
            }
            ArrayList<View> childrenToRemove = new ArrayList<View>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove =
                    new HashMap<FolderInfo, ArrayList<ShortcutInfo>>();
            LauncherModel.filterItemInfos(children.keySet(),
                    new WorkspaceRemoveItemFilter(this, componentNames, folderAppsToRemove, childrenToRemove, children));
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo info : folderAppsToRemove.get(folder)) {
                    folder.remove(info);
                }
            }
            for (View child : childrenToRemove) {
                if (child != null) {
                    layout.removeView(child);
                }
            }
        }
        stripEmptyScreens();
    }

    /** Gives the icons of the updated apps their new titles and icons. */
    void updateShortcuts(ArrayList<AppInfo> apps) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (!(view instanceof BubbleTextView) || !(view.getTag() instanceof ShortcutInfo)) {
                    continue;
                }
                ShortcutInfo info = (ShortcutInfo) view.getTag();
                ComponentName cn = info.intent != null ? info.intent.getComponent() : null;
                for (AppInfo app : apps) {
                    if (cn != null && cn.equals(app.componentName)) {
                        info.updateIcon(mIconCache);
                        info.title = app.title;
                        ((BubbleTextView) view).applyFromShortcutInfo(info, mIconCache);
                    }
                }
            }
        }
    }

    /** Shows the badges of the changed packages on their icons and on the folders holding them. */
    public void updateIconBadges(Set<PackageKey> updatedBadges) {
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<Long>();
        mapOverItems(true, new WorkspaceBadgeUpdateItemOperator(this, packageKey, updatedBadges, folderIds));
        mapOverItems(false, new WorkspaceFolderBadgeUpdateItemOperator(this, folderIds));
    }

    /** Sets the notification count of a package's icons (and of the folders holding them). */
    public void setBadgeCount(String packageName, int count) {
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<Long>();
        mapOverItems(true, new WorkspaceBadgeCountItemOperator(this, packageKey, packageName, count, folderIds));
        mapOverItems(false, new WorkspaceFolderBadgeCountItemOperator(this, folderIds, packageKey, packageName, count));
    }

    /**
     * Tidies the current page towards the top left: each icon and folder, in order, takes the first
     * free cell before its own; the moves are stored.
     */
    public void tidyByShakeLeftUp() {
        CellLayout layout = getCurrentDropLayout();
        if (layout == null) {
            return;
        }
        final ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
        final int countX = layout.getCountX();
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof BubbleTextView || view instanceof FolderIcon) {
                views.add(view);
            }
        }
        // In reading order, so each item only moves into a cell before it.
        java.util.Collections.sort(views, new java.util.Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
                CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
                return (la.cellX + la.cellY * countX) - (lb.cellX + lb.cellY * countX);
            }
        });
        int[] cellFit = new int[2];
        int delay = 0;
        float offset = 30f;
        for (View view : views) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            if (layout.findCellForSpan(cellFit, 1, 1)
                    && cellFit[0] + cellFit[1] * layout.getCountX() < lp.cellX + lp.cellY * layout.getCountX()) {
                layout.animateChildToPosition(view, cellFit[0], cellFit[1], 150, delay, true, true);
                delay = (int) (delay + offset);
                offset *= 0.9f;
                ((ItemInfo) view.getTag()).requiresDbUpdate = true;
            }
        }
        updateItemLocationsInDatabase(layout);
    }

    // ---- the database -------------------------------------------------------------------------

    /** Stores the places of the page's items that changed (requiresDbUpdate). */
    public void updateItemLocationsInDatabase(CellLayout cl) {
        boolean hotseat = mLauncher.isHotseatLayout(cl);
        long container = hotseat ? LauncherSettings.Favorites.CONTAINER_HOTSEAT
                : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        long screenId = getIdForScreen(cl);
        ShortcutAndWidgetContainer items = cl.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            ItemInfo info = (ItemInfo) items.getChildAt(i).getTag();
            if (info != null && info.requiresDbUpdate) {
                info.requiresDbUpdate = false;
                long itemScreen = hotseat ? getHotseatScreenId(cl, info.cellX, info.cellY) : screenId;
                LauncherModel.moveItemInDatabase(mLauncher, info, container, itemScreen, info.cellX, info.cellY);
            }
        }
    }

    /** Stores the place of every item of a dock page. */
    public void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            if (info == null) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            info.requiresDbUpdate = false;
            LauncherModel.moveItemInDatabase(mLauncher, info, LauncherSettings.Favorites.CONTAINER_HOTSEAT,
                    getHotseatScreenId(layout, lp.cellX, lp.cellY), lp.cellX, lp.cellY);
        }
    }

    /**
     * The dock gave up an icon: it shrinks by the empty cell and its icons close up. With
     * mReduceInfo the new icon count and places are stored here too.
     */
    public void removeCellToHotseat() {
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat == null || !(hotseat.getLayout() instanceof HotseatCellLayout)) {
            return;
        }
        mHotseatCellLayout = (HotseatCellLayout) hotseat.getLayout();
        int cells = mHotseatCellLayout.getCountX() * mHotseatCellLayout.getCountY();
        if (cells <= mHotseatCellLayout.getShortcutsAndWidgets().getChildCount()) {
            return;
        }
        mHotseatCellLayout.collaspLayout();
        if (mReduceInfo) {
            SettingData.setDockIconNum(getContext(), mHotseatCellLayout.mHotseatScreenId,
                    mIsLandscape ? mHotseatCellLayout.getCountY() : mHotseatCellLayout.getCountX());
            updateDockLocationsInDatabase(mHotseatCellLayout);
        }
    }

    // ---- states: normal, overview -------------------------------------------------------------

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    /** The pages are shrunk: overview, the drawer's small state or a spring-loaded drag. */
    public boolean isSmall() {
        return mState == State.SMALL || mState == State.SPRING_LOADED || mState == State.OVERVIEW;
    }

    public boolean isFinishedSwitchingState() {
        return !mIsSwitchingState || mTransitionProgress > 0.5f;
    }

    public void enterOverviewMode() {
        enterOverviewMode(true);
    }

    public void enterOverviewMode(boolean animated) {
        if (isInOverviewMode()) {
            return;
        }
        changeState(State.OVERVIEW, animated);
    }

    public void exitOverviewMode(boolean animated) {
        exitOverviewMode(-1, animated);
    }

    /** Back to the desktop, on the given page (-1: the page in the middle). */
    public void exitOverviewMode(int snapPage, boolean animated) {
        if (!isInOverviewMode()) {
            return;
        }
        if (snapPage >= 0) {
            setCurrentPage(snapPage);
        }
        changeState(State.NORMAL, animated);
    }

    /**
     * Goes to the state: the pages scale (overview shrinks them), their backgrounds fade in or out
     * and, in overview mode, the add page comes at the end and the panel of its buttons shows.
     */
    void changeState(State state, boolean animated) {
        final State oldState = mState;
        if (oldState == state) {
            return;
        }
        if (mStateAnimator != null) {
            mStateAnimator.end();
            mStateAnimator = null;
        }
        mState = state;
        mIsSwitchingState = true;
        mTransitionProgress = 0f;
        final boolean toOverview = state == State.OVERVIEW;
        if (toOverview) {
            isStartAnimationTOEditMode = true;
            addSpecialScreen();
            setupEditModeHelp();
            post(new WorkspaceShowEditModeGuideRunnable(this));
            mLauncher.mOverviewPanel.setVisibility(VISIBLE);
            // The dock makes way for the panel's buttons.
            mLauncher.getHotseat().setVisibility(INVISIBLE);
        } else if (oldState == State.OVERVIEW) {
            removeSpecialScreen();
            mLauncher.mOverviewPanel.setVisibility(GONE);
            mLauncher.getHotseat().setVisibility(SettingData.getDockEnableDock(mLauncher) ? VISIBLE : GONE);
            // The next entry shows the buttons again; the edit panel comes back on its own taps.
            if (mLauncher.mEditModePagedView != null) {
                mLauncher.mEditModePagedView.setVisibility(GONE);
            }
            if (mLauncher.isLongClickEditMode) {
                post(new WorkspaceEndLongClickEditModeRunnable(this));
            }
            if (mLauncher.mAppsCustomizeContent != null) {
                post(new WorkspaceRefreshAppsViewRunnable(this));
            }
        }
        updateChildrenLayersEnabled(false);
        final float finalScale = toOverview ? mOverviewModeShrinkFactor : 1f;
        final float finalBackgroundAlpha = (state == State.OVERVIEW || state == State.SPRING_LOADED) ? 1f : 0f;
        int pageCount = getChildCount();
        mOldBackgroundAlphas = new float[pageCount];
        mNewBackgroundAlphas = new float[pageCount];
        for (int i = 0; i < pageCount; i++) {
            View page = getChildAt(i);
            mOldBackgroundAlphas[i] = page instanceof CellLayout ? ((CellLayout) page).mBackgroundAlpha : 0f;
            mNewBackgroundAlphas[i] = finalBackgroundAlpha;
        }
        WorkspaceStateTransitionEndListener onEnd = new WorkspaceStateTransitionEndListener(this);
        if (animated) {
            AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
            ArrayList<Animator> animators = new ArrayList<Animator>();
            animators.add(ObjectAnimator.ofFloat(this, View.SCALE_X, finalScale));
            animators.add(ObjectAnimator.ofFloat(this, View.SCALE_Y, finalScale));
            ValueAnimator workspaceBackground = ValueAnimator.ofFloat(mBackgroundAlpha, finalBackgroundAlpha);
            workspaceBackground.addUpdateListener(new WorkspaceBackgroundAlphaUpdateListener(this));
            animators.add(workspaceBackground);
            for (int i = 0; i < pageCount; i++) {
                View page = getChildAt(i);
                if (!(page instanceof CellLayout)) {
                    continue;
                }
                ValueAnimator bg = ValueAnimator.ofFloat(0f, 1f);
                if (state == State.SPRING_LOADED || oldState == State.SPRING_LOADED) {
                    bg.addUpdateListener(new WorkspaceSpringLoadedPageBackgroundAlphaListener(this, i, (CellLayout) page));
                } else {
                    bg.addUpdateListener(new WorkspacePageBackgroundAlphaListener(this, i, (CellLayout) page));
                }
                animators.add(bg);
            }
            ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
            progress.addUpdateListener(new TransitionProgressListener(this));
            animators.add(progress);
            anim.playTogether(animators);
            anim.setDuration(STATE_CHANGE_DURATION);
            anim.setInterpolator(new DecelerateInterpolator(2f));
            anim.addListener(onEnd);
            mStateAnimator = anim;
            anim.start();
        } else {
            setScaleX(finalScale);
            setScaleY(finalScale);
            setBackgroundAlpha(finalBackgroundAlpha);
            for (int i = 0; i < pageCount; i++) {
                View page = getChildAt(i);
                if (page instanceof CellLayout) {
                    ((CellLayout) page).setBackgroundAlpha(mNewBackgroundAlphas[i]);
                }
            }
            onEnd.onAnimationEnd(null);
        }
    }

    /** Follows the state change's progress (isFinishedSwitchingState reads it). */
    private static final class TransitionProgressListener implements ValueAnimator.AnimatorUpdateListener {
        private final Workspace mWorkspace;

        TransitionProgressListener(Workspace workspace) {
            mWorkspace = workspace;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mWorkspace.mTransitionProgress = (Float) animation.getAnimatedValue();
        }
    }

    /** The state change ended. */
    public void onTransitionEnd() {
        mIsSwitchingState = false;
        mTransitionProgress = 1f;
        mStateAnimator = null;
        updateChildrenLayersEnabled(false);
    }

    /** The page at the end of overview mode whose click adds a screen before it. */
    private void addSpecialScreen() {
        if (mAddScreenPage != null) {
            return;
        }
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(1, 1);
        Drawable add = getResources().getDrawable(R.drawable.ic_overview_add_screen);
        page.setForegroundGravity(Gravity.CENTER);
        page.setForeground(add);
        page.setOnClickListener(new WorkspaceAddScreenPageClickListener(this));
        page.setContentDescription(getResources().getString(R.string.workspace_add_screen));
        mAddScreenPage = page;
        addView(page, getChildCount(), new PagedView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.addUpdateListener(new WorkspaceAddScreenPageFadeInListener(this, page, 0f, 1f));
        fadeIn.setDuration(STATE_CHANGE_DURATION);
        fadeIn.start();
    }

    private void removeSpecialScreen() {
        if (mAddScreenPage != null) {
            int currentPage = getNextPage();
            boolean onAddPage = indexOfChild(mAddScreenPage) == currentPage;
            removeView(mAddScreenPage);
            mAddScreenPage = null;
            if (onAddPage) {
                setCurrentPage(Math.max(0, currentPage - 1));
            }
        }
    }

    /** The help icon of the launcher's edit-mode panel explains how to add a screen. */
    private void setupEditModeHelp() {
        View help = mLauncher.findViewById(R.id.ic_edit_mode_help);
        if (help != null) {
            help.setOnClickListener(new WorkspaceEditModeHelpClickListener(this, help));
        }
    }

    /** The dim behind the pages in overview and spring-loaded mode, 0 (none) to 1. */
    public void setBackgroundAlpha(float alpha) {
        if (alpha != mBackgroundAlpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0f) {
            mBackground.setAlpha((int) (mBackgroundAlpha * 255));
            mBackground.setBounds(getScrollX(), 0, getScrollX() + getMeasuredWidth(), getMeasuredHeight());
            mBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }

    /** The current page moves and fades with the App Library (and the drawer's pull). */
    public void setWorkspaceYTranslationAndAlpha(float translation, float alpha) {
        View currentChild = getChildAt(getCurrentPage());
        if (currentChild != null) {
            currentChild.setTranslationY(translation);
            currentChild.setAlpha(alpha);
        }
        // At rest every page is put back, in case one was missed.
        if (translation == 0 && alpha == 1) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                getChildAt(i).setTranslationY(0);
                getChildAt(i).setAlpha(1);
            }
        }
    }

    /** The dock and the page indicator move along the direction and fade together. */
    @SuppressWarnings("unchecked")
    public void setHotseatTranslationAndAlpha(Direction direction, float translation, float alpha) {
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat != null) {
            direction.viewProperty.set(hotseat, translation);
            hotseat.setAlpha(alpha);
        }
        PageIndicator indicator = getPageIndicator();
        if (indicator != null) {
            direction.viewProperty.set(indicator, translation);
            indicator.setAlpha(alpha);
        }
    }

    public void setHotseatPageIndicatorAlpha(float alpha) {
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat != null) {
            hotseat.setAlpha(alpha);
        }
        PageIndicator indicator = getPageIndicator();
        if (indicator != null) {
            indicator.setAlpha(alpha);
        }
    }

    /** Whether the pages run round from the last to the first: they stop at both ends. */
    public boolean isLooper() {
        return false;
    }

    /** The last page is shown: a pull further on opens the App Library. */
    public boolean overScrollEnd() {
        return getChildCount() > 0 && getNextPage() == getChildCount() - 1;
    }

    @Override
    protected void onPageBeginMoving() {
        super.onPageBeginMoving();
        updateChildrenLayersEnabled(false);
    }

    /** While the pages scroll, the chosen page transition (com.android.pagetransforms) follows them. */
    @Override
    protected void screenScrolled(int screenCenter) {
        super.screenScrolled(screenCenter);
        if (isSmall()) {
            return;
        }
        PageTransform transform = TransformManager.getInstance()
                .createTransform(SettingData.getDesktopTransitionEffect(getContext()));
        if (transform != null) {
            transform.transformPage(this, screenCenter);
        }
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        updateChildrenLayersEnabled(false);
        if (mStripScreensOnPageStopMoving) {
            mStripScreensOnPageStopMoving = false;
            stripEmptyScreens();
        }
    }

    /** Draws the pages into their layers once ahead of a state change. */
    public void buildPageHardwareLayers() {
        updateChildrenLayersEnabled(true);
        if (getWindowToken() != null) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).buildLayer();
            }
        }
        updateChildrenLayersEnabled(false);
    }

    /** The pages draw from layers while they shrink, move or take a dropped view. */
    void updateChildrenLayersEnabled(boolean force) {
        boolean enable = force || isSmall() || mIsSwitchingState || mAnimatingViewIntoPlace || isPageMoving();
        if (enable != mChildrenLayersEnabled) {
            mChildrenLayersEnabled = enable;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CellLayout) {
                    ((CellLayout) getChildAt(i)).enableHardwareLayer(enable);
                }
            }
        }
    }

    /** The size in pixels of an item spanning hSpan x vSpan cells of a page. */
    public int[] estimateItemSize(int hSpan, int vSpan, boolean springLoaded) {
        int[] size = new int[2];
        View first = getChildAt(0);
        if (first instanceof CellLayout) {
            CellLayout cl = (CellLayout) first;
            size[0] = hSpan * cl.mCellWidth + (hSpan - 1) * cl.mWidthGap;
            size[1] = vSpan * cl.mCellHeight + (vSpan - 1) * cl.mHeightGap;
        } else {
            size[0] = Integer.MAX_VALUE;
            size[1] = Integer.MAX_VALUE;
        }
        return size;
    }

    /** Closes the long-click menu of the item picked up, if it shows. */
    public void dismissQuickAction() {
        QuickAction quickAction = mQuickAction;
        mQuickAction = null;
        if (quickAction != null && quickAction.isShowing()) {
            quickAction.cancel();
        }
    }

    // ---- gestures -----------------------------------------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        trackGestures(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A two-finger gesture takes the touch from the pages.
        if (mTwoFingerGesture) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTwoFingerGesture) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Watches every touch of the desktop for the gestures: a double tap and a swipe on empty space,
     * and two-finger pinch, up/down and rotate; each runs its action when the settings give it one.
     */
    private void trackGestures(MotionEvent ev) {
        if (mState != State.NORMAL || mLauncher == null) {
            mTwoFingerGesture = false;
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTwoFingerGesture = false;
                mTabEmptySpace = isEmptySpace(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2 && (mPinchGestureOn || sTwoFingersUpDownOn || sTwoFingersRotateOn)) {
                    mTwoFingerGesture = true;
                    mTwoFingerStartDistance = mTwoFingerDistance = distance(ev);
                    mTwoFingerStartAngle = mTwoFingerAngle = angle(ev);
                    mTwoFingerStartY = mTwoFingerY = (ev.getY(0) + ev.getY(1)) / 2;
                    cancelLongPressOfPages();
                    // The fingers moving apart are no swipe for the sliding menu or the drag layer.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTwoFingerGesture && ev.getPointerCount() >= 2) {
                    mTwoFingerDistance = distance(ev);
                    mTwoFingerAngle = angle(ev);
                    mTwoFingerY = (ev.getY(0) + ev.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mTwoFingerGesture && ev.getPointerCount() == 2) {
                    finishTwoFingerGesture();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mTwoFingerGesture) {
                    finishSwipe(ev);
                }
                mTwoFingerGesture = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTwoFingerGesture = false;
                break;
            default:
                break;
        }
        if (!mTwoFingerGesture) {
            mDoubleTapDetector.onTouchEvent(ev);
        }
    }

    /** Whether the point (in this view) lies on the current page where no item is. */
    private boolean isEmptySpace(float x, float y) {
        CellLayout page = getCurrentDropLayout();
        if (page == null) {
            return false;
        }
        ShortcutAndWidgetContainer items = page.getShortcutsAndWidgets();
        int[] point = new int[] {(int) x, (int) y};
        Utilities.mapCoordInSelfToDescendent(items, this, point);
        Rect hit = new Rect();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            child.getHitRect(hit);
            if (child.getVisibility() == VISIBLE && hit.contains(point[0], point[1])) {
                return false;
            }
        }
        return true;
    }

    private void cancelLongPressOfPages() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private static float angle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }

    /** Two fingers let go: a turn, then a pinch, then a move up or down, whichever is on and happened. */
    private void finishTwoFingerGesture() {
        float turn = mTwoFingerAngle - mTwoFingerStartAngle;
        // The shorter way round: 350 degrees forwards is 10 back.
        if (turn > 180) {
            turn -= 360;
        } else if (turn < -180) {
            turn += 360;
        }
        float ratio = mTwoFingerStartDistance > 0 ? mTwoFingerDistance / mTwoFingerStartDistance : 1f;
        float moveY = mTwoFingerY - mTwoFingerStartY;
        float swipeDistance = SWIPE_DISTANCE_DP * getResources().getDisplayMetrics().density;
        if (sTwoFingersRotateOn && Math.abs(turn) >= ROTATE_DEGREES) {
            // Screen y runs down, so a growing angle turns clockwise.
            startGesture(turn > 0 ? GESTURE_TWO_FINGERS_ROTATE_CW : GESTURE_TWO_FINGERS_ROTATE_CCW);
        } else if (mPinchGestureOn && ratio <= PINCH_IN_RATIO) {
            startGesture(GESTURE_PINCH_IN);
        } else if (mPinchGestureOn && ratio >= PINCH_OUT_RATIO) {
            startGesture(GESTURE_PINCH_OUT);
        } else if (sTwoFingersUpDownOn && Math.abs(moveY) >= swipeDistance) {
            startGesture(moveY < 0 ? GESTURE_TWO_FINGERS_UP : GESTURE_TWO_FINGERS_DOWN);
        }
    }

    /** One finger ran up or down over the page (not across it): the swipe gestures. */
    private void finishSwipe(MotionEvent ev) {
        if (!mSwipeGestureOn || !mTabEmptySpace || isPageMoving()) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        float swipeDistance = SWIPE_DISTANCE_DP * getResources().getDisplayMetrics().density;
        if (Math.abs(dy) >= swipeDistance && Math.abs(dy) >= 2 * Math.abs(dx)) {
            startGesture(dy < 0 ? GESTURE_SWIPE_UP : GESTURE_SWIPE_DOWN);
        }
    }

    private void startGesture(int type) {
        GestureActionUtil.startGestureAction(type, mLauncher);
    }

    // ---- drag and drop: picking up ------------------------------------------------------------

    /** A long press picked the item of the cell up: it is dragged from its place. */
    public void startDrag(CellLayout.CellInfo cellInfo) {
        View child = cellInfo.cell;
        if (child == null || !(child.getTag() instanceof ItemInfo)) {
            return;
        }
        mDragInfo = cellInfo;
        CellLayout layout = getParentCellLayoutForView(child);
        if (layout != null) {
            layout.markCellsAsUnoccupiedForView(child);
        }
        child.clearFocus();
        child.setPressed(false);
        child.setVisibility(INVISIBLE);
        mDragOutline = createDragBitmap(child);
        beginDragShared(child, this);
    }

    /** Starts the drag of a view of this workspace or of the edit-mode panel. */
    public void beginDragShared(View child, DragSource source) {
        Bitmap b = createDragBitmap(child);
        int[] loc = new int[2];
        child.getLocationOnScreen(loc);
        mDragStartX = loc[0];
        mDragStartY = loc[1];
        mDragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_MOVE, null, 1f);
        if (source == this) {
            showQuickAction(child, (ItemInfo) child.getTag());
        }
    }

    /** The outline of the dragged view shows where it would land. */
    public void onDragStartedWithItem(View v) {
        mDragOutline = createDragBitmap(v);
    }

    /** A widget or shortcut of the edit-mode panel is dragged: its outline has the size it will take. */
    public void onDragStartedWithItem(PendingAddItemInfo info, Bitmap b, boolean clipAlpha) {
        int[] size = estimateItemSize(info.spanX, info.spanY, false);
        int w = Math.max(1, Math.min(size[0], 4096));
        int h = Math.max(1, Math.min(size[1], 4096));
        mDragOutline = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (b != null) {
            Canvas canvas = new Canvas(mDragOutline);
            Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
            canvas.drawBitmap(b, src, new Rect(0, 0, w, h), null);
        }
    }

    private static Bitmap createDragBitmap(View v) {
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        return b;
    }

    /** The long-click menu of the picked-up item: what can be done with it. */
    private void showQuickAction(View child, ItemInfo info) {
        dismissQuickAction();
        DropTarget.DragObject dragObject = new DropTarget.DragObject();
        dragObject.dragInfo = info;
        dragObject.dragSource = this;
        int[] loc = new int[2];
        child.getLocationOnScreen(loc);
        Rect anchor = new Rect(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
        QuickAction quickAction = new QuickAction(mLauncher, dragObject, anchor, child,
                new WorkspaceQuickActionListener(this, info, child, dragObject));
        addQuickActionItem(quickAction, QuickAction.createAddToHomeScreenItem(this, info));
        addQuickActionItem(quickAction, QuickAction.createAddToScreenOneItem(this, child, info));
        addQuickActionItem(quickAction, QuickAction.createAddToScreenTwoItem(this, child, info));
        addQuickActionItem(quickAction, QuickAction.createAddToScreenLastItem(this, child, info));
        addQuickActionItem(quickAction, QuickAction.createEditIconItem(child, info));
        if (info instanceof FolderInfo) {
            quickAction.addItem(ACTION_RENAME_FOLDER, R.drawable.quick_item_ic_rename, R.string.quickmenu_rename_folder);
            quickAction.addItem(ACTION_DISSOLVE_FOLDER, R.drawable.quick_item_ic_dissolve, R.string.quickmenu_dissolve_folder);
        }
        if (info instanceof LauncherAppWidgetInfo) {
            quickAction.addItem(ACTION_RESIZE_WIDGET, R.drawable.quick_item_ic_resize, R.string.quickmenu_resize);
            int widgetId = ((LauncherAppWidgetInfo) info).appWidgetId;
            if (widgetId == KK_WIDGET_FREE_STYLE) {
                quickAction.addItem(ACTION_FREE_STYLE_SETTINGS, R.drawable.quick_item_ic_widget_settings, R.string.quickmenu_widget_settings);
            } else if (widgetId == KK_WIDGET_CLOCK) {
                quickAction.addItem(ACTION_CLOCK_SETTINGS, R.drawable.quick_item_ic_widget_settings, R.string.quickmenu_widget_settings);
            }
        }
        addQuickActionItem(quickAction, QuickAction.createGestureItem(child, info));
        addQuickActionItem(quickAction, QuickAction.createAttentionItem(info));
        addQuickActionItem(quickAction, QuickAction.createTidyItem(this, info));
        addQuickActionItem(quickAction, QuickAction.createHideItem(mLauncher, info));
        addQuickActionItem(quickAction, QuickAction.createAppInfoItem(mLauncher, info));
        addQuickActionItem(quickAction, QuickAction.createRemoveItem(mLauncher, child, info));
        addQuickActionItem(quickAction, QuickAction.createUninstallItem(mLauncher, info));
        if (!quickAction.isEmpty) {
            mQuickAction = quickAction;
            quickAction.show();
        }
    }

    private static void addQuickActionItem(QuickAction quickAction, QuickAction.QuickActionItem item) {
        if (item != null) {
            quickAction.addItem(item.getId(), item.getIconRes(), item.getTextRes());
        }
    }

    // ---- drag and drop: DragController.DragListener and DragSource ----------------------------

    @Override
    public void onDragStart(DragSource source, Object info) {
        mIsDragOccuring = true;
        updateChildrenLayersEnabled(false);
        // Once the drag is under way, an empty page waits at the end for the item.
        post(new WorkspaceAddExtraEmptyScreenRunnable(this));
    }

    @Override
    public void onDragEnd() {
        if (!mDeferRemoveExtraEmptyScreen) {
            removeExtraEmptyScreen();
        }
        mIsDragOccuring = false;
        collapseExpandedHotseat();
        updateChildrenLayersEnabled(false);
    }

    @Override
    public boolean supportsFlingToDelete() {
        return true;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /** The uninstall screen opened for the dropped item: the drop ends when it comes back. */
    public void deferCompleteDropAfterUninstallActivity() {
        mDeferDropAfterUninstall = true;
    }

    /** The uninstall screen closed: the drop that waited for it ends now. */
    public void onUninstallActivityReturned(boolean success) {
        mDeferDropAfterUninstall = false;
        mUninstallSuccessful = success;
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
    }

    /**
     * The drag of an item of this workspace ended elsewhere: dropped on another target (the delete
     * target, a folder) it leaves its page; else it goes back to its cells.
     */
    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (mDeferDropAfterUninstall) {
            mDeferredAction = new WorkspaceDeferredDropCompletedRunnable(this, target, d, isFlingToDelete, success);
            return;
        }
        if (mDragInfo != null && mDragInfo.cell != null) {
            View cell = mDragInfo.cell;
            CellLayout parent = getParentCellLayoutForView(cell);
            if (success && target != this) {
                if (parent != null) {
                    parent.removeView(cell);
                }
                if (cell instanceof DropTarget) {
                    mDragController.removeDropTarget((DropTarget) cell);
                }
                // An icon that left the dock leaves an empty cell behind, which the dock gives up.
                if (parent instanceof HotseatCellLayout) {
                    removeCellToHotseat();
                }
            } else if (parent != null && !success) {
                parent.markCellsAsOccupiedForView(cell, parent.mOccupied);
            }
            if (d == null || d.cancelled || !success || target != this) {
                cell.setVisibility(VISIBLE);
            }
        }
        mDragOutline = null;
        mDragInfo = null;
    }

    // ---- drag and drop: DropTarget ------------------------------------------------------------

    public boolean isDropEnabled() {
        return true;
    }

    /** Where the drag layer's point lies in a page's (or dock page's) own coordinates. */
    private void mapToLayout(CellLayout layout, float[] xy, int[] result) {
        result[0] = (int) xy[0];
        result[1] = (int) xy[1];
        Utilities.mapCoordInSelfToDescendent(layout, mLauncher.getDragLayer(), result);
    }

    /** The centre of the dragged view, in drag-layer coordinates. */
    private float[] getDragViewVisualCenter(DropTarget.DragObject d, float[] recycle) {
        float[] res = recycle == null ? new float[2] : recycle;
        if (d.dragView != null) {
            res[0] = d.x - d.xOffset + d.dragView.getWidth() / 2f;
            res[1] = d.y - d.yOffset + d.dragView.getHeight() / 2f;
        } else {
            res[0] = d.x;
            res[1] = d.y;
        }
        return res;
    }

    /** The cell nearest the point (page coordinates) for a spanX x spanY item, inside the grid. */
    private static int[] findNearestArea(CellLayout layout, int x, int y, int spanX, int spanY, int[] result) {
        int stepX = Math.max(1, layout.mCellWidth + layout.mWidthGap);
        int stepY = Math.max(1, layout.mCellHeight + layout.mHeightGap);
        // The item's top-left cell, for a point at the centre of the item.
        int cellX = (int) Math.floor((x - layout.getPaddingLeft() - (spanX - 1) * stepX / 2f) / stepX);
        int cellY = (int) Math.floor((y - layout.getPaddingTop() - (spanY - 1) * stepY / 2f) / stepY);
        result[0] = Math.max(0, Math.min(cellX, layout.getCountX() - spanX));
        result[1] = Math.max(0, Math.min(cellY, layout.getCountY() - spanY));
        return result;
    }

    /** How far the point (page coordinates) is from the centre of the cell. */
    private static float getDistanceFromCell(CellLayout layout, int x, int y, int[] cell) {
        float centerX = layout.getPaddingLeft() + cell[0] * (layout.mCellWidth + layout.mWidthGap) + layout.mCellWidth / 2f;
        float centerY = layout.getPaddingTop() + cell[1] * (layout.mCellHeight + layout.mHeightGap) + layout.mCellHeight / 2f;
        return (float) Math.hypot(x - centerX, y - centerY);
    }

    /** The dock page when the point is over the dock, else the page shown. */
    private CellLayout findDropLayout(float[] xy) {
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat != null && hotseat.getVisibility() == VISIBLE && hotseat.getLayout() != null) {
            Rect r = new Rect();
            hotseat.getHitRect(r);
            if (r.contains((int) xy[0], (int) xy[1])) {
                return hotseat.getLayout();
            }
        }
        return getCurrentDropLayout();
    }

    @Override
    public void onDragEnter(DropTarget.DragObject d) {
        mCreateUserFolderOnDrop = false;
        mAddToExistingFolderOnDrop = false;
        setCurrentDropLayout(getCurrentDropLayout());
    }

    /** Follows the drag: the cell it would land in, a folder ring, or items pushed aside. */
    public void onDragOver(DropTarget.DragObject d) {
        // The menu of the picked-up item goes once the item is really moved.
        if (mQuickAction != null && d.dragView != null) {
            int[] loc = new int[2];
            d.dragView.getLocationOnScreen(loc);
            if (Math.abs(loc[0] - mDragStartX) > mTouchSlopPx || Math.abs(loc[1] - mDragStartY) > mTouchSlopPx) {
                dismissQuickAction();
            }
        }
        getDragViewVisualCenter(d, mDragViewVisualCenter);
        CellLayout layout = findDropLayout(mDragViewVisualCenter);
        if (layout != mDragTargetLayout) {
            setCurrentDropLayout(layout);
        }
        if (mDragTargetLayout == null || !(d.dragInfo instanceof ItemInfo)) {
            return;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        int[] point = new int[2];
        mapToLayout(mDragTargetLayout, mDragViewVisualCenter, point);
        if (mLauncher.isHotseatLayout(mDragTargetLayout)) {
            expandHotseatForDrag((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1]);
        }
        int spanX = Math.max(1, item.spanX);
        int spanY = Math.max(1, item.spanY);
        findNearestArea(mDragTargetLayout, point[0], point[1], spanX, spanY, mTargetCell);
        float distance = getDistanceFromCell(mDragTargetLayout, point[0], point[1], mTargetCell);
        View dragOverView = mDragTargetLayout.getShortcutsAndWidgets().getChildAt(mTargetCell[0], mTargetCell[1]);
        manageFolderFeedback(item, mDragTargetLayout, mTargetCell, distance, dragOverView);
        if (mDragMode == DRAG_MODE_CREATE_FOLDER || mDragMode == DRAG_MODE_ADD_TO_FOLDER) {
            return;
        }
        View dragged = mDragInfo != null ? mDragInfo.cell : null;
        if (dragOverView != null && dragOverView != dragged) {
            // Items in the way move aside for now.
            mDragTargetLayout.performReorder(mTargetCell[0], mTargetCell[1], spanX, spanY, dragged,
                    CellLayout.MODE_DRAG_OVER);
            setDragMode(DRAG_MODE_REORDER);
        } else if (mDragMode == DRAG_MODE_REORDER) {
            mDragTargetLayout.revertState();
            setDragMode(DRAG_MODE_NONE);
        }
        mDragTargetLayout.visualizeDropLocation(mDragOutline, mTargetCell[0], mTargetCell[1], spanX, spanY);
    }

    @Override
    public void onDragExit(DropTarget.DragObject d) {
        setCurrentDropLayout(null);
        setDragMode(DRAG_MODE_NONE);
        if (!d.dragComplete) {
            collapseExpandedHotseat();
        }
    }

    private void setCurrentDropLayout(CellLayout layout) {
        if (mDragTargetLayout != null) {
            mDragTargetLayout.revertState();
            mDragTargetLayout.onDragExit();
        }
        mDragTargetLayout = layout;
        setDragMode(DRAG_MODE_NONE);
    }

    /** A full dock makes room where the drag hovers: it grows by one cell (until drop or exit). */
    private void expandHotseatForDrag(int x, int y) {
        if (mExpandedHotseatLayout != null || !(mDragTargetLayout instanceof HotseatCellLayout)) {
            return;
        }
        HotseatCellLayout dock = (HotseatCellLayout) mDragTargetLayout;
        if (mDragInfo != null && getParentCellLayoutForView(mDragInfo.cell) == dock) {
            return;
        }
        if (dock.existsEmptyCell()) {
            return;
        }
        int[] point = new int[] {x, y};
        Utilities.mapCoordInSelfToDescendent(dock, mLauncher.getDragLayer(), point);
        int before = dock.getCountX() * dock.getCountY();
        dock.expandLayout(point[0], point[1]);
        if (dock.getCountX() * dock.getCountY() > before) {
            mExpandedHotseatLayout = dock;
        }
    }

    /** The dock grown for a drag that did not land in it shrinks back. */
    private void collapseExpandedHotseat() {
        HotseatCellLayout dock = mExpandedHotseatLayout;
        mExpandedHotseatLayout = null;
        if (dock != null && dock.existsEmptyCell()) {
            dock.collaspLayout();
        }
    }

    @Override
    public boolean acceptDrop(DropTarget.DragObject d) {
        if (!isFinishedSwitchingState()) {
            return false;
        }
        CellLayout layout = mDragTargetLayout != null ? mDragTargetLayout
                : findDropLayout(getDragViewVisualCenter(d, null));
        if (layout == null) {
            return false;
        }
        if (d.dragSource != this && d.dragInfo instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) d.dragInfo;
            int[] point = new int[2];
            mapToLayout(layout, getDragViewVisualCenter(d, null), point);
            int spanX = Math.max(1, info.spanX);
            int spanY = Math.max(1, info.spanY);
            int[] cell = findNearestArea(layout, point[0], point[1], spanX, spanY, new int[2]);
            float distance = getDistanceFromCell(layout, point[0], point[1], cell);
            if (willCreateUserFolder(info, layout, cell, distance) || willAddToExistingUserFolder(info, layout, cell, distance)) {
                return true;
            }
            if (!layout.findCellForSpan(null, spanX, spanY)) {
                mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(layout));
                return false;
            }
        }
        return true;
    }

    /**
     * The drop: an item of this workspace moves to the cell (or makes or joins a folder) and its new
     * place is stored; an item from elsewhere is added there.
     */
    public void onDrop(DropTarget.DragObject d) {
        getDragViewVisualCenter(d, mDragViewVisualCenter);
        CellLayout dropTargetLayout = mDragTargetLayout != null ? mDragTargetLayout : findDropLayout(mDragViewVisualCenter);
        int[] point = new int[2];
        if (dropTargetLayout != null) {
            mapToLayout(dropTargetLayout, mDragViewVisualCenter, point);
        }
        if (d.dragSource != this) {
            onDropExternal(point, d.dragInfo, dropTargetLayout, false, d);
            return;
        }
        if (mDragInfo == null) {
            return;
        }
        final View cell = mDragInfo.cell;
        final ItemInfo info = (ItemInfo) cell.getTag();
        boolean dropped = false;
        if (dropTargetLayout != null && !d.cancelled) {
            boolean hasMovedLayouts = getParentCellLayoutForView(cell) != dropTargetLayout;
            boolean hasMovedIntoHotseat = mLauncher.isHotseatLayout(dropTargetLayout);
            long container = hasMovedIntoHotseat ? LauncherSettings.Favorites.CONTAINER_HOTSEAT
                    : LauncherSettings.Favorites.CONTAINER_DESKTOP;
            int spanX = Math.max(1, info.spanX);
            int spanY = Math.max(1, info.spanY);
            findNearestArea(dropTargetLayout, point[0], point[1], spanX, spanY, mTargetCell);
            float distance = getDistanceFromCell(dropTargetLayout, point[0], point[1], mTargetCell);
            long screenId = hasMovedIntoHotseat ? getHotseatScreenId(dropTargetLayout, mTargetCell[0], mTargetCell[1])
                    : getIdForScreen(dropTargetLayout);
            if (createUserFolderIfNecessary(cell, container, dropTargetLayout, mTargetCell, distance, false, null)) {
                finishInternalDrop(d, null);
                return;
            }
            if (addToExistingFolderIfNecessary(cell, dropTargetLayout, mTargetCell, distance, d, false)) {
                finishInternalDrop(d, null);
                return;
            }
            // Where it lands, the items in the way move aside for good.
            HashMap<View, int[]> before = cellsOf(dropTargetLayout);
            boolean foundCell = dropTargetLayout.performReorder(mTargetCell[0], mTargetCell[1], spanX, spanY,
                    hasMovedLayouts ? null : cell, CellLayout.MODE_ON_DROP);
            if (foundCell) {
                if (!hasMovedIntoHotseat && getNextPage() != indexOfChild(dropTargetLayout)) {
                    snapToPage(indexOfChild(dropTargetLayout));
                }
                if (hasMovedLayouts) {
                    CellLayout oldParent = getParentCellLayoutForView(cell);
                    if (oldParent != null) {
                        oldParent.removeView(cell);
                    }
                    addInScreen(cell, container, screenId, mTargetCell[0], mTargetCell[1], spanX, spanY);
                    if (oldParent instanceof HotseatCellLayout) {
                        removeCellToHotseat();
                    }
                } else {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.getLayoutParams();
                    lp.cellX = lp.tmpCellX = mTargetCell[0];
                    lp.cellY = lp.tmpCellY = mTargetCell[1];
                    lp.cellHSpan = spanX;
                    lp.cellVSpan = spanY;
                    lp.isLockedToGrid = true;
                    dropTargetLayout.markCellsAsOccupiedForView(cell, dropTargetLayout.mOccupied);
                    cell.requestLayout();
                }
                LauncherModel.moveItemInDatabase(mLauncher, info, container, screenId, mTargetCell[0], mTargetCell[1]);
                storePushedItems(dropTargetLayout, before, cell);
                if (hasMovedIntoHotseat && dropTargetLayout == mExpandedHotseatLayout) {
                    // The cell the dock grew by is kept: the dock holds one icon more now.
                    mExpandedHotseatLayout = null;
                    SettingData.setDockIconNum(getContext(), dropTargetLayout.mHotseatScreenId,
                            mIsLandscape ? dropTargetLayout.getCountY() : dropTargetLayout.getCountX());
                    updateDockLocationsInDatabase((HotseatCellLayout) dropTargetLayout);
                }
                if (screenId == EXTRA_EMPTY_SCREEN_ID || getIdForScreen(dropTargetLayout) == EXTRA_EMPTY_SCREEN_ID) {
                    commitExtraEmptyScreen();
                    info.screenId = getIdForScreen(dropTargetLayout);
                    LauncherModel.moveItemInDatabase(mLauncher, info, container, info.screenId, info.cellX, info.cellY);
                }
                dropped = true;
            }
        }
        if (!dropped) {
            // No room: the item goes back to its own cells.
            CellLayout parent = getParentCellLayoutForView(cell);
            if (parent != null) {
                parent.markCellsAsOccupiedForView(cell, parent.mOccupied);
            }
        }
        finishInternalDrop(d, cell);
    }

    private static boolean isRegionVacant(CellLayout layout, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > layout.getCountX() || cellY + spanY > layout.getCountY()) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (layout.mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The places of a page's items before a reorder. */
    private static HashMap<View, int[]> cellsOf(CellLayout layout) {
        HashMap<View, int[]> cells = new HashMap<View, int[]>();
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            cells.put(child, new int[] {lp.cellX, lp.cellY});
        }
        return cells;
    }

    /** The items a drop pushed aside are stored at their new cells. */
    private void storePushedItems(CellLayout layout, HashMap<View, int[]> before, View dropped) {
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            int[] old = before.get(child);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (child != dropped && old != null && (old[0] != lp.cellX || old[1] != lp.cellY)
                    && child.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) child.getTag();
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                info.requiresDbUpdate = true;
            }
        }
        updateItemLocationsInDatabase(layout);
    }

    /** The dropped view comes into place from the drag view, then shows. */
    private void finishInternalDrop(DropTarget.DragObject d, View cell) {
        Runnable onComplete = new WorkspaceDroppedViewShowRunnable(this, cell, new WorkspaceDropIntoPlaceDoneRunnable(this));
        mAnimatingViewIntoPlace = true;
        if (cell != null && d.dragView != null && mLauncher.getDragLayer() != null) {
            mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, cell, DROP_ANIMATION_DURATION, onComplete, this);
        } else {
            d.deferDragViewCleanupPostAnimation = false;
            onComplete.run();
        }
    }

    /**
     * An item dragged in from elsewhere: a pending widget or shortcut of the edit-mode panel is
     * completed by the launcher; an app of the drawer (or a folder's icon) gets an icon here, or
     * makes or joins a folder, and is stored.
     */
    private void onDropExternal(int[] touchXY, Object dragInfo, CellLayout cellLayout, boolean insertAtFirst,
            DropTarget.DragObject d) {
        if (cellLayout == null || !(dragInfo instanceof ItemInfo)) {
            return;
        }
        Runnable exitSpringLoadedRunnable = new WorkspaceExitSpringLoadedRunnable(this);
        ItemInfo info = (ItemInfo) dragInfo;
        int spanX = Math.max(1, info.spanX);
        int spanY = Math.max(1, info.spanY);
        boolean hotseat = mLauncher.isHotseatLayout(cellLayout);
        long container = hotseat ? LauncherSettings.Favorites.CONTAINER_HOTSEAT
                : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        if (!hotseat && indexOfChild(cellLayout) != getNextPage()) {
            snapToPage(indexOfChild(cellLayout));
        }
        if (getIdForScreen(cellLayout) == EXTRA_EMPTY_SCREEN_ID) {
            mDeferRemoveExtraEmptyScreen = true;
            commitExtraEmptyScreen();
            post(new WorkspaceAllowRemoveExtraEmptyScreenRunnable(this));
        }
        findNearestArea(cellLayout, touchXY[0], touchXY[1], spanX, spanY, mTargetCell);
        long screenId = hotseat ? getHotseatScreenId(cellLayout, mTargetCell[0], mTargetCell[1]) : getIdForScreen(cellLayout);
        if (info instanceof PendingAddItemInfo) {
            PendingAddItemInfo pendingInfo = (PendingAddItemInfo) info;
            // The launcher adds the widget or shortcut later: its place must be free now (the
            // nearest cell if it is, else the first free one).
            if (!isRegionVacant(cellLayout, mTargetCell[0], mTargetCell[1], spanX, spanY)
                    && !cellLayout.findCellForSpan(mTargetCell, spanX, spanY)) {
                mLauncher.showOutOfSpaceMessage(hotseat);
                return;
            }
            if (hotseat) {
                screenId = getHotseatScreenId(cellLayout, mTargetCell[0], mTargetCell[1]);
            }
            Runnable onComplete = pendingInfo instanceof PendingAddKKWidgetInfo
                    ? new WorkspaceKKWidgetDropCompleteRunnable(this, (PendingAddKKWidgetInfo) pendingInfo, info, container, screenId)
                    : new WorkspaceExternalDropCompleteRunnable(this, pendingInfo, info, container, screenId);
            d.deferDragViewCleanupPostAnimation = false;
            post(onComplete);
            post(exitSpringLoadedRunnable);
            return;
        }
        View view;
        switch (info.itemType) {
            case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
            case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT:
                if (info instanceof AppInfo) {
                    // An app of the drawer: the desktop gets a shortcut of its own.
                    info = ((AppInfo) info).makeShortcut();
                }
                view = createShortcut((ShortcutInfo) info);
                break;
            case LauncherSettings.Favorites.ITEM_TYPE_FOLDER:
            case LauncherSettings.Favorites.ITEM_TYPE_PRIVATE_FOLDER:
                view = FolderIcon.fromXml(R.layout.folder_icon_desktop, mLauncher, cellLayout, (FolderInfo) info);
                break;
            default:
                throw new IllegalStateException("Unknown item type: " + info.itemType);
        }
        float distance = getDistanceFromCell(cellLayout, touchXY[0], touchXY[1], mTargetCell);
        d.postAnimationRunnable = exitSpringLoadedRunnable;
        if (createUserFolderIfNecessary(view, container, cellLayout, mTargetCell, distance, true, exitSpringLoadedRunnable)) {
            return;
        }
        if (addToExistingFolderIfNecessary(view, cellLayout, mTargetCell, distance, d, true)) {
            return;
        }
        HashMap<View, int[]> before = cellsOf(cellLayout);
        if (!cellLayout.performReorder(mTargetCell[0], mTargetCell[1], 1, 1, null, CellLayout.MODE_ON_DROP)
                && !cellLayout.findCellForSpan(mTargetCell, 1, 1)) {
            mLauncher.showOutOfSpaceMessage(hotseat);
            return;
        }
        if (hotseat) {
            screenId = getHotseatScreenId(cellLayout, mTargetCell[0], mTargetCell[1]);
        }
        // The reorder took the cells already: the view is added and marked again on the same cells.
        addInScreen(view, container, screenId, mTargetCell[0], mTargetCell[1], info.spanX, info.spanY, insertAtFirst);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, mTargetCell[0], mTargetCell[1]);
        storePushedItems(cellLayout, before, view);
        if (hotseat && cellLayout == mExpandedHotseatLayout) {
            mExpandedHotseatLayout = null;
            SettingData.setDockIconNum(getContext(), cellLayout.mHotseatScreenId,
                    mIsLandscape ? cellLayout.getCountY() : cellLayout.getCountX());
            updateDockLocationsInDatabase((HotseatCellLayout) cellLayout);
        }
        if (d.dragView != null && mLauncher.getDragLayer() != null) {
            mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, view, DROP_ANIMATION_DURATION,
                    exitSpringLoadedRunnable, this);
        } else {
            post(exitSpringLoadedRunnable);
        }
    }

    // ---- folders on drop ----------------------------------------------------------------------

    /** Whether dropping the item at the cell would make a folder with the icon there. */
    boolean willCreateUserFolder(ItemInfo info, CellLayout target, int[] targetCell, float distance) {
        if (distance > mMaxDistanceForFolderCreation) {
            return false;
        }
        View dropOverView = target.getShortcutsAndWidgets().getChildAt(targetCell[0], targetCell[1]);
        boolean hasntMoved = mDragInfo != null && dropOverView == mDragInfo.cell;
        if (dropOverView == null || hasntMoved) {
            return false;
        }
        boolean aboveShortcut = dropOverView.getTag() instanceof ShortcutInfo;
        boolean willBecomeShortcut = info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                || info.itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
        return aboveShortcut && willBecomeShortcut;
    }

    /** Whether the folder at the cell would take the item. */
    boolean willAddToExistingUserFolder(Object dragInfo, CellLayout target, int[] targetCell, float distance) {
        if (distance > mMaxDistanceForFolderCreation) {
            return false;
        }
        View dropOverView = target.getShortcutsAndWidgets().getChildAt(targetCell[0], targetCell[1]);
        boolean hasntMoved = mDragInfo != null && dropOverView == mDragInfo.cell;
        if (dropOverView instanceof FolderIcon && !hasntMoved) {
            return ((FolderIcon) dropOverView).acceptDrop(dragInfo);
        }
        return false;
    }

    /** Shows what the drop would do: a ring where a folder would be made, the folder it would join. */
    private void manageFolderFeedback(ItemInfo info, CellLayout targetLayout, int[] targetCell, float distance,
            View dragOverView) {
        boolean userFolderPending = willCreateUserFolder(info, targetLayout, targetCell, distance);
        if (mDragMode != DRAG_MODE_CREATE_FOLDER && userFolderPending) {
            setDragMode(DRAG_MODE_CREATE_FOLDER);
            mDragFolderRingAnimator = new FolderIcon.FolderRingAnimator(mLauncher, null);
            mDragFolderRingAnimator.setCell(targetCell[0], targetCell[1]);
            mDragFolderRingAnimator.setCellLayout(targetLayout);
            mDragFolderRingAnimator.animateToAcceptState();
            targetLayout.showFolderAccept(mDragFolderRingAnimator);
            mCreateUserFolderOnDrop = true;
            return;
        }
        boolean willAddToFolder = willAddToExistingUserFolder(info, targetLayout, targetCell, distance);
        if (willAddToFolder && mDragMode != DRAG_MODE_ADD_TO_FOLDER) {
            setDragMode(DRAG_MODE_ADD_TO_FOLDER);
            mDragOverFolderIcon = (FolderIcon) dragOverView;
            mDragOverFolderIcon.onDragEnter(info);
            mAddToExistingFolderOnDrop = true;
            return;
        }
        if (mDragMode == DRAG_MODE_ADD_TO_FOLDER && !willAddToFolder) {
            setDragMode(DRAG_MODE_NONE);
        }
        if (mDragMode == DRAG_MODE_CREATE_FOLDER && !userFolderPending) {
            setDragMode(DRAG_MODE_NONE);
        }
    }

    private void setDragMode(int dragMode) {
        if (dragMode == mDragMode) {
            return;
        }
        if (mDragMode == DRAG_MODE_CREATE_FOLDER) {
            cleanupFolderCreation();
        } else if (mDragMode == DRAG_MODE_ADD_TO_FOLDER) {
            cleanupAddToFolder();
        } else if (mDragMode == DRAG_MODE_REORDER && dragMode != DRAG_MODE_NONE && mDragTargetLayout != null) {
            mDragTargetLayout.revertState();
        }
        mDragMode = dragMode;
    }

    private void cleanupFolderCreation() {
        if (mDragFolderRingAnimator != null) {
            mDragFolderRingAnimator.animateToNaturalState();
            mDragFolderRingAnimator = null;
        }
    }

    private void cleanupAddToFolder() {
        if (mDragOverFolderIcon != null) {
            mDragOverFolderIcon.onDragExit(null);
            mDragOverFolderIcon = null;
        }
    }

    /** An icon dropped on an icon: the two make a folder in that cell, which is stored. */
    boolean createUserFolderIfNecessary(View newView, long container, CellLayout target, int[] targetCell,
            float distance, boolean external, Runnable postAnimationRunnable) {
        if (distance > mMaxDistanceForFolderCreation) {
            return false;
        }
        View v = target.getShortcutsAndWidgets().getChildAt(targetCell[0], targetCell[1]);
        boolean hasntMoved = mDragInfo != null && v == mDragInfo.cell;
        if (v == null || hasntMoved || !mCreateUserFolderOnDrop) {
            return false;
        }
        mCreateUserFolderOnDrop = false;
        if (!(v.getTag() instanceof ShortcutInfo) || !(newView.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        ShortcutInfo sourceInfo = (ShortcutInfo) newView.getTag();
        ShortcutInfo destInfo = (ShortcutInfo) v.getTag();
        long screenId = mLauncher.isHotseatLayout(target) ? getHotseatScreenId(target, targetCell[0], targetCell[1])
                : getIdForScreen(target);
        if (!external && mDragInfo != null) {
            CellLayout source = getParentCellLayoutForView(mDragInfo.cell);
            if (source != null) {
                source.removeView(mDragInfo.cell);
            }
        }
        target.removeView(v);
        FolderIcon fi = mLauncher.addFolder(target, container, screenId, targetCell[0], targetCell[1]);
        destInfo.cellX = -1;
        destInfo.cellY = -1;
        sourceInfo.cellX = -1;
        sourceInfo.cellY = -1;
        fi.addItem(destInfo);
        fi.addItem(sourceInfo);
        if (postAnimationRunnable != null) {
            postAnimationRunnable.run();
        }
        return true;
    }

    /** An icon dropped on a folder joins it. */
    boolean addToExistingFolderIfNecessary(View newView, CellLayout target, int[] targetCell, float distance,
            DropTarget.DragObject d, boolean external) {
        if (distance > mMaxDistanceForFolderCreation || !mAddToExistingFolderOnDrop) {
            return false;
        }
        mAddToExistingFolderOnDrop = false;
        View dropOverView = target.getShortcutsAndWidgets().getChildAt(targetCell[0], targetCell[1]);
        if (dropOverView instanceof FolderIcon) {
            FolderIcon fi = (FolderIcon) dropOverView;
            if (fi.acceptDrop(d.dragInfo)) {
                fi.onDrop(d);
                if (!external && mDragInfo != null) {
                    CellLayout source = getParentCellLayoutForView(mDragInfo.cell);
                    if (source != null) {
                        source.removeView(mDragInfo.cell);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The icons dragged together in edit mode become one folder, in the first free cell of the
     * current page; the folder is stored and the icons move into it.
     */
    public void createFolderWithDragviews() {
        ArrayList<View> dragViews = mDragController.getDragViews();
        CellLayout layout = getCurrentDropLayout();
        long screenId = getIdForScreen(layout);
        if (dragViews == null || dragViews.size() < 2 || layout == null || screenId < 0) {
            return;
        }
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
        HashMap<View, CellLayout> removed = new HashMap<View, CellLayout>();
        for (View view : dragViews) {
            if (view.getTag() instanceof ShortcutInfo) {
                CellLayout parent = getParentCellLayoutForView(view);
                if (parent != null) {
                    parent.removeView(view);
                    removed.put(view, parent);
                }
                shortcuts.add((ShortcutInfo) view.getTag());
            }
        }
        int[] cell = new int[2];
        if (shortcuts.isEmpty() || !layout.findCellForSpan(cell, 1, 1)) {
            // The icons go back to their own cells.
            for (View view : removed.keySet()) {
                removed.get(view).addViewToCellLayout(view, -1, view.getId(),
                        (CellLayout.LayoutParams) view.getLayoutParams(), true);
            }
            mLauncher.showOutOfSpaceMessage(false);
            return;
        }
        FolderIcon fi = mLauncher.addFolder(layout, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
        for (ShortcutInfo info : shortcuts) {
            info.cellX = -1;
            info.cellY = -1;
            fi.addItem(info);
        }
    }

    // ---- the built-in (KK) widgets dropped from the edit-mode panel ---------------------------

    /**
     * Whether the page in the middle has room for a spanX x spanY widget; else the out-of-space
     * message shows.
     */
    boolean completeAddSpace(int minWidth, int minHeight, int spanX, int spanY) {
        int[] cellXY = new int[] {minWidth, minHeight};
        int page = getPageNearestToCenterOfScreen();
        if (page == -1) {
            page = getNextPage();
        }
        View layout = getChildAt(page);
        long pageId = layout instanceof CellLayout ? getIdForScreen((CellLayout) layout) : -1;
        if (pageId < 0) {
            return false;
        }
        CellLayout dropLayout = mLauncher.getCellLayout(LauncherSettings.Favorites.CONTAINER_DESKTOP, pageId);
        if (dropLayout == null) {
            return false;
        }
        if (!dropLayout.findCellForSpan(cellXY, spanX, spanY)) {
            mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(dropLayout));
            return false;
        }
        return true;
    }

    /** Adds a built-in widget to the page in the middle, at the cell (anywhere free for null). */
    boolean createCustomWidget(LauncherAppWidgetInfo info, Object modelItem, int[] loc) {
        int[] spanXY = new int[] {info.spanX, info.spanY};
        int page = getPageNearestToCenterOfScreen();
        if (page == -1) {
            page = getNextPage();
        }
        View layout = getChildAt(page);
        long pageId = layout instanceof CellLayout ? getIdForScreen((CellLayout) layout) : -1;
        if (pageId < 0) {
            return false;
        }
        if (loc == null) {
            loc = new int[] {-1, -1};
        }
        return mLauncher.addKKWidgetFromDrop((PendingAddKKWidgetInfo) modelItem,
                LauncherSettings.Favorites.CONTAINER_DESKTOP, pageId, loc, spanXY);
    }

    // ---- the long-click menu ------------------------------------------------------------------

    /**
     * A shortcut whose intent is a link rather than an app (or not the app's own start): it has no
     * app to show details of, hide or uninstall.
     */
    public static boolean isUriShortcut(Launcher launcher, ItemInfo info) {
        if (info.itemType != LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT) {
            return false;
        }
        Intent intent = info.getIntent();
        if (intent == null || intent.getComponent() == null) {
            return true;
        }
        Intent launch = launcher.getPackageManager().getLaunchIntentForPackage(intent.getComponent().getPackageName());
        return launch == null || !intent.getComponent().equals(launch.getComponent());
    }

}
