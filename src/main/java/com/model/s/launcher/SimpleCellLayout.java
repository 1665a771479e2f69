/*
 * Lays out one page of the app picker as a fixed grid of cells, sized from resources and scaled by
 * orientation and launcher style. syncPageItems takes this page's slice of the parent's mApps,
 * builds a checkable AppItemLayout for each app and assigns it a cell. onMeasure turns cells into
 * pixel offsets stored in LayoutParams, and onLayout places children at those offsets, shifted to
 * centre the grid horizontally. Clicks go to the parent SimpleAllAppsView, which owns the
 * selection.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.List;
import java.util.Set;

final class SimpleCellLayout extends ViewGroup implements Page
{
	    /**
	     * Read once at construction; it picks the label colour in syncPageItems.
	     */
	    private boolean isDark = false;
		private int mCellHeight;
		private int mCellWidth;
	    private int mHeightGap;
	    private int mWidthGap;
	    private int mCellCountX = 4;
	    private int mCellCountY = 4;
	    private SimpleAllAppsView mParent;
	
	    /**
	     * Cell sizes scale through int compound assignment, so the results truncate: a 215 px cell
	     * becomes 193 in landscape, not 193.5. Cell counts are chosen exactly as in
	     * SimpleAllAppsView.init, so this page's slice matches the parent's page count.
	     */
	    public SimpleCellLayout(Context paramContext, SimpleAllAppsView paramPagedView)
	    {
	        super(paramContext);
	        isDark = SettingData.getNightModeEnable(paramContext);

	        this.mParent = paramPagedView;
	        Resources localResources = paramContext.getResources();
	        this.mCellWidth = localResources.getDimensionPixelSize(R.dimen.apps_select_cell_width);
	        this.mCellHeight = localResources.getDimensionPixelSize(R.dimen.apps_select_cell_height);
	        int i = localResources.getDimensionPixelSize(R.dimen.apps_select_icon_gap);
	        if (LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isLandscape)
	        {
	            this.mCellWidth *= 0.9F;
	            this.mCellHeight *= 0.9F;
	        }
	        // Applied after the landscape factor, so both can stack: 200 becomes 180, then 198.
	        if (Utilities.IS_IOS_LAUNCHER)
	        {
	            this.mCellWidth *= 1.1F;
	            this.mCellHeight *= 1.1F;
	        }
	        
	      this.mHeightGap = i;
	      this.mWidthGap = i;
	      boolean bool = getResources().getConfiguration().orientation == 2;
	      this.mCellCountX = 4;
	      this.mCellCountY = (bool?3:4);
	      if (getResources().getBoolean(R.bool.is_tablet))
	      {
	        this.mCellCountX = 7;
	        this.mCellCountY = 4;
	      }
	    }
	    
	    /**
	     * Only this class's LayoutParams pass, so ViewGroup converts any other params through
	     * generateLayoutParams before adding a child.
	     */
	    protected final boolean checkLayoutParams(ViewGroup.LayoutParams params)
	    {
	        return params instanceof LayoutParams;
	    }
	
	    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet paramAttributeSet)
	    {
	        return new LayoutParams(getContext(), paramAttributeSet);
	    }
	
	    protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
	    {
	        return new LayoutParams(paramLayoutParams);
	    }

	  public final int getPageChildCount()
	  {
	    return super.getChildCount();
	  }
	
	    /**
	     * Centres the grid horizontally. With width 1000, 20 px padding on each side, four 200 px
	     * cells and 16 px gaps, the grid spans 4*216-16 = 848, so the offset is (1000 - 888) / 2 =
	     * 56. Children marked GONE (8) are skipped, and the vertical position comes straight from
	     * the measured y.
	     */
	    protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	    {
	        int i = (getMeasuredWidth() - (getPaddingLeft() + getPaddingRight() + this.mCellCountX *
	                                   (this.mCellWidth + this.mWidthGap) - this.mWidthGap)) / 2;
	        int childCount = getChildCount();
	        for (int j = 0;; j++)
	        {
	            if (j >= childCount)
	                return;
	            View childAt = getChildAt(j);
	            if (childAt.getVisibility() == 8)
	                continue;
	            LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
	            childAt.layout(i + layoutParams.x, layoutParams.y, i + layoutParams.x + layoutParams.width,
	                           layoutParams.y + layoutParams.height);
	        }
	    }
	
	    /**
	     * Mode 0 is UNSPECIFIED, which is rejected. When the width mode is Integer.MIN_VALUE
	     * (AT_MOST), width and height are replaced by padding plus cells plus the gaps between
	     * cells, e.g. 40 + 4*200 + 3*16 = 888. Each child is then sized to its cell minus its
	     * margins, given its cell's pixel offset and measured with EXACTLY (1073741824) specs.
	     */
	    protected final void onMeasure(int paramInt1, int paramInt2)
	    {
	        int i = View.MeasureSpec.getMode(paramInt1);
	        int j = View.MeasureSpec.getSize(paramInt1);
	        int k = View.MeasureSpec.getMode(paramInt2);
	        int m = View.MeasureSpec.getSize(paramInt2);
	        if ((i == 0) || (k == 0))
	            throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
	        int n = getPaddingLeft();
	        int i1 = getPaddingRight();
	        int i2 = getPaddingTop();
	        int i3 = getPaddingBottom();
	        if (i == Integer.MIN_VALUE)
	            j = n + i1 + this.mCellWidth * this.mCellCountX + (-1 + this.mCellCountX) *
	                                                  this.mWidthGap;
	        if (i == Integer.MIN_VALUE)
	            m = i2 + i3 + this.mCellHeight * this.mCellCountY + (-1 + this.mCellCountY) *
	                                                   this.mHeightGap;
	        int i4 = getChildCount();
	        for (int i5 = 0;; i5++)
	        {
	            if (i5 >= i4)
	            {
	                setMeasuredDimension(j, m);
	                return;
	            }
	            View childAt = getChildAt(i5);
	            LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
	            int i6 = this.mCellWidth;
	            int i7 = this.mCellHeight;
	            int i8 = this.mWidthGap;
	            int i9 = this.mHeightGap;
	            int i10 = layoutParams.cellX;
	            int i11 = layoutParams.cellY;
	            layoutParams.width = (i6 - layoutParams.leftMargin - layoutParams.rightMargin);
	            layoutParams.height = (i7 - layoutParams.topMargin - layoutParams.bottomMargin);
	            // x already includes the left padding, and onLayout adds its centring offset on
	            // top of it.
	            layoutParams.x = (n + i10 * (i8 + i6) + layoutParams.leftMargin);
	            layoutParams.y = (i2 + i11 * (i9 + i7) + layoutParams.topMargin);
	            childAt.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, 1073741824),
	                            View.MeasureSpec.makeMeasureSpec(layoutParams.height, 1073741824));
	        }
	    }

	  public final void removeAllViewsOnPage()
	  {
	    removeAllViewsInLayout();
	  }
	
	    /**
	     * After normal focus handling, asks for the focused child's drawing rectangle to be
	     * brought on screen; a null child skips that step.
	     */
	    public final void requestChildFocus(View paramView1, View paramView2)
	    {
	        super.requestChildFocus(paramView1, paramView2);
	        if (paramView1 == null)
	            return;
	        Rect localRect = new Rect();
	        paramView1.getDrawingRect(localRect);
	        requestRectangleOnScreen(localRect);
	    }
	
	    /**
	     * Rebuilds this page from index page*cells up to the next page's start or the end of
	     * mApps. On a 4 by 4 grid with 37 apps, page 2 covers indices 32 to 36.
	     */
	    public final void syncPageItems(int paramInt)
	    {
	      removeAllViewsInLayout();
	      int i = paramInt * (this.mCellCountX * this.mCellCountY);
	      List localList = this.mParent.mApps;
	      Set localSet = this.mParent.mSelectedApps;
	      int j = Math.min(i + this.mCellCountX * this.mCellCountY, localList.size());
	      for (int k = i;k < j; k++){
		      AppInfo localAppInfo = (AppInfo)localList.get(k);
		      AppItemLayout localAppItemLayout = new AppItemLayout(getContext());
		      Drawable localFastBitmapDrawable = new FastBitmapDrawable(localAppInfo.iconBitmap);
		      // The icon side is 80% of the smaller cell side, e.g. 160 px for a 200 by 240 cell.
		      int m = (int)(0.8F * Math.min(this.mCellWidth, this.mCellHeight));
		      localFastBitmapDrawable.setBounds(new Rect(0, 0, m, m));
		      localAppItemLayout.setCompoundDrawables(null, localFastBitmapDrawable, null, null);
		      localAppItemLayout.setText(localAppInfo.title);
		      localAppItemLayout.setTextSize(12.0F);
		      // -16777216 is opaque black and -1 opaque white: labels are black only in light mode
		      // outside the iOS style.
		      int n = ((!isDark)&&(!Utilities.IS_IOS_LAUNCHER)) ? -16777216 : -1;
		      localAppItemLayout.setTextColor(n);
		      localAppItemLayout.setOnClickListener(this.mParent);
		      // The check mark mirrors the parent's selection when the page is built; later taps
		      // go to the parent's onClick.
		      localAppItemLayout.setChecked(localSet.contains(localAppInfo.componentName));
		      localAppItemLayout.setTag(localAppInfo);
		      // Items fill rows left to right: offset 4 on a 4-column grid is cellX 0, cellY 1.
		      int i1 = k - i;
		      int i2 = i1 % this.mCellCountX;
		      int i3 = i1 / this.mCellCountX;
		      LayoutParams localLayoutParams = new LayoutParams(i2, i3);
		      if ((0 <= localLayoutParams.cellX) && (localLayoutParams.cellX <= -1 + this.mCellCountX) && (0 <= localLayoutParams.cellY) && (localLayoutParams.cellY <= -1 + this.mCellCountY))
		        addView(localAppItemLayout, localLayoutParams);
	      }
	    }

    /**
     * cellX and cellY name the grid cell. x and y are pixel offsets written by onMeasure and read
     * by onLayout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams
    {
    	public int cellX;
    	public int cellY;

    	int x;
    	int y;
    	  public LayoutParams()
    	  {
    	    // MATCH_PARENT (-1) is only a starting value; onMeasure overwrites width and height
    	    // with the cell size.
    	    super(-1, -1);
    	  }
    	
    	  public LayoutParams(int paramInt1, int paramInt2)
    	  {
    	    super(-1, -1);
    	    this.cellX = paramInt1;
    	    this.cellY = paramInt2;
    	  }
    	
    	  public LayoutParams(Context paramContext, AttributeSet paramAttributeSet)
    	  {
    	    super(paramContext, paramAttributeSet);
    	  }
    	
    	  public LayoutParams(ViewGroup.LayoutParams params)
    	  {
    	    super(params);
    	  }
    	
    	  public String toString()
    	  {
    	    return "(" + this.cellX + ", " + this.cellY + ")";
    	  }
	}
}
