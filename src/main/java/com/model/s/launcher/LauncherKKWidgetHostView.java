/*
 * Abstract FrameLayout base for built-in widget views that detects a long press on the whole
 * widget through a CheckLongPressHelper, while letting touches reach child views until the long
 * press fires. The pending check is posted on ACTION_DOWN. It is cancelled on up or cancel, on
 * cancelLongPress, or when the drag layer reports the touch complete through onTouchComplete.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LauncherKKWidgetHostView extends FrameLayout implements DragLayer.TouchCompleteListener{
	
	private CheckLongPressHelper mLongPressHelper;
	
	private DragLayer mDragLayer;
	
	public LauncherKKWidgetHostView(Context context) {
		this(context, null);
	}

	public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLongPressHelper = new CheckLongPressHelper(this);
		// The drag layer is found only when the context is the Launcher activity; otherwise it
		// stays null and onTouchComplete is never registered.
		if (context instanceof Launcher) {
			mDragLayer = ((Launcher)context).getDragLayer();  
		}
	}

	public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
		// Passes 0 as the default style resource to the four-argument FrameLayout constructor.
		super(context, attrs, defStyle, 0);
		mLongPressHelper = new CheckLongPressHelper(this);
		if (context instanceof Launcher) {
			mDragLayer = ((Launcher)context).getDragLayer();  
		}
	}
	
	public static Rect getDefaultPaddingForWidget() {
		Rect padding = new Rect(0, 0, 0, 0);
		return padding;
	}

	@Override
	public void cancelLongPress() {
	    super.cancelLongPress();
	    mLongPressHelper.cancelLongPress();
	}
	
	@Override
	public int getDescendantFocusability() {
		// Blocking descendant focus keeps focus on this view rather than on controls inside the
		// widget.
		return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the helper has fired, returning true takes the rest of the gesture away from the
        // children.
        if (mLongPressHelper.hasPerformedLongPress()) {
            // If a long press has been performed, we don't need the passed-down event anymore.
	    mLongPressHelper.cancelLongPress();
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	mLongPressHelper.postCheckForLongPress();
                if (mDragLayer != null) {
                	mDragLayer.setTouchCompleteListener(this); 
                }
                break;                
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();                
                break;
        }
        // Returning false keeps events flowing to child views while the check is pending.
        return false;
    }

    @Override
    public final void onTouchComplete() {
    	mLongPressHelper.cancelLongPress();
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP) 
                || (action == MotionEvent.ACTION_CANCEL)) {
        	mLongPressHelper.cancelLongPress();
        }
		return false;
	}	
}
