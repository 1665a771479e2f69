/*
 * Opens the photo-picking step for the owning widget's id when its frame is tapped.
 */
package com.model.s.widget.rahmen;

import android.view.View;

final class RahmenWidgetClickListener implements View.OnClickListener
{

	RahmenWidgetClickListener(RahmenWidgetExtras widget) {
		this.widget = widget;
	}

	@Override
	public final void onClick(View v) {
		RahmenWidgetExtras.launchSelect(widget.getContext(), widget.widgetId);
	}

	final private RahmenWidgetExtras widget;
}
