/*
 * Keeps a launcher status bar row in step with device state. onFinishInflate finds the child icons
 * and reads the night-mode setting. onAttachedToWindow registers broadcast receivers and a
 * telephony listener. onDetachedFromWindow releases them through unregisterStatusBar. The
 * receivers and the listener write shared fields such as phoneLevel, signalStrengthLevel,
 * mWifiConnect, levelBattery and mDarkMode, then redraw icons, and updateSignal and
 * updateHeadphone post their redraw to the view's queue. Touches on the bar drag the overlay
 * service's notification or control panel down and settle it on release, or open search after a
 * long middle swipe.
 */
package com.model.s.launcher.notificationbadge;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.model.s.launcher.DigitalClock;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.notificationtoolbar.OverlayService;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class StatusBarView extends LinearLayout {

	/**
	 * Tracks which packages currently have a notification icon in the bar and asks the launcher's
	 * handler, with message 3001, to add or remove one. Only packages that pass its checks are
	 * recorded in notificationAccessibilityPkgList.
	 */
	private final class NotificationAccessibilityBroadcastReceiver extends
			BroadcastReceiver {
		public NotificationAccessibilityBroadcastReceiver() {
		}

		@Override
		public final void onReceive(Context context,
				Intent intent) {
			// The action is rebuilt from the package name on each broadcast and matches the filter
			// string built in onAttachedToWindow, so other actions that reach this receiver are
			// ignored.
			String packageName = context.getPackageName();
			String action = packageName + ".accessibility.CHANGE_NOTIFICATION";
			if (intent != null) {
				if (action.equals(intent.getAction())) {
					boolean clean = intent.getBooleanExtra(
							"extra_notification_icon_clean", false);
					String pkg = intent
							.getStringExtra("extra_notification_package");
					// Broadcasts with no package, or with the package "android", change nothing.
					if ((pkg != null) && (!pkg.equals("android"))) {
						int iconId = intent.getIntExtra(
								"extra_notification_icon_id", -1);

						// When the clean extra is true the package is removed, otherwise it is
						// added.
						if (clean) {
							// Linear search for the first list entry equal to the package; index
							// stays -1 on an empty list or when there is no match.
							int size = notificationAccessibilityPkgList.size();
							int index = -1;
							if (size != 0) {
								int i = 0;
								while (true) {
									if (i >= size) {
										index = -1;
										break;
									}
									String listedPkg = notificationAccessibilityPkgList
											.get(i);
									if ((listedPkg != null) && (listedPkg.equals(pkg))) {
										index = i;
										break;
									}
									i++;
								}
							}
							// An unknown package sends no message, so a remove for a package that
							// was never added is a no-op.
							if (index != -1) {
								// The entry is dropped before the message goes out, and arg1
								// carries the position it had, which matches the child index
								// removeNotificationCloneBitmap expects because adds insert at the
								// front of both.
								notificationAccessibilityPkgList.remove(index);
								Message removeMessage = mLauncher.mHandler
										.obtainMessage(3001);
								removeMessage.arg1 = index;
								// Pending 3001 messages stay queued, so every add and remove is
								// applied in order.
								mLauncher.mHandler
										.sendMessage(removeMessage);
							}
						} else {
							// A package already in the list returns early, so each package appears
							// at most once through this path.
							int count = notificationAccessibilityPkgList.size();
							if (count != 0) {
								for (int n = 0; n < count; n++) {
									String listedPkg = notificationAccessibilityPkgList
											.get(n);
									if ((listedPkg != null)
											&& (listedPkg.equals(pkg))) {
										return;
									}
								}
							}
							// The message is obtained before the icon checks, but it is sent only
							// when a usable bitmap is found.
							Message addMessage = mLauncher.mHandler
									.obtainMessage(3001);

							// Without an icon id nothing is added, so the package can be announced
							// again later.
							if (iconId != -1) {
								try {
									LauncherAppState app = LauncherAppState
											.getInstance();
									// If the cached icon is not a BitmapDrawable, the cast throws
									// and the empty catch drops the add, leaving the list
									// unchanged.
									BitmapDrawable bd = (BitmapDrawable) app.getIconCache()
											.getFullResIcon(pkg, iconId);
									Bitmap b = bd.getBitmap();
									if (b != null && !b.isRecycled()) {
										addMessage.obj = b;
										addMessage.arg1 = -1;
										// The package is put at index 0 only together with a send,
										// so list order and the order of add messages stay in
										// step.
										notificationAccessibilityPkgList.add(0, pkg);
										mLauncher.mHandler
												.sendMessage(addMessage);
									}

								} catch (Exception e) {
								}
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Chooses the dark or light drawable in every update method; set from the night-mode setting
	 * on inflate and replaced by updateStatusColorMode.
	 */
	boolean mDarkMode;
	Launcher mLauncher;
	ImageView mSignalIv;
	ImageView mAirPlaneIv;
	ImageView mLocation;
	TextView mBatteryTv;
	ImageView mBatteryIv;
	LinearLayout mNotificationLayout;
	DigitalClock mTime;
	View mMobileData;

	private boolean isLeft;
	/**
	 * Raw Y of the ACTION_DOWN, used to measure how far the finger has dragged.
	 */
	private float mDownY;
	private boolean mMidSwipe; // 中键滑动
	/**
	 * Largest raw Y seen during ACTION_MOVE, which is the lowest point reached on screen; reset to
	 * 0 after each ACTION_UP.
	 */
	private float maxY;

	public StatusBarView(Context context) {
		super(context);
	}

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	ImageView mBlueTooth;
	private NotificationAccessibilityBroadcastReceiver notificationAccessibilityBroadcastReceiver = null;
	private MyPhoneStateListener mPhoneStateListener = null;

	/**
	 * Created fresh on each attach when notifications are shown on KitKat or later; before that it
	 * is null.
	 */
	private List<String> notificationAccessibilityPkgList = null;

	// 电池
	int levelBattery = 100;
	/**
	 * True only while the battery broadcast reports the charging status.
	 */
	boolean isBoonBattery = false;

	// wifi
	ImageView mWifiImageView;
	/**
	 * Written by wifiObserver; updateSignal reads it to hide the mobile data label while Wi-Fi is
	 * connected.
	 */
	boolean mWifiConnect = false;

	// 音效状态
	ImageView mSoundImageView;

	ImageView mHeadPhoneIv;
	/**
	 * A state extra of 0 counts as unplugged and any other value as plugged.
	 */
	private BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mHeadPhoneIv == null) {
				return;
			}
			// On plug, updateHeadphone re-checks wired, A2DP and SCO audio. On unplug the icon is
			// hidden directly, even if Bluetooth audio is still on.
			headphoneState = (intent.getIntExtra("state", 0) == 0) ? 0 : 1;
			if (headphoneState == 1) {
				updateHeadphone();
			} else {
				mHeadPhoneIv.setVisibility(View.GONE);
			}
		}
	};

	private boolean touchingRecorder = false;

	/**
	 * Does nothing below API 17, so the airplane icon keeps whatever state updateSignal gave it.
	 */
	private void updateAirPhone() {
		if (Utilities.ATLEAST_JB_MR1) {
			boolean b = AppUtil.getAirPlaneState(getContext());
			if (mAirPlaneIv != null) {
				if (b) {
					mAirPlaneIv.setVisibility(View.VISIBLE);
					if (mDarkMode) {
						mAirPlaneIv
								.setImageResource(R.drawable.status_bar_ic_airplane_dark);
					} else {
						mAirPlaneIv
								.setImageResource(R.drawable.status_bar_ic_airplane);
					}
				} else {
					mAirPlaneIv.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows the icon in the current mode's colour when AppUtil reports a connection, and hides it
	 * otherwise.
	 */
	final void updateBlueTooth() {
		boolean connected = AppUtil.getBlueToothState();
		if (mBlueTooth != null) {
			if (connected) {
				if (mDarkMode) {
					mBlueTooth.setImageResource(R.drawable.ic_bluetooth_dark);
				} else {
					mBlueTooth
							.setImageResource(R.drawable.ic_bluetooth);
				}
				mBlueTooth.setVisibility(View.VISIBLE);
			} else {
				mBlueTooth.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only the GPS provider is checked. Any exception while querying counts as off and hides the
	 * icon.
	 */
	private void updateLocation() {
		if(mLocation != null){
			boolean state_open = false;
			try {
			LocationManager locationManager = null;
				locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
				if (locationManager != null) {
					state_open = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				}
			} catch (Exception e) {
				state_open = false;
			}
			if(state_open){
				mLocation.setVisibility(View.VISIBLE);
				if(mDarkMode){
					mLocation.setImageResource(R.drawable.ic_status_bar_location_dark);
				}else{
					mLocation.setImageResource(R.drawable.ic_status_bar_location);
				}
			}else{
				mLocation.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Only swaps the image for the current mode; visibility is left to wifiObserver and
	 * updateSignal.
	 */
	private void updateWifiColor() {
		if (mWifiImageView != null) {
			if (mDarkMode) {
				mWifiImageView
						.setImageResource(R.drawable.ic_signal_wifi_3_dark);
			} else {
				mWifiImageView
						.setImageResource(R.drawable.ic_signal_wifi_3_white);
			}
		}
	}

	/**
	 * Inflates a new clone icon with no parent, puts the bitmap in it and inserts it at child 0,
	 * so the newest icon is leftmost.
	 */
	public final void addNotificationCloneBitmap(Bitmap bitmap) {
		if(mNotificationLayout== null )
			return;
				
			View mCloneImageView = LayoutInflater.from(getContext()).inflate(
					R.layout.statusbar_clone_imageview, null);
			ImageView v = (ImageView) mCloneImageView
					.findViewById(R.id.statusbar_clone_imageview);
			v.setImageBitmap(bitmap);
			mNotificationLayout.addView(mCloneImageView, 0);
			
			mNotificationLayout.requestLayout();
	}

	/**
	 * super is never called and true is always returned, so the bar consumes every touch and its
	 * children receive none.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			float x = ev.getX();
			// The raw X is split by the bar's width into left two-fifths, middle fifth and right
			// two-fifths; for width 1000, raw X 400 is left, 550 is middle and 700 is right.
			if (ev.getRawX() <= getWidth() / 5.0f * 2) {
				isLeft = true;
				mMidSwipe = false;
			} else if (ev.getRawX() <= getWidth() / 5.0f * 3) {
				isLeft = false;
				mMidSwipe = true;
			} else {
				isLeft = false;
				mMidSwipe = false;
			}
			// Raw coordinates are used so the drag distance is measured in screen space.
			mDownY = ev.getRawY();
		} else if (action == MotionEvent.ACTION_MOVE) {
			float up = ev.getRawY();
			// upPos is the downward drag distance from the press point.
			float upPos = up - mDownY;
			if (maxY < up) {
				maxY = up;
			}
			// With no overlay service instance the move is consumed and nothing is dragged.
			if (OverlayService.instance == null) {
				return true;
			}
			if (isLeft) {
				if (OverlayService.instance.notificationCenter == null) {
					return true;
				}
				OverlayService.instance.notificationCenter.autoCollapse = false;
				if (OverlayService.instance.notificationCenter.getVisibility() != View.VISIBLE) {
					OverlayService.instance.notificationCenter
							.setVisibility(View.VISIBLE);
				}
				// The panel starts fully above the screen and follows the finger; for a height 800
				// and upPos 300, translationY is -500, so its bottom 300 pixels are visible.
				OverlayService.instance.notificationCenter
						.setTranslationY(-OverlayService.instance.notificationCenter
								.getHeight() + upPos);
			} else if (!mMidSwipe) {
				if (OverlayService.instance.controlCenter == null) {
					return true;
				}
				// The right side drags the control center only while the launcher setting enables
				// it.
				if (!SettingData.getLauncherControlCenterEnable(getContext()))
					return true;
				if (OverlayService.instance.controlCenter.getVisibility() != View.VISIBLE) {
					OverlayService.instance.controlCenter
							.setVisibility(View.VISIBLE);
				}
				OverlayService.instance.controlCenter
						.setTranslationY(-OverlayService.instance.controlCenter
								.getHeight() + upPos);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (mMidSwipe) {
				// A middle swipe opens search only when the finger ends more than twice the bar's
				// height below the press; for bar height 60 that is more than 120 pixels.
				if (ev.getRawY() - mDownY > getHeight() * 2) {
					SearchActivity.launch(getContext(), false,
							false);
					mMidSwipe = false;
				}

			}
			if (OverlayService.instance != null) {
				// For a panel 800 high, translationY -300 passes the half-way test of -400, so it
				// opens unless maxY minus the release Y is at least 100.
				if (OverlayService.instance.controlCenter != null
						&& OverlayService.instance.controlCenter
								.getVisibility() == View.VISIBLE) {
					// stays open unless pulled less than half way or pushed back up
					boolean showStatus = !(OverlayService.instance.controlCenter
							.getTranslationY() <= -OverlayService.instance.controlCenter
							.getHeight() * 1.0f / 2.0f
							|| maxY - ev.getY() >= OverlayService.instance.controlCenter
									.getHeight() / 8.0f);
					OverlayService.instance.controlCenter.animatePanel(showStatus);
				}
				if (OverlayService.instance.notificationCenter != null
						&& OverlayService.instance.notificationCenter
								.getVisibility() == View.VISIBLE) {
					boolean showStatus = !(OverlayService.instance.notificationCenter
							.getTranslationY() <= -OverlayService.instance.notificationCenter
							.getHeight() * 1.0f / 2.0f
							|| maxY - ev.getY() >= OverlayService.instance.notificationCenter
									.getHeight() / 8.0f);
					OverlayService.instance.notificationCenter.setExpanded(showStatus);
				}
			}
			// Cleared so the next gesture's highest point is measured from scratch.
			maxY = 0;
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Everything sits in one try block, so an exception at any step skips the remaining
		// registrations and the final colour refresh.
		try {
			getContext().registerReceiver(wifiObserver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

			// 电池
			getContext().registerReceiver(batteryBR,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			// 声音设置
			if (mSoundImageView != null) {
				getContext().registerReceiver(
						sroundStatue,
						new IntentFilter(
								AudioManager.RINGER_MODE_CHANGED_ACTION));
			}
			// 耳机监听
			if (mHeadPhoneIv != null) {
				try {
					getContext().registerReceiver(
							mHeadSetReceiver,
							new IntentFilter(Intent.ACTION_HEADSET_PLUG));
				} catch (Exception e) {
				}
			}
			// 蓝牙检测
			if (mBlueTooth != null) {
				try {
					getContext().registerReceiver(
							mBlueToothReceiver,
							new IntentFilter(
									BluetoothAdapter.ACTION_STATE_CHANGED));
				} catch (Exception e) {
				}
			}

			TelephonyManager telephonyManager = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The listener is created once and reused on later attaches.
			if (mPhoneStateListener == null) {
				mPhoneStateListener = new MyPhoneStateListener();
			}
			// Service state and signal strength callbacks feed phoneLevel and signalStrengthLevel
			// through MyPhoneStateListener.
			telephonyManager.listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_SERVICE_STATE
							| PhoneStateListener.LISTEN_CALL_STATE
							| PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			if (mLauncher.isShowNotification) {
				if (Utilities.ATLEAST_KITKAT) {

					// A new list on every attach drops entries kept from an earlier attach.
					notificationAccessibilityPkgList = new ArrayList<String>();
					// Registered only when no receiver is held; unregisterStatusBar clears the
					// field so the next attach registers again.
					if (notificationAccessibilityBroadcastReceiver == null) {

						Handler handler = new Handler();
						final String packageName = getContext().getPackageName();
						final String action = packageName
								+ ".accessibility.CHANGE_NOTIFICATION";
						notificationAccessibilityBroadcastReceiver = new NotificationAccessibilityBroadcastReceiver();
						final IntentFilter filter = new IntentFilter(
								action);
						getContext().registerReceiver(
								notificationAccessibilityBroadcastReceiver,
								filter);
					}
				}
			}
			// Repaints all icons in the current mode once the receivers are set up.
			updateStatusColorMode(mDarkMode);

		} catch (Exception e) {

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		try {
			// Failures while unregistering are swallowed so detaching the view still completes.
			unregisterStatusBar();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The view must be inflated in a Launcher context; any other context throws
		// ClassCastException here.
		mLauncher = (Launcher) getContext();
		mSignalIv = (ImageView) findViewById(R.id.status_bar_ivSignal);
		mAirPlaneIv = (ImageView) findViewById(R.id.status_bar_ivAirPlane);
		mLocation = (ImageView) findViewById(R.id.status_bar_ivLocation);
		mTime = (DigitalClock) findViewById(R.id.time);

		// 耳机
		mHeadPhoneIv = (ImageView) findViewById(R.id.status_bar_ivHeadphone);
		// 蓝牙
		mBlueTooth = (ImageView) findViewById(R.id.status_bar_ivBluetooth);
		// WIFI
		mWifiImageView = (ImageView) findViewById(R.id.status_bar_ivWifi);
		// 2G 3G
		mMobileData = findViewById(R.id.status_bar_ivData);
		// 电池
		mBatteryTv = (TextView) findViewById(R.id.status_bar_tvBattery);
		mBatteryIv = (ImageView) findViewById(R.id.status_bar_ivBattery);
		// 音效状态
		mSoundImageView = (ImageView) findViewById(R.id.statusBarSoundImage);
		// 通告图标
		mNotificationLayout = (LinearLayout) findViewById(R.id.statusBarLeft);
		// Initial colour mode comes from the night-mode setting; updateStatusColorMode can replace
		// it later.
		mDarkMode = SettingData.getNightModeEnable(mLauncher);

	}

	/**
	 * Removes the child at position count; an index at or past the child count is ignored, so with
	 * three icons count 3 removes nothing.
	 */
	public final void removeNotificationCloneBitmap(int count) {

		if (mNotificationLayout != null
				&& mNotificationLayout.getChildCount() > count) {
			mNotificationLayout.removeViewAt(count);
		}

	}

	/**
	 * Each unregister has its own try, so a receiver that was never registered does not stop the
	 * others from being released.
	 */
	public final void unregisterStatusBar() {

		if (wifiObserver != null) {
			try {
				getContext().unregisterReceiver(wifiObserver);
			} catch (Exception e) {
			}
		}
		if (batteryBR != null) {
			try {
				getContext().unregisterReceiver(batteryBR);
			} catch (Exception e) {
			}
		}
		if (sroundStatue != null) {
			try {
				getContext().unregisterReceiver(sroundStatue);
			} catch (Exception e) {
			}
		}

		if (mHeadPhoneIv != null) {
			try {
				getContext().unregisterReceiver(mHeadSetReceiver);
			} catch (Exception e) {
			}
		}

		if (mBlueTooth != null) {
			try {
				getContext().unregisterReceiver(mBlueToothReceiver);
			} catch (Exception e) {
			}
		}
		if (mPhoneStateListener != null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(mPhoneStateListener,
						PhoneStateListener.LISTEN_NONE);
			} catch (Exception e) {
			}
		}
		// The notification receiver is nulled after unregistering so a later attach can register a
		// fresh one.
		if (mLauncher.isShowNotification) {
			if (notificationAccessibilityBroadcastReceiver != null) {
				getContext().unregisterReceiver(
						notificationAccessibilityBroadcastReceiver);
				notificationAccessibilityBroadcastReceiver = null;
			}
		}
	}

	/**
	 * The check is posted, so it runs on the view's thread after the current work, which lets the
	 * headset receiver call it directly.
	 */
	public final void updateHeadphone() {
		post(new Runnable() {

			@Override
			public void run() {
				if (mHeadPhoneIv == null) {
					return;
				}
				final AudioManager am = (AudioManager) getContext()
						.getApplicationContext().getSystemService(
								Context.AUDIO_SERVICE);
				// The icon shows for wired headsets and for Bluetooth A2DP or SCO audio.
				if (am != null
						&& (am.isWiredHeadsetOn() || am.isBluetoothA2dpOn() || am
								.isBluetoothScoOn())) {
					if (mDarkMode) {
						mHeadPhoneIv
								.setImageResource(R.drawable.ic_headphones_dark);
					} else {
						mHeadPhoneIv
								.setImageResource(R.drawable.ic_headphones);
					}
					mHeadPhoneIv.setVisibility(View.VISIBLE);
				} else {
					mHeadPhoneIv.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Reads phoneLevel, signalStrengthLevel and mWifiConnect inside a posted Runnable, so listener
	 * callbacks can call it from any thread.
	 */
	public final void updateSignal() {
		post(new Runnable() {

			@Override
			public void run() {
				// For these two state values the cellular and data icons are hidden and only the
				// airplane icon shows.
				if (phoneLevel == 1 || phoneLevel == 2) {
					mMobileData.setVisibility(View.GONE);
					mSignalIv.setVisibility(View.GONE);
					mAirPlaneIv.setVisibility(View.VISIBLE);
					if (mDarkMode) {
						mAirPlaneIv
								.setImageResource(R.drawable.status_bar_ic_airplane_dark);
					} else {
						mAirPlaneIv
								.setImageResource(R.drawable.status_bar_ic_airplane);
					}
				} else {
					mAirPlaneIv.setVisibility(View.GONE);

					if (phoneLevel == 0) {
						mSignalIv.setVisibility(View.GONE);
					} else {
						mSignalIv.setVisibility(View.VISIBLE);
						// signal indexes the image tables. In service it takes signalStrengthLevel
						// from the listener, emergency-only pins it to 1, and any other state
						// leaves it at 0.
						int signal = 0;
						if (phoneLevel == ServiceState.STATE_IN_SERVICE) {
							signal = signalStrengthLevel;
						} else if (phoneLevel == ServiceState.STATE_EMERGENCY_ONLY) {
							signal = 1;
						}
						// The black-font setting chooses between the alpha and trans image tables
						// and font colours, and it also resets the battery, time, sound and Wi-Fi
						// images here, not just the signal.
						boolean useAlphaFont = SettingData
								.getLauncherUseBlackStatusFont(getContext());
						int signalImage = 0;
						if (useAlphaFont) {
							signalImage = mDarkMode ? R.drawable.ic_signal_cellular_dark
									: AppUtil.STATUS_BAR_SIGNAL_ALPHA_IMAGES[signal];
							mMobileData
									.setBackgroundResource(mDarkMode ? R.drawable.ic_status3g_dark
											: R.drawable.ic_status3g);
							if (mMobileData instanceof TextView) {
								((TextView) mMobileData)
										.setTextColor(AppUtil.STATUS_BAR_ALPHA_FONT_COLOR);
							}
							mBatteryIv
									.setImageResource(R.drawable.ic_battery_100_48dp);
							mBatteryTv.setTextColor(mDarkMode ? 0xffffffff
									: AppUtil.STATUS_BAR_ALPHA_FONT_COLOR);
							if (mSoundImageView != null) {
								mSoundImageView.setImageResource(R.drawable.stat_audio_off);
							}
							if (mTime != null) {
								mTime.setTextColor(AppUtil.STATUS_BAR_ALPHA_FONT_COLOR);
							}
							if (mWifiConnect) {
								mMobileData.setVisibility(View.GONE);
								if (mWifiImageView != null) {
									mWifiImageView
											.setImageResource(mDarkMode ? R.drawable.ic_signal_wifi_3_dark
													: R.drawable.ic_signal_wifi_3_white);
									mWifiImageView.setVisibility(View.VISIBLE);
								}
							} else {
								mWifiImageView.setVisibility(View.GONE);
							}
						} else {

							signalImage = mDarkMode ? R.drawable.ic_signal_cellular_dark
									: AppUtil.STATUS_BAR_SIGNAL_TRANS_IMAGES[signal];
							mMobileData
									.setBackgroundResource(mDarkMode ? R.drawable.ic_status3g_dark
											: R.drawable.ic_status3g_gray);
							if (mMobileData instanceof TextView) {
								((TextView) mMobileData)
										.setTextColor(AppUtil.STATUS_BAR_TRANS_FONT_COLOR);
							}
							mBatteryIv
									.setImageResource(R.drawable.ic_battery_full_gray_48dp);
							mBatteryTv.setTextColor(mDarkMode ? 0xffffffff
									: AppUtil.STATUS_BAR_TRANS_FONT_COLOR);
							mWifiImageView
									.setImageResource(R.drawable.ic_signal_wifi_3);

							mSoundImageView
							.setImageResource(mDarkMode ? R.drawable.stat_audio_dark
									: R.drawable.stat_audio_gray);
							if (mTime != null) {
								mTime.setTextColor(AppUtil.STATUS_BAR_TRANS_FONT_COLOR);
							}
							if (mWifiConnect) {
								mMobileData.setVisibility(View.GONE);
								if (mWifiImageView != null) {
									mWifiImageView
											.setImageResource(mDarkMode ? R.drawable.ic_signal_wifi_3_dark
													: R.drawable.ic_signal_wifi_3_bright);
									mWifiImageView.setColorFilter(AppUtil.STATUS_BAR_ALPHA_FONT_COLOR);
									mWifiImageView.setVisibility(View.VISIBLE);
								}
							} else {
								mWifiImageView.setVisibility(View.GONE);
							}
						}
						// signalImage is set in both branches before it is applied here.
						mSignalIv.setImageResource(signalImage);
					}
				}

			}
		});
	}

	/**
	 * Stores the mode, sets text colours, then re-runs each icon update so the drawables match the
	 * new mode.
	 */
	public final void updateStatusColorMode(boolean darkMode) {
		int color;
		mDarkMode = darkMode;

		if (darkMode) {
			// Dark mode uses black at alpha 0xb3, about 70% opacity; light mode uses opaque white.
			color = 0xb3000000;
			if (mTime != null) {
				mTime.setTextColor(color);
			}
			if (mBatteryTv != null) {
				mBatteryTv.setTextColor(color);
			}
			if (mMobileData != null && mMobileData instanceof TextView) {
				((TextView) mMobileData).setTextColor(color);
			}
		} else {
			color = 0xffffffff;
			if (mTime != null) {
				mTime.setTextColor(color);
			}
			if (mBatteryTv != null) {
				mBatteryTv.setTextColor(color);
			}
			if (mMobileData != null && mMobileData instanceof TextView) {
				((TextView) mMobileData).setTextColor(color);
			}
		}

		// updateSignal's Runnable runs after this method returns, and when it reaches its icon
		// branch it sets the time and battery text colours again, so those values take effect.
		updateSignal();
		updateBlueTooth();
		updateAirPhone();
		updateHeadphone();
		updateLocation();
		updateWifiColor();
	}

	/**
	 * Last value from ServiceState.getState, written by MyPhoneStateListener and read by
	 * updateSignal.
	 */
	int phoneLevel;

	/** 信号强度 */
	int signalStrengthLevel;

	/**
	 * Each callback updates a shared field and then calls updateSignal, which posts the redraw to
	 * the view.
	 */
	private class MyPhoneStateListener extends PhoneStateListener {

		public MyPhoneStateListener() {
		}

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			phoneLevel = serviceState.getState();
			updateSignal();
			super.onServiceStateChanged(serviceState);
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {

			// getLevel gives 0 to 4. It is forced to 0 for the same two states that updateSignal
			// shows as airplane.
			signalStrengthLevel = signalStrength.getLevel();

			if (phoneLevel == 1 || phoneLevel == 2) {
				signalStrengthLevel = 0;
			}

			updateSignal();
		}
	}

	// 耳机状态
	/** 0未插入 1插入 */
	int headphoneState = 0;

	/**
	 * Redraws the battery icon and percentage from each ACTION_BATTERY_CHANGED broadcast; a
	 * missing level extra counts as 0.
	 */
	private BroadcastReceiver batteryBR = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			levelBattery = intent.getIntExtra("level", 0);
			int status = intent.getIntExtra("status", 0);
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				isBoonBattery = true;
			} else {
				isBoonBattery = false;
			}
			// With the notification layout present, the quick-settings icons are chosen by band;
			// for level 50, 43 < 50 <= 57 picks the 57 icon.
			if (mNotificationLayout != null) {
				int imageLevel = 0;
				if (levelBattery == 0) {
					imageLevel = R.drawable.ic_qs_stat_sys_battery_0;
				} else if(levelBattery>0 && levelBattery<=15){
					imageLevel = R.drawable.ic_qs_stat_sys_battery_15;
				}else if(levelBattery>15 && levelBattery<=28){
					imageLevel = R.drawable.ic_qs_stat_sys_battery_28;
				}else if(levelBattery>28 && levelBattery<=43){
					imageLevel = R.drawable.ic_qs_stat_sys_battery_43;
				}else if(levelBattery>43 && levelBattery<=57){
					imageLevel = R.drawable.ic_qs_stat_sys_battery_57;
				}else if(levelBattery>57 && levelBattery<=71){
					imageLevel = R.drawable.ic_qs_stat_sys_battery_71;
				}else if(levelBattery>71 && levelBattery<=85){
					imageLevel = R.drawable.ic_qs_stat_sys_battery_85;
				}else if(levelBattery>85){
					imageLevel = R.drawable.ic_qs_stat_sys_battery_100;
				}
				// A negative level matches no band and leaves imageLevel 0, so the icon is not
				// changed.
				if(imageLevel!=0){
					if (isBoonBattery) {
						// the charging icon sits 8 resource ids after the plain one
						imageLevel = imageLevel + 8;
					}
					mBatteryIv.setImageResource(imageLevel);
				}
			}else{
				// Without the notification layout, charging shows a single charging icon at any
				// level. Otherwise 20% steps apply, so level 35 picks the 40 icon in the current
				// mode.
				int imageLevel = 0;
				if(isBoonBattery){
					imageLevel =  R.drawable.ic_battery_100_48dp_charging;
				}else if(mDarkMode){
					if (levelBattery <= 20) {
						imageLevel =  R.drawable.ic_battery_20_48dp_dark;
					}else if (levelBattery <= 40) {
						imageLevel =  R.drawable.ic_battery_40_48dp_dark;
					}else if (levelBattery <= 60) {
						imageLevel =  R.drawable.ic_battery_60_48dp_dark;
					}else if (levelBattery <= 80) {
						imageLevel =  R.drawable.ic_battery_80_48dp_dark;
					}else{
						imageLevel =  R.drawable.ic_battery_100_48dp_dark;
					}
				}else{
					if (levelBattery <= 20) {
						imageLevel =  R.drawable.ic_battery_20_48dp;
					}else if (levelBattery <= 40) {
						imageLevel =  R.drawable.ic_battery_40_48dp;
					}else if (levelBattery <= 60) {
						imageLevel =  R.drawable.ic_battery_60_48dp;
					}else if (levelBattery <= 80) {
						imageLevel =  R.drawable.ic_battery_80_48dp;
					}else{
						imageLevel =  R.drawable.ic_battery_100_48dp;
					}
				}
				mBatteryIv.setImageResource(imageLevel);
			}

			// The text shows the raw level extra with a percent sign.
			if (mBatteryTv != null) {
				mBatteryTv.setText(levelBattery + "%");
			}
		}
	};

	/**
	 * Re-reads Wi-Fi state on each connectivity change, then shows the mobile network class only
	 * when Wi-Fi is not connected.
	 */
	private BroadcastReceiver wifiObserver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			final String action = intent.getAction();
			if (action == null) {
				return;
			}

			try {
				// If the Wi-Fi lookup throws, the catch leaves mWifiConnect and the icon
				// unchanged.
				boolean connected = ((ConnectivityManager) (getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE)))
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnected();
				if (connected) {
					mWifiImageView.setVisibility(View.VISIBLE);
					if (mDarkMode) {
						mWifiImageView
								.setImageResource(R.drawable.ic_signal_wifi_3_dark);
					} else {
						mWifiImageView
								.setImageResource(R.drawable.ic_signal_wifi_3_white);
					}
					mWifiConnect = true;
				} else {
					mWifiImageView.setVisibility(View.GONE);
					mWifiConnect = false;
				}
			} catch (Exception ex) {
			}

			// The label shows only when AppUtil returns a non-empty class and Wi-Fi is off; its
			// text is set only if the view is a TextView.
			String network = AppUtil.getNetworkClass(getContext());
				if (!TextUtils.isEmpty(network) && !mWifiConnect) {
					mMobileData.setVisibility(View.VISIBLE);
					if (mMobileData instanceof TextView) {
						((TextView) mMobileData).setText(network);
					}
				} else {
					mMobileData.setVisibility(View.GONE);
				}
			}
	};

	/**
	 * Reacts to ringer mode changes by reading the current mode from AudioManager instead of the
	 * intent extra.
	 */
	private BroadcastReceiver sroundStatue = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mSoundImageView == null) {
				return;
			}
			AudioManager am = (AudioManager) getContext().getApplicationContext()
					.getSystemService(Context.AUDIO_SERVICE);
			// Normal mode hides the icon; silent and vibrate each show their own icon, and any
			// other value leaves it unchanged.
			int ringerMode = am.getRingerMode();
			switch (ringerMode) {
			case AudioManager.RINGER_MODE_NORMAL: {
				mSoundImageView.setVisibility(View.GONE);
				return;
			}
			case AudioManager.RINGER_MODE_SILENT: {
				mSoundImageView
						.setImageResource(R.drawable.switch_ringer_off_vibrate_off);
				mSoundImageView.setVisibility(View.VISIBLE);
				return;
			}
			case AudioManager.RINGER_MODE_VIBRATE: {
				mSoundImageView.setVisibility(View.VISIBLE);
				mSoundImageView.setImageResource(R.drawable.stat_audio_off);
				return;
			}
			}
		}
	};

	/**
	 * Only the settled on and off states trigger a refresh. Transitional states are ignored, and
	 * updateBlueTooth re-reads the connection itself.
	 */
	private BroadcastReceiver mBlueToothReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the state extra is treated as off.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.STATE_OFF);
			switch (state) {
			case BluetoothAdapter.STATE_TURNING_ON:
				break;
			case BluetoothAdapter.STATE_ON:
				updateBlueTooth();
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				break;
			case BluetoothAdapter.STATE_OFF:
				updateBlueTooth();
				break;
			default:
				break;
			}
		}
	};
}
