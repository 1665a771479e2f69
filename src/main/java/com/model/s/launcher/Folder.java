package com.model.s.launcher;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.example.search.view.RippleView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.widget.SimpleDropDownAdapter;
import com.model.s.launcher.widget.SimpleSpinner;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An open folder: a panel over the pages with the folder's name (tap to rename), its menu (add
 * apps, sort by name, cover, background color) and its items. On the iOS-style launchers the items
 * sit in pages of the folder grid size (FolderPagedView); on the others in a grid as wide as the
 * folder grid that grows by rows and scrolls (a CellLayout in a ScrollView).
 *
 * The items keep their place in reading order in their cellX and cellY (see FolderPagedView).
 * An item long-pressed is dragged: over the folder the others make room for it, out of the folder
 * the folder closes so that it can be dropped elsewhere. A folder left with one item is replaced
 * by that item.
 */
public class Folder extends LinearLayout implements DragSource, DropTarget, View.OnClickListener,
        View.OnLongClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener,
        FolderInfo.FolderListener {
    /** mState: closed, opening or closing, open. */
    static final int STATE_SMALL = 0;
    static final int STATE_ANIMATING = 1;
    static final int STATE_OPEN = 2;

    private static final int EXPAND_DURATION = 300;
    private static final int REORDER_ANIMATION_DURATION = 230;
    private static final int REORDER_DELAY = 250;
    private static final int ON_EXIT_CLOSE_DELAY = 400;
    private static final int PAGE_FLIP_DELAY = 500;
    private static final int HIDE_BUTTONS_DURATION = 200;
    /** How near the side of the pages (as a part of their width) a drag flips the page. */
    private static final float PAGE_FLIP_EDGE = 0.15f;

    /** The menu's items; FolderMenuDropDownListener handles them by these ids. */
    private static final int MENU_ADD_APPS = 0;
    private static final int MENU_SORT = 1;
    private static final int MENU_COVER = 2;
    private static final int MENU_BACKGROUND_COLOR = 3;

    private static final int ITEM_TEXT_DARK = 0xFF333333;

    private static String sHintText;

    /**
     * Set whenever an item leaves a folder (FolderInfo.remove); the next folder opened packs its
     * items together again first.
     */
    public static boolean isFirst;

    public boolean isOSAppLibraryFolder;
    /** The App Library's folder of apps it suggests: it can't be renamed or changed. */
    public boolean isOnlyRead;
    public SimpleSpinner mActionMenu;
    /** The grid of the scrolling folder; null on the iOS-style launchers. */
    public CellLayout mContent;
    /** The cell left free by the item being dragged (scrolling folder). */
    public int[] mEmptyCell = new int[2];
    /** The rank left free by the item being dragged (paged folder). */
    public int mEmptyCellRank;
    /** The folder's icon; null for the App Library's folders. */
    public FolderIcon mFolderIcon;
    public FolderEditText mFolderName;
    /** The pages of the iOS-style folder; null on the others. */
    public FolderPagedView mFolderPagedView;
    /** The part of the panel that holds the items. */
    public View mFolderView;
    public FolderInfo mInfo;
    public ArrayList<View> mItemsInReadingOrder = new ArrayList<View>();
    public boolean mItemsInvalidated;
    public Launcher mLauncher;
    public int mState = STATE_SMALL;
    /** The cell the dragged item is over (scrolling folder). */
    public int[] mTargetCell = new int[2];
    /** The rank the dragged item is over (paged folder). */
    public int mTargetRank;
    /** Runs each time the folder has opened. */
    public Runnable onCompleteRunnable;
    public updateAppLibraryFolderListener updateAppLibraryFolderListener;
    /** A drop completion waiting for the uninstall screen to answer. */
    Runnable mDeferredAction;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Alarm mReorderAlarm = new Alarm();
    private final Alarm mOnExitAlarm = new Alarm();
    private final Alarm mPageFlipAlarm = new Alarm();
    private final IconCache mIconCache;
    private final InputMethodManager mInputMethodManager;
    private DragController mDragController;
    private ScrollView mScrollView;
    private FolderAutoScrollHelper mAutoScrollHelper;
    private View mMenuContainer;
    private View mAddButton;
    private View mColorButton;
    /** The folder grid: columns, and rows per page (paged) or rows shown before scrolling. */
    private int mMaxCountX;
    private int mMaxCountY;
    private int mCellWidth;
    private int mCellHeight;
    private int mItemTextColor = ITEM_TEXT_DARK;
    private int mPrevTargetRank = -1;
    private int mPageFlipDirection;

    private ShortcutInfo mCurrentDragInfo;
    private View mCurrentDragView;
    private boolean mIsExternalDrag;
    private boolean mSuppressOnAdd;
    private boolean mDragInProgress;
    private boolean mDeleteFolderOnDropCompleted;
    private boolean mItemAddedBackToSelfViaIcon;
    private boolean mSuppressFolderDeletion;
    private boolean mRearrangeOnClose;
    private boolean mDestroyed;
    private boolean mIsEditingName;
    private boolean mDeferDropAfterUninstall;
    private boolean mUninstallSuccessful;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (sHintText == null) {
            sHintText = getResources().getString(R.string.folder_hint_text);
        }
        // Focusable in touch mode, so that the name field can hand its focus back here when its
        // editing ends
        setFocusableInTouchMode(true);
    }

    public interface updateAppLibraryFolderListener {
        void updateAppLibraryFolder(ArrayList<View> appContents);
    }

    /** A folder panel, not bound yet. */
    public static Folder fromXml(Launcher launcher) {
        return (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mCellWidth = grid.folderCellWidthPx;
        mCellHeight = grid.folderCellHeightPx;
        mFolderView = findViewById(R.id.folder_content_holder);
        mScrollView = (ScrollView) findViewById(R.id.folder_scroll_view);
        mContent = (CellLayout) findViewById(R.id.folder_content);
        mFolderPagedView = (FolderPagedView) findViewById(R.id.folder_paged_view);
        if (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER) {
            ((ViewGroup) mFolderView).removeView(mScrollView);
            mScrollView = null;
            mContent = null;
            mMaxCountX = SettingData.getMaxFolderGridColumn(getContext());
            mMaxCountY = SettingData.getMaxFolderGridRow(getContext());
            mFolderPagedView.setFolder(this, mMaxCountX, mMaxCountY);
        } else {
            ((ViewGroup) mFolderView).removeView(mFolderPagedView);
            mFolderPagedView = null;
            mMaxCountX = Math.max(1, grid.folderNumColumns);
            mMaxCountY = Math.max(1, grid.folderNumRows);
            mContent.setGridSize(mMaxCountX, 1);
            mContent.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            mAutoScrollHelper = new FolderAutoScrollHelper(mScrollView);
        }

        mFolderName = (FolderEditText) findViewById(R.id.folder_name);
        mFolderName.setFolder(this);
        mFolderName.setOnFocusChangeListener(this);
        mFolderName.setOnEditorActionListener(this);
        mFolderName.setSelectAllOnFocus(true);
        mFolderName.setInputType(mFolderName.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // No cut/copy/paste bar over the name
        mFolderName.setCustomSelectionActionModeCallback(new FolderNameActionModeCallback(this));

        mActionMenu = (SimpleSpinner) findViewById(R.id.folder_menu);
        // The ripple around the menu button opens the menu, once it has run
        mActionMenu.setClickable(false);
        mActionMenu.setOnDropDownListener(new FolderMenuDropDownListener(this));
        mMenuContainer = findViewById(R.id.folder_menu_container);
        ((RippleView) mMenuContainer).setOnRippleCompleteListener(new FolderMenuRippleCompleteListener(this));
        mAddButton = findViewById(R.id.folder_add_button);
        mAddButton.setOnClickListener(new FolderAddButtonClickListener(this));
        mColorButton = findViewById(R.id.folder_color_button);
        mColorButton.setOnClickListener(new FolderColorButtonClickListener(this));
        updateContentSize();
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public FolderInfo getInfo() {
        return mInfo;
    }

    /** The columns of the folder's grid. */
    int getCountX() {
        return mMaxCountX;
    }

    /** Shows the folder's items, in reading order, and keeps them in step with the folder from now on. */
    public void bind(FolderInfo info) {
        mInfo = info;
        ArrayList<ShortcutInfo> children = info.contents;
        boolean moved = placeInReadingOrder(children);
        setupContentDimensions(children.size());
        for (int i = 0; i < children.size(); i++) {
            createAndAddShortcut(children.get(i));
        }
        mItemsInvalidated = true;
        mInfo.addListener(this);
        mFolderName.setText(mInfo.title);
        setFolderBackgroud(SettingData.getFolderBackgroundColor(getContext()));
        if (moved) {
            // Their places were packed together: stored as they are now
            updateItemLocationsInDatabaseBatch();
        }
    }

    // ---- the items -------------------------------------------------------------------------

    /**
     * Puts the items in reading order (by name for the folders sorted from the menu, else by
     * their places) and gives them the places 0, 1, 2... in that order; the items already shown
     * move to their new places. Returns whether any item's place changed.
     */
    public boolean placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        int maxX = 0;
        for (ShortcutInfo item : items) {
            maxX = Math.max(maxX, item.cellX);
        }
        if (mInfo != null && SettingData.getFolderSortSet(getContext()).contains("" + mInfo.id)) {
            Collections.sort(items, LauncherModel.getAppNameComparator());
        } else {
            Collections.sort(items, new GridComparator(maxX + 1));
        }
        boolean moved = false;
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo item = items.get(i);
            int x = i % mMaxCountX;
            int y = i / mMaxCountX;
            moved |= item.cellX != x || item.cellY != y;
            item.cellX = x;
            item.cellY = y;
        }
        if (getItemCount() > 0) {
            ArrayList<View> views = new ArrayList<View>();
            for (ShortcutInfo item : items) {
                View v = getViewForInfo(item);
                if (v != null) {
                    views.add(v);
                }
            }
            arrangeChildren(views, views.size());
        }
        return moved;
    }

    /** Orders items by their places in a grid numCols wide. */
    private static final class GridComparator implements Comparator<ShortcutInfo> {
        private final int mNumCols;

        GridComparator(int numCols) {
            mNumCols = numCols;
        }

        @Override
        public int compare(ShortcutInfo lhs, ShortcutInfo rhs) {
            return (lhs.cellY * mNumCols + lhs.cellX) - (rhs.cellY * mNumCols + rhs.cellX);
        }
    }

    /** The item's view, at the place its cellX and cellY give. */
    private View createAndAddShortcut(ShortcutInfo item) {
        BubbleTextView textView = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.folder_application, this, false);
        textView.applyFromShortcutInfo(item, mIconCache);
        textView.setTextColor(mItemTextColor);
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);
        textView.setOnKeyListener(new FolderKeyEventListener());
        addItemView(textView, item, rankOf(item));
        return textView;
    }

    private int rankOf(ItemInfo item) {
        return item.cellY * mMaxCountX + item.cellX;
    }

    /** Puts an item's view at a rank, which the grid or the pages must reach, and gives the item that place. */
    private void addItemView(View view, ShortcutInfo item, int rank) {
        if (mFolderPagedView != null) {
            mFolderPagedView.addViewForRank(view, item, rank);
        } else {
            item.cellX = rank % mMaxCountX;
            item.cellY = rank / mMaxCountX;
            CellLayout.LayoutParams lp = view.getLayoutParams() instanceof CellLayout.LayoutParams
                    ? (CellLayout.LayoutParams) view.getLayoutParams() : new CellLayout.LayoutParams(0, 0, 1, 1);
            lp.cellX = item.cellX;
            lp.cellY = item.cellY;
            lp.cellHSpan = 1;
            lp.cellVSpan = 1;
            mContent.addViewToCellLayout(view, -1, (int) item.id, lp, true);
        }
        mItemsInvalidated = true;
    }

    private void removeItemView(View view) {
        if (view.getParent() != null && view.getParent().getParent() instanceof CellLayout) {
            ((CellLayout) view.getParent().getParent()).removeView(view);
        }
        mItemsInvalidated = true;
    }

    /** Makes the grid (rows) or the pages big enough for count items. */
    private void setupContentDimensions(int count) {
        if (mFolderPagedView != null) {
            mFolderPagedView.setupContentDimensions(count);
        } else {
            int rows = Math.max(1, (count + mMaxCountX - 1) / mMaxCountX);
            if (rows != mContent.getCountY()) {
                // A new grid size frees all cells: the items are put back after
                ArrayList<View> views = new ArrayList<View>();
                ViewGroup items = mContent.getShortcutsAndWidgets();
                for (int i = 0; i < items.getChildCount(); i++) {
                    views.add(items.getChildAt(i));
                }
                mContent.setGridSize(mMaxCountX, rows);
                for (View v : views) {
                    mContent.markCellsAsOccupiedForView(v, mContent.mOccupied);
                }
            }
        }
        updateContentSize();
    }

    /**
     * Lays the views out one after another from the first place, in the order given, with room
     * for count items.
     */
    private void arrangeChildren(ArrayList<View> views, int count) {
        if (mFolderPagedView != null) {
            mFolderPagedView.arrangeChildren(views, count);
        } else {
            for (View v : views) {
                mContent.removeView(v);
            }
            setupContentDimensions(Math.max(count, views.size()));
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                addItemView(v, (ShortcutInfo) v.getTag(), i);
            }
        }
        mItemsInvalidated = true;
        updateContentSize();
    }

    /** Packs the items together, in reading order, with room for count items. */
    private void rearrangeChildren(int count) {
        arrangeChildren(new ArrayList<View>(getItemsInReadingOrder()), count);
    }

    /** Sizes the part holding the items: the pages, or the grid and as many of its rows as are shown. */
    private void updateContentSize() {
        ViewGroup.LayoutParams holder = mFolderView.getLayoutParams();
        int width = mMaxCountX * mCellWidth;
        if (mFolderPagedView != null) {
            holder.height = mMaxCountY * mCellHeight;
        } else {
            int rows = mContent.getCountY();
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            lp.width = width;
            lp.height = rows * mCellHeight;
            mContent.setLayoutParams(lp);
            holder.height = Math.min(rows, mMaxCountY) * mCellHeight;
        }
        holder.width = width;
        mFolderView.setLayoutParams(holder);
    }

    public int getItemCount() {
        if (mFolderPagedView != null) {
            return mFolderPagedView.getItemCount();
        }
        int count = 0;
        ViewGroup items = mContent.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getTag() instanceof ShortcutInfo) {
                count++;
            }
        }
        return count;
    }

    /** The items' views in reading order: page by page, row by row. */
    public ArrayList<View> getItemsInReadingOrder() {
        if (mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            iterateOverItems(new FolderReadingOrderOperator(this));
            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    /** Visits the items in reading order until the operator says yes; returns that item's view, or null. */
    View iterateOverItems(ItemOperator op) {
        if (mFolderPagedView != null) {
            return mFolderPagedView.iterateOverItems(op);
        }
        ShortcutAndWidgetContainer items = mContent.getShortcutsAndWidgets();
        for (int y = 0; y < mContent.getCountY(); y++) {
            for (int x = 0; x < mContent.getCountX(); x++) {
                View v = items.getChildAt(x, y);
                if (v != null && v.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) v.getTag(), v)) {
                    return v;
                }
            }
        }
        return null;
    }

    public View getViewForInfo(ShortcutInfo item) {
        return iterateOverItems(new FolderFindItemOperator(this, item));
    }

    public void hideItem(ShortcutInfo item) {
        View v = getViewForInfo(item);
        if (v != null) {
            v.setVisibility(INVISIBLE);
        }
    }

    public void showItem(ShortcutInfo item) {
        View v = getViewForInfo(item);
        if (v != null) {
            v.setVisibility(VISIBLE);
        }
    }

    /** Stores every item's place, in one batch. */
    public void updateItemLocationsInDatabaseBatch() {
        ArrayList<View> list = getItemsInReadingOrder();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        for (View v : list) {
            items.add((ItemInfo) v.getTag());
        }
        if (!items.isEmpty()) {
            LauncherModel.moveItemsInDatabase(mLauncher, items, mInfo.id, 0);
        }
    }

    /** The cell of a layout under a point of it, held within the grid. */
    static void pointToCell(CellLayout layout, int x, int y, int[] cell) {
        int cellWidth = Math.max(1, (layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight())
                / Math.max(1, layout.getCountX()));
        int cellHeight = Math.max(1, (layout.getHeight() - layout.getPaddingTop() - layout.getPaddingBottom())
                / Math.max(1, layout.getCountY()));
        cell[0] = Math.max(0, Math.min(layout.getCountX() - 1, (x - layout.getPaddingLeft()) / cellWidth));
        cell[1] = Math.max(0, Math.min(layout.getCountY() - 1, (y - layout.getPaddingTop()) / cellHeight));
    }

    // ---- FolderInfo.FolderListener -----------------------------------------------------------

    @Override
    public void onAdd(ShortcutInfo item) {
        mItemsInvalidated = true;
        // An item dropped on this open folder has its view already
        if (mSuppressOnAdd) {
            return;
        }
        // It goes after the last item
        int rank = getItemCount();
        setupContentDimensions(rank + 1);
        item.cellX = rank % mMaxCountX;
        item.cellY = rank / mMaxCountX;
        createAndAddShortcut(item);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, item, mInfo.id, 0, item.cellX, item.cellY);
    }

    @Override
    public void onRemove(ShortcutInfo item, boolean onExit) {
        mItemsInvalidated = true;
        // The item being dragged out of this folder has gone from it already
        if (item == mCurrentDragInfo) {
            return;
        }
        View v = getViewForInfo(item);
        if (v != null) {
            removeItemView(v);
        }
        if (mState == STATE_ANIMATING) {
            mRearrangeOnClose = true;
        } else {
            rearrangeChildren(getItemCount());
        }
        if (getItemCount() <= 1) {
            replaceFolderWithFinalItem();
        }
    }

    @Override
    public void onItemsChanged() {
    }

    @Override
    public void onTitleChanged(CharSequence title) {
    }

    // ---- open and close ----------------------------------------------------------------------

    /**
     * Grows the folder in over the pages, from its icon. The launcher has put it in the drag
     * layer first.
     */
    public void animateOpen() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        mInfo.resetMostUseFolderByOpen(mLauncher, mIconCache);
        if (isFirst) {
            isFirst = false;
            rearrangeChildren(getItemCount());
        }
        setupActionMenu();
        if (mFolderIcon != null) {
            // The badge shows on the open folder's items, not on its icon
            mFolderIcon.mForceHideBadge = true;
            mFolderIcon.invalidate();
        }
        positionAboutIcon();

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
        ObjectAnimator oa = LauncherAnimUtils.ofPropertyValuesHolder(this, alpha, scaleX, scaleY);
        oa.setDuration(EXPAND_DURATION);
        oa.addListener(new FolderOpenAnimatorListener(this));
        // FolderOpenAnimatorListener makes the panel's background clear at the start: it comes in with the folder
        oa.addUpdateListener(new BackgroundFader());
        if (isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            mFolderView.setLayerType(LAYER_TYPE_HARDWARE, null);
            if (Utilities.IS_IOS_LAUNCHER) {
                // The iOS-style open leaves the layers on: they go once the folder is open
                View items = mFolderPagedView != null ? mFolderPagedView : mContent;
                items.setLayerType(LAYER_TYPE_HARDWARE, null);
                mHandler.postDelayed(new FolderLayerResetRunnable(this), EXPAND_DURATION);
                mHandler.postDelayed(mFolderPagedView != null ? new FolderPagedViewLayerResetRunnable(this) : new FolderContentLayerResetRunnable(this), EXPAND_DURATION);
            }
        }
        oa.start();
    }

    /** Shrinks the folder away; it leaves the drag layer at the end. */
    public void animateClosed() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f);
        ObjectAnimator oa = LauncherAnimUtils.ofPropertyValuesHolder(this, alpha, scaleX, scaleY);
        final boolean isUnableHardware = !isHardwareAccelerated();
        oa.addListener(new FolderCloseAnimatorListener(this, isUnableHardware));
        oa.setDuration(EXPAND_DURATION);
        if (!isUnableHardware) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        oa.start();
    }

    /** Fades the panel's background in as the folder opens. */
    private final class BackgroundFader implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Drawable background = getBackground();
            if (background != null) {
                background.setAlpha((int) (255 * animation.getAnimatedFraction()));
            }
        }
    }

    /**
     * Gives the folder its size (its grid's, within the drag layer) and places it in the middle of
     * the drag layer, growing from its icon.
     */
    private void positionAboutIcon() {
        ViewGroup parent = (ViewGroup) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        int hPadding = getPaddingLeft() + getPaddingRight();
        if (parentWidth > 0 && hPadding + mMaxCountX * mCellWidth > parentWidth) {
            mCellWidth = (parentWidth - hPadding) / mMaxCountX;
        }
        updateContentSize();
        int width = hPadding + mMaxCountX * mCellWidth;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = getMeasuredHeight();
        if (parentHeight > 0 && height > parentHeight && mFolderPagedView == null) {
            // Too tall: fewer rows are shown, the rest scroll
            ViewGroup.LayoutParams holder = mFolderView.getLayoutParams();
            holder.height = Math.max(mCellHeight, holder.height - (height - parentHeight));
            mFolderView.setLayoutParams(holder);
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = getMeasuredHeight();
        }
        int left = Math.max(0, (parentWidth - width) / 2);
        int top = Math.max(0, (parentHeight - height) / 2);

        DragLayer.LayoutParams lp = getLayoutParams() instanceof DragLayer.LayoutParams
                ? (DragLayer.LayoutParams) getLayoutParams() : new DragLayer.LayoutParams(width, height);
        lp.customPosition = true;
        lp.width = width;
        lp.height = height;
        lp.x = left;
        lp.y = top;
        lp.leftMargin = left;
        lp.topMargin = top;
        setLayoutParams(lp);

        if (mFolderIcon != null && mFolderIcon.getParent() != null) {
            int[] icon = new int[2];
            int[] layer = new int[2];
            mFolderIcon.getLocationInWindow(icon);
            parent.getLocationInWindow(layer);
            setPivotX(icon[0] - layer[0] + mFolderIcon.getWidth() / 2f - left);
            setPivotY(icon[1] - layer[1] + mFolderIcon.getHeight() / 2f - top);
        } else {
            setPivotX(width / 2f);
            setPivotY(height / 2f);
        }
    }

    /** Focuses the first item, once the folder is open. */
    void setFocusOnFirstChild() {
        ArrayList<View> items = getItemsInReadingOrder();
        if (!items.isEmpty()) {
            items.get(0).requestFocus();
        }
    }

    /** The folder has closed: it leaves the drag layer, and goes if it has one item left. */
    void onCloseComplete() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mDragController != null) {
            mDragController.removeDropTarget(this);
        }
        clearFocus();
        if (mFolderIcon != null) {
            mFolderIcon.requestFocus();
            mHandler.post(new FolderIconShowBadgeRunnable(mFolderIcon));
        }
        if (mRearrangeOnClose) {
            rearrangeChildren(getItemCount());
            mRearrangeOnClose = false;
        }
        if (getItemCount() <= 1) {
            if (!mDragInProgress && !mSuppressFolderDeletion) {
                replaceFolderWithFinalItem();
            } else if (mDragInProgress) {
                mDeleteFolderOnDropCompleted = true;
            }
        }
        mSuppressFolderDeletion = false;
    }

    /**
     * The folder's place on the pages or in the dock goes to its last item (or to nothing when it
     * is empty), once that item has left the preview. The folders the launcher keeps itself (most
     * used, game boost, toolbox) and those of the drawer and the App Library stay.
     */
    private void replaceFolderWithFinalItem() {
        if (mFolderIcon == null || isOSAppLibraryFolder || mInfo.isMostusefolder || mInfo.isGameboostfolder
                || mInfo.isToolboxfolder || (mInfo.container != LauncherSettings.Favorites.CONTAINER_DESKTOP
                && mInfo.container != LauncherSettings.Favorites.CONTAINER_HOTSEAT)) {
            return;
        }
        Runnable onCompleteRunnable = new FinalItemReplacer();
        View finalChild = getItemCount() == 1 ? getItemsInReadingOrder().get(0) : null;
        if (finalChild != null) {
            mFolderIcon.performDestroyAnimation(finalChild, onCompleteRunnable);
        } else {
            onCompleteRunnable.run();
        }
        mDestroyed = true;
    }

    /** Puts the last item where the folder was and removes the folder. */
    private final class FinalItemReplacer implements Runnable {
        @Override
        public void run() {
            CellLayout cellLayout = mLauncher.getCellLayout(mInfo.container, mInfo.screenId);
            View child = null;
            if (getItemCount() == 1) {
                ShortcutInfo finalItem = mInfo.contents.get(0);
                LauncherModel.addOrMoveItemInDatabase(mLauncher, finalItem, mInfo.container, mInfo.screenId,
                        mInfo.cellX, mInfo.cellY);
                BubbleTextView view = new BubbleTextView(mLauncher);
                view.applyFromShortcutInfo(finalItem, mIconCache);
                view.onFinishInflate();
                view.setOnClickListener(mLauncher);
                child = view;
            }
            if (getItemCount() <= 1) {
                LauncherModel.deleteItemFromDatabase(mLauncher, mInfo);
                if (cellLayout != null) {
                    cellLayout.removeView(mFolderIcon);
                }
                Launcher.sFolders.remove(mInfo.id);
            }
            // Added after the folder has gone, so that both never hold the cell together
            if (child != null) {
                mLauncher.mWorkspace.addInScreen(child, mInfo.container, mInfo.screenId, mInfo.cellX, mInfo.cellY, 1, 1);
            }
        }
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    // ---- the name ----------------------------------------------------------------------------

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mFolderName && hasFocus) {
            startEditingFolderName();
        }
    }

    /** The name field took the focus: its text can be edited; the buttons step aside. */
    public void startEditingFolderName() {
        if (isOnlyRead) {
            mFolderName.clearFocus();
            return;
        }
        mFolderName.setHint("");
        mIsEditingName = true;
        hideButton(mAddButton);
        hideButton(mColorButton);
    }

    private void hideButton(View button) {
        if (button.getVisibility() != VISIBLE) {
            return;
        }
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(HIDE_BUTTONS_DURATION);
        fade.setAnimationListener(new FolderHideButtonAnimationListener(this, button));
        button.startAnimation(fade);
    }

    public boolean isEditingName() {
        return mIsEditingName;
    }

    /** Ends the name's editing (the folder closing, say): the keyboard goes and the name is kept. */
    public void dismissEditingName() {
        mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        doneEditingFolderName();
    }

    /** The name typed becomes the folder's title, shown under its icon and stored. */
    public void doneEditingFolderName() {
        mFolderName.setHint(sHintText);
        // A String, so that no state of the text field goes with it
        String newTitle = mFolderName.getText().toString();
        mInfo.setTitle(newTitle);
        LauncherModel.updateItemInDatabase(mLauncher, mInfo);
        sendCustomAccessibilityEvent(getContext().getString(R.string.folder_renamed, newTitle));
        // The folder takes the focus back, so that the next tap on the name starts editing again
        requestFocus();
        Selection.setSelection((Spannable) mFolderName.getText(), 0, 0);
        mIsEditingName = false;
        updateButtons();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismissEditingName();
            return true;
        }
        return false;
    }

    public void sendCustomAccessibilityEvent(String text) {
        AccessibilityManager accessibilityManager = (AccessibilityManager)
                getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    // ---- the menu and the buttons ------------------------------------------------------------

    /** The menu, as it stands for this folder now (the cover item says which way it turns). */
    private void setupActionMenu() {
        ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
        items.add(new SimpleDropDownAdapter.DropDownItem(MENU_ADD_APPS,
                getResources().getString(R.string.folder_menu_add_apps), R.drawable.folder_add));
        items.add(new SimpleDropDownAdapter.DropDownItem(MENU_SORT,
                getResources().getString(R.string.folder_menu_sort), R.drawable.folder_menu_sort));
        items.add(new SimpleDropDownAdapter.DropDownItem(MENU_COVER, getResources().getString(
                mInfo.isMakefolder ? R.string.folder_menu_cover : R.string.folder_menu_uncover), R.drawable.folder_menu_cover));
        items.add(new SimpleDropDownAdapter.DropDownItem(MENU_BACKGROUND_COLOR,
                getResources().getString(R.string.folder_menu_background_color), R.drawable.folder_color));
        mActionMenu.setSpinnerAdapter(new SimpleDropDownAdapter(getContext(), items));
        updateButtons();
    }

    /** A read-only folder has no menu and no buttons; while the name is edited the buttons stay away. */
    private void updateButtons() {
        int visibility = isOnlyRead ? GONE : VISIBLE;
        mMenuContainer.setVisibility(visibility);
        mFolderName.setEnabled(!isOnlyRead);
        for (View button : new View[] {mAddButton, mColorButton}) {
            button.clearAnimation();
            button.setVisibility(mIsEditingName ? INVISIBLE : visibility);
        }
    }

    /** Gives the panel this color (the folder color setting; the App Library's folders are white). */
    public void setFolderBackgroud(int color) {
        // The names stay readable: dark on a light panel, white on a dark one
        mItemTextColor = ColorUtils.calculateLuminance(color) > 0.5 ? ITEM_TEXT_DARK : Color.WHITE;
        mFolderName.setTextColor(mItemTextColor);
        ArrayList<View> items = getItemsInReadingOrder();
        for (View v : items) {
            ((TextView) v).setTextColor(mItemTextColor);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(getResources().getDimension(R.dimen.folder_corner_radius));
        setBackground(background);
    }

    // ---- touch -------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ShortcutInfo) {
            mLauncher.onClick(v);
        }
    }

    /** A long-pressed item is picked up: it leaves the folder while it is dragged. */
    @Override
    public boolean onLongClick(View v) {
        if (isOnlyRead || mLauncher.isWorkspaceLocked()) {
            return true;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo item = (ShortcutInfo) tag;
            mLauncher.mWorkspace.onDragStartedWithItem(v);
            mLauncher.mWorkspace.beginDragShared(v, this);
            mCurrentDragInfo = item;
            mEmptyCellRank = rankOf(item);
            mEmptyCell[0] = item.cellX;
            mEmptyCell[1] = item.cellY;
            mCurrentDragView = v;
            removeItemView(v);
            mInfo.remove(mCurrentDragInfo);
            mDragInProgress = true;
            mItemAddedBackToSelfViaIcon = false;
        }
        return true;
    }

    /** Touches on the panel stay in it, off the pages below. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    // ---- drop target --------------------------------------------------------------------------

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    /** Apps and shortcuts may be dropped in, unless the folder is read-only. */
    @Override
    public boolean acceptDrop(DragObject d) {
        final int itemType = ((ItemInfo) d.dragInfo).itemType;
        return !isOnlyRead && (itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                || itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT);
    }

    @Override
    public void onDragEnter(DragObject d) {
        mPrevTargetRank = -1;
        mOnExitAlarm.cancelAlarm();
        if (d.dragInfo != mCurrentDragInfo && !mIsExternalDrag) {
            // An item from elsewhere: the place after the last item is kept for it
            mIsExternalDrag = true;
            int count = getItemCount();
            rearrangeChildren(count + 1);
            mEmptyCellRank = count;
            mEmptyCell[0] = count % mMaxCountX;
            mEmptyCell[1] = count / mMaxCountX;
        }
    }

    /**
     * The items make room where the drag stops for a moment. Over the top or bottom rows the
     * scrolling folder scrolls; at the sides the paged folder turns the page.
     */
    @Override
    public void onDragOver(DragObject d) {
        View content = mFolderPagedView != null ? mFolderPagedView : mScrollView;
        int[] p = {d.x, d.y};
        Utilities.mapCoordInSelfToDescendent(content, (View) getParent(), p);
        int targetRank;
        if (mFolderPagedView != null) {
            int x = p[0] - mFolderPagedView.getScrollX();
            int edge = (int) (mFolderPagedView.getWidth() * PAGE_FLIP_EDGE);
            int direction = x < edge ? -1 : (x > mFolderPagedView.getWidth() - edge ? 1 : 0);
            int page = mFolderPagedView.getNextPage() + direction;
            if (direction != 0 && page >= 0 && page < mFolderPagedView.getChildCount()) {
                if (mPageFlipDirection != direction) {
                    mPageFlipDirection = direction;
                    mPageFlipAlarm.setOnAlarmListener(new PageFlipListener());
                    mPageFlipAlarm.setAlarm(PAGE_FLIP_DELAY);
                }
                mReorderAlarm.cancelAlarm();
                return;
            }
            mPageFlipAlarm.cancelAlarm();
            mPageFlipDirection = 0;
            targetRank = mFolderPagedView.findNearestArea(x, p[1]);
        } else {
            long now = SystemClock.uptimeMillis();
            MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, p[0] - mScrollView.getScrollX(),
                    p[1] - mScrollView.getScrollY(), 0);
            if (!mAutoScrollHelper.isEnabled()) {
                mAutoScrollHelper.setEnabled(true);
            }
            boolean scrolling = mAutoScrollHelper.onTouch(mScrollView, ev);
            ev.recycle();
            if (scrolling) {
                mReorderAlarm.cancelAlarm();
                return;
            }
            int[] cell = new int[2];
            pointToCell(mContent, p[0] - mContent.getLeft(), p[1] - mContent.getTop(), cell);
            targetRank = cell[1] * mMaxCountX + cell[0];
        }
        // Past the last item, the drag is over the place after it
        targetRank = Math.min(targetRank, getItemCount());
        mTargetRank = targetRank;
        mTargetCell[0] = targetRank % mMaxCountX;
        mTargetCell[1] = targetRank / mMaxCountX;
        if (targetRank != mPrevTargetRank) {
            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setOnAlarmListener(new FolderReorderAlarmListener(this));
            mReorderAlarm.setAlarm(REORDER_DELAY);
            mPrevTargetRank = targetRank;
        }
    }

    /** Turns the page the drag waits at the side of. */
    private final class PageFlipListener implements OnAlarmListener {
        @Override
        public void onAlarm() {
            int page = mFolderPagedView.getNextPage() + mPageFlipDirection;
            mPageFlipDirection = 0;
            if (page >= 0 && page < mFolderPagedView.getChildCount()) {
                mFolderPagedView.snapToPage(page);
            }
        }
    }

    /**
     * The free cell empty moves to target (scrolling folder): the items between them, in reading
     * order, each move one cell towards it.
     */
    void realTimeReorder(int[] empty, int[] target) {
        int delay = 0;
        float delayAmount = 30;
        ShortcutAndWidgetContainer items = mContent.getShortcutsAndWidgets();
        int countX = mContent.getCountX();
        if (readingOrderGreaterThan(target, empty)) {
            boolean wrap = empty[0] >= countX - 1;
            int startY = wrap ? empty[1] + 1 : empty[1];
            for (int y = startY; y <= target[1]; y++) {
                int startX = y == empty[1] ? empty[0] + 1 : 0;
                int endX = y < target[1] ? countX - 1 : target[0];
                for (int x = startX; x <= endX; x++) {
                    View v = items.getChildAt(x, y);
                    if (v != null && mContent.animateChildToPosition(v, empty[0], empty[1],
                            REORDER_ANIMATION_DURATION, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9f;
                    }
                }
            }
        } else {
            boolean wrap = empty[0] == 0;
            int startY = wrap ? empty[1] - 1 : empty[1];
            for (int y = startY; y >= target[1]; y--) {
                int startX = y == empty[1] ? empty[0] - 1 : countX - 1;
                int endX = y > target[1] ? 0 : target[0];
                for (int x = startX; x >= endX; x--) {
                    View v = items.getChildAt(x, y);
                    if (v != null && mContent.animateChildToPosition(v, empty[0], empty[1],
                            REORDER_ANIMATION_DURATION, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9f;
                    }
                }
            }
        }
        mItemsInvalidated = true;
    }

    private static boolean readingOrderGreaterThan(int[] v1, int[] v2) {
        return v1[1] > v2[1] || (v1[1] == v2[1] && v1[0] > v2[0]);
    }

    @Override
    public void onDragExit(DragObject d) {
        if (mAutoScrollHelper != null) {
            mAutoScrollHelper.setEnabled(false);
        }
        // Only a drag that went out closes the folder, not one dropped over it
        if (!d.dragComplete) {
            mOnExitAlarm.setOnAlarmListener(new FolderExitAlarmListener(this));
            mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
            if (mIsExternalDrag) {
                mIsExternalDrag = false;
                rearrangeChildren(getItemCount());
            }
        }
        mReorderAlarm.cancelAlarm();
        mPageFlipAlarm.cancelAlarm();
        mPageFlipDirection = 0;
    }

    /**
     * The drag stayed out of the folder: it closes (the pages shrinking to take the drop) if the
     * drag is still on, and packs its items together when it has closed.
     */
    public void completeDragExit() {
        if (mInfo.opened) {
            mRearrangeOnClose = true;
            mHandler.post(new FolderDragExitCloseRunnable(this));
        } else if (mState == STATE_ANIMATING) {
            mRearrangeOnClose = true;
        } else {
            rearrangeChildren(getItemCount());
        }
        mCurrentDragInfo = null;
        mCurrentDragView = null;
        mSuppressOnAdd = false;
    }

    /** The item is dropped on the folder: it takes the place kept free for it. */
    @Override
    public void onDrop(DragObject d) {
        ShortcutInfo item;
        if (d.dragInfo instanceof AppInfo) {
            // Came from all apps -- make a copy
            item = ((AppInfo) d.dragInfo).makeShortcut();
            item.spanX = 1;
            item.spanY = 1;
        } else {
            item = (ShortcutInfo) d.dragInfo;
        }
        // An item from the drawer leaves the pages shrunk: they come back once it has landed
        Runnable cleanUpRunnable = null;
        if (d.dragSource != mLauncher.mWorkspace && !(d.dragSource instanceof Folder)) {
            cleanUpRunnable = new FolderDropCleanUpRunnable(this);
        }
        View view;
        int rank = mFolderPagedView != null ? mEmptyCellRank : mEmptyCell[1] * mMaxCountX + mEmptyCell[0];
        if (item == mCurrentDragInfo) {
            view = mCurrentDragView;
            addItemView(view, item, rank);
        } else {
            item.cellX = rank % mMaxCountX;
            item.cellY = rank / mMaxCountX;
            view = createAndAddShortcut(item);
            LauncherModel.addOrMoveItemInDatabase(mLauncher, item, mInfo.id, 0, item.cellX, item.cellY);
        }
        mIsExternalDrag = false;
        mOnExitAlarm.cancelAlarm();
        if (d.dragView != null) {
            mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, view, cleanUpRunnable, null);
        } else if (cleanUpRunnable != null) {
            cleanUpRunnable.run();
        }
        mSuppressOnAdd = true;
        mInfo.add(item);
        mSuppressOnAdd = false;
        updateItemLocationsInDatabaseBatch();
    }

    /** The drop clean-up of an item from the drawer: the pages come back to their size. */
    public void completeRunnable() {
        mLauncher.exitSpringLoadedDragModeDelayed(true, false);
    }

    /** An item dragged out of this folder was dropped on its icon (FolderIcon.onDrop). */
    public void notifyDrop() {
        if (mDragInProgress) {
            mItemAddedBackToSelfViaIcon = true;
        }
    }

    // ---- drag source -------------------------------------------------------------------------

    /** The drop completion waits until the uninstall screen asked about answers. */
    public void deferCompleteDropAfterUninstallActivity() {
        mDeferDropAfterUninstall = true;
    }

    public void onUninstallActivityReturned(boolean success) {
        mDeferDropAfterUninstall = false;
        mUninstallSuccessful = success;
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
    }

    /**
     * The item dragged out of the folder was dropped: elsewhere, the folder goes if it has one item
     * left; nowhere, the item comes back into the folder.
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (mDeferDropAfterUninstall) {
            mDeferredAction = new FolderDeferredDropCompletedRunnable(this, target, d, isFlingToDelete, success);
            return;
        }
        boolean beingCalledAfterUninstall = mDeferredAction != null;
        boolean successfulDrop = success && (!beingCalledAfterUninstall || mUninstallSuccessful);
        if (successfulDrop) {
            if (mDeleteFolderOnDropCompleted && !mItemAddedBackToSelfViaIcon && target != this) {
                replaceFolderWithFinalItem();
            }
        } else {
            rearrangeChildren(getItemCount());
            // The drag failed: the item goes back in
            if (mFolderIcon != null) {
                mFolderIcon.onDrop(d);
            } else {
                mInfo.add((ShortcutInfo) d.dragInfo);
            }
        }
        if (target != this && mOnExitAlarm.alarmPending()) {
            mOnExitAlarm.cancelAlarm();
            if (!successfulDrop) {
                mSuppressFolderDeletion = true;
            }
            completeDragExit();
            mLauncher.closeFolder();
        }
        mDeleteFolderOnDropCompleted = false;
        mDragInProgress = false;
        mItemAddedBackToSelfViaIcon = false;
        mCurrentDragInfo = null;
        mCurrentDragView = null;
        mSuppressOnAdd = false;
        // The items may have moved: their places are stored once, now
        updateItemLocationsInDatabaseBatch();
    }

    @Override
    public boolean supportsFlingToDelete() {
        return true;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * A delayed call to an OnAlarmListener; setting it again replaces the one waiting.
     */
    private final class Alarm implements Runnable {
        private OnAlarmListener mListener;
        private boolean mPending;

        void setOnAlarmListener(OnAlarmListener listener) {
            mListener = listener;
        }

        void setAlarm(long delay) {
            mHandler.removeCallbacks(this);
            mPending = true;
            mHandler.postDelayed(this, delay);
        }

        void cancelAlarm() {
            mHandler.removeCallbacks(this);
            mPending = false;
        }

        boolean alarmPending() {
            return mPending;
        }

        @Override
        public void run() {
            mPending = false;
            if (mListener != null) {
                mListener.onAlarm();
            }
        }
    }
}
