package com.model.s.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * A row of full-size pages that the user drags, flings or snaps from one to the next. Page i sits
 * one page width (plus the page spacing) to the right of page i - 1; the scroll position of page i
 * is i times that pitch. While scrolling, {@link #screenScrolled(int)} gets the centre of the
 * screen in scroll coordinates, and {@link #getScrollProgress(int, View, int)} tells how far a page
 * is from that centre (0 centred, -1 one page to the right, 1 one page to the left), which the page
 * transforms of com.android.pagetransforms turn into rotations, scales and fades.
 *
 * <p>A page indicator named by the layout attribute {@code pageIndicator} (a sibling view) gets one
 * marker per page and follows the page the view is moving to.</p>
 *
 * <p>Pages are reached through {@link #getPageAt(int)}, which subclasses may map to children in
 * another order ({@link #indexToPage(int)}). Subclasses with refreshable content build their pages
 * in {@link #syncPages()} and fill them in {@link #syncPageItems(int, boolean)}, a few pages around
 * the current one at a time.</p>
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    protected static final int INVALID_PAGE = -1;
    protected static final int INVALID_POINTER = -1;

    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;

    /** Duration of a snap to a page, and of the slower snap after a drag that was no fling. */
    private static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    private static final int SLOW_PAGE_SNAP_ANIMATION_DURATION = 950;
    /** A release farther than this share of a page from where the drag started turns the page. */
    private static final float SIGNIFICANT_MOVE_THRESHOLD = 0.4f;
    /** A fling needs at least this length (dp) and speed (dp/s) to turn the page. */
    private static final int MIN_LENGTH_FOR_FLING = 25;
    private static final int FLING_THRESHOLD_VELOCITY = 500;
    private static final int MIN_SNAP_VELOCITY = 1500;
    /** Farther than one page from the centre counts as one page. */
    private static final float MAX_SCROLL_PROGRESS = 1.0f;
    /** Past the first or last page, a drag moves the content by at most this share of the screen. */
    private static final float OVERSCROLL_DAMP_FACTOR = 0.14f;
    private static final float OVERSCROLL_ACCELERATE_FACTOR = 2.0f;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    protected int mTouchState = TOUCH_STATE_REST;
    protected int mTouchSlop;
    protected Scroller mScroller;
    /** The grid of the subclass's pages; PagedView itself lays out whole pages. */
    protected int mCellCountX;
    protected int mCellCountY;

    /** Pages centred in the height left by the padding; otherwise they sit at the top padding. */
    protected boolean mCenterPagesVertically;
    /** Pages next to the current one fade with their distance from the centre. */
    protected boolean mFadeInAdjacentScreens;
    /** Draw every page on the next frame, not only the visible ones. */
    protected boolean mForceDrawAllChildrenNextFrame;
    /** False for views whose pages are not rebuilt by syncPages (invalidatePageData does nothing). */
    protected boolean mContentIsRefreshable = true;
    /** True: the pages around a snap target are loaded when the snap starts, not when it ends. */
    protected boolean mDeferScrollUpdate = false;
    /** Padding the subclass gives the content of its pages. */
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    /** Which pages hold dirty content that syncPageItems must fill again. */
    protected ArrayList<Boolean> mDirtyPageContent;
    protected int[] mTempVisiblePagesRange = new int[2];

    protected float mDownMotionX;
    protected float mDownMotionY;
    protected float mLastMotionX;
    protected float mLastMotionY;
    protected int mActivePointerId = INVALID_POINTER;

    private int mPageSpacing;
    private boolean mAllowOverScroll = true;
    private float mLastMotionRemainder;
    private VelocityTracker mVelocityTracker;
    private int mMaximumVelocity;
    private int mFlingThresholdVelocity;
    private int mMinSnapVelocity;
    private int mMinLengthForFling;
    private float mDensity;

    /** The scroll the touch or the scroller asked for, before it is held within the pages. */
    private int mUnboundedScroll;
    /** The scroll shown, past the first or last page while overscrolling. */
    private int mOverScroll;
    private int mMaxScroll;
    private int mLastScreenCenter = -1;
    private boolean mForceScreenScrolled;
    private boolean mFirstLayout = true;
    private boolean mIsPageMoving;
    private boolean mIsDataReady;
    private boolean mAllowLongPress = true;
    private boolean mAllowPagedViewAnimations = true;
    private boolean mDeferLoadAssociatedPagesUntilScrollCompletes;

    private int mPageIndicatorViewId = View.NO_ID;
    private PageIndicator mPageIndicator;
    private int mIndicatorPage = INVALID_PAGE;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedView, defStyle, 0);
        mPageIndicatorViewId = a.getResourceId(R.styleable.PagedView_pageIndicator, View.NO_ID);
        a.recycle();
        init();
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Sets up the state; subclasses change the defaults after calling through. */
    protected void init() {
        mDirtyPageContent = new ArrayList<Boolean>();
        mScroller = new Scroller(getContext(), new ScrollInterpolator());
        mCurrentPage = 0;
        mCenterPagesVertically = true;
        mFadeInAdjacentScreens = true;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mDensity = getResources().getDisplayMetrics().density;
        mFlingThresholdVelocity = (int) (FLING_THRESHOLD_VELOCITY * mDensity);
        mMinSnapVelocity = (int) (MIN_SNAP_VELOCITY * mDensity);
        mMinLengthForFling = (int) (MIN_LENGTH_FOR_FLING * mDensity);
        setOnHierarchyChangeListener(this);
    }

    /** Quintic ease-out for page snaps. */
    private static class ScrollInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    }

    // ---- pages ----------------------------------------------------------------------------

    /** Builds the pages (refreshable views); called by invalidatePageData. */
    public void syncPages() {
    }

    /** Fills one page; called for the pages around the current one. */
    public void syncPageItems(int page, boolean immediate) {
    }

    public View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    /** The child position of page {@code index}; the same position by default. */
    protected int indexToPage(int index) {
        return index;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page being snapped to, or the current page when none is. */
    public int getNextPage() {
        return (mNextPage != INVALID_PAGE) ? mNextPage : mCurrentPage;
    }

    public int getDensity() {
        return Math.round(mDensity);
    }

    public int getViewportWidth() {
        return getMeasuredWidth();
    }

    public void setPageSpacing(int pageSpacing) {
        mPageSpacing = pageSpacing;
        mForceScreenScrolled = true;
        requestLayout();
    }

    /** The scroll position that shows page {@code index}. */
    protected int getScrollForPage(int index) {
        return index * getPagePitch();
    }

    /**
     * How far the page is from the centre of the screen: 0 when centred, positive when it lies to
     * the left of the centre, one per page pitch, held within -1 and 1.
     */
    public float getScrollProgress(int screenCenter, View v, int page) {
        int halfScreenSize = getViewportSize() / 2;
        int pitch = getPagePitch();
        if (pitch <= 0) {
            return 0;
        }
        int delta = screenCenter - (getScrollForPage(page) + halfScreenSize);
        float scrollProgress = delta / (float) pitch;
        scrollProgress = Math.min(scrollProgress, MAX_SCROLL_PROGRESS);
        return Math.max(scrollProgress, -MAX_SCROLL_PROGRESS);
    }

    /** Called with the centre of the screen (scroll coordinates) whenever it moved. */
    protected void screenScrolled(int screenCenter) {
        if (!mFadeInAdjacentScreens || isOverScrolling()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getPageAt(i);
            if (child != null) {
                float scrollProgress = getScrollProgress(screenCenter, child, i);
                child.setAlpha(1 - Math.abs(scrollProgress));
            }
        }
    }

    /** The first and last pages seen on the screen, or -1 and -1 when none is. */
    protected void getVisiblePages(int[] range) {
        range[0] = -1;
        range[1] = -1;
        int count = getChildCount();
        int viewport = getViewportSize();
        int scroll = getPrimaryScroll();
        for (int i = 0; i < count; i++) {
            View page = getPageAt(i);
            float start = (isVerticalPaging() ? page.getTop() + page.getTranslationY()
                    : page.getLeft() + page.getTranslationX()) - scroll;
            float end = start + (isVerticalPaging() ? page.getMeasuredHeight() : page.getMeasuredWidth());
            if (end > 0 && start < viewport) {
                if (range[0] < 0) {
                    range[0] = i;
                }
                range[1] = i;
            }
        }
    }

    protected boolean shouldDrawChild(View child) {
        return child.getVisibility() == VISIBLE && child.getAlpha() > 0;
    }

    protected boolean isPageMoving() {
        return mIsPageMoving;
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    private void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    /** Spoken when a page has been reached. */
    protected String getCurrentPageDescription() {
        return String.format(getContext().getString(R.string.default_scroll_format),
                getNextPage() + 1, getChildCount());
    }

    // ---- page data --------------------------------------------------------------------------

    public boolean isDataReady() {
        return mIsDataReady;
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    /**
     * Rebuilds the pages (syncPages), goes to {@code currentPage} when it is not -1, marks every page
     * dirty and fills the pages around the current one. Nothing happens before the data is ready
     * or for views whose content is not refreshable.
     */
    public void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        if (!mIsDataReady) {
            return;
        }
        if (mContentIsRefreshable) {
            mScroller.forceFinished(true);
            mNextPage = INVALID_PAGE;
            syncPages();
            // Measure again so that the new pages have their size and the scroll range is known.
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            if (currentPage > -1) {
                setCurrentPage(Math.min(getChildCount() - 1, currentPage));
            }
            int count = getChildCount();
            mDirtyPageContent.clear();
            for (int i = 0; i < count; i++) {
                mDirtyPageContent.add(true);
            }
            loadAssociatedPages(mCurrentPage, immediateAndOnly);
            requestLayout();
        }
        if (isPageMoving()) {
            snapToDestination();
        }
    }

    public void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /**
     * Fills the dirty pages between the associated bounds of {@code page} and empties the others;
     * with {@code immediateAndOnly} only {@code page} itself is filled, at once.
     */
    public void loadAssociatedPages(int page, boolean immediateAndOnly) {
        if (!mContentIsRefreshable) {
            return;
        }
        int count = getChildCount();
        if (page < 0 || page >= count) {
            return;
        }
        int lowerPageBound = getAssociatedLowerPageBound(page);
        int upperPageBound = getAssociatedUpperPageBound(page);
        while (mDirtyPageContent.size() < count) {
            mDirtyPageContent.add(true);
        }
        for (int i = 0; i < count; i++) {
            if (i != page && immediateAndOnly) {
                continue;
            }
            if (lowerPageBound <= i && i <= upperPageBound) {
                if (mDirtyPageContent.get(i)) {
                    syncPageItems(i, i == page && immediateAndOnly);
                    mDirtyPageContent.set(i, false);
                }
            } else {
                View layout = getPageAt(i);
                if (layout instanceof Page && ((Page) layout).getPageChildCount() > 0) {
                    ((Page) layout).removeAllViewsOnPage();
                }
                mDirtyPageContent.set(i, true);
            }
        }
    }

    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getChildCount() - 1);
    }

    /** Page indicator markers are added and removed without animation until enabled again. */
    public void disablePagedViewAnimations() {
        mAllowPagedViewAnimations = false;
    }

    public void enablePagedViewAnimations() {
        mAllowPagedViewAnimations = true;
    }

    // ---- page indicator ---------------------------------------------------------------------

    /**
     * Finds the page indicator the layout names, makes it follow this view and gives it one marker
     * per page.
     */
    protected void setPageIndicator(boolean allowAnimations) {
        if (mPageIndicator == null && mPageIndicatorViewId != View.NO_ID) {
            ViewParent parent = getParent();
            View indicator = parent instanceof View ? ((View) parent).findViewById(mPageIndicatorViewId) : null;
            if (indicator instanceof PageIndicator) {
                mPageIndicator = (PageIndicator) indicator;
            }
        }
        if (mPageIndicator == null) {
            return;
        }
        mPageIndicator.mWorkspace = this;
        mPageIndicator.removeAllMarkers();
        for (int i = 0; i < getChildCount(); i++) {
            mPageIndicator.addMarker(i, getPageIndicatorMarker(i), allowAnimations);
        }
        mIndicatorPage = INVALID_PAGE;
        updatePageIndicator();
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    /** The drawables of the marker of page {@code pageIndex}. */
    protected PageIndicator.PageMarkerResources getPageIndicatorMarker(int pageIndex) {
        return new PageIndicator.PageMarkerResources(R.drawable.ic_pageindicator_current,
                R.drawable.ic_pageindicator_default, R.drawable.ic_pageindicator_current_night,
                R.drawable.ic_pageindicator_default_night);
    }

    private void updatePageIndicator() {
        if (mPageIndicator != null) {
            int page = getNextPage();
            if (page != mIndicatorPage) {
                mPageIndicator.setActiveMarker(page, mIndicatorPage);
                mIndicatorPage = page;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPageIndicator == null) {
            setPageIndicator(false);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        onChildViewAdded(child);
    }

    /** A page was added: its marker joins the indicator and the pages are laid out again. */
    protected void onChildViewAdded(View child) {
        if (mPageIndicator != null) {
            int pageIndex = indexToPage(indexOfChild(child));
            mPageIndicator.addMarker(pageIndex, getPageIndicatorMarker(pageIndex), mAllowPagedViewAnimations);
            mIndicatorPage = INVALID_PAGE;
            updatePageIndicator();
        }
        mForceScreenScrolled = true;
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (mPageIndicator != null) {
            mPageIndicator.removeMarker(getChildCount());
            mIndicatorPage = INVALID_PAGE;
            updatePageIndicator();
        }
        mForceScreenScrolled = true;
        invalidate();
    }

    // ---- measure, layout, draw -------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        int contentWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(childSpec(lp.width, contentWidth), childSpec(lp.height, contentHeight));
        }
    }

    private static int childSpec(int size, int available) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(size >= 0 ? size : available, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            mMaxScroll = 0;
            return;
        }
        boolean vertical = isVerticalPaging();
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int pitch = getPagePitch();
        for (int i = 0; i < count; i++) {
            View child = getPageAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Each page has a slot of one pitch; a page smaller than its slot sits in the middle.
            int childLeft = getPaddingLeft() + (contentWidth - width) / 2;
            int childTop = getPaddingTop();
            if (vertical) {
                childTop += i * pitch + (contentHeight - height) / 2;
            } else {
                childLeft += i * pitch;
                if (mCenterPagesVertically) {
                    childTop += (contentHeight - height) / 2;
                }
            }
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
        mMaxScroll = getScrollForPage(count - 1);
        if (mFirstLayout || (!mIsPageMoving && mTouchState == TOUCH_STATE_REST && mScroller.isFinished())) {
            if (mCurrentPage >= count) {
                mCurrentPage = count - 1;
            }
            if (mCurrentPage >= 0) {
                updateCurrentPageScroll();
                mFirstLayout = false;
            }
        }
        mForceScreenScrolled = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int screenCenter = mOverScroll + getViewportSize() / 2;
        if (screenCenter != mLastScreenCenter || mForceScreenScrolled) {
            mForceScreenScrolled = false;
            screenScrolled(screenCenter);
            mLastScreenCenter = screenCenter;
        }
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        getVisiblePages(mTempVisiblePagesRange);
        long drawingTime = getDrawingTime();
        for (int i = count - 1; i >= 0; i--) {
            View page = getPageAt(i);
            if (mForceDrawAllChildrenNextFrame
                    || (mTempVisiblePagesRange[0] <= i && i <= mTempVisiblePagesRange[1] && shouldDrawChild(page))) {
                drawChild(canvas, page, drawingTime);
            }
        }
        mForceDrawAllChildrenNextFrame = false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    // ---- scrolling --------------------------------------------------------------------------

    /** Pages run down instead of across; only GesturePagedView can do that. */
    boolean isVerticalPaging() {
        return false;
    }

    private int getViewportSize() {
        return isVerticalPaging() ? getMeasuredHeight() : getViewportWidth();
    }

    private int getPagePitch() {
        int content = isVerticalPaging() ? getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                : getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        return content + mPageSpacing;
    }

    /** The scroll along the pages as last asked for, before it was held within them. */
    int getUnboundedScroll() {
        return mUnboundedScroll;
    }

    private int getPrimaryScroll() {
        return isVerticalPaging() ? getScrollY() : getScrollX();
    }

    private float getPrimary(MotionEvent ev, int pointerIndex) {
        return isVerticalPaging() ? ev.getY(pointerIndex) : ev.getX(pointerIndex);
    }

    private boolean isOverScrolling() {
        return mOverScroll < 0 || mOverScroll > mMaxScroll;
    }

    private void setPrimaryScroll(int position) {
        if (isVerticalPaging()) {
            super.scrollTo(getScrollX(), position);
        } else {
            super.scrollTo(position, getScrollY());
        }
    }

    /** Scrolls along the pages; a position before the first or after the last page overscrolls. */
    @Override
    public void scrollTo(int x, int y) {
        boolean vertical = isVerticalPaging();
        int position = vertical ? y : x;
        int bounded = Math.max(0, Math.min(position, mMaxScroll));
        mUnboundedScroll = position;
        mOverScroll = bounded;
        super.scrollTo(vertical ? x : bounded, vertical ? bounded : y);
        if (position != bounded && mAllowOverScroll) {
            overScroll(position - bounded);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (isVerticalPaging()) {
            scrollTo(getScrollX() + x, mUnboundedScroll + y);
        } else {
            scrollTo(mUnboundedScroll + x, getScrollY() + y);
        }
    }

    /** Shows a drag of {@code amount} past the first (negative) or last page, damped. */
    protected void overScroll(float amount) {
        int screenSize = getViewportSize();
        if (screenSize == 0 || amount == 0) {
            return;
        }
        float f = Math.abs(amount / screenSize);
        f -= 1.0f;
        f = f * f * f + 1.0f;
        f = Math.min(f, 1.0f) * Math.signum(amount);
        showOverScroll(amount, Math.round(OVERSCROLL_DAMP_FACTOR * f * screenSize));
    }

    /** Shows a drag of {@code amount} past the first or last page, faster than the finger. */
    protected void acceleratedOverScroll(float amount) {
        int screenSize = getViewportSize();
        if (screenSize == 0 || amount == 0) {
            return;
        }
        float f = OVERSCROLL_ACCELERATE_FACTOR * (amount / screenSize);
        if (Math.abs(f) >= 1) {
            f /= Math.abs(f);
        }
        showOverScroll(amount, Math.round(f * screenSize));
    }

    private void showOverScroll(float amount, int overScrollAmount) {
        mOverScroll = amount < 0 ? overScrollAmount : mMaxScroll + overScrollAmount;
        setPrimaryScroll(mOverScroll);
        invalidate();
    }

    @Override
    public void computeScroll() {
        computeScrollHelper();
    }

    protected boolean computeScrollHelper() {
        if (mScroller.computeScrollOffset()) {
            int position = isVerticalPaging() ? mScroller.getCurrY() : mScroller.getCurrX();
            if (position != mUnboundedScroll || position != getPrimaryScroll()) {
                if (isVerticalPaging()) {
                    scrollTo(getScrollX(), position);
                } else {
                    scrollTo(position, getScrollY());
                }
            }
            invalidate();
            return true;
        } else if (mNextPage != INVALID_PAGE) {
            mCurrentPage = validateNewPage(mNextPage);
            mNextPage = INVALID_PAGE;
            updatePageIndicator();
            if (mDeferLoadAssociatedPagesUntilScrollCompletes) {
                loadAssociatedPages(mCurrentPage);
                mDeferLoadAssociatedPagesUntilScrollCompletes = false;
            }
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
            AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am != null && am.isEnabled()) {
                announceForAccessibility(getCurrentPageDescription());
            }
            return true;
        }
        return false;
    }

    private int validateNewPage(int newPage) {
        return Math.max(0, Math.min(newPage, getChildCount() - 1));
    }

    /** Shows page {@code currentPage} at once, stopping any snap. */
    public void setCurrentPage(int currentPage) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mNextPage = INVALID_PAGE;
        }
        if (getChildCount() == 0) {
            return;
        }
        mForceScreenScrolled = true;
        mCurrentPage = validateNewPage(currentPage);
        updateCurrentPageScroll();
        updatePageIndicator();
        invalidate();
    }

    /** Puts the scroll on the current page. */
    public void updateCurrentPageScroll() {
        int newPosition = 0;
        if (mCurrentPage >= 0 && mCurrentPage < getChildCount()) {
            newPosition = getScrollForPage(mCurrentPage);
        }
        if (isVerticalPaging()) {
            scrollTo(getScrollX(), newPosition);
            mScroller.setFinalY(newPosition);
        } else {
            scrollTo(newPosition, getScrollY());
            mScroller.setFinalX(newPosition);
        }
        mScroller.forceFinished(true);
    }

    /** Moves to page {@code page}; the workspace's indicator calls this for a tapped marker. */
    public void moveToScreen(int page) {
        snapToPage(page);
    }

    public int getPageNearestToCenterOfScreen() {
        int scroll = getPrimaryScroll();
        int nearest = -1;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(getScrollForPage(i) - scroll);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    protected void snapToDestination() {
        snapToPage(getPageNearestToCenterOfScreen(), PAGE_SNAP_ANIMATION_DURATION);
    }

    /** Snaps to the page, faster for a faster fling. */
    protected void snapToPageWithVelocity(int whichPage, int velocity) {
        whichPage = validateNewPage(whichPage);
        int delta = getScrollForPage(whichPage) - mUnboundedScroll;
        velocity = Math.max(mMinSnapVelocity, Math.abs(velocity));
        int duration = 4 * Math.round(1000 * Math.abs(delta / (float) velocity));
        snapToPage(whichPage, delta, Math.min(duration, PAGE_SNAP_ANIMATION_DURATION));
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration) {
        snapToPage(whichPage, duration, false);
    }

    /** Snaps to the page in {@code duration} ms, or shows it at once when {@code immediate}. */
    protected void snapToPage(int whichPage, int duration, boolean immediate) {
        whichPage = validateNewPage(whichPage);
        int delta = getScrollForPage(whichPage) - mUnboundedScroll;
        snapToPage(whichPage, delta, duration, immediate);
    }

    protected void snapToPage(int whichPage, int delta, int duration) {
        snapToPage(whichPage, delta, duration, false);
    }

    private void snapToPage(int whichPage, int delta, int duration, boolean immediate) {
        mNextPage = validateNewPage(whichPage);
        pageBeginMoving();
        if (mDeferScrollUpdate) {
            loadAssociatedPages(mNextPage);
        } else {
            mDeferLoadAssociatedPagesUntilScrollCompletes = true;
        }
        if (immediate) {
            duration = 0;
        } else if (duration == 0) {
            duration = Math.abs(delta);
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (isVerticalPaging()) {
            mScroller.startScroll(getScrollX(), mUnboundedScroll, 0, delta, duration);
        } else {
            mScroller.startScroll(mUnboundedScroll, getScrollY(), delta, 0, duration);
        }
        updatePageIndicator();
        if (immediate) {
            // Moves to the page, then makes it the current one.
            while (computeScrollHelper()) {
            }
        }
        mForceScreenScrolled = true;
        invalidate();
    }

    // ---- touch ------------------------------------------------------------------------------

    public void setAllowLongPress(boolean allowLongPress) {
        mAllowLongPress = allowLongPress;
    }

    /** Whether a long press may start now (not while the pages move). */
    public boolean allowLongPress() {
        return mAllowLongPress;
    }

    /** Stops a long press that is pending on the current page. */
    public void cancelCurrentPageLongPress() {
        View currentPage = getPageAt(mCurrentPage);
        if (currentPage != null) {
            currentPage.cancelLongPress();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId != INVALID_POINTER) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    private void onTouchDown(MotionEvent ev) {
        mDownMotionX = mLastMotionX = ev.getX();
        mDownMotionY = mLastMotionY = ev.getY();
        mLastMotionRemainder = 0;
        mActivePointerId = ev.getPointerId(0);
        // A touch on pages still moving from a fling catches them; one nearly at rest stops them.
        boolean finishedScrolling = mScroller.isFinished()
                || Math.abs(getScrollForPage(getNextPage()) - mUnboundedScroll) < mTouchSlop;
        boolean nearlySnapped = finishedScrolling && !mScroller.isFinished();
        stopScroller();
        if (finishedScrolling) {
            mTouchState = TOUCH_STATE_REST;
            if (nearlySnapped) {
                updateCurrentPageScroll();
            }
        } else {
            mTouchState = TOUCH_STATE_SCROLLING;
            pageBeginMoving();
        }
    }

    /** Stops a snap where it is; the page it was heading to becomes the current page. */
    private void stopScroller() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            if (mNextPage != INVALID_PAGE) {
                mCurrentPage = validateNewPage(mNextPage);
                mNextPage = INVALID_PAGE;
            }
        }
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /** Starts scrolling once the finger moved farther along the pages than the scaled touch slop. */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float position = getPrimary(ev, pointerIndex);
        float last = isVerticalPaging() ? mLastMotionY : mLastMotionX;
        if (Math.abs(position - last) > Math.round(touchSlopScale * mTouchSlop)) {
            mTouchState = TOUCH_STATE_SCROLLING;
            setLastMotion(ev, pointerIndex);
            mLastMotionRemainder = 0;
            pageBeginMoving();
            cancelCurrentPageLongPress();
        }
    }

    private void setLastMotion(MotionEvent ev, int pointerIndex) {
        mLastMotionX = ev.getX(pointerIndex);
        mLastMotionY = ev.getY(pointerIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        acquireVelocityTrackerAndAddMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // onInterceptTouchEvent saw this down first and chose the touch state.
                stopScroller();
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = mLastMotionY = ev.getY();
                mLastMotionRemainder = 0;
                mActivePointerId = ev.getPointerId(0);
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        return true;
                    }
                    float position = getPrimary(ev, pointerIndex);
                    float last = isVerticalPaging() ? mLastMotionY : mLastMotionX;
                    float delta = last + mLastMotionRemainder - position;
                    if (Math.abs(delta) >= 1.0f) {
                        int d = (int) delta;
                        if (isVerticalPaging()) {
                            scrollBy(0, d);
                        } else {
                            scrollBy(d, 0);
                        }
                        setLastMotion(ev, pointerIndex);
                        mLastMotionRemainder = delta - d;
                    } else {
                        awakenScrollBars();
                    }
                } else if (mTouchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    onScrollingTouchUp(ev);
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The finger left after a drag: a fling or a move past the threshold turns to the neighbouring
     * page in its direction (none before the first or after the last); otherwise the nearest page.
     */
    private void onScrollingTouchUp(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            snapToDestination();
            return;
        }
        boolean vertical = isVerticalPaging();
        float position = getPrimary(ev, pointerIndex);
        VelocityTracker velocityTracker = mVelocityTracker;
        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        int velocity = (int) (vertical ? velocityTracker.getYVelocity(mActivePointerId)
                : velocityTracker.getXVelocity(mActivePointerId));
        int delta = (int) (position - (vertical ? mDownMotionY : mDownMotionX));
        View page = getPageAt(mCurrentPage);
        int pageSize = page == null ? getViewportSize()
                : (vertical ? page.getMeasuredHeight() : page.getMeasuredWidth());
        boolean isSignificantMove = Math.abs(delta) > pageSize * SIGNIFICANT_MOVE_THRESHOLD;
        boolean isFling = Math.abs(delta) > mMinLengthForFling && Math.abs(velocity) > mFlingThresholdVelocity;
        if (((isSignificantMove && delta > 0 && !isFling) || (isFling && velocity > 0)) && mCurrentPage > 0) {
            if (isFling) {
                snapToPageWithVelocity(mCurrentPage - 1, velocity);
            } else {
                snapToPage(mCurrentPage - 1, SLOW_PAGE_SNAP_ANIMATION_DURATION);
            }
        } else if (((isSignificantMove && delta < 0 && !isFling) || (isFling && velocity < 0))
                && mCurrentPage < getChildCount() - 1) {
            if (isFling) {
                snapToPageWithVelocity(mCurrentPage + 1, velocity);
            } else {
                snapToPage(mCurrentPage + 1, SLOW_PAGE_SNAP_ANIMATION_DURATION);
            }
        } else {
            snapToDestination();
        }
    }

    private void resetTouchState() {
        releaseVelocityTracker();
        mTouchState = TOUCH_STATE_REST;
        mActivePointerId = INVALID_POINTER;
        if (mScroller.isFinished() && mNextPage == INVALID_PAGE) {
            pageEndMoving();
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            // The finger that led the drag left: the other one takes over.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            setLastMotion(ev, newPointerIndex);
            mDownMotionX = mLastMotionX;
            mDownMotionY = mLastMotionY;
            mLastMotionRemainder = 0;
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
