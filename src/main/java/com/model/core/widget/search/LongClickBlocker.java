/*
 * Long-click listener shared by the search widget's ripple views; returning false reports the long
 * press as not handled.
 */
package com.model.core.widget.search;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
	final SearchWidgetView widget;

	LongClickBlocker(SearchWidgetView w) {
		widget = w;
	}

	@Override
	public final boolean onLongClick(View v) {
		return false;
	}
}
