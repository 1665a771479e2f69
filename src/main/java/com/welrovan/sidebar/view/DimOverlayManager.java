package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import Utils.DeviceUtils;
import com.welrovan.sidebar.utils.ProtectionSettings;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Singleton that draws a tinted full-screen window with no focus and no touch handling; it holds
 * the application context.
 */
public final class DimOverlayManager {
	static         int    cachedHeight = 0;

	public static DimOverlayManager instance;

	// 是否有手动设置
	public        boolean manualOverride;
	private       WindowManager.LayoutParams layoutParams;
	private FrameLayout   overlay;         // Overlay层
	private WindowManager windowManager;
	private Context       context;

	private boolean overlayShown = false;  // overlay状态

	private volatile boolean hasNavigationBar;  // 是否为全面屏（缓存的检测结果）
	private volatile boolean navChecked;         // 是否已检测过
	
	// 单例模式, 构造函数私有化
	private DimOverlayManager(Context context) {
		this.context = context;
	}

	public static DimOverlayManager getInstance(Context context) {
		if (instance == null) {
			instance = new DimOverlayManager(context.getApplicationContext());
		}
		return instance;
	}
	
	/*
	 * 切换屏幕方向后刷新
	 */
	private void updateLayout() {
		updateLayoutParams();
		windowManager.updateViewLayout(overlay, layoutParams);
	}

	/*
	 * 手动设置透明度
	 */
	public final void setOverlayAlpha(int alpha) {
		if (overlay == null || windowManager == null || layoutParams == null) {
			initWindow();
		}
		// Alpha from 0 to 255 becomes a percentage, for example 204 / 2.55 = 80.
		double percent = alpha / 2.55;
		overlay.setBackgroundColor(getOverlayColor((int) percent));
	}

	public final void setDimAmount(float amount) {
		if (layoutParams != null) {
			layoutParams.dimAmount = amount;
			if (overlay != null && overlayShown) {
				windowManager.updateViewLayout(overlay, layoutParams);
			}
		}
	}

	/*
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

	/*
	 * 初始化窗口
	 */
	private void initWindow() {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int type;  // 窗口类型
		// On SDK 25 the system overlay type is used; on other versions the application overlay
		// type is used.
		if (DeviceUtils.isApi25OrAbove) {
			type = (Build.VERSION.SDK_INT == 25) ? WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			type = WindowManager.LayoutParams.TYPE_TOAST;
		}
		layoutParams = new WindowManager.LayoutParams(type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
		if (DeviceUtils.isApi19OrAbove) {
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		}
		float globalDimAmount = ProtectionSettings.getEyeProtectionBrightness(context);  // 全局深浅程度
		layoutParams.dimAmount = globalDimAmount;
		// Sizing needs windowManager, so it is assigned first.
		updateLayoutParams();
		overlay = new FrameLayout(context);  // 新建一个Overlay层

		// 透明度
		int GLOBAL_ALPHA_KEY = ProtectionSettings.getEyeProtectionColor(context);
		double alphaPercent = GLOBAL_ALPHA_KEY / 2.55;
		overlay.setBackgroundColor(getOverlayColor((int) alphaPercent));
	}

	/*
	 * 根据方向更新LayoutParams信息
	 */
	private void updateLayoutParams() {
		// 是否在处于横向
		boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		DisplayMetrics display = new DisplayMetrics();
		Point point = new Point();
		// The real screen size includes the system bars, so it is used whenever the platform
		// provides it.
		if (Build.VERSION.SDK_INT >= 17) {  // 4.2+
			windowManager.getDefaultDisplay().getRealSize(point);
		}
		windowManager.getDefaultDisplay().getMetrics(display);
		if (isLandscape) {
			// 横向
			layoutParams.gravity = Gravity.TOP;  // 顶部
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;  // 高度一致
			// 尺寸
			if (point.x != 0) {
				layoutParams.width = point.x;
				return;
			}
			if (cachedHeight != 0 && display.widthPixels <= cachedHeight) {
				layoutParams.width = cachedHeight;
			} else {
				layoutParams.width = display.widthPixels + getNavigationBarHeight(context.getResources());
			}
		} else {
			// 纵向
			layoutParams.gravity = Gravity.TOP;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			// 尺寸
			if (point.y != 0) {
				layoutParams.height = point.y;
			} else {
				layoutParams.height = display.heightPixels
						+ getNavigationBarHeight(context.getResources())
						+ DeviceUtils.getStatusBarHeight(context);
			}
			
			// Only portrait writes this cache; landscape reads it to cover the long side of the
			// screen.
			cachedHeight = layoutParams.height;
		}
	}

	/*
	 * 获取导航栏高度
	 */
	private int getNavigationBarHeight(Resources res) {
		int navBarHeight = 0;
		// Android获取底部导航高度代码
		int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0 && checkNavigationBar(res))
			navBarHeight = res.getDimensionPixelSize(resourceId);
		// 小米全面屏手机按实际显示高度差计算
		if ((TextUtils.equals("Xiaomi", Build.BRAND)) && (Build.VERSION.SDK_INT > 17) && isTallScreen(context)) {
			navBarHeight = 0;
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			int heightPixels = displayMetrics.heightPixels;
			windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
			int fullHeight = displayMetrics.heightPixels;
			if (fullHeight > heightPixels) {
				navBarHeight = fullHeight - heightPixels;
			}
		}
		return navBarHeight;
	}

