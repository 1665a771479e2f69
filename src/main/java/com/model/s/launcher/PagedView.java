// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    public int mCurrentPage;
    public int mNextPage;
    public int mCellCountX;
    public int mCellCountY;
    public ArrayList<Boolean> mDirtyPageContent;
    protected boolean mCenterPagesVertically;
    protected boolean mFadeInAdjacentScreens;
    protected boolean mForceDrawAllChildrenNextFrame;
    protected int mPageLayoutPaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    protected int mPageLayoutPaddingTop;
    protected int[] mTempVisiblePagesRange;

    public PagedView(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    protected void init() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        throw new UnsupportedOperationException("scaffold");
    }

    // Called with one argument by EditModePagedView and SimpleAllAppsView (see SCAFFOLD-NOTES.md).
    protected void onChildViewAdded(View child) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void syncPages() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void syncPageItems(int page, boolean immediate) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void screenScrolled(int screenCenter) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected int getAssociatedLowerPageBound(int page) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected int getAssociatedUpperPageBound(int page) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected String getCurrentPageDescription() {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void onPageBeginMoving() {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void onPageEndMoving() {
        throw new UnsupportedOperationException("scaffold");
    }

    protected int indexToPage(int index) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void acceleratedOverScroll(float amount) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void overScroll(float amount) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void setPageIndicator(boolean fillIn) {
        throw new UnsupportedOperationException("scaffold");
    }

    public PageIndicator getPageIndicator() {
        throw new UnsupportedOperationException("scaffold");
    }

    protected PageIndicator.PageMarkerResources getPageIndicatorMarker(int pageIndex) {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-workspace (as the paging branch writes them): the page whose scroll position is
    // nearest the current scroll, and moving to a page (the page indicator's markers).
    public int getPageNearestToCenterOfScreen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void moveToScreen(int page) {
        throw new UnsupportedOperationException("scaffold");
    }

    public View getPageAt(int index) {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getCurrentPage() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getNextPage() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setCurrentPage(int currentPage) {
        throw new UnsupportedOperationException("scaffold");
    }

    public float getScrollProgress(int screenCenter, View v, int page) {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getDensity() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getViewportWidth() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setPageSpacing(int pageSpacing) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void snapToPage(int whichPage) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void snapToPage(int whichPage, int duration) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void snapToPage(int whichPage, int delta, int duration) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void getVisiblePages(int[] range) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected boolean shouldDrawChild(View child) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected boolean isPageMoving() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean isDataReady() {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void setDataIsReady() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void invalidatePageData() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void loadAssociatedPages(int page) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void loadAssociatedPages(int page, boolean immediateAndOnly) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void disablePagedViewAnimations() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void enablePagedViewAnimations() {
        throw new UnsupportedOperationException("scaffold");
    }
}
