/*
 * Lets the user pick a search widget style. onCreate reads the widget id and drop flag from the
 * launching intent, shows the style layout and hooks both style views to one click listener.
 * saveSelectedStyle maps the clicked view id to a style string and saves it through
 * SearchStylePrefs under that widget's id.
 */
package com.model.core.widget.search;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.model.s10.launcher.R;

public class SelectSearchStyleActivity extends Activity {
	
	/**
	 * Stays -1 when the intent carries no widget id.
	 */
	int appWidgetId = -1;
	
	/**
	 * Read from the SearchWidgetView.dropWidgetKey extra; false when absent.
	 */
	boolean fromWidgetDrop;

	private View.OnClickListener styleClickListener = 
		new StyleClickListener(this);

	// Stores the style chosen by the clicked view for the given widget
	static void saveSelectedStyle(SelectSearchStyleActivity activity, int widgetId, int viewId) {
		String style = viewId == R.id.enhanced_search_style ? "enhanced_style"
				: viewId == R.id.google_search_style ? "google_style" : "";
		new SearchStylePrefs(activity).saveStyle(widgetId, style);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		fromWidgetDrop = intent.getBooleanExtra(SearchWidgetView.dropWidgetKey, false);
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		setContentView(R.layout.searchbar_select_style_layout);
		View styleA = findViewById(R.id.enhanced_search_style);
		View styleB = findViewById(R.id.google_search_style);
		styleA.setOnClickListener(styleClickListener);
		styleB.setOnClickListener(styleClickListener);
	}
}
