package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import Utils.DeviceUtils;
import com.welrovan.sidebar.utils.ProtectionSettings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Same tint overlay, shown through a Toast whose internal TN show and hide methods are called by
 * reflection, so it does not time out.
 */
public final class ToastOverlayManager {

	public static ToastOverlayManager instance;
	
	private FrameLayout overlay;
	private boolean shown = false;
	private Context context;
	private Toast toast;
	private Object tnObject;
	private Method showMethod;
	private Method hideMethod;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	static         int    cachedHeight = 0;

	// 单例模式, 构造函数私有化
	private ToastOverlayManager(Context context) {
		this.context = context;
	}

	public static ToastOverlayManager getInstance(Context context) {
		if (instance == null) {
			instance = new ToastOverlayManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Relies on the private Toast fields mTN, mParams and mNextView; if any is missing the
	 * exception is caught, leaving showMethod null, so later invoke calls throw and are silently
	 * swallowed.
	 */
	private void hookToast() {
		try {
            //通过反射获取TN对象
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            //获取show和hide方法
            showMethod = tnObject.getClass().getMethod("show");
            hideMethod = tnObject.getClass().getMethod("hide");

            //修改显示参数
            windowManager = (WindowManager) context.getApplicationContext().getSystemService (Context.WINDOW_SERVICE);
            Field tnParamField = tnObject.getClass().getDeclaredField("mParams");
            tnParamField.setAccessible(true);
            layoutParams = (WindowManager.LayoutParams) tnParamField.get(tnObject);
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            if (DeviceUtils.isApi19OrAbove) {
				layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			}
            float globalDimAmount = ProtectionSettings.getEyeProtectionBrightness(context);  // 全局深浅程度
            layoutParams.dimAmount = globalDimAmount;
            updateLayoutParams();

            //重新set到属性中;
            Field tnViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnViewField.setAccessible(true);
            // The view is copied into mNextView because TN shows that field, not the view held by
            // the Toast.
            tnViewField.set(tnObject, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/*
	 * 根据方向更新LayoutParams信息 设置全屏的大小
	 */
	private void updateLayoutParams() {
		boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		DisplayMetrics display = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(display);
		if (isLandscape) {
			// 横向
			layoutParams.gravity = Gravity.START;  // 起始边
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;  // 高度一致
			// 尺寸
			if (cachedHeight != 0 && display.widthPixels <= cachedHeight) {
				layoutParams.width = cachedHeight;
			} else {
				layoutParams.width = display.widthPixels + DeviceUtils.getNavigationBarHeight(context.getResources()) + DeviceUtils.getStatusBarHeight(context);
			}
		} else {
			// 纵向
			layoutParams.gravity = Gravity.TOP;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = display.heightPixels + DeviceUtils.getStatusBarHeight(context) + DeviceUtils.getNavigationBarHeight(context.getResources());
			cachedHeight = layoutParams.height;
		}
	}
	
	private void showToast() {
		if (shown) {
            return;
		}
		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setView(overlay);
		
		hookToast();
		try {
			showMethod.invoke(tnObject);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			
		}
		// shown becomes true even when the invoke failed, so a failed show is not retried by
		// showToast.
		shown = true;
	}
	
	private void refreshToast() {
		if (toast == null) {
			toast = new Toast(context);
			toast.setView(overlay);
		}
		
		if (layoutParams == null || windowManager == null) {
			hookToast();
		}
		if (layoutParams != null && windowManager != null) {
			updateLayoutParams();
		}
		try {
			showMethod.invoke(tnObject);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * 透明度转颜色值
	 */
	private static int getOverlayColor(int percent) {
		if (percent < 10) {
			percent = 10;
		} else if (percent > 80) {
			percent = 80;
		}
		int R = 200;   // Red
		int G = 180;   // Green
		int Percent = percent;
		int B = (int) (50.0f + 10.0f - percent / 100.0f * 60.0f);
		int alpha = (int) ((float) Percent / 80 * 0xB4);  // 透明度
		return Color.argb(alpha, R, G, B);
	}
	
	private void createOverlay() {
		overlay = new FrameLayout(context);
		int GLOBAL_ALPHA_KEY = ProtectionSettings.getEyeProtectionColor(context);
		double alphaPercent = GLOBAL_ALPHA_KEY / 2.55;
		overlay.setBackgroundColor(getOverlayColor((int) alphaPercent));
	}
	
	public final void hideOverlay() {
		if (!shown) {
			return;
		}
		// When the overlay is missing it is first created and shown, so that hide has a live TN to
		// act on.
		if (overlay == null) {
			
			createOverlay();
			showToast();
		}
		if (shown) {
			try {
				hideMethod.invoke(tnObject);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (Exception e) {
	
			}
			shown = false;
		}
	}
	
	public final void setOverlayAlpha(int alpha) {
		if (overlay == null) {
			createOverlay();
			showToast();
		}
		double percent = alpha / 2.55;
		overlay.setBackgroundColor(getOverlayColor((int) percent));
	}

	public final void setDimAmount(float amount) {
		if (layoutParams != null) {
			layoutParams.dimAmount = amount;
			if (overlay != null && shown) {
				// The overlay is not added through this windowManager, so this call depends on TN
				// having added that same view.
				windowManager.updateViewLayout(overlay, layoutParams);
			}
		}
	}
	
	public final void checkSchedule() {
		// Does nothing unless protection is on. With the schedule off the overlay stays on all the
		// time, unlike in DimOverlayManager.
		if (!ProtectionSettings.isEyeProtectionEnabled(context)) {
			return;
		}
		
		boolean isEnableSchedule = ProtectionSettings.isProtectionTimingEnabled(context);
		String intervalStart = ProtectionSettings.getProtectionStartTime(context);
		String intervalEnd = ProtectionSettings.getProtectionEndTime(context);
		
		if (!isEnableSchedule) {
			if (!shown) {
				if (overlay == null) {
					createOverlay();
				}
				showToast();
				return;
			}
			if (shown) {
				refreshToast();
			}
			return;
		}
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		String[] splitIntervalStart = intervalStart.split(":");
		int hourIntervalStart = Integer.valueOf(splitIntervalStart[0]);
		int minuteIntervalStart = Integer.valueOf(splitIntervalStart[1]);

		String[] splitIntervalEnd = intervalEnd.split(":");
		int hourIntervalEnd = Integer.valueOf(splitIntervalEnd[0]);
		int minuteIntervalEnd = Integer.valueOf(splitIntervalEnd[1]);

		// 判断是否要在屏幕上放置颜色
		boolean shouldDim;
		if (isTimeAfter(hourIntervalStart, minuteIntervalStart, hourIntervalEnd, minuteIntervalEnd)) {
			// 结束时间晚于开始时间
			if (isTimeAfter(hour, minute, hourIntervalStart, minuteIntervalStart)) {
				// 早于开始时间
				shouldDim = false;
			} else if (!isTimeAfter(hour, minute, hourIntervalEnd, minuteIntervalEnd)) {
				// 不早于结束时间
				shouldDim = false;
			} else {
				shouldDim = true;
			}
		} else if ((hourIntervalStart == hourIntervalEnd) && (minuteIntervalStart == minuteIntervalEnd)) {
			// 开始和结束时间相等
			shouldDim = false;
		} else {
			// 开始时间晚于结束时间（跨天）：早于开始时间且不早于结束时间时不显示
			shouldDim = !(isTimeAfter(hour, minute, hourIntervalStart, minuteIntervalStart)
					&& !isTimeAfter(hour, minute, hourIntervalEnd, minuteIntervalEnd));
		}
		if (shouldDim) {
			if (!shown) {
				if (overlay == null) {
					createOverlay();
				}
				showToast();
			} else if (shown) {
				refreshToast();
			}
		} else {
			hideOverlay();
		}
	}
	
	/*
	 * 判断后一个时间是否晚于前一个时间
	 */
	private static boolean isTimeAfter(int hourIntervalStart, int minuteIntervalStart, int hourIntervalEnd, int minuteIntervalEnd) {
		if (hourIntervalEnd > hourIntervalStart)
			return true;
		return (hourIntervalStart == hourIntervalEnd)
				&& (minuteIntervalEnd > minuteIntervalStart);
	}

}
