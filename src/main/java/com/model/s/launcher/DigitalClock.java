/*
 * Shows the current time as text and refreshes it each minute through a ticker runnable posted on
 * a Handler. The 12- or 24-hour pattern follows the system setting: an observer on system settings
 * re-reads it on any change. A screen-on broadcast re-posts the ticker. Attaching to a window
 * restarts the ticker. Detaching sets a stop flag that ends the reschedule chain and removes both
 * the receiver and the observer.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.Calendar;

public class DigitalClock extends TextView {
	Calendar mCalendar;
	String mFormat;
	private FormatChangeObserver mFormatChangeObserver;

	Handler mHandler;
	/**
	 * The ticker reads mTickerStopped and isSceenOn: the first ends its reschedule chain, and the
	 * second makes one run skip rescheduling.
	 */
	Runnable mTicker;
	boolean mTickerStopped = false;
	boolean isSceenOn = false;

	public DigitalClock(Context context) {
		super(context);
		initClock();
	}

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock();
	}

	/**
	 * Each call replaces the handler and the ticker, then runs the ticker once at once; the ticker
	 * then reschedules itself through mHandler.
	 */
	final void changeTheTime() {
		mHandler = new Handler();
		mTicker = new DigitalClockTickerRunnable(this);

		mTicker.run();
	}

	private void initClock() {
		try {
			if (mCalendar == null) {
				mCalendar = Calendar.getInstance();
			}
		} catch (Exception e) {

		}

		// The receiver is registered here in the constructor, and onDetachedFromWindow unregisters
		// it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		getContext().registerReceiver(mReceiver, filter);

		mFormatChangeObserver = new FormatChangeObserver();
		// The second argument also matches descendant URIs, so a change to any system setting
		// re-reads the format.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);

		setFormat();
	}

	private void setFormat() {
		// Neither pattern has an AM/PM marker.
		mFormat = (DateFormat.is24HourFormat(getContext())) ? "k:mm" : "h:mm";
	}

	private final class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}

	private final BroadcastReceiver mReceiver = new DigitalClockScreenOnReceiver(this);

	@Override
	protected void onAttachedToWindow() {
		mTickerStopped = false;
		super.onAttachedToWindow();
		// initClock has already registered the observer, so removing it first keeps it from being
		// registered twice on attach.
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		setFormat();
		// A fresh handler and ticker start here; a ticker still pending from before sees
		// mTickerStopped as false and keeps running.
		changeTheTime();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// A ticker already posted returns at once once this is set, which ends its chain.
		mTickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		if (mReceiver != null) {
			// Unregistering a receiver that is not registered throws IllegalArgumentException;
			// catching it lets a repeated detach pass.
			try {
				getContext().unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(DigitalClock.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(DigitalClock.class.getName());
	}
}
