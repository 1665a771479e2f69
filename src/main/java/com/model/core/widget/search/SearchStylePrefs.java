/*
 * Stores a search style per app widget in the multi-process "search_widget_pref" preferences,
 * keyed by the widget id as a decimal string. saveStyle writes that key and clearStyle removes it,
 * and both commit synchronously.
 */
package com.model.core.widget.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.model.s10.launcher.R;

public final class SearchStylePrefs {
	private static String prefName = "search_widget_pref";
	private SharedPreferences prefs;
	public static int enhancedStyleId = R.id.enhanced_search_style;
	public static int googleStyleId = R.id.google_search_style;
	
	public static void clearStyle(Context ctx, int wigdetId) {
		SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
		pref.edit().remove(String.valueOf(wigdetId)).commit();
	}
	
	public SearchStylePrefs(Context ctx) {
		prefs = ctx.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
	}

	public final void saveStyle(int wigetId, String style) {
		prefs.edit().putString(String.valueOf(wigetId), style).commit();
	}
	
}
