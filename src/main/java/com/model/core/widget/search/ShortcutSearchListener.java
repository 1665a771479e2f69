/*
 * Ripple listener for the widget's date and shortcut views. When the ripple completes it gives
 * haptic feedback and, only when the context is a Launcher, opens the launcher search on the
 * search page and reports a click stat.
 */
package com.model.core.widget.search;

import android.content.Context;

import com.example.search.view.RippleView;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;

final class ShortcutSearchListener implements RippleView.RippleListener {
	final SearchWidgetView widget;
	final Context context;

	ShortcutSearchListener(SearchWidgetView w, Context ctx) {
		widget = w;
		context = ctx;
	}

	@Override
	public final void onComplete(RippleView v) {
		v.performHapticFeedback(1);
		if (context instanceof Launcher) {
			Launcher lch = (Launcher) context;
			lch.setRecentAppsToSearchPage();
			lch.startSearch(null, false, null, true);
			StatReporter.reportSimpleStat(context, "new_click_search_bar");
		}
	}
}
