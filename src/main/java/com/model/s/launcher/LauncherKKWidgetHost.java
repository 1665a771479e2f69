/*
 * Maps a fixed set of built-in widget ids to what the launcher needs for each one: a new view from
 * createView, minimum and maximum grid spans, a title string and a preview drawable. Each of these
 * is chosen by a switch on the id. getKKWidgetInfo builds the entries offered for placement, each
 * with item type 5, a default span and a minimum span. Those minimums come from the same Point
 * constants that getKKWidgetMinSpan returns, so the two agree for every listed id. Every member
 * except the unused-looking constructor is static and shares no state beyond the span constants.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.data.SettingData;
import com.model.switchwidget.SwitchWidgetHostView;
import com.model.clean.widget.CleanerWidget;
import com.model.clean.widget.ClearViewIconCircle;
import com.model.clean.widget.OsDigitClockWidget;
import com.model.clean.widget.PhotoWidgetView;
import com.model.clean.widget.SwitchWidgetView;
import com.model.s.widget.battery.BatteryWidget;
import com.model.widget.clock.ClockWidgetView;
import com.model.widget.freestyle.FreeStyleWidgetView;
import com.model.s.widget.rahmen.RahmenWidgetExtras;
import com.model.core.widget.search.SearchWidgetView;
import com.model.s.widget.weather.CurrentWeatherWidget;
import com.model.s.widget.weather.DigitalClockWidget;
import com.model.s.widget.weather.ForecastWidget;
import com.model.s.widget.weather.GalaxyWeatherWidget;
import com.model.s.widget.weather.OsWeatherWidget4x2;
import com.model.s.widget.weather.YahooWeatherWidget;
import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

public final class LauncherKKWidgetHost {

	Launcher mLauncher;
	/**
	 * Each span Point holds columns in x and rows in y; x feeds spanX or minSpanX and y feeds
	 * spanY or minSpanY.
	 */
	public static final Point MINSPAN_SWITCH_WIDGET = new Point(3, 1);
	public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(2, 1);
	// Widget最小宽的设置
	public static final Point MINSPAN_WIDGET = new Point(1,1);
	private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET = new Point(2,1);
	private static final Point MINSPAN_CLEANER_WIDGET = new Point(1,1);
	private static final Point MINSPAN_PICKS_WIDGET = new Point(3,1);
	private static final Point MINSPAN_WEATHER_WIDGET = new Point(3,1);
	public static final Point MINSPAN_YAHOO_WEATHER = new Point(3,1);
	public static final Point MINSPAN_S8_WEATHER = new Point(2,1);
	public static final Point MINSPAN_BATTERY = new Point(2,2);
	public static final Point MINSPAN_2x2 = new Point(2,2);
	public static final Point MINSPAN_4x2 = new Point(4,2);
	public static final Point MINSPAN_4x4 = new Point(4,4);

	public LauncherKKWidgetHost(Launcher launcher) {
		mLauncher = launcher;
	}

	/**
	 * Builds a fresh view for one of the fixed widget ids. Any id with no case here, such as 8083
	 * or the negative ids, leaves view null, and null is returned. The long id is narrowed with an
	 * int cast for the three views that take it, so only values within int range pass through
	 * unchanged. info is read only by the 8094 case, which therefore needs a non-null info.
	 */
	protected static View createView(Context context, int appWidgetId,
			LauncherAppWidgetInfo info, final long id) {
		View view = null;
		switch (appWidgetId) {
		case 8081:
			view = new SearchWidgetView(context);
			break;
		case 8080:
			view = new CleanerWidget(context);
			break;
			
		case 8090:
			view = new ClockWidgetView(context);
			break;
		case 8089:
			view = new SwitchWidgetHostView(context, (int)id);
			break;
		case 8091:	
			view = new FreeStyleWidgetView(context, (int)id);
			break;
		case 8092:
			view = new ClearViewIconCircle(context);
			break;
		case 8093:
			view = new DigitalClockWidget(context);
			break;
		case 8094:
			// Span the full grid width; take two rows on tall grids
			int row = SettingData.getDesktopGridRow(context);
			// This case changes the caller's info in place, so the span ends up different from the
			// 3 by 1 set in getKKWidgetInfo. Example: a 5-column, 7-row grid gives spanX 5 and
			// spanY 2, while with 6 rows spanY keeps whatever value info already held.
			info.spanX = SettingData.getDesktopGridColumn(context);
			if (row >= 7) {
				info.spanY = 2;
			}
			view = new YahooWeatherWidget(context);
			break;
			
		case 8095:
			view = new GalaxyWeatherWidget(context);
			break;
			
		case 8096:
			view = new BatteryWidget(context);
			break;
			
		case 8097:
			view = new CurrentWeatherWidget(context);
			break;
			
		case 8098:
			view = new OsWeatherWidget4x2(context);
			break;
			
		case 8101:
		    view = new OsDigitClockWidget(context);
		    break;
		    
		case 8102: {
		    view = new PhotoWidgetView(context);
		}
		    break;
		    
		case 8099:
			view = new ForecastWidget(context);
			break;
		case 8100:
			view = new SwitchWidgetView(context);
			break;
		case 8087:
		    view = new RahmenWidgetExtras(context, (int)id);
		    break;

		}
		// every weather widget on the home screen is told the weather of the place chosen
		if (view instanceof WidgetWeatherActivity.WeatherUpdateListener) {
			WidgetWeatherActivity.setWeatherUpdateListener((WidgetWeatherActivity.WeatherUpdateListener) view);
		}
		return view;

	}
	
	/**
	 * Builds a detached entry with item type 5 for whatever id is passed, with span and minimum
	 * span both 2 by 2; the id is not checked against the known ones.
	 */
	public static LauncherAppWidgetInfo getFackAction(int appId){
		LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appId, 5);
		info.spanX = Integer.valueOf(2);
		info.spanY = Integer.valueOf(2);
		info.minSpanX = 2;
		info.minSpanY = 2;
		
		return info;
		
	}
	
	/**
	 * Returns a new list on each call, filled in a fixed order. When Utilities.IS_IOS_LAUNCHER is
	 * set, seven entries (8101, 8097, 8098, 8099, 8102, 8096, 8100) come first. The search,
	 * cleaner and two weather entries (8081, 8080, 8094, 8095) follow in every case, giving 11 or
	 * 4 entries. Each default span is at least its minimum; for example, search starts at 4 by 1
	 * over a 2 by 1 minimum.
	 */
	public static ArrayList<LauncherAppWidgetInfo> getKKWidgetInfo(){
			ArrayList<LauncherAppWidgetInfo> items = new ArrayList<LauncherAppWidgetInfo>();
			
			
			if (Utilities.IS_IOS_LAUNCHER) {
			LauncherAppWidgetInfo info6 = new LauncherAppWidgetInfo(8101, 5);
			info6.spanX = Integer.valueOf(2);
			info6.spanY = Integer.valueOf(2);
			info6.minSpanX = MINSPAN_2x2.x;
			info6.minSpanY = MINSPAN_2x2.y;
			items.add(info6);
			
			LauncherAppWidgetInfo info7 = new LauncherAppWidgetInfo(8097, 5);
			info7.spanX = Integer.valueOf(2);
			info7.spanY = Integer.valueOf(2);
			info7.minSpanX = MINSPAN_2x2.x;
			info7.minSpanY = MINSPAN_2x2.y;
			items.add(info7);
			
			LauncherAppWidgetInfo info8 = new LauncherAppWidgetInfo(8098, 5);
			info8.spanX = Integer.valueOf(4);
			info8.spanY = Integer.valueOf(2);
			info8.minSpanX = MINSPAN_4x2.x;
			info8.minSpanY = MINSPAN_4x2.y;
			items.add(info8);
			
			LauncherAppWidgetInfo info9 = new LauncherAppWidgetInfo(8099, 5);
			info9.spanX = Integer.valueOf(4);
			info9.spanY = Integer.valueOf(4);
			info9.minSpanX = MINSPAN_4x4.x;
			info9.minSpanY = MINSPAN_4x4.y;
			items.add(info9);
			
			LauncherAppWidgetInfo info12 = new LauncherAppWidgetInfo(8102, 5);
            info12.spanX = Integer.valueOf(2);
            info12.spanY = Integer.valueOf(2);
            info12.minSpanX = MINSPAN_2x2.x;
            info12.minSpanY = MINSPAN_2x2.y;
            items.add(info12);
			
			LauncherAppWidgetInfo info10 = new LauncherAppWidgetInfo(8096, 5);
			info10.spanX = Integer.valueOf(2);
			info10.spanY = Integer.valueOf(2);
			info10.minSpanX = MINSPAN_BATTERY.x;
			info10.minSpanY = MINSPAN_BATTERY.y;
			items.add(info10);
			
			LauncherAppWidgetInfo info11 = new LauncherAppWidgetInfo(8100, 5);
			info11.spanX = Integer.valueOf(2);
			info11.spanY = Integer.valueOf(2);
			info11.minSpanX = MINSPAN_2x2.x;
			info11.minSpanY = MINSPAN_2x2.y;
			items.add(info11);
			}
			
			LauncherAppWidgetInfo info2 = new LauncherAppWidgetInfo(8081, 5);
			info2.spanX = Integer.valueOf(4);
			info2.spanY = Integer.valueOf(1);
			info2.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
			info2.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;
			items.add(info2);
			
			LauncherAppWidgetInfo info3 = new LauncherAppWidgetInfo(8080, 5);
			info3.spanX = Integer.valueOf(4);
			info3.spanY = Integer.valueOf(1);
			info3.minSpanX = MINSPAN_CLEANER_WIDGET.x;
			info3.minSpanY = MINSPAN_CLEANER_WIDGET.y;
			items.add(info3);
	        LauncherAppWidgetInfo info4;
	        info4 = new LauncherAppWidgetInfo(8094, 5);
            info4.spanX = Integer.valueOf(3);
            info4.spanY = Integer.valueOf(1);
            info4.minSpanX = MINSPAN_YAHOO_WEATHER.x;
            info4.minSpanY = MINSPAN_YAHOO_WEATHER.y;
            items.add(info4);
            
            LauncherAppWidgetInfo info5;
            info5 = new LauncherAppWidgetInfo(8095, 5);
            info5.spanX = Integer.valueOf(2);
            info5.spanY = Integer.valueOf(1);
            info5.minSpanX = MINSPAN_S8_WEATHER.x;
            info5.minSpanY = MINSPAN_S8_WEATHER.y;
            items.add(info5);
            
            
			
		return items;
		
	}
	
	/**
	 * Ids without a case, such as the negative ones, get a new 1 by 1 Point. For listed ids it
	 * returns the shared constant itself rather than a copy, so a caller that changes the result
	 * changes it for every later lookup and for getKKWidgetInfo too.
	 */
	public static Point getKKWidgetMinSpan(int appWidgetId) {
		Point min_span = new Point(1,1);
		switch(appWidgetId){		
		case 8081:
			min_span = MINSPAN_GOOGLE_SEARCH_WIDGET;
			break;
		case 8080:
			min_span = MINSPAN_CLEANER_WIDGET;
			break;
		case 8090:			
		case 8091:
		case 8092:
			min_span = MINSPAN_WIDGET;
			break;
		case 8089:
			min_span = MINSPAN_SWITCH_WIDGET;
			break;	
	
		case 8093:
			min_span=MINSPAN_DIGITAL_CLOCK_WIDGET;
			break;
		case 8087:
			min_span=MINSPAN_WIDGET;
			break;

		case 8083:
			min_span = MINSPAN_WEATHER_WIDGET;
			break;
			
		case 8094:
			min_span = MINSPAN_YAHOO_WEATHER;
			break;
			
		case 8095:
			min_span = MINSPAN_S8_WEATHER;
			break;
			
		case 8096:
			min_span = MINSPAN_BATTERY;
			break;
			
		case 8097:
			min_span = MINSPAN_2x2;
			break;
			
		case 8098:
			min_span = MINSPAN_4x2;
			break;
			
		case 8099:
			min_span = MINSPAN_4x4;
			break;
			
		case 8102:
		case 8101:
			min_span = MINSPAN_2x2;
			break;
		case 8100:
			min_span = MINSPAN_2x2;
			break;
	
		}
		
		return min_span;
		
	}
	
	/**
	 * Returns the caller's maxSpan untouched except for ids 8096 to 8101. For those it returns the
	 * same constant that getKKWidgetMinSpan gives, so their maximum equals their minimum; for
	 * example, 8098 gives 4 by 2 for both.
	 */
	public static Point getKKWidgetMaxSpan(int appWidgetId, Point maxSpan) {
		switch(appWidgetId){
		case 8100:
		case 8101:
		    maxSpan = MINSPAN_2x2;
		    break;
			
		case 8096:
			maxSpan = MINSPAN_BATTERY;
			break;
			
		case 8097:
			maxSpan = MINSPAN_2x2;
			break;
			
		case 8098:
			maxSpan = MINSPAN_4x2;
			break;
			
		case 8099:
			maxSpan = MINSPAN_4x4;
			break;
		}
		
		return maxSpan;
		
	}
	
	/**
	 * Reports a removal stat only for 8092 and 8093, each with its own label; every other id
	 * returns without reporting.
	 */
	public static void GARemoveKKAppWidget(int widgetId, Context context) {
		switch (widgetId) {
		
		case 8092:
			StatReporter.reportTypedStat(context, "RemoveKKAppWidget",
					"KKBoost");
			break;

		case 8093:
			StatReporter.reportTypedStat(context, "RemoveKKAppWidget",
					"DigitalClock");
			break;
		}
	}
	
	/**
	 * Returns a string resource id, or 0 when the item type is not 5 or the id has no case, so
	 * callers must handle 0 before resolving it. Some ids share a title: 8093 and 8101 both map to
	 * the digital clock string, and 8089 and 8100 both map to the switch string.
	 */
	public static int getWidgetTitle(LauncherAppWidgetInfo widget) {
		int title = 0;
		if (widget.itemType == 5) {
			switch (widget.appWidgetId) {			
			case 8081:
				title = R.string.search_widget;
				break;
			case 8080:
				title = R.string.cleaner_widget;
				break;
			case 8089:
				title = R.string.switch_widget;
				break;
			case 8090:
				title = R.string.analog_clock_widget;
				break;
			case 8091:
				title = R.string.free_style_widget;
				break;
			case 8092:
				title = R.string.boost;
				break;
			case 8093:
			case 8101:
				title = R.string.digital_clock;
				break;
			case 8087:
				title = R.string.frame_widget_title;
				break;
				
			case 8094:
				title = R.string.yahoo_weather;
				break;
				
			case 8095:
				title = R.string.galaxy_style_weather;
				break;
				
			case 8083:
				title = R.string.weather_widget;
				break;
			case 8096:
				title = R.string.battery;
				break;
			case 8097:
				title = R.string.yahoo_weather_2x2;
				break;
			case 8098:
				title = R.string.yahoo_weather_4x2;
				break;
			case 8099:
				title = R.string.yahoo_weather_4x4;
				break;
				
			case 8100:
				title = R.string.switch_widget;
				break;
			case 8102:
			    title = R.string.photo_widget;
			    break;
				
			// The negative ids get a title and preview here, but no view from createView and only
			// the 1 by 1 fallback from getKKWidgetMinSpan.
			case -1000:
				title = R.string.system_widget_text;
				break;
			case -1001:
				title = R.string.system_action_text;
				break;
			case -1002:
				title = R.string.action_text;
				break;
			}
		}
		return title;
	}
	
	/**
	 * Works like getWidgetTitle but returns a drawable resource id, or 0 for other item types and
	 * unlisted ids; 8087 and 8102 share the photo frame preview.
	 */
	public static int getPreviewImage(LauncherAppWidgetInfo widget) {
		int preview = 0;
		if (widget.itemType == 5) {
			switch (widget.appWidgetId) {			
			case 8081:
				preview = R.drawable.widget_preview_search;
				break;
			case 8080:
				preview = R.drawable.widget_preview_cleaner;
				break;
			case 8090:
				preview = R.drawable.clock_preview;
				break;
			case 8092:
				preview = R.drawable.widget_preview_booster;
				break;
			case 8089:
				preview = R.drawable.switcher_preview;
				break;
			case 8091:
				preview= R.drawable.widget_preview_freestyle;
				break;
			case 8094:
				preview= R.drawable.widget_preview_weather_1_3;
				break;
			case 8095:
				preview= R.drawable.widget_preview_galaxy_weather;
				break;
			case 8083:
				preview = R.drawable.widget_preview_weather;
				break;
			case 8093:
				preview=R.drawable.widget_preview_digitalclock;
			    break;
			case 8101:
				preview=R.drawable.widget_preview_os_digit_clock;
			    break;
			case 8087:
				preview=R.drawable.widget_preview_photo_frame;
				break;
			case 8096:
				preview=R.drawable.widget_preview_os_battery;
				break;
			case 8097:
				preview = R.drawable.widget_preview_os_weather_2x2;
				break;
			case 8098:
				preview = R.drawable.widget_preview_os_weather_4x2;
				break;
			case 8099:
				preview = R.drawable.widget_preview_os_weather_4x4;
				break;
				
			case 8100:
				preview = R.drawable.widget_preview_os_switch;
				break;
			case 8102:
                preview = R.drawable.widget_preview_photo_frame;
                break;
			case -1000:
				preview = R.drawable.widget_preview_sys_widget;
				break;
			case -1001:
				preview = R.drawable.widget_preview_sys_action;
				break;
			case -1002:
				preview = R.drawable.widget_preview_launcher_action;
				break;
			}
		}
		return preview;
	}
}