	/*
	 * 检测设备是否有底部导航栏
	 */
	private boolean checkNavigationBar(Resources res) {
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasNav = false;
		if (id > 0)
			hasNav = res.getBoolean(id);
		try {
			@SuppressWarnings("rawtypes")
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method m = systemPropertiesClass.getMethod("get", String.class);
			// When qemu.hw.mainkeys is "1" or "0" it overrides the resource flag; failures of the
			// reflective call are ignored.
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride))
				hasNav = false;
			else if ("0".equals(navBarOverride))
				hasNav = true;
		} catch (Exception e) {
		}
		// 小米全面屏手机读取 force_fsg_nav_bar 设置
		if ((TextUtils.equals("Xiaomi", Build.BRAND)) && (Build.VERSION.SDK_INT > 17) && isTallScreen(context)) {
			// A force_fsg_nav_bar value of 0 means the navigation bar is shown.
			int type = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
			if (type == 0)
				hasNav = true;
			else
				hasNav = false;
		}
		return hasNav;
	}

	/*
	 * 是否高屏幕设备（全面屏设备）
	 */
	private boolean isTallScreen(Context context) {
		// The result is computed once and cached in volatile fields; a rotation does not change it
		// because the sides are sorted first.
		if (navChecked) {
			return hasNavigationBar;
		}
		
		navChecked = true;
		hasNavigationBar = false;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // Android 5.0 以下直接返回 false
			return false;
		}
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);
			float width, height;
			
			if (point.x < point.y) {
				width = point.x;
				height = point.y;
			} else {
				width = point.y;
				height = point.x;
			}
			
			// A tall screen has its long side at least 1.97 times its short side, for example
			// 2160/1080 = 2.0.
			if (height / width >= 1.97f) {
				hasNavigationBar = true;
			}
		}

		return hasNavigationBar;
	}
	
	/**
	 * 显示色温
	 */
	public final void showOverlay() {
		if (!ProtectionSettings.isEyeProtectionEnabled(context)) {
			return;
		}
		// When already shown, only the layout is refreshed, with no second addView.
		if (overlayShown) {
			// 已显示
			if (overlay != null && windowManager != null && layoutParams != null) {
				updateLayout();
			} else {
				initWindow();
			}
			return;
		}
		if (overlay != null && windowManager != null && layoutParams != null) {
			updateLayoutParams();
		} else {
			initWindow();
		}
		// The parent check guards against an IllegalStateException when adding a view twice.
		if (overlay.getParent() == null) {
			overlayShown = true;
			windowManager.addView(overlay, layoutParams);  // 添加Overlay到window
		}
	}

	public final void hideOverlay() {
		if (!overlayShown) {
			return;
		}
		if (overlay == null || windowManager == null || layoutParams == null) {
			initWindow();
		}
		if (overlay.getParent() != null) {
			windowManager.removeView(overlay);
			overlayShown = false;
		}
	}

	/**
	 * Shows or hides the overlay for the current minute. When the schedule is off it only clears
	 * manualOverride and leaves the overlay as it is.
	 */
	public final void checkSchedule() {
		// 是否启用计划
		boolean isEnableSchedule = ProtectionSettings.isProtectionTimingEnabled(context);
		// 定时开始
		String intervalStart = ProtectionSettings.getProtectionStartTime(context);
		// 定时结束
		String intervalEnd = ProtectionSettings.getProtectionEndTime(context);
		if (!isEnableSchedule) {
			manualOverride = false;
			return;
		}
		// 时间比较
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		String[] splitIntervalStart = intervalStart.split(":");
		int hourIntervalStart = Integer.valueOf(splitIntervalStart[0]);
		int minuteIntervalStart = Integer.valueOf(splitIntervalStart[1]);

		String[] splitIntervalEnd = intervalEnd.split(":");
		int hourIntervalEnd = Integer.valueOf(splitIntervalEnd[0]);
		int minuteIntervalEnd = Integer.valueOf(splitIntervalEnd[1]);

		// 判断是否要在屏幕上放置颜色
		boolean shouldDim;
		// Same-day window [start, end); for example 08:00 to 17:00 dims from 08:00 up to 16:59.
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
			if (!overlayShown) {

				if (overlay != null && windowManager != null && layoutParams != null) {
					updateLayoutParams();
				} else {
					initWindow();
				}
				if (overlay.getParent() == null) {
					overlayShown = true;
					windowManager.addView(overlay, layoutParams);  // 添加Overlay到window
				}
			} else if (overlayShown) {

				if (overlay != null && windowManager != null && layoutParams != null) {
					updateLayout();
				} else {
					initWindow();
				}
			}
			ProtectionSettings.setEyeProtectionEnabled(context, true);
		} else {
			// A manual override keeps the overlay outside the window; it is cleared only after a
			// dim pass or when the schedule is off.
			if (!manualOverride) {
				hideOverlay();
				ProtectionSettings.setEyeProtectionEnabled(context, false);
			}
			return;
		}
		manualOverride = false;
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
