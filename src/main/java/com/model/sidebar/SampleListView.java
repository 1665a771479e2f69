/*
 * LinearLayout that watches every touch passing through it. When a gesture first leaves its start
 * point mostly sideways, the events go to a FlingGesture, which reports back through OnFling. A
 * diagonal start locks the gesture out of forwarding. super.dispatchTouchEvent always runs, so
 * children still receive every event.
 */
package com.model.sidebar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.model.s.launcher.gesture.FlingGesture;

public class SampleListView extends LinearLayout implements FlingGesture.FlingListener
{

	private float											downX;

	private float											downY;

	private boolean											forwarding;

	private FlingGesture									flingGesture;

	private boolean											handled	= false;

	/**
	 * -1 means the slop is not loaded yet. It is fetched on the first ACTION_DOWN.
	 */
	private int												touchSlop	= -1;

	private boolean											scrollLocked;

	@Override
	public final void OnFling(final int flingDirection)
	{
		// Only direction 1 sends the hide-overlay broadcast. Other directions are ignored.
		if (flingDirection == 1)
		{
			getContext().sendBroadcast(new Intent("com.model.s10.launcher.toucher.ACTION_HIDE_OVERLAY"));
		}
	}

	public SampleListView(Context paramContext)
	{
		this(paramContext, null);
	}

	public SampleListView(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet, 0);
	}

	public SampleListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		flingGesture = new FlingGesture();
		flingGesture.setListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev)
	{
		switch (ev.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				if (touchSlop == -1) touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
				downX = ev.getX();
				downY = ev.getY();
				flingGesture.ForwardTouchEventAdd(ev);
				scrollLocked = false;
				forwarding = false;

				break;
			case MotionEvent.ACTION_MOVE:
				// The decision is made once per gesture: after forwarding starts or the gesture
				// locks, later moves are not re-checked.
				if (!scrollLocked && !forwarding)
				{
					final int xDiff = (int) Math.abs(ev.getX() - downX);
					final int yDiff = (int) Math.abs(ev.getY() - downY);

					// The threshold is 40% of the paging slop. For example, slop 32 px gives
					// round(12.8) = 13. Then dx 20 with dy 5 forwards, and dx 20 with dy 20 locks.
					final int touchSlopScaled = Math.round((float) touchSlop * 0.4f);
					final boolean xPaged = xDiff > touchSlopScaled;
					final boolean yPaged = yDiff > touchSlopScaled;

					if (!yPaged && xPaged)
					{
						flingGesture.ForwardTouchEventAdd(ev);
						forwarding = true;
					}
					else if (yPaged && xPaged)
					{
						scrollLocked = true;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only gestures that were forwarded are completed on the FlingGesture.
				if (forwarding) flingGesture.ForwardTouchEvent(ev, true);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
