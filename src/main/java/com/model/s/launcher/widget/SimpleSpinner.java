/*
 * An ImageView that works as a button opening a modal ListPopupWindow drop-down filled from a
 * SimpleDropDownAdapter. Every click reaches onClick, which either toggles the popup or passes the
 * click to an outer listener. Choosing an item stores its position, reports the adapter item to
 * the OnDropDownListener and closes the popup. The popup's width is worked out each time it is
 * shown, from the width attribute read in the constructor. Its background tint and divider colour
 * follow the night-mode setting, which is read again on each show.
 */
package com.model.s.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Toast;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleSpinner extends ImageView implements View.OnClickListener {

	private CharSequence[] 	mMenuItem;
	private DropdownPopup mPopup;
    private ViewGroup mMeasureParent;
    private int mListViewStyle;
    private int mDropDownWidth;
	/**
	 * A value of -1 means nothing is selected; measureContentWidth clamps it to 0 when it picks
	 * where to start measuring.
	 */
	private int mNextSelectedPosition = -1;
    private Rect mTempRect = new Rect();
    /**
     * This is the same adapter the popup shows. It is used to fetch the clicked item for the
     * listener and to measure item widths, and it stays null until setSpinnerAdapter is called.
     */
    ListAdapter mTempAdapter;
    private OnClickListener mClickListener = null;
    OnDropDownListener mDropDownListener = null;
    private boolean isDark = false;
    /**
     * Multiplying by opaque white leaves the background colours unchanged, so light mode shows the
     * drawable as it is.
     */
    private int lightColor = 0xFFFFFFFF;
    private int darkColor;
    public interface OnDropDownListener{
    	void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }
    public SimpleSpinner(Context context) {
		this(context, null);
	}
	public SimpleSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The super call is needed because this class's own setOnClickListener only stores the
		// outer listener, so the real click listener is always this view.
		super.setOnClickListener(this);
		darkColor = getResources().getColor(R.color.color_dark_level_1);
		TypedArray a = context.obtainStyledAttributes(attrs, com.model.s.launcher.R.styleable.SpinnerPopup, defStyleAttr, 0);
		// If the width attribute is absent, the drop-down width falls back to WRAP_CONTENT, which
		// makes show() measure the items.
		mDropDownWidth = a.getLayoutDimension(3, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListViewStyle = a.getResourceId(0, 0);
        
        // When a list view style is given, the popup is built in a context themed with that style.
        final Context popupContext = mListViewStyle != 0
                ? new ContextThemeWrapper(context, mListViewStyle)
                : context;
        
        mMenuItem = a.getTextArray(4);
        
        // The popup must exist before updatePopupBackgroundColor runs, because that method reads
        // the popup's background.
        mPopup = new DropdownPopup(popupContext, attrs, defStyleAttr);
        
        isDark = SettingData.getNightModeEnable(context);
        updatePopupBackgroundColor();
		a.recycle();
	}
	
	/**
	 * Night mode is read again here and stored in isDark, which show() later uses to pick the
	 * divider colour.
	 */
	private void updatePopupBackgroundColor(){
		Drawable background =  mPopup.getBackground();
        if(background != null){
        	isDark = SettingData.getNightModeEnable(getContext());
        	if (isDark) {
        		background.setColorFilter(darkColor, PorterDuff.Mode.MULTIPLY);
        	}else {
        		background.setColorFilter(lightColor, PorterDuff.Mode.MULTIPLY);
        	}
        }
	}

	/**
	 * Removes each item whose id, as text, does not appear in the joined menu string. For example,
	 * with menu {"301","302"} the string is "[301, 302]": id 303 is removed, but id 30 is kept
	 * because it is a substring. The loop runs backwards so removals do not shift items it has yet
	 * to visit. A null menu leaves the list untouched.
	 */
	public final void checkItems(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
		if(mMenuItem == null) {
			return;
		}
		
		String menuStr = Arrays.toString(mMenuItem);
		for (int i = items.size() - 1; i >=0; i--) {
			SimpleDropDownAdapter.DropDownItem tempItem = items.get(i);
			if (!menuStr.contains("" + tempItem.id)) {
				items.remove(tempItem);
			}
		}
	}
	final class DropdownPopup extends ListPopupWindow {
		public DropdownPopup(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, 0, defStyleAttr);
            setModal(true);
            setPromptPosition(POSITION_PROMPT_ABOVE);
            setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                	// When the drawer orientation is not "Horizontal", choosing the item with id
                	// 307 only shows a toast; the selection stays the same and the popup stays
                	// open.
                	if(!SettingData.getDrawerOrientation(v.getContext()).equals("Horizontal") 
                			&& id == 307) {
                		Toast.makeText(v.getContext(), R.string.edit_drawer_toast, Toast.LENGTH_SHORT).show();
                	}else {
                		SimpleSpinner.this.setSelection(position);
                		
                	
                    // The listener hears nothing until setSpinnerAdapter has supplied an adapter.
                    if (mDropDownListener != null && mTempAdapter != null) {
                    	mDropDownListener.onDropDownItemClick((SimpleDropDownAdapter.DropDownItem) mTempAdapter.getItem(position));
					}
					
                    dismiss();
                	}
                }
            });
        }
		@Override
        public final void show() {
            final int paddingLeft = getPaddingLeft();
            final int width;
            // Example: the spinner is 100 wide with padding of 10 on each side, and the widest
            // item plus background padding is 68. Then wrap gives max(68, 80) = 80, match gives
            // 80, and a fixed size uses the attribute value as it is.
            if (mDropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = Math.max(
                        measureContentWidth(mTempAdapter, getBackground()),
                        SimpleSpinner.this.getWidth() - paddingLeft - getPaddingRight());
                setContentWidth(width);
            } else if (SimpleSpinner.this.mDropDownWidth ==
                    ViewGroup.LayoutParams.MATCH_PARENT) {
                width = SimpleSpinner.this.getWidth() - paddingLeft - getPaddingRight();
                setContentWidth(width);
            } else {
                width = SimpleSpinner.this.mDropDownWidth;
                setContentWidth(width);
            }
            
           // This refreshes isDark before the divider colour below is chosen.
           SimpleSpinner.this.updatePopupBackgroundColor();

            // Make sure the list does not obscure the IME when shown for the first time.
            setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            super.show();
            final ListView listView = getListView();
            // Single-choice mode lets the current position show as checked.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Any exception while setting the divider is ignored, so the popup is still shown.
            try {
            	ColorDrawable onWhiteDrawable = new ColorDrawable(0xFFFFFFFF);
            	ColorDrawable darkDrawable = isDark
            			? (Utilities.IS_IOS_LAUNCHER ? new ColorDrawable(0xFF222222): new ColorDrawable(getResources().getColor(R.color.color_dark_divider)))
            			: onWhiteDrawable;
            	listView.setDivider(darkDrawable);
            	listView.setDividerHeight(2);
			} catch (Exception e) {
			}
            
            
            // This is ListPopupWindow's setSelection. It must run after super.show(), because the
            // list view only exists once the popup is showing.
            setSelection(SimpleSpinner.this.getSelectedItemPosition());
        }
	}
	
	/** Count items and return the widest width */
	final int measureContentWidth(ListAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }

        int width = 0;
        View itemView = null;
        int itemType = 0;
        final int widthMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Make sure the number of items we'll measure is capped. If it's a huge data set
        // with wildly varying sizes, oh well.
        int start = Math.max(0, mNextSelectedPosition);
        int end = Math.min(adapter.getCount(), start + 15);
        int count = end - start;
        start = Math.max(0, start - (15 - count));
        for (int i = start; i < end; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A converted view is reused only while the view type stays the same; a new type
            // forces the adapter to build a fresh view.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(getContext());
            }

            itemView = adapter.getView(i, itemView, mMeasureParent);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

                width = Math.max(width, itemWidth);
        }

        // The background's padding is added so the content width also covers the popup frame.
        if (background != null) {
            background.getPadding(mTempRect);
            width += mTempRect.left + mTempRect.right;
        }

        return width;
    }

	public final void closeDropDownList(){
		
		// Dismisses only a popup that is currently showing; otherwise nothing happens.
		if(mPopup != null && this.mPopup.isShowing()) {
			mPopup.dismiss();
		}
	}

	public final boolean isShowing(){
		return mPopup!= null  && this.mPopup.isShowing();
	}
	
	
	public final int getSelectedItemPosition() {
        return mNextSelectedPosition;
    }
	
    @Override
	public void onClick(View view) {
    	// The drop-down toggles when the view is selected or when no outer listener is set.
    	// Otherwise the click goes only to that listener. Failures while reporting the stat are
    	// swallowed.
    	if(view.isSelected() ||   mClickListener == null) {
    		toggleDropDownList(view);
    		try {
    			  StatReporter.reportTypedStat(getContext(), "Drawer", "userClick3dropToOpenDrawerMenu");
            } catch (Exception e) {
            }
    	}else {
    		mClickListener.onClick(view);
    	}
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The popup is closed so it does not stay on screen once its anchor leaves the window.
        if(this.mPopup != null && this.mPopup.isShowing()) {
            mPopup.dismiss();
        }
    
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
    	
    	this.mClickListener = l;
    }

	public final void setOnDropDownListener(OnDropDownListener l) {
		this.mDropDownListener = l;
	}
	
	/**
	 * Only the stored position changes here; the popup list picks it up the next time it is shown.
	 */
	public final void setSelection(int position) {
        mNextSelectedPosition = position;
        requestLayout();
        invalidate();
    }
	
	/**
	 * The adapter is kept in two places: in the popup for display, and in mTempAdapter for lookups
	 * and measuring.
	 */
	public final void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
		this.mTempAdapter = adapter;
		this.mPopup.setAdapter(adapter);
	}
	
	public final void toggleDropDownList(View view) {
		if(!mPopup.isShowing()) {
			// Below API 16, with the notification bar hidden, the popup is anchored to the parent
			// view instead of the clicked view.
			final boolean isKkOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
			if (!isKkOrHigher && SettingData.getDesktopHideNotificationBar(getContext())) {
				view = (View) view.getParent();
			}
        	this.mPopup.setAnchorView(view);
        	mPopup.show();
        }else {
        	mPopup.dismiss();
        }
	}
}
